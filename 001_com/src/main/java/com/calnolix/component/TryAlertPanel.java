/*
 * Shows the unregistered-copy notice as the content of a caller-supplied dialog. A bold title and
 * a hint sit in a fixed-height header, and a scrolling product description, a trial-limit label
 * and three buttons sit in the centre. The buttons decide what happens next: the trial button
 * closes only the owning dialog, the register button opens a separate modal registration dialog,
 * and the exit button ends the whole application. The owning dialog must be passed in, because the
 * trial button acts on it.
 */
package com.calnolix.component;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 *  软件试用期限的对话框
 */
public class TryAlertPanel extends JPanel {
    private JLabel jLabel1;
    private JPanel jPanel2;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JTextArea jTextArea1;
    private JSeparator jSeparator1;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JLabel jLabel3;
    /**
     * Dialog that hosts this panel, kept so the trial button can close it; a null here only fails
     * when that button is clicked.
     */
    JDialog dlg;
    public TryAlertPanel(JDialog dialog) {
        this.dlg = dialog;
        initComponents();
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jPanel1 = new JPanel();
        jSeparator1 = new JSeparator();
        jScrollPane1 = new JScrollPane();
        jTextArea1 = new JTextArea();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jButton3 = new JButton();
        jLabel3 = new JLabel();
        // The header takes PAGE_START and the body takes CENTER, so the body absorbs any extra
        // space when the dialog is resized.
        this.setLayout(new BorderLayout());

        jPanel2.setName("jPanel2"); // NOI18N
        // Only the 90 pixel height matters under BorderLayout's PAGE_START, and it leaves room for
        // labels placed at y 20 and y 50.
        jPanel2.setPreferredSize(new Dimension(501, 90));
        jPanel2.setLayout(new AbsoluteLayout());

        // The title is bold at 14 points.
        jLabel1.setFont(new Font("宋体", Font.BOLD, 14));
        jLabel1.setText("示例教育培训管理软件 V2009网络版");
        jLabel1.setName("jLabel1"); // NOI18N
        // A width and height of -1 in AbsoluteConstraints make the label take its preferred size.
        jPanel2.add(jLabel1, new AbsoluteConstraints(50, 20, -1, -1));

        jLabel2.setText("提示：出现此窗体表示此软件尚未注册，注册后此窗体不再出现。");
        jLabel2.setName("jLabel2"); // NOI18N
        jPanel2.add(jLabel2, new AbsoluteConstraints(50, 50, -1, -1));

        this.add(jPanel2, BorderLayout.PAGE_START);

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new AbsoluteLayout());

        jSeparator1.setName("jSeparator1"); // NOI18N
        // The separator at y 290 sits between the trial-limit label at y 270 and the button row at
        // y 300.
        jPanel1.add(jSeparator1, new AbsoluteConstraints(0, 290, 490, 10));

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        jTextArea1.setColumns(20);
        // Line wrapping lets the long paragraphs fit the fixed 470 pixel viewport without
        // horizontal scrolling.
        jTextArea1.setLineWrap(true);
        jTextArea1.setRows(5);
        jTextArea1.setText("    示例教育培训管理软件参考了各类培训管理软件精华，融入了各自的优点并采纳众多用户的宝贵意见，从用户的需要出发，为客户需要而设计。\n    示例教育培训管理软件是一款专业的教育培训管理软件，它为培训机构，培训学校等培训企业的管理流程而特别设计，是教育培训行业进行信息化管理，提高服务质量和避免管理漏洞的强大管理工具，广泛适用于教育培训中心、培训班、补习班、辅导班、培训学校等各种教育培训机构使用。\n    主要功能有：\n    ■培训学员管理\n    ■培训报名管理\n    ■培训收费管理\n    ■培训课程管理\n    ■培训课程编排管理\n    ■培训开班管理\n    ■培训定时提醒\n    \n    本系统采用高效安全稳定的数据库管理系统设计而成，介面友好,操作简便，具有数据库备份恢复功能，数据安全可靠。\n适用于各种培训专业使用。\n\n    官方网址：\n    http://www.vendor-cn.example\n    http://www.vendor.example    \n    技术服务: support@vendor.example\n    QQ:  1234567\n    MSN: contact@vendor.example\n    Gtalk: support@vendor.example\n ");
        jTextArea1.setName("jTextArea1"); // NOI18N
        jScrollPane1.setViewportView(jTextArea1);

        jPanel1.add(jScrollPane1, new AbsoluteConstraints(10, 10, 470, 250));

        jButton1.setText("试用");
        jButton1.setName("jButton1"); // NOI18N
        jButton1.addActionListener(new ActionListener() {//GEN-FIRST:event_jButton1ActionPerformed
            public final void actionPerformed(ActionEvent evt) {
                // The dialog is hidden first and then disposed, which frees its native window
                // resources, so it cannot be shown again.
                dlg.setVisible(false);
                dlg.dispose();
            }
        });//GEN-LAST:event_jButton1ActionPerformed

        jPanel1.add(jButton1, new AbsoluteConstraints(170, 300, -1, -1));

        jButton2.setText("注册");
        jButton2.setName("jButton2"); // NOI18N
        jButton2.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent evt) {
                // This local dialog shadows the dlg field, so the notice dialog stays open behind
                // the registration dialog.
                JDialog dlg = new JDialog();
                LicenseFrame lf = new LicenseFrame(dlg);
                Container contentPane = lf.getContentPane() ;
                // The registration dialog borrows LicenseFrame's content pane rather than showing
                // LicenseFrame itself.
                dlg.setContentPane(contentPane);
                // Being modal, the setVisible call below blocks this listener until the
                // registration dialog closes.
                dlg.setModal(true);
                dlg.setSize(580,380);
                dlg.setTitle("软件注册");;
                dlg.setResizable(false);
                dlg.setLocationRelativeTo(TryAlertPanel.this);
                dlg.setVisible(true);
            }
        });

        jPanel1.add(jButton2, new AbsoluteConstraints(260, 300, -1, -1));

        jButton3.setText("退出");
        jButton3.setName("jButton3"); // NOI18N
        jButton3.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent evt) {
                // Terminates the whole JVM, not just this dialog.
                System.exit(0);;
            }
        });

        jPanel1.add(jButton3, new AbsoluteConstraints(350, 300, -1, -1));

        jLabel3.setText("软件试用期限制学员数为50条记录，软件注册后不再限制。");
        jLabel3.setName("jLabel3"); // NOI18N
        jPanel1.add(jLabel3, new AbsoluteConstraints(10, 270, -1, -1));

        this.add(jPanel1, BorderLayout.CENTER);

    }//GEN-END:initComponents


}
