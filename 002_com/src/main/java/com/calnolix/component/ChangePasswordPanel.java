/*
 * Changes the password of the member who is logged in. The old password is compared with the one
 * stored in SYS_MEMBER, and the new one must be typed twice alike; then the member row is updated
 * (the login compares the password as plain text) and the dialog passed to the constructor is
 * closed. A wrong old password or two different new ones are told, and nothing is written.
 */
package com.calnolix.component;

import com.calnolix.controller.EntityManagerHelper;
import com.calnolix.controller.SysMemberDao;
import com.calnolix.entity.SysMember;
import com.calnolix.utils.CurrentMemberHolder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.persistence.EntityManagerFactory;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * The layout is built in initComponents. All checking and writing happens in the listener of the
 * confirm button, which reads the three password fields when it is clicked.
 */
public class ChangePasswordPanel extends javax.swing.JPanel {

    /**
     * Parent of the messages and the window that both buttons close.
     */
    JDialog dlg;
    /**
     * Used only by the confirm button, inside the transaction that EntityManagerHelper begins and
     * commits around the update.
     */
    SysMemberDao memberDao = new SysMemberDao();

    /**
     * dlg is stored before initComponents is called. The anonymous listeners read the field when a
     * button is clicked, so they find both the parent for their messages and the window to close.
     */
    public ChangePasswordPanel(EntityManagerFactory emf, final JDialog dlg) {
        this.dlg = dlg;
        initComponents();
    }

    /**
     * Builds a titled form of three labelled password fields at fixed positions: fields 220 wide
     * at x=120, with rows 40 apart starting at y=40. The form goes in the centre and the bar with
     * the two buttons at the bottom.
     */
    private void initComponents() {
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jPasswordField1 = new javax.swing.JPasswordField();
        jPasswordField2 = new javax.swing.JPasswordField();
        jPasswordField3 = new javax.swing.JPasswordField();
        jPanel2 = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();

        setLayout(new java.awt.BorderLayout());

        jPanel1.setBorder(BorderFactory.createTitledBorder("更改密码"));
        jPanel1.setName("jPanel1");
        jPanel1.setPreferredSize(new java.awt.Dimension(400, 190));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setText("原密码：");
        jLabel1.setName("jLabel1");
        jPanel1.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(63, 43, -1, -1));

        jLabel2.setText("新密码：");
        jLabel2.setName("jLabel2");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(63, 83, -1, -1));

        jLabel3.setText("确认新密码：");
        jLabel3.setName("jLabel3");
        jPanel1.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(39, 123, -1, -1));

        jPasswordField1.setName("jPasswordField1");
        jPanel1.add(jPasswordField1, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 40, 220, -1));

        jPasswordField2.setName("jPasswordField2");
        jPanel1.add(jPasswordField2, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 80, 220, -1));

        jPasswordField3.setName("jPasswordField3");
        jPanel1.add(jPasswordField3, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 120, 220, -1));

        add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel2.setName("jPanel2");
        jPanel2.setPreferredSize(new java.awt.Dimension(400, 50));

        jButton1.setText("确定");
        jButton1.setName("jButton1");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // getPassword returns a char array, so Strings are built from it to let equals
                // compare the contents.
                String oldPassword = new String(jPasswordField1.getPassword());
                String newPassword = new String(jPasswordField2.getPassword());
                // Read again from the database, so that a password changed in the user manager
                // since the login is the one compared.
                SysMember member = CurrentMemberHolder.getCurrentMember();
                EntityManagerHelper.getEntityManager().refresh(member);
                // The old password is checked first, so a wrong one is reported even when the two
                // new ones also differ. Both checks return before any transaction begins.
                if (!oldPassword.equals(member.getPassword())) {
                    JOptionPane.showMessageDialog(dlg, "原密码不正确，请重新输入");
                    return;
                }
                // Only equality is required here; no length or content rule applies, so two empty
                // fields also pass.
                if (!newPassword.equals(new String(jPasswordField3.getPassword()))) {
                    JOptionPane.showMessageDialog(dlg, "两次输入的新密码不一致，请重新输入");
                    return;
                }
                // The new password is set inside the transaction, so the changed member and the
                // update are committed together.
                EntityManagerHelper.beginTransaction();
                member.setPassword(newPassword);
                memberDao.update(member);
                EntityManagerHelper.commitTransaction();
                JOptionPane.showMessageDialog(dlg, "密码已更改，下次登录请使用新密码");
                // The dialog is hidden and then disposed, which frees its window resources. The
                // cancel button does the same without writing anything.
                dlg.setVisible(false);
                dlg.dispose();
            }
        });

        jButton2.setText("取消");
        jButton2.setName("jButton2");
        jButton2.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                dlg.setVisible(false);
                dlg.dispose();
            }
        });
        // Right-aligns the buttons, with a stretchable gap of at least 253 before them, 18 between
        // them and 13 after them.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup().addContainerGap(253, Short.MAX_VALUE).addComponent(jButton1).addGap(18, 18, 18).addComponent(jButton2).addGap(13, 13, 13)));
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel2Layout.createSequentialGroup().addContainerGap().addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jButton1).addComponent(jButton2)).addContainerGap(15, Short.MAX_VALUE)));

        add(jPanel2, java.awt.BorderLayout.PAGE_END);

    }

    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    /**
     * The three password fields are, top to bottom: the old password, the new password and its
     * confirmation.
     */
    private javax.swing.JPasswordField jPasswordField1;
    private javax.swing.JPasswordField jPasswordField2;
    private javax.swing.JPasswordField jPasswordField3;
}
