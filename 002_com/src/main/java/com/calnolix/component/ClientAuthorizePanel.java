/*
 * Shows the client-machine authorization records (machine name and machine id) in an editable
 * grid, with a button bar and navigator bar above it. The constructor first builds every
 * component, then gives the controller to the grid as both its data locator and its controller.
 * The grid therefore loads rows and performs insert, edit, delete and save actions through that
 * one controller object. Each row maps to com.calnolix.entity.ClientAuthorize, and each column's
 * name matches an attribute of that class.
 */
package com.calnolix.component;

import com.calnolix.controller.ClientAuthorizeController;

import javax.persistence.EntityManagerFactory;

public class ClientAuthorizePanel extends javax.swing.JPanel {

    EntityManagerFactory emf;

    public ClientAuthorizePanel(EntityManagerFactory emf,
            ClientAuthorizeController controller) {
        // Must run before the lines below, because gridControl5 and textColumn22 stay null until
        // it creates them.
        initComponents();

        this.emf = emf;
        // The grid asks this locator for its rows whenever it loads or reloads, so the same
        // controller supplies the data and receives the edits.
        gridControl5.setGridDataLocator(controller);
        gridControl5.setController(controller);
        // Runs after initComponents, so this 280-pixel width replaces the width set while the
        // column was built.
        textColumn22.setPreferredWidth(280);         
    }

    /**
     * Creates every component, wires the buttons and navigator bar to the grid, adds the two
     * columns in display order, and then places the panels into BorderLayout regions.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanel8 = new javax.swing.JPanel();
        gridControl5 = new org.tortatro.swing.client.GridControl();
        textColumn21 = new org.tortatro.swing.table.columns.client.TextColumn();
        textColumn22 = new org.tortatro.swing.table.columns.client.TextColumn();
        jPanel9 = new javax.swing.JPanel();
        insertButton5 = new org.tortatro.swing.client.InsertButton();
        editButton5 = new org.tortatro.swing.client.EditButton();
        deleteButton5 = new org.tortatro.swing.client.DeleteButton();
        exportButton5 = new org.tortatro.swing.client.ExportButton();
        saveButton5 = new org.tortatro.swing.client.SaveButton();
        reloadButton3 = new org.tortatro.swing.client.ReloadButton();
        filterButton3 = new org.tortatro.swing.client.FilterButton();
        navigatorBar1 = new org.tortatro.swing.client.NavigatorBar();

        setLayout(new java.awt.BorderLayout());

        jPanel1.setName("jPanel1");
        // The fixed 60-pixel height leaves room for the two-line label placed at 10,10 with a size
        // of 480 by 40.
        jPanel1.setPreferredSize(new java.awt.Dimension(490, 60));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // The html wrapper lets the JLabel break its text at the br tag instead of drawing one
        // line.
        jLabel1.setText("<html>\u5ba2\u6237\u7aef\u8ba1\u7b97\u673a\u8bbf\u95ee\u6388\u6743\u8bbe\u7f6e\u3002\u4e3a\u5ba2\u6237\u7aef\u673a\u5668\u6388\u4e88\u8bbf\u95ee\u793a\u4f8b\u5ba2\u6237\u7ba1\u7406\u8f6f\u4ef6\u7684\u6743\u9650\u3002<br>\u201c\u673a\u5668\u552f\u4e00\u6807\u8bc6\u7801\u201d\u53ef\u5728\u5ba2\u6237\u7aef\u673a\u5668\u5b89\u88c5\u597d\u672c\u8f6f\u4ef6\u540e\uff0c\u5728\u5ba2\u6237\u7aef\u8ba1\u7b97\u673a\u767b\u5f55\u672c\u8f6f\u4ef6\u67e5\u770b\u3002</html>");
        jLabel1.setName("jLabel1");
        jPanel1.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 480, 40));

        add(jPanel1, java.awt.BorderLayout.PAGE_START);

        jPanel8.setMinimumSize(new java.awt.Dimension(300, 75));
        jPanel8.setName("jPanel8");
        jPanel8.setLayout(new java.awt.BorderLayout());

        // Binding the buttons to the grid lets the grid enable or disable them as it switches
        // between read, insert and edit modes.
        gridControl5.setDeleteButton(deleteButton5);
        gridControl5.setEditButton(editButton5);
        gridControl5.setExportButton(exportButton5);
        gridControl5.setFilterButton(filterButton3);
        gridControl5.setInsertButton(insertButton5);
        gridControl5.setNavBar(navigatorBar1);
        gridControl5.setReloadButton(reloadButton3);
        gridControl5.setSaveButton(saveButton5);
        gridControl5.setValueObjectClassName("com.calnolix.entity.ClientAuthorize");
        // The zero-gap left FlowLayout lays the columns out in the order they are added, so
        // textColumn21 is shown before textColumn22.
        gridControl5.getColumnContainer().setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        textColumn21.setColumnFilterable(true);
        // The column name must match an attribute of the value object class set above, or the grid
        // cannot read or write the cell.
        textColumn21.setColumnName("machineName");
        // Editable in both insert and edit mode, so a machine name can be entered for a new row
        // and changed later.
        textColumn21.setEditableOnEdit(true);
        textColumn21.setEditableOnInsert(true);
        textColumn21.setHeaderColumnName("\u673a\u5668\u540d\u79f0");
        gridControl5.getColumnContainer().add(textColumn21);

        textColumn22.setColumnFilterable(true);
        textColumn22.setColumnName("machineId");
        textColumn22.setEditableOnEdit(true);
        textColumn22.setEditableOnInsert(true);
        textColumn22.setHeaderColumnName("\u673a\u5668\u552f\u4e00\u6807\u8bc6\u7801");
        gridControl5.getColumnContainer().add(textColumn22);

        jPanel8.add(gridControl5, java.awt.BorderLayout.CENTER);

        jPanel9.setName("jPanel9");
        jPanel9.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        // These adds only set the buttons' positions in the bar; their link to the grid comes from
        // the setters above, so reordering here changes layout alone.
        jPanel9.add(insertButton5);

        jPanel9.add(editButton5);

        jPanel9.add(deleteButton5);

        jPanel9.add(exportButton5);

        jPanel9.add(saveButton5);

        jPanel9.add(reloadButton3);

        filterButton3.setAttributeName("machineName");
        jPanel9.add(filterButton3);

        jPanel9.add(navigatorBar1);

        // The button bar sits above the grid inside jPanel8, while the explanatory label occupies
        // the top of the outer panel.
        jPanel8.add(jPanel9, java.awt.BorderLayout.PAGE_START);

        add(jPanel8, java.awt.BorderLayout.CENTER);

    }//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private org.tortatro.swing.client.DeleteButton deleteButton5;
    private org.tortatro.swing.client.EditButton editButton5;
    private org.tortatro.swing.client.ExportButton exportButton5;
    private org.tortatro.swing.client.FilterButton filterButton3;
    private org.tortatro.swing.client.GridControl gridControl5;
    private org.tortatro.swing.client.InsertButton insertButton5;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private org.tortatro.swing.client.NavigatorBar navigatorBar1;
    private org.tortatro.swing.client.ReloadButton reloadButton3;
    private org.tortatro.swing.client.SaveButton saveButton5;
    private org.tortatro.swing.table.columns.client.TextColumn textColumn21;
    private org.tortatro.swing.table.columns.client.TextColumn textColumn22;
    // End of variables declaration//GEN-END:variables

}
