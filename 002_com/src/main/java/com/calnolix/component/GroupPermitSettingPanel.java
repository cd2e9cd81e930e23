/*
 * Dialog panel that edits one member group's permissions: a check box for each SysPermit row,
 * ticked when a GroupPermit link exists for the group, plus the own-customers-only and
 * change-all-customers flags. Save replaces the group's links between beginTransaction and
 * commitTransaction, deleting all of them and saving one per ticked box, then writes both flags as
 * 1 or 0 and closes the dialog. The constructor fills the boxes from its group argument, but Save
 * works on currGroup, which only setCurrGroup assigns. Permit ids travel from load to save in each
 * box's action command.
 */
package com.calnolix.component;

import com.calnolix.controller.EntityManagerHelper;
import com.calnolix.controller.GroupPermitDao;
import com.calnolix.controller.MemberGroupDao;
import com.calnolix.controller.SysPermitController;
import com.calnolix.entity.GroupPermit;
import com.calnolix.entity.MemberGroup;
import com.calnolix.entity.SysPermit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class GroupPermitSettingPanel extends javax.swing.JPanel {

    JPanel boxPanel;
    JDialog groupPermitFrame = null;
    private JScrollPane jScrollPane;
    SysPermitController sysPermitDao = new SysPermitController();
    GroupPermitDao groupPermitDao = new GroupPermitDao();
    MemberGroupDao groupDao = new MemberGroupDao();
    private MemberGroup currGroup;
    private JCheckBox canChangeAllCustomer;
    private JButton jButton1;
    private JButton jButton2;
    private JCheckBox jCheckBox2;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JCheckBox ownCustomerOnly;

    public MemberGroup getCurrGroup() {
        return currGroup;
    }

    /**
     * Save reads the group id and writes the flags through this field, and the constructor never
     * assigns it, so it must be set before Save is pressed.
     */
    public void setCurrGroup(MemberGroup currGroup) {
        this.currGroup = currGroup;
    }

    public GroupPermitSettingPanel(JDialog dialog, MemberGroup group) {
        this.groupPermitFrame = dialog;
        // Final local so the anonymous listeners below can reach the panel's fields.
        final GroupPermitSettingPanel self = this;
        jPanel3 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        ownCustomerOnly = new JCheckBox();
        jCheckBox2 = new javax.swing.JCheckBox();
        jButton2 = new javax.swing.JButton();
        jButton1 = new javax.swing.JButton();
        canChangeAllCustomer = new JCheckBox();

        setLayout(new java.awt.BorderLayout());

        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setPreferredSize(new java.awt.Dimension(400, 35));

        jLabel1.setName("jLabel1"); // NOI18N

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(jPanel3Layout.createSequentialGroup().
                addContainerGap().
                addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 224, javax.swing.GroupLayout.PREFERRED_SIZE).addContainerGap(186, Short.MAX_VALUE)));
        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(jPanel3Layout.createSequentialGroup().
                addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE).addContainerGap()));

        add(jPanel3, java.awt.BorderLayout.PAGE_START);

        jPanel1.setName("jPanel1"); // NOI18N

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 420, Short.MAX_VALUE));
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 302, Short.MAX_VALUE));

        add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setPreferredSize(new java.awt.Dimension(337, 100));
        // Absolute positions: select-all at y 10, the two flag boxes at y 40, Save and Cancel at y
        // 70.
        jPanel2.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        ownCustomerOnly.setText("只看到自己的客户");
        ownCustomerOnly.setName("ownCustomerOnly"); // NOI18N
        jPanel2.add(ownCustomerOnly, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 40, -1, -1));

        jCheckBox2.setText("选择所有"); // NOI18N
        // This box sits in jPanel2, not boxPanel, so Save never parses its non-numeric action
        // command.
        jCheckBox2.setActionCommand("全选");
        jCheckBox2.setName("jCheckBox2"); // NOI18N

        jPanel2.add(jCheckBox2, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 10, -1, -1));

        jButton2.setText("取消");
        jButton2.setName("jButton2"); // NOI18N
        jButton2.addActionListener(new java.awt.event.ActionListener() {

            // Closes and releases the dialog without writing anything.
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                self.groupPermitFrame.setVisible(false);
                self.groupPermitFrame.dispose();
            }
        });
        jPanel2.add(jButton2, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 70, -1, -1));

        jButton1.setText("保存");
        jButton1.setName("jButton1"); // NOI18N
        jButton1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                Component[] jcs = self.boxPanel.getComponents();
                EntityManagerHelper.getEntityManager();
                EntityManagerHelper.beginTransaction();
                // Full replace: every existing link is deleted, then one is saved per ticked box,
                // so unticked permits lose their link and ticked ones are not added twice.
                // Example: links to 3 and 5, user unticks 5 and ticks 8; both are deleted, then 3
                // and 8 are saved.
                List<GroupPermit> list1 = self.groupPermitDao.findByGroupId(self.currGroup.getGroupId());
                for (GroupPermit gp : list1) {
                    self.groupPermitDao.delete(gp);
                }
                for (int i = 0; i < jcs.length; i++) {
                    if (jcs[i] instanceof JCheckBox) {
                        JCheckBox jbox = (JCheckBox) jcs[i];
                        if (jbox.isSelected()) {
                            System.out.println(jbox.getActionCommand());
                            // The action command holds the permit id set when the box was built.
                            // Nothing in this listener catches, so any exception leaves before
                            // commitTransaction and the dialog stays open.
                            Long permitId = Long.parseLong(jbox.getActionCommand());
                            GroupPermit groupPermit = new GroupPermit();
                            groupPermit.setGroupId(self.currGroup.getGroupId());
                            groupPermit.setPermitId(permitId);
                            self.groupPermitDao.save(groupPermit);
                        }
                    }
                }
                // Flags are stored as 1 or 0; GridFrameController compares them to 1 when
                // filtering and when allowing changes.
                if (self.ownCustomerOnly.isSelected()) {
                    self.currGroup.setViewOwnCustomerOnly(1);
                } else {
                    self.currGroup.setViewOwnCustomerOnly(0);
                }
                if (self.canChangeAllCustomer.isSelected()) {
                    self.currGroup.setCanChangeAllCustomer(1);
                } else {
                    self.currGroup.setCanChangeAllCustomer(0);
                }
                self.groupDao.update(self.currGroup);
                EntityManagerHelper.commitTransaction();
                self.groupPermitFrame.setVisible(false);
                self.groupPermitFrame.dispose();
            }
        });
        jPanel2.add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 70, -1, -1));

        canChangeAllCustomer.setText("可修改所有客户资料");
        canChangeAllCustomer.setName("canChangeAllCustomer"); // NOI18N
        jPanel2.add(canChangeAllCustomer, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 40, -1, -1));

        add(jPanel2, java.awt.BorderLayout.PAGE_END);
        // A null flag shows as unticked, the same as 0.
        if (group.getViewOwnCustomerOnly() != null && group.getViewOwnCustomerOnly() == 1) {
            ownCustomerOnly.setSelected(true);
        } else {
            ownCustomerOnly.setSelected(false);
        }
        if (group.getCanChangeAllCustomer() != null && group.getCanChangeAllCustomer() == 1) {
            canChangeAllCustomer.setSelected(true);
        } else {
            canChangeAllCustomer.setSelected(false);
        }
        jScrollPane = new JScrollPane();
        // With rows non-zero, GridLayout takes the column count from the number of boxes, so 25
        // permits give a 10 by 3 grid.
        boxPanel = new JPanel(new GridLayout(10, 10, 2, 2));
        boxPanel.setOpaque(true);
        boxPanel.setBackground(Color.WHITE);
        // Replaces the placeholder GroupLayout so the scroll pane fills jPanel1.
        jPanel1.setLayout(new BorderLayout());


        List<SysPermit> list = sysPermitDao.findAll();
        for (int i = 0; i < list.size(); i++) {
            System.out.println("getPermitName:" + list.get(i).getPermitName());
            JCheckBox box = new JCheckBox(list.get(i).getPermitName() + "");
            // One lookup per permit; any matching link ticks the box.
            List<GroupPermit> list1 = groupPermitDao.findByGroupIdAndPermitId(group.getGroupId(), list.get(i).getPermitId());

            box.setBackground(Color.WHITE);
            if (list1.size() > 0) {
                box.setSelected(true);
            }
            box.setActionCommand(list.get(i).getPermitId() + "");
            boxPanel.add(box);
        }
        jScrollPane.setViewportView(boxPanel);

        // Sets every box in boxPanel to the select-all box's new state; the two flag boxes are
        // outside boxPanel and keep their state.
        jCheckBox2.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JCheckBox checkbox = (JCheckBox) evt.getSource();
                Component[] jcs = boxPanel.getComponents();
                for (int i = 0; i < jcs.length; i++) {
                    if (jcs[i] instanceof JCheckBox) {
                        JCheckBox jbox = (JCheckBox) jcs[i];
                        jbox.setSelected(checkbox.isSelected());
                        System.out.println(jbox.isSelected());
                    }
                }
            }
        });
        // With BorderLayout and no constraint, the scroll pane goes in the center.
        jPanel1.add(jScrollPane);
    }

    public JLabel getJLabel1() {
        return jLabel1;
    }
}
