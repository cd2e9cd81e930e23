/*
 * Edits the company contact details that are stored as one JSON string in the sys_properties row
 * with PROP_ID 1. The constructor reads that row and fills six text fields. The confirm button
 * turns the fields back into JSON and writes the same row, while the cancel button closes the
 * dialog without saving. Each of these two database steps calls DatabaseConfig.getInstance, opens its
 * own connection and closes it when done. The dialog passed to the constructor parents the success
 * message and is the window that cancel disposes.
 */
package com.calnolix.component;

import com.calnolix.utils.DatabaseConfig;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManagerFactory;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.sf.json.JSONObject;

public class CompanyConfPanel extends javax.swing.JPanel {

    /**
     * Kept so the listeners can use it after construction, both as the message-box parent and as
     * the window that cancel closes.
     */
    JDialog dlg;

    public CompanyConfPanel(EntityManagerFactory emf, final JDialog dlg) {
        this.dlg = dlg;
        // Must precede the query, because the text fields filled below do not exist until this
        // runs.
        initComponents();
        
        Connection con = null;
        try {
            // getInstance is called before every getConnection, both here and in the save handler.
            DatabaseConfig.getInstance();
            con = DatabaseConfig.getConnection();
            Statement stmt = con.createStatement();
            // company info is stored as JSON in the property with id 1
            ResultSet rs = stmt
                    .executeQuery("select * from sys_properties where PROP_ID=1");
            // With no row yet, all fields stay empty, and the first successful save creates the
            // row.
            if (rs.next()) {
                String companyInfo = rs.getString("PROP_VAL");
                // getString throws when a key is absent. Fields set before the missing key keep
                // their values and the rest stay blank; for example, a missing companyFax leaves
                // the fax and email fields empty.
                JSONObject companyInfoJson = JSONObject.fromObject(companyInfo);
                jTextField2.setText(companyInfoJson.getString("companyName"));
                jTextField3.setText(companyInfoJson.getString("companyAddr"));
                jTextField4.setText(companyInfoJson.getString("companyContactPerson"));
                jTextField5.setText(companyInfoJson.getString("companyTel"));
                jTextField6.setText(companyInfoJson.getString("companyFax"));
                // The field numbers do not follow the key order: jTextField2 holds the name, 3 the
                // address, 4 the contact, 5 the phone, 6 the fax and 1 the email.
                jTextField1.setText(companyInfoJson.getString("companyEmail"));
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        } finally {
            try {
                if (con != null) {
                    con.close();
                }
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }
        
    }

    private void initComponents() {
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jTextField1 = new javax.swing.JTextField();
        jTextField2 = new javax.swing.JTextField();
        jTextField3 = new javax.swing.JTextField();
        jTextField4 = new javax.swing.JTextField();
        jTextField5 = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        jTextField6 = new javax.swing.JTextField();
        jPanel2 = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();

        setLayout(new java.awt.BorderLayout());

        jPanel1.setBorder(BorderFactory.createTitledBorder("公司信息"));

        jPanel1.setName("jPanel1");
        jPanel1.setPreferredSize(new java.awt.Dimension(400, 250));
        // Absolute layout: labels sit at x 50 to 73 and fields at x 120 with a width of 250. Rows
        // are 30 pixels apart, from y 40 down to y 190.
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setText("公司名称：");
        jLabel1.setName("jLabel1");
        jPanel1.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(50, 43, -1, -1));

        jLabel2.setText("联系地址：");
        jLabel2.setName("jLabel2");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(50, 73, -1, -1));

        jLabel3.setText("联系人：");
        jLabel3.setName("jLabel3");
        jPanel1.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(63, 103, 50, -1));

        jLabel4.setText("联系电话：");
        jLabel4.setName("jLabel4");
        jPanel1.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(50, 133, -1, -1));

        jLabel5.setText("传真：");
        jLabel5.setName("jLabel5");
        jPanel1.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(73, 163, -1, -1));

        jTextField1.setName("jTextField1");
        // Placed in the last row at y 190, beside the email label at y 193.
        jPanel1.add(jTextField1, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 190, 250, -1));

        jTextField2.setName("jTextField2");
        jPanel1.add(jTextField2, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 40, 250, -1));

        jTextField3.setName("jTextField3");
        jPanel1.add(jTextField3, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 70, 250, -1));

        jTextField4.setName("jTextField4");
        jPanel1.add(jTextField4, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 100, 250, -1));

        jTextField5.setName("jTextField5");
        jPanel1.add(jTextField5, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 130, 250, -1));

        jLabel6.setText("电子邮箱：");
        jLabel6.setName("jLabel6");
        jPanel1.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(50, 193, -1, -1));

        jTextField6.setName("jTextField6");
        // Placed at y 160, beside the fax label at y 163.
        jPanel1.add(jTextField6, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 160, 250, -1));

        add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel2.setName("jPanel2");
        jPanel2.setPreferredSize(new java.awt.Dimension(400, 50));

        jButton1.setText("确定");
        jButton1.setName("jButton1");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The keys are the same ones the constructor reads, so a saved value shows up in
                // the same field when the panel next opens.
                Map prop = new HashMap();
                prop.put("companyName", jTextField2.getText());
                prop.put("companyAddr", jTextField3.getText());
                prop.put("companyContactPerson", jTextField4.getText());
                prop.put("companyTel", jTextField5.getText());
                prop.put("companyFax", jTextField6.getText());
                prop.put("companyEmail", jTextField1.getText());
                // Every field is stored as its text, so an empty field is saved as an empty string
                // rather than being left out.
                JSONObject json = JSONObject.fromObject(prop);
                Connection con = null;
                PreparedStatement preStmt = null;
                try {
                    DatabaseConfig.getInstance();
                    con = DatabaseConfig.getConnection();
                    // REPLACE INTO inserts the row, or replaces an existing row with the same
                    // unique key, so one statement covers both the first save and later saves.
                    String sql = "replace into sys_properties(PROP_ID,PROP_NAME,PROP_VAL)values(?,?,?)";
                    preStmt = con.prepareStatement(sql);
                    // PROP_ID 1 must match the id the constructor queries, or saved data would not
                    // be read back.
                    preStmt.setInt(1, 1);
                    preStmt.setString(2, "companyInfo");
                    preStmt.setString(3, json.toString());
                    preStmt.execute();
                    // Shown only when execute returns without an exception. On failure the user
                    // sees nothing and the stack trace is printed.
                    JOptionPane.showMessageDialog(dlg, "保存公司信息成功");
                } catch (Exception ee) {
                    ee.printStackTrace();
                } finally {
                    // Closes the statement and then the connection, skipping either one that was
                    // never obtained, and ignores any exception raised by either close.
                    try {
                        if (preStmt != null) {
                            preStmt.close();
                        }
                        if (con != null) {
                            con.close();
                        }
                    } catch (Exception ee) {
                    }
                }
            }
        });

        jButton2.setText("取消");
        jButton2.setName("jButton2");
        jButton2.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Hides and then disposes the dialog, which releases its window resources and
                // discards any unsaved edits.
                dlg.setVisible(false);
                dlg.dispose();
            }
        });
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // The flexible leading gap of at least 253 pixels pushes both buttons to the right, with
        // 18 pixels between them and 13 pixels after the last one.
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup().addContainerGap(253, Short.MAX_VALUE).addComponent(jButton1).addGap(18, 18, 18).addComponent(jButton2).addGap(13, 13, 13)));
        // Both buttons share one baseline row, with the default gap above and a flexible gap of at
        // least 15 pixels below.
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel2Layout.createSequentialGroup().addContainerGap().addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jButton1).addComponent(jButton2)).addContainerGap(15, Short.MAX_VALUE)));

        // The button bar sits at the bottom, under the form in the center region.
        add(jPanel2, java.awt.BorderLayout.PAGE_END);

    }

    // Variables declaration - do not modify
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JTextField jTextField1;
    private javax.swing.JTextField jTextField2;
    private javax.swing.JTextField jTextField3;
    private javax.swing.JTextField jTextField4;
    private javax.swing.JTextField jTextField5;
    private javax.swing.JTextField jTextField6;
}
