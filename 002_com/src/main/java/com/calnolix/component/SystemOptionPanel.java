/*
 * Builds a tabbed settings panel with four editable tables: customer types, countries, provinces
 * and cities. Each tab pairs a button toolbar with an TortaTro GridControl. initComponents
 * creates and lays out every widget, ties each toolbar's buttons and navigator to its grid, and
 * defines the grid columns. The constructor must call it first, because it then gives each grid a
 * controller built on the shared EntityManagerFactory. That one controller object serves as both
 * the grid's event controller and its data locator, so it both loads rows and handles insert, edit
 * and delete for that entity.
 */
package com.calnolix.component;

import com.calnolix.controller.CityController;
import com.calnolix.controller.CountryController;
import com.calnolix.controller.CustomerTypeController;
import com.calnolix.controller.ProvController;
import com.calnolix.controller.MemberGroupDataLocator;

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
import org.tortatro.swing.table.columns.client.DecimalColumn;
import org.tortatro.swing.table.columns.client.TextColumn;

/**
 * Every widget is a field so the constructor can reach the grids and the header label after
 * initComponents has built them. The numeric suffixes do not follow tab order: grid 1 is customer
 * types, 4 is countries, 2 is provinces and 3 is cities.
 */
public class SystemOptionPanel extends JPanel {

    /**
     * Holds the four tabs in the order they are added: customer types, countries, provinces,
     * cities. Tab indexes follow that order.
     */
    private JTabbedPane jTabbedPane1;
    private JLabel jLabel1;
    private NavigatorBar navBar1;
    private InsertButton insertButton1;
    private EditButton editButton1;
    private TextColumn textColumn1;
    private ReloadButton reloadButton1;
    private DeleteButton deleteButton1;
    private SaveButton saveButton1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    /**
     * The toolbar field names follow the same mismatch: grid 2 uses navigatorBar1 and grid 3 uses
     * navigatorBar2, while grid 1 uses navBar1.
     */
    private GridControl gridControl1;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private GridControl gridControl2;
    private JPanel jPanel5;
    private InsertButton insertButton2;
    private DeleteButton deleteButton2;
    private EditButton editButton2;
    private ReloadButton reloadButton2;
    private SaveButton saveButton2;
    private NavigatorBar navigatorBar1;
    private InsertButton insertButton3;
    private JPanel jPanel6;
    private EditButton editButton3;
    private NavigatorBar navigatorBar2;
    private ReloadButton reloadButton3;
    private SaveButton saveButton3;
    private DeleteButton deleteButton3;
    private JPanel jPanel7;
    private GridControl gridControl3;
    private DecimalColumn decimalColumn1;
    private TextColumn textColumn2;
    private DecimalColumn decimalColumn2;
    private DecimalColumn decimalColumn3;
    private TextColumn textColumn4;
    private TextColumn textColumn5;
    private DecimalColumn decimalColumn5;
    private DecimalColumn decimalColumn6;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private InsertButton insertButton4;
    private EditButton editButton4;
    private NavigatorBar navigatorBar3;
    private DeleteButton deleteButton4;
    private SaveButton saveButton4;
    private ReloadButton reloadButton4;
    private GridControl gridControl4;
    private DecimalColumn decimalColumn4;
    private TextColumn textColumn6;

    /**
     * The factory is passed straight to each controller and is not stored in this panel.
     */
    public SystemOptionPanel(EntityManagerFactory entityManagerFactory) {
        initComponents();
        new MemberGroupDataLocator(entityManagerFactory);
        // Replaces the placeholder text that initComponents gave the label. The HTML wrapper
        // centres the text within the label's bounds.
        jLabel1.setText("<html><center>系统选项管理。</center></html>");

        // The same instance goes to both setController and setGridDataLocator, so whatever this
        // controller loads is what its own save and delete handlers act on. The other three tabs
        // follow the same pattern.
        CustomerTypeController customerTypeController = new CustomerTypeController(entityManagerFactory);
        gridControl1.setController(customerTypeController);
        gridControl1.setGridDataLocator(customerTypeController);

        ProvController provController = new ProvController(entityManagerFactory);
        gridControl2.setController(provController);
        gridControl2.setGridDataLocator(provController);

        CityController city_ctl = new CityController(entityManagerFactory);
        gridControl3.setController(city_ctl);
        gridControl3.setGridDataLocator(city_ctl);

        CountryController ctrycontroller = new CountryController(entityManagerFactory);
        gridControl4.setController(ctrycontroller);
        gridControl4.setGridDataLocator(ctrycontroller);

        // Runs only after every grid has its controller and locator, so the panel is never shown
        // with a grid that has no data source.
        setVisible(true);
    }

    /**
     * Creates every widget before any of them is configured, because later steps cross-reference
     * them. For example, a grid is given buttons that must already exist.
     */
    private void initComponents() {

        jTabbedPane1 = new JTabbedPane();
        jPanel2 = new JPanel();
        jPanel4 = new JPanel();
        insertButton1 = new InsertButton();
        editButton1 = new EditButton();
        deleteButton1 = new DeleteButton();
        saveButton1 = new SaveButton();
        reloadButton1 = new ReloadButton();
        navBar1 = new NavigatorBar();
        gridControl1 = new GridControl();
        decimalColumn1 = new DecimalColumn();
        textColumn1 = new TextColumn();
        jPanel8 = new JPanel();
        jPanel9 = new JPanel();
        insertButton4 = new InsertButton();
        editButton4 = new EditButton();
        deleteButton4 = new DeleteButton();
        saveButton4 = new SaveButton();
        reloadButton4 = new ReloadButton();
        navigatorBar3 = new NavigatorBar();
        gridControl4 = new GridControl();
        decimalColumn4 = new DecimalColumn();
        textColumn6 = new TextColumn();
        textColumn2 = new TextColumn();
        jPanel3 = new JPanel();
        jPanel5 = new JPanel();
        insertButton2 = new InsertButton();
        editButton2 = new EditButton();
        deleteButton2 = new DeleteButton();
        saveButton2 = new SaveButton();
        reloadButton2 = new ReloadButton();
        navigatorBar1 = new NavigatorBar();
        gridControl2 = new GridControl();
        decimalColumn2 = new DecimalColumn();
        textColumn4 = new TextColumn();
        decimalColumn6 = new DecimalColumn();
        jPanel6 = new JPanel();
        jPanel7 = new JPanel();
        insertButton3 = new InsertButton();
        editButton3 = new EditButton();
        deleteButton3 = new DeleteButton();
        saveButton3 = new SaveButton();
        reloadButton3 = new ReloadButton();
        navigatorBar2 = new NavigatorBar();
        gridControl3 = new GridControl();
        decimalColumn3 = new DecimalColumn();
        textColumn5 = new TextColumn();
        decimalColumn5 = new DecimalColumn();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();

        // The panel uses BorderLayout: the tabbed pane fills CENTER and the header panel jPanel1
        // takes NORTH.
        setLayout(new java.awt.BorderLayout());

        jPanel2.setLayout(new java.awt.BorderLayout());

        // A left-aligned FlowLayout keeps the toolbar buttons packed together in a row at the
        // left.
        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        jPanel4.add(insertButton1);
        jPanel4.add(editButton1);
        jPanel4.add(deleteButton1);
        jPanel4.add(saveButton1);
        jPanel4.add(reloadButton1);
        jPanel4.add(navBar1);
        jPanel2.add(jPanel4, BorderLayout.PAGE_START);

        // Registering the buttons and navigator lets the grid enable, disable and handle them to
        // match its current mode, so these six calls are what make the toolbar work.
        gridControl1.setDeleteButton(deleteButton1);
        gridControl1.setEditButton(editButton1);
        gridControl1.setInsertButton(insertButton1);
        gridControl1.setNavBar(navBar1);
        gridControl1.setReloadButton(reloadButton1);
        gridControl1.setSaveButton(saveButton1);
        // The grid builds one object of this class per row. Each column's setColumnName must match
        // a property of that class, or the column cannot read or write it.
        gridControl1.setValueObjectClassName("com.calnolix.entity.CustomerType");
        // Only this grid uses zero horizontal and vertical gaps in its column container. The other
        // three use FlowLayout's default gaps.
        gridControl1.getColumnContainer().setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        // The ID column is sortable but not optional, and it is never made editable. So its values
        // come from the stored data and users do not type them.
        decimalColumn1.setColumnName("typeId");
        decimalColumn1.setColumnRequired(false);
        decimalColumn1.setColumnSortable(true);
        decimalColumn1.setHeaderColumnName("客户类型编号");
        gridControl1.getColumnContainer().add(decimalColumn1);
        textColumn1.setColumnName("typeName");
        // Name columns can be edited both when a row is inserted and when an existing row is
        // edited.
        textColumn1.setEditableOnEdit(true);
        textColumn1.setEditableOnInsert(true);
        textColumn1.setHeaderColumnName("客户类型名称");
        gridControl1.getColumnContainer().add(textColumn1);

        jPanel2.add(gridControl1, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab("客户类型", jPanel2);
        jPanel8.setLayout(new java.awt.BorderLayout());

        jPanel9.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        jPanel9.add(insertButton4);
        jPanel9.add(editButton4);
        jPanel9.add(deleteButton4);
        jPanel9.add(saveButton4);
        jPanel9.add(reloadButton4);
        jPanel9.add(navigatorBar3);
        jPanel8.add(jPanel9, java.awt.BorderLayout.PAGE_START);

        gridControl4.setDeleteButton(deleteButton4);
        gridControl4.setEditButton(editButton4);
        gridControl4.setInsertButton(insertButton4);
        gridControl4.setNavBar(navigatorBar3);
        gridControl4.setReloadButton(reloadButton4);
        gridControl4.setSaveButton(saveButton4);
        gridControl4.setValueObjectClassName("com.calnolix.entity.Country");
        gridControl4.getColumnContainer().setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        // Unlike typeId, this ID column is not marked sortable.
        decimalColumn4.setColumnName("countryId");
        decimalColumn4.setColumnRequired(false);
        decimalColumn4.setHeaderColumnName("国家编号");
        gridControl4.getColumnContainer().add(decimalColumn4);

        textColumn6.setColumnName("countryName");
        textColumn6.setEditableOnEdit(true);
        textColumn6.setEditableOnInsert(true);
        textColumn6.setHeaderColumnName("国家名称");
        gridControl4.getColumnContainer().add(textColumn6);

        // The "code" property must exist on the Country class, and users can change it in both
        // insert and edit mode.
        textColumn2.setColumnName("code");
        textColumn2.setColumnRequired(false);
        textColumn2.setEditableOnEdit(true);
        textColumn2.setEditableOnInsert(true);
        textColumn2.setHeaderColumnName("国家代码");
        gridControl4.getColumnContainer().add(textColumn2);

        jPanel8.add(gridControl4, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab("国家管理", jPanel8);

        jPanel3.setLayout(new java.awt.BorderLayout());

        jPanel5.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        jPanel5.add(insertButton2);
        jPanel5.add(editButton2);
        jPanel5.add(deleteButton2);
        jPanel5.add(saveButton2);
        jPanel5.add(reloadButton2);
        jPanel5.add(navigatorBar1);
        jPanel3.add(jPanel5, java.awt.BorderLayout.PAGE_START);

        gridControl2.setDeleteButton(deleteButton2);
        gridControl2.setEditButton(editButton2);
        gridControl2.setInsertButton(insertButton2);
        gridControl2.setNavBar(navigatorBar1);
        gridControl2.setReloadButton(reloadButton2);
        gridControl2.setSaveButton(saveButton2);
        // Rows are built as Province objects. The grid lists ID, name, and then the ID of the
        // owning country.
        gridControl2.setValueObjectClassName("com.calnolix.entity.Province");
        gridControl2.getColumnContainer().setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        decimalColumn2.setColumnName("provId");
        decimalColumn2.setColumnRequired(false);
        decimalColumn2.setHeaderColumnName("省份编号");
        gridControl2.getColumnContainer().add(decimalColumn2);

        textColumn4.setColumnName("provName");
        textColumn4.setEditableOnEdit(true);
        textColumn4.setEditableOnInsert(true);
        textColumn4.setHeaderColumnName("省份名称");
        gridControl2.getColumnContainer().add(textColumn4);

        // Holds a country's ID as a plain number that users can type on insert and on edit. No
        // lookup against the country tab's rows happens here.
        decimalColumn6.setColumnName("countryId");
        decimalColumn6.setColumnSortable(true);
        decimalColumn6.setEditableOnEdit(true);
        decimalColumn6.setEditableOnInsert(true);
        decimalColumn6.setHeaderColumnName("所属国家编号");
        gridControl2.getColumnContainer().add(decimalColumn6);

        jPanel3.add(gridControl2, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab("省份管理", jPanel3);

        jPanel6.setLayout(new java.awt.BorderLayout());

        jPanel7.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        jPanel7.add(insertButton3);
        jPanel7.add(editButton3);
        jPanel7.add(deleteButton3);
        jPanel7.add(saveButton3);
        jPanel7.add(reloadButton3);
        jPanel7.add(navigatorBar2);
        jPanel6.add(jPanel7, java.awt.BorderLayout.PAGE_START);

        gridControl3.setDeleteButton(deleteButton3);
        gridControl3.setEditButton(editButton3);
        gridControl3.setInsertButton(insertButton3);
        gridControl3.setNavBar(navigatorBar2);
        gridControl3.setReloadButton(reloadButton3);
        gridControl3.setSaveButton(saveButton3);
        // Rows are built as City objects. The grid ends with the owning province's ID, which users
        // can edit like decimalColumn6 on the province tab.
        gridControl3.setValueObjectClassName("com.calnolix.entity.City");
        gridControl3.getColumnContainer().setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        decimalColumn3.setColumnName("cityId");
        decimalColumn3.setColumnRequired(false);
        decimalColumn3.setHeaderColumnName("城市编号");
        gridControl3.getColumnContainer().add(decimalColumn3);

        textColumn5.setColumnName("cityName");
        textColumn5.setEditableOnEdit(true);
        textColumn5.setEditableOnInsert(true);
        textColumn5.setHeaderColumnName("城市名称");
        gridControl3.getColumnContainer().add(textColumn5);

        // The owning province's ID is optional, sortable, and editable on both insert and edit.
        decimalColumn5.setColumnName("provId");
        decimalColumn5.setColumnRequired(false);
        decimalColumn5.setColumnSortable(true);
        decimalColumn5.setEditableOnEdit(true);
        decimalColumn5.setEditableOnInsert(true);
        decimalColumn5.setHeaderColumnName("所属省份编号");
        gridControl3.getColumnContainer().add(decimalColumn5);

        jPanel6.add(gridControl3, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab("城市管理", jPanel6);

        // Attached only after all four tabs are filled, so the pane is complete when it joins the
        // panel.
        add(jTabbedPane1, java.awt.BorderLayout.CENTER);

        // Fixes the header strip at 35 pixels high inside the NORTH region. The 460 width is only
        // a preference, since BorderLayout stretches NORTH to the panel's full width.
        jPanel1.setPreferredSize(new java.awt.Dimension(460, 35));

        // A placeholder that the constructor overwrites straight after initComponents returns.
        jLabel1.setText("jLabel1");

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Horizontally, the label gets a default container gap, then a fixed width of 422, then a
        // trailing gap of at least 297 that grows to take up any extra width.
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 422, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(297, Short.MAX_VALUE))
        );
        // Vertically, the label sits between two default container gaps and stretches to fill the
        // height that remains.
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addContainerGap())
        );

        add(jPanel1, java.awt.BorderLayout.NORTH);

    }
}
