/*
 * Manages the system users and their roles in two tabs. The first tab holds the members grid
 * (SYS_MEMBER: login name, password, real name and role), the second the roles grid (MEMBER_GROUP);
 * each grid has its own button bar and navigator. A double click on a role opens its permission
 * dialog (MemberGroupController.doubleClick). Each grid's controller is both its event controller
 * and its data locator, built on the factory passed in.
 */
package com.calnolix.component;

import cn.calnolix.MainWin;

import com.calnolix.controller.MemberGroupController;
import com.calnolix.controller.MemberGroupDataLocator;
import com.calnolix.controller.SysMemberController;

import java.awt.BorderLayout;

import javax.persistence.EntityManagerFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.tortatro.swing.client.DeleteButton;
import org.tortatro.swing.client.EditButton;
import org.tortatro.swing.client.GridControl;
import org.tortatro.swing.client.InsertButton;
import org.tortatro.swing.client.NavigatorBar;
import org.tortatro.swing.client.ReloadButton;
import org.tortatro.swing.client.SaveButton;
import org.tortatro.swing.table.columns.client.ComboVOColumn;
import org.tortatro.swing.table.columns.client.DecimalColumn;
import org.tortatro.swing.table.columns.client.TextColumn;

/**
 * Wiring happens in two steps. initComponents builds both grids with their columns and buttons.
 * The constructor then attaches the combo data locator and the controllers, which need the factory
 * and the main window that initComponents has no access to.
 */
public class MemberManagerPanel extends JPanel {

    private JTabbedPane jTabbedPane1;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    /**
     * The members grid. The buttons, navigator and columns declared from here up to gridControl2
     * belong to it, and the fields after that belong to the roles grid.
     */
    private GridControl gridControl1;
    private InsertButton insertButton1;
    private EditButton editButton1;
    private DeleteButton deleteButton1;
    private SaveButton saveButton1;
    private ReloadButton reloadButton1;
    private NavigatorBar navigatorBar1;
    private DecimalColumn decimalColumn1;
    private TextColumn textColumn1;
    private TextColumn textColumn2;
    private TextColumn textColumn3;
    private ComboVOColumn comboVOColumn1;
    private GridControl gridControl2;
    private InsertButton insertButton2;
    private EditButton editButton2;
    private DeleteButton deleteButton2;
    private SaveButton saveButton2;
    private ReloadButton reloadButton2;
    private NavigatorBar navigatorBar2;
    private DecimalColumn decimalColumn2;
    private TextColumn textColumn4;

    /**
     * The main window is the owner the role permission dialog is centred on.
     */
    public MemberManagerPanel(EntityManagerFactory entityManagerFactory, MainWin mainWin) {
        initComponents();
        // The text is set here, after initComponents has created the label without any.
        jLabel1.setText("<html>管理系统用户及其所属角色；双击角色可设置该角色的权限。</html>");

        // The role combo lists the MEMBER_GROUP rows; its key userGroup is the member's
        // userGroup, and the group name is what is shown.
        comboVOColumn1.setComboDataLocator(new MemberGroupDataLocator(entityManagerFactory));
        // The combo's rows are built as MemberGroupVO objects. All of their columns are hidden in
        // the drop-down except groupName.
        comboVOColumn1.setComboValueObjectClassName("com.calnolix.bean.MemberGroupVO");
        comboVOColumn1.setAllColumnVisible(false);
        comboVOColumn1.setVisibleColumn("groupName", true);

        // One object per grid serves both as its controller and as its data locator. The members
        // controller is given this panel, while the roles controller is given the main window.
        SysMemberController memberController = new SysMemberController(entityManagerFactory, this);
        gridControl1.setController(memberController);
        gridControl1.setGridDataLocator(memberController);

        MemberGroupController groupController = new MemberGroupController(entityManagerFactory, mainWin);
        gridControl2.setController(groupController);
        gridControl2.setGridDataLocator(groupController);
    }

    /**
     * Builds both tabs the same way: a BorderLayout panel with a left-aligned bar on top, holding
     * insert, edit, delete, save, reload and the navigator, and the grid in the centre. The hint
     * label goes in a strip above the tabs.
     */
    private void initComponents() {

        jTabbedPane1 = new JTabbedPane();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jPanel2 = new JPanel();
        jPanel3 = new JPanel();
        insertButton1 = new InsertButton();
        editButton1 = new EditButton();
        deleteButton1 = new DeleteButton();
        saveButton1 = new SaveButton();
        reloadButton1 = new ReloadButton();
        navigatorBar1 = new NavigatorBar();
        gridControl1 = new GridControl();
        decimalColumn1 = new DecimalColumn();
        textColumn1 = new TextColumn();
        textColumn2 = new TextColumn();
        textColumn3 = new TextColumn();
        comboVOColumn1 = new ComboVOColumn();
        jPanel4 = new JPanel();
        jPanel5 = new JPanel();
        insertButton2 = new InsertButton();
        editButton2 = new EditButton();
        deleteButton2 = new DeleteButton();
        saveButton2 = new SaveButton();
        reloadButton2 = new ReloadButton();
        navigatorBar2 = new NavigatorBar();
        gridControl2 = new GridControl();
        decimalColumn2 = new DecimalColumn();
        textColumn4 = new TextColumn();

        setLayout(new BorderLayout());

        jPanel2.setLayout(new BorderLayout());
        jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        jPanel3.add(insertButton1);
        jPanel3.add(editButton1);
        jPanel3.add(deleteButton1);
        jPanel3.add(saveButton1);
        jPanel3.add(reloadButton1);
        jPanel3.add(navigatorBar1);
        jPanel2.add(jPanel3, BorderLayout.PAGE_START);

        // The buttons and navigator placed in jPanel3 are registered here with the grid they act
        // on.
        gridControl1.setDeleteButton(deleteButton1);
        gridControl1.setEditButton(editButton1);
        gridControl1.setInsertButton(insertButton1);
        gridControl1.setNavBar(navigatorBar1);
        gridControl1.setReloadButton(reloadButton1);
        gridControl1.setSaveButton(saveButton1);
        // Rows of this grid are SysMember entities, and each column below is named after a
        // SysMember field.
        gridControl1.setValueObjectClassName("com.calnolix.entity.SysMember");
        gridControl1.getColumnContainer().setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        // The id is given by the database, so it is shown but never typed.
        decimalColumn1.setColumnName("memberId");
        decimalColumn1.setColumnRequired(false);
        decimalColumn1.setColumnSortable(true);
        decimalColumn1.setHeaderColumnName("用户编号");
        gridControl1.getColumnContainer().add(decimalColumn1);

        // Unlike the id and real name columns, the login name, password and role columns are not
        // marked as optional.
        textColumn1.setColumnName("username");
        textColumn1.setColumnSortable(true);
        textColumn1.setEditableOnEdit(true);
        textColumn1.setEditableOnInsert(true);
        textColumn1.setHeaderColumnName("登录用户名");
        gridControl1.getColumnContainer().add(textColumn1);

        // The login compares the password as plain text, as it is stored.
        textColumn2.setColumnName("password");
        textColumn2.setEditableOnEdit(true);
        textColumn2.setEditableOnInsert(true);
        textColumn2.setHeaderColumnName("登录密码");
        gridControl1.getColumnContainer().add(textColumn2);

        textColumn3.setColumnName("realName");
        textColumn3.setColumnRequired(false);
        textColumn3.setEditableOnEdit(true);
        textColumn3.setEditableOnInsert(true);
        textColumn3.setHeaderColumnName("真实姓名");
        gridControl1.getColumnContainer().add(textColumn3);

        // Holds the member's userGroup. The combo set up in the constructor shows the group name
        // for that value.
        comboVOColumn1.setColumnName("userGroup");
        comboVOColumn1.setEditableOnEdit(true);
        comboVOColumn1.setEditableOnInsert(true);
        comboVOColumn1.setHeaderColumnName("所属角色");
        comboVOColumn1.setPreferredWidth(150);
        gridControl1.getColumnContainer().add(comboVOColumn1);

        jPanel2.add(gridControl1, BorderLayout.CENTER);

        jTabbedPane1.addTab("系统用户", jPanel2);

        jPanel4.setLayout(new BorderLayout());
        jPanel5.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        jPanel5.add(insertButton2);
        jPanel5.add(editButton2);
        jPanel5.add(deleteButton2);
        jPanel5.add(saveButton2);
        jPanel5.add(reloadButton2);
        jPanel5.add(navigatorBar2);
        jPanel4.add(jPanel5, BorderLayout.PAGE_START);

        gridControl2.setDeleteButton(deleteButton2);
        gridControl2.setEditButton(editButton2);
        gridControl2.setInsertButton(insertButton2);
        gridControl2.setNavBar(navigatorBar2);
        gridControl2.setReloadButton(reloadButton2);
        gridControl2.setSaveButton(saveButton2);
        // Rows of the roles grid are MemberGroup entities. The grid shows only the id, marked
        // optional like the member id, and the editable role name.
        gridControl2.setValueObjectClassName("com.calnolix.entity.MemberGroup");
        gridControl2.getColumnContainer().setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        decimalColumn2.setColumnName("groupId");
        decimalColumn2.setColumnRequired(false);
        decimalColumn2.setColumnSortable(true);
        decimalColumn2.setHeaderColumnName("角色编号");
        gridControl2.getColumnContainer().add(decimalColumn2);

        textColumn4.setColumnName("groupName");
        textColumn4.setEditableOnEdit(true);
        textColumn4.setEditableOnInsert(true);
        textColumn4.setHeaderColumnName("角色名称");
        textColumn4.setPreferredWidth(200);
        gridControl2.getColumnContainer().add(textColumn4);

        jPanel4.add(gridControl2, BorderLayout.CENTER);

        jTabbedPane1.addTab("角色及权限", jPanel4);

        add(jTabbedPane1, BorderLayout.CENTER);

        // The hint strip has a preferred height of 35. The label's HTML text wraps within the
        // width that BorderLayout gives it, with 10 pixels of padding on each side.
        jPanel1.setPreferredSize(new java.awt.Dimension(460, 35));
        jPanel1.setLayout(new BorderLayout());
        jLabel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 10, 0, 10));
        jPanel1.add(jLabel1, BorderLayout.CENTER);
        add(jPanel1, BorderLayout.NORTH);
    }
}
