/*
 * Builds a customer window with a customer grid on top and, below it, six detail grids in tabs
 * beside a clickable index list. jbInit runs first and creates and places every component. For
 * each grid it binds the toolbar buttons, the value-object class and the columns in display order.
 * The constructor then gives each grid one object that handles its events and also loads its rows;
 * all of these objects are built from the one shared EntityManagerFactory and this frame. The tab
 * pane and the list update each other's selection, so either one chooses the visible detail grid.
 * Other code reaches the grids, the customer grid's controller and two of its buttons through the
 * public getters at the end.
 */
package com.calnolix.component;

import com.calnolix.controller.ContactManController;
import com.calnolix.controller.ContactRecController;
import com.calnolix.controller.CustomerProductController;
import com.calnolix.controller.CustomerRemindController;
import com.calnolix.controller.CustomerTransController;
import com.calnolix.controller.CustomerTypeDataLocator;
import com.calnolix.controller.QuotationRecController;
import com.calnolix.utils.SwingUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.persistence.EntityManagerFactory;
import javax.swing.AbstractListModel;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.tortatro.swing.client.DeleteButton;
import org.tortatro.swing.client.EditButton;
import org.tortatro.swing.client.ExportButton;
import org.tortatro.swing.client.FilterButton;
import org.tortatro.swing.client.GridControl;
import org.tortatro.swing.client.InsertButton;
import org.tortatro.swing.client.NavigatorBar;
import org.tortatro.swing.client.ReloadButton;
import org.tortatro.swing.client.SaveButton;
import org.tortatro.swing.table.columns.client.ComboVOColumn;
import org.tortatro.swing.table.columns.client.DateColumn;
import org.tortatro.swing.table.columns.client.DateTimeColumn;
import org.tortatro.swing.table.columns.client.DecimalColumn;
import org.tortatro.swing.table.columns.client.IntegerColumn;
import org.tortatro.swing.table.columns.client.TextColumn;
import org.tortatro.swing.table.columns.client.TimeColumn;

/**
 * The constructor has package access, so only code in com.calnolix.component can create this frame.
 * No size, title or default close operation is set anywhere in this class.
 */
public class CustomerFrame extends JFrame
{
    /**
     * Shared by every controller built in the constructor and by the customer editor created from
     * the insert button. It is assigned once, in the constructor, and is never reassigned in this
     * class.
     */
    EntityManagerFactory emf;
    /**
     * Serves the customer grid, gridControl1, as both its event controller and its data locator.
     * The constructor binds it to that grid, and getController returns the same object.
     */
    GridFrameController controller;
    /**
     * Returns the instance the constructor received, so callers share its state with the customer
     * grid rather than getting a separate one.
     */
    public GridFrameController getController()
    {
	return controller;
    }

    /**
     * Handles the customer toolbar's insert button. jbInit never passes insertButton1 to
     * gridControl1 through setInsertButton, so the grid runs no insert of its own for that button.
     * This listener is the button's only action.
     */
    void insertButton_actionPerformed(ActionEvent e)
    {
	// Passes this frame, null in place of an existing row, and the shared factory. The new
	// controller is not stored anywhere in this class.
	new CustomerEditController(this, null, emf);
    }

    /**
     * Order matters here: jbInit must run first, because every grid and column field is null until
     * it creates them. Only after that can the combo column and the seven grids be configured. Any
     * exception is printed and swallowed, so a failure partway leaves the later grids without a
     * controller or data locator, and the caller receives the frame anyway.
     */
    CustomerFrame(GridFrameController controller, EntityManagerFactory emf)
    {
	this.controller = controller;
	this.emf = emf;
	try {
	    jbInit();

	    // Supplies the rows of the customer-type drop-down, and is built on the same
	    // EntityManagerFactory as the grid controllers.
	    CustomerTypeDataLocator dataLocator = new CustomerTypeDataLocator(emf);
	    this.comboVOColumn1.setComboDataLocator(dataLocator);
	    // Drop-down rows are instances of this class. The name must match a real class that has a
	    // customerTypeName attribute, which the following lines refer to.
	    this.comboVOColumn1.setComboValueObjectClassName("com.calnolix.bean.CustomerTypeVO");
	    // First hides every attribute of the drop-down, then shows only customerTypeName. The open
	    // list therefore shows a single column, 165 pixels wide.
	    this.comboVOColumn1.setAllColumnVisible(false);
	    this.comboVOColumn1.setVisibleColumn("customerTypeName", true);
	    // When a type is chosen, its customerTypeName is copied into the customerTypeName
	    // attribute of the CustomerBean row. The column itself is bound to customerType in jbInit.
	    this.comboVOColumn1.addCombo2ParentLink("customerTypeName", "customerTypeName");
	    this.comboVOColumn1.setPreferredWidthColumn("customerTypeName", 165);

	    // One object both reacts to the customer grid's events and supplies its rows. The same
	    // pattern repeats for each detail grid below.
	    this.gridControl1.setController(controller);
	    this.gridControl1.setGridDataLocator(controller);

	    // Each detail grid gets its own controller, built from the shared factory and this frame.
	    // The frame reference lets those controllers reach the public getters below, such as
	    // getCustomerGrid.
	    ContactManController contactManController = new ContactManController(emf, this);
	    this.gridControl2.setController(contactManController);
	    this.gridControl2.setGridDataLocator(contactManController);


	    // Controller for the business-contact grid, whose rows are com.calnolix.entity.ContactRec.
	    ContactRecController contactRecController = new ContactRecController(emf, this);
	    this.gridControl3.setController(contactRecController);
	    this.gridControl3.setGridDataLocator(contactRecController);

	    // Controller for the quotation grid, whose rows are com.calnolix.entity.QuotationRec. The
	    // doubled semicolon on the next line is an empty statement and has no effect.
	    QuotationRecController quotationRecController = new QuotationRecController(emf, this);
	    this.gridControl4.setController(quotationRecController);;
	    this.gridControl4.setGridDataLocator(quotationRecController);
	    // Product grid and reminder grid receive their controllers next, in the same way and from
	    // the same two arguments.
	    CustomerProductController customerProductController = new CustomerProductController(emf, this);
	    this.gridControl5.setController(customerProductController);
	    this.gridControl5.setGridDataLocator(customerProductController);
	    CustomerRemindController customerRemindController = new CustomerRemindController(emf, this);
	    this.gridControl6.setController(customerRemindController);
	    this.gridControl6.setGridDataLocator(customerRemindController);
	    // Last of the seven bindings. gridControl7 holds the com.calnolix.entity.BizTransaction rows
	    // configured in jbInit.
	    CustomerTransController customerTransController = new CustomerTransController(
			emf,this);
	    this.gridControl7.setController(customerTransController);
	    this.gridControl7.setGridDataLocator(customerTransController);

	    // keep the side list in step with the selected tab
	    this.jTabbedPane1.addChangeListener(new javax.swing.event.ChangeListener() {

		// Runs after every tab switch, whether it comes from a click on a tab or from the list
		// listener added in jbInit. This listener is added only after jbInit, and the pane
		// selected tab 0 when its first tab was added. So that first selection never reaches the
		// list, and the list starts with no row selected.
		@Override
		public void stateChanged(ChangeEvent e) {
		    JTabbedPane tabbedPane = (JTabbedPane)e.getSource();
		    int index = tabbedPane.getSelectedIndex();
		    // A pane with no selected tab reports -1, and that case is skipped. Re-selecting the
		    // row the list already holds changes nothing, so no new list event follows and the
		    // round trip between the two listeners ends.
		    if (index >= 0)
		    {
			jList1.setSelectedIndex(index);
		    }
		}
	    });

	    // Loads the window icon by file name. This is the constructor's last step, so an exception
	    // here leaves all the grid bindings above in place.
	    this.setIconImage(SwingUtils.loadImageIcon("eye_16x16.gif").getImage());
	} catch (Exception e) {
	    // Errors go only to standard error. The constructor still completes, and the caller gets
	    // the frame.
	    e.printStackTrace();
	}
    }
    /**
     * Outer vertical split: mainPanel with the customer grid on top, relativePanel with the detail
     * area below.
     */
    private JSplitPane jSplitPane1;
    private JPanel jPanel1;
    private JPanel relativePanel;
    /**
     * Horizontal split inside relativePanel: the index list on the left and the tab pane on the
     * right.
     */
    private JSplitPane jSplitPane2;
    /**
     * Holds the six detail panels. Tab index i corresponds to row i of jList1, and both listeners
     * rely on that match.
     */
    private JTabbedPane jTabbedPane1;
    /**
     * Index list whose rows name the tabs in tab order. The position of the selected row chooses
     * the tab, not its text.
     */
    private JList jList1;
    /**
     * Toolbar of the customer grid. insertButton1 is wired by hand in jbInit, and the other
     * buttons and the navigator bar are handed to gridControl1.
     */
    private EditButton editButton1;
    private InsertButton insertButton1;
    private ExportButton exportButton1;
    private DeleteButton deleteButton1;
    private SaveButton saveButton1;
    private FilterButton filterButton1;
    private ReloadButton reloadButton1;
    private NavigatorBar navigatorBar1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    /**
     * Toolbar buttons are numbered by panel rather than by grid. Edit, insert, delete, export and
     * save buttons 2 to 7 belong to gridControl2 to gridControl7 in that order.
     */
    private EditButton editButton2;
    private InsertButton insertButton2;
    private ExportButton exportButton2;
    private DeleteButton deleteButton2;
    private SaveButton saveButton2;
    private FilterButton filterButton2;
    private ReloadButton reloadButton2;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private EditButton editButton3;
    private InsertButton insertButton3;
    private ExportButton exportButton3;
    private DeleteButton deleteButton3;
    private SaveButton saveButton3;
    private FilterButton filterButton3;
    private ReloadButton reloadButton3;
    /**
     * Contacts grid, returned by getContactmanGrid.
     */
    private GridControl gridControl2;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private EditButton editButton4;
    private InsertButton insertButton4;
    private ExportButton exportButton4;
    private DeleteButton deleteButton4;
    private SaveButton saveButton4;
    /**
     * Reload buttons do not follow the grid numbers. reloadButton6 belongs to gridControl3,
     * reloadButton5 to gridControl4, reloadButton3 to gridControl5 and reloadButton4 to
     * gridControl6. Follow the setReloadButton calls in jbInit when changing one.
     */
    private ReloadButton reloadButton4;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private EditButton editButton5;
    private InsertButton insertButton5;
    private ExportButton exportButton5;
    private DeleteButton deleteButton5;
    private SaveButton saveButton5;
    /**
     * Filter buttons also skip numbers. filterButton3 belongs to gridControl5 and filterButton4 to
     * gridControl7, and the grids 3, 4 and 6 have no filter button.
     */
    private FilterButton filterButton4;
    private ReloadButton reloadButton5;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private EditButton editButton6;
    private InsertButton insertButton6;
    private ExportButton exportButton6;
    private DeleteButton deleteButton6;
    private SaveButton saveButton6;
    private ReloadButton reloadButton6;
    private GridControl gridControl5;
    private GridControl gridControl6;
    private JPanel jPanel12;
    private JPanel jPanel13;
    private EditButton editButton7;
    private InsertButton insertButton7;
    private ExportButton exportButton7;
    private DeleteButton deleteButton7;
    private SaveButton saveButton7;
    private ReloadButton reloadButton7;
    private GridControl gridControl7;
    private GridControl gridControl4;
    private GridControl gridControl3;
    private JPanel mainPanel;
    /**
     * Customer grid, bound to controller in the constructor. getCustomerGrid and reloadData act on
     * it.
     */
    private GridControl gridControl1;
    private JLabel jLabel1;


    /**
     * Customer-type drop-down column. jbInit creates it and sets its attribute and header, while
     * the constructor sets its data source and visible attributes afterwards.
     */
    private ComboVOColumn comboVOColumn1;
    /**
     * Column fields are named mostly by type and number. jbInit sets each one's attribute, header
     * and flags, and adds it to exactly one grid.
     */
    private TextColumn textColumn1;
    private TextColumn textColumn5;
    private TextColumn industryColumn;
    private TextColumn textColumn3;
    private TextColumn textColumn2;
    private TextColumn addrCol;
    private TextColumn textColumn9;
    private TextColumn websiteColumn;
    private TextColumn textColumn10;
    private TextColumn textColumn6;
    private TextColumn requirementCol;
    private TextColumn textColumn11;
    private TextColumn sourceFrom;
    private TextColumn textColumn12;
    private DateTimeColumn dateTimeColumn1;
    private TextColumn textColumn13;
    private TextColumn textColumn14;
    private TextColumn textColumn16;
    private TextColumn textColumn17;
    private TextColumn textColumn24;
    private TextColumn textColumn30;
    private TextColumn textColumn31;
    private TextColumn textColumn32;
    private TextColumn textColumn33;
    private TextColumn textColumn21;
    private TextColumn textColumn22;
    private TextColumn textColumn23;
    private TextColumn textColumn27;
    private TextColumn textColumn28;
    private TextColumn textColumn29;
    private DateTimeColumn dateTimeColumn2;
    private DateTimeColumn dateTimeColumn3;
    private TextColumn textColumn25;
    private TextColumn textColumn26;
    private TextColumn textColumn34;
    private TextColumn textColumn18;
    private TextColumn textColumn19;
    private TextColumn textColumn20;
    private TextColumn textColumn35;
    private DateColumn dateColumn3;
    private IntegerColumn integerColumn1;
    private DateColumn dateColumn1;
    private DateColumn dateColumn2;
    private TextColumn textColumn4;
    private TextColumn textColumn15;
    private TextColumn textColumn37;
    private DateColumn dateColumn4;
    private TextColumn textColumn39;
    private DecimalColumn decimalColumn1;
    private DecimalColumn decimalColumn2;
    private TextColumn textColumn36;
    private TextColumn textColumn40;
    private DateColumn dateColumn5;
    private DateColumn dateColumn6;
    private TextColumn textColumn38;
    /**
     * Wraps jList1 so the six rows can scroll when the left pane is too short to show them all.
     */
    private JScrollPane jScrollPane1;
    private TimeColumn timeColumn1;
    private TimeColumn timeColumn2;
    private TextColumn textColumn7;
    private TextColumn textColumn42;
    private TextColumn textColumn8;
    private TextColumn textColumn41;

    /**
     * Creates every component up front, then configures each grid in turn: its buttons, its
     * value-object class, its columns in display order and its toolbar panel. It then places the
     * panels into the tabs and split panes. It sets no data source; the constructor does that
     * afterwards. The two listeners on jList1 are added here, and the tab-pane listener that
     * mirrors them is added later by the constructor.
     */
    private void jbInit() throws Exception {
        // With every object created before any configuration, the setup code below can refer to
        // any field, such as a button passed to a grid before that button is added to its panel.
        jSplitPane1 = new JSplitPane();
        mainPanel = new JPanel();
        gridControl1 = new GridControl();
        textColumn1 = new TextColumn();
        industryColumn = new TextColumn();
        comboVOColumn1 = new ComboVOColumn();
        textColumn8 = new TextColumn();
        textColumn5 = new TextColumn();
        textColumn7 = new TextColumn();
        textColumn3 = new TextColumn();
        textColumn2 = new TextColumn();
        textColumn41 = new TextColumn();
        addrCol = new TextColumn();
        textColumn9 = new TextColumn();
        textColumn42 = new TextColumn();
        websiteColumn = new TextColumn();
        textColumn10 = new TextColumn();
        textColumn6 = new TextColumn();
        requirementCol = new TextColumn();
        textColumn11 = new TextColumn();
        sourceFrom = new TextColumn();
        textColumn12 = new TextColumn();
        dateTimeColumn1 = new DateTimeColumn();
        jPanel1 = new JPanel();
        editButton1 = new EditButton();
        insertButton1 = new InsertButton();
        exportButton1 = new ExportButton();
        deleteButton1 = new DeleteButton();
        saveButton1 = new SaveButton();
        reloadButton1 = new ReloadButton();
        filterButton1 = new FilterButton();
        navigatorBar1 = new NavigatorBar();
        jLabel1 = new JLabel();
        relativePanel = new JPanel();
        jSplitPane2 = new JSplitPane();
        jTabbedPane1 = new JTabbedPane();
        jPanel2 = new JPanel();
        gridControl2 = new GridControl();
        textColumn4 = new TextColumn();
        textColumn13 = new TextColumn();
        textColumn14 = new TextColumn();
        textColumn24 = new TextColumn();
        dateColumn1 = new DateColumn();
        textColumn33 = new TextColumn();
        textColumn32 = new TextColumn();
        textColumn31 = new TextColumn();
        textColumn30 = new TextColumn();
        jPanel3 = new JPanel();
        insertButton2 = new InsertButton();
        editButton2 = new EditButton();
        deleteButton2 = new DeleteButton();
        exportButton2 = new ExportButton();
        saveButton2 = new SaveButton();
        reloadButton2 = new ReloadButton();
        filterButton2 = new FilterButton();
        jPanel4 = new JPanel();
        gridControl3 = new GridControl();
        dateColumn2 = new DateColumn();
        textColumn15 = new TextColumn();
        textColumn16 = new TextColumn();
        textColumn17 = new TextColumn();
        jPanel5 = new JPanel();
        insertButton3 = new InsertButton();
        editButton3 = new EditButton();
        deleteButton3 = new DeleteButton();
        exportButton3 = new ExportButton();
        saveButton3 = new SaveButton();
        reloadButton6 = new ReloadButton();
        jPanel6 = new JPanel();
        gridControl4 = new GridControl();
        dateColumn3 = new DateColumn();
        textColumn18 = new TextColumn();
        textColumn19 = new TextColumn();
        textColumn20 = new TextColumn();
        integerColumn1 = new IntegerColumn();
        textColumn34 = new TextColumn();
        jPanel7 = new JPanel();
        insertButton4 = new InsertButton();
        editButton4 = new EditButton();
        deleteButton4 = new DeleteButton();
        exportButton4 = new ExportButton();
        saveButton4 = new SaveButton();
        reloadButton5 = new ReloadButton();
        jPanel8 = new JPanel();
        gridControl5 = new GridControl();
        textColumn21 = new TextColumn();
        textColumn22 = new TextColumn();
        textColumn23 = new TextColumn();
        textColumn27 = new TextColumn();
        textColumn28 = new TextColumn();
        textColumn29 = new TextColumn();
        jPanel9 = new JPanel();
        insertButton5 = new InsertButton();
        editButton5 = new EditButton();
        deleteButton5 = new DeleteButton();
        exportButton5 = new ExportButton();
        saveButton5 = new SaveButton();
        reloadButton3 = new ReloadButton();
        filterButton3 = new FilterButton();
        jPanel10 = new JPanel();
        gridControl6 = new GridControl();
        dateTimeColumn2 = new DateTimeColumn();
        textColumn25 = new TextColumn();
        textColumn26 = new TextColumn();
        dateTimeColumn3 = new DateTimeColumn();
        timeColumn1 = new TimeColumn();
        timeColumn2 = new TimeColumn();
        jPanel11 = new JPanel();
        insertButton6 = new InsertButton();
        editButton6 = new EditButton();
        deleteButton6 = new DeleteButton();
        exportButton6 = new ExportButton();
        saveButton6 = new SaveButton();
        reloadButton4 = new ReloadButton();
        jPanel12 = new JPanel();
        gridControl7 = new GridControl();
        dateColumn4 = new DateColumn();
        textColumn39 = new TextColumn();
        textColumn35 = new TextColumn();
        textColumn37 = new TextColumn();
        decimalColumn1 = new DecimalColumn();
        decimalColumn2 = new DecimalColumn();
        textColumn36 = new TextColumn();
        textColumn40 = new TextColumn();
        dateColumn5 = new DateColumn();
        dateColumn6 = new DateColumn();
        textColumn38 = new TextColumn();
        jPanel13 = new JPanel();
        insertButton7 = new InsertButton();
        editButton7 = new EditButton();
        deleteButton7 = new DeleteButton();
        exportButton7 = new ExportButton();
        saveButton7 = new SaveButton();
        reloadButton7 = new ReloadButton();
        filterButton4 = new FilterButton();
        jScrollPane1 = new JScrollPane();
        jList1 = new JList<>();


        // The top pane gets 310 pixels above the divider, and the detail area takes the rest of
        // the window's height.
        this.jSplitPane1.setDividerLocation(310);
        this.jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
        // The 100-pixel minimum height is how far the divider can be dragged up over the customer
        // grid. The 500x320 preferred size is only a layout hint.
        this.mainPanel.setMinimumSize(new Dimension(500, 100));
        this.mainPanel.setPreferredSize(new Dimension(500, 320));
        this.mainPanel.setLayout(new BorderLayout());
        // Allows starting an insert while in edit mode and limits editing to one row at a time.
        // The bindings that follow have no setInsertButton call for this grid.
        this.gridControl1.setAllowInsertInEdit(true);
        this.gridControl1.setDeleteButton(this.deleteButton1);
        this.gridControl1.setEditButton(this.editButton1);
        this.gridControl1.setEditOnSingleRow(true);
        this.gridControl1.setExportButton(this.exportButton1);
        this.gridControl1.setFilterButton(this.filterButton1);
        this.gridControl1.setNavBar(this.navigatorBar1);
        this.gridControl1.setReloadButton(this.reloadButton1);
        // Rows are 25 pixels tall here, and the detail grids keep the default height.
        this.gridControl1.setRowHeight(25);
        this.gridControl1.setSaveButton(this.saveButton1);
        // Rows are CustomerBean instances. Every column name below, including the dotted paths,
        // must name an attribute of this class or of an object it refers to.
        this.gridControl1.setValueObjectClassName("com.calnolix.bean.CustomerBean");

        // Zero gaps keep the column components packed. Columns appear in the grid in the order
        // they are added to this container.
        this.gridControl1.getColumnContainer().setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        this.textColumn1.setColumnFilterable(true);
        this.textColumn1.setColumnName("customerName");
        this.textColumn1.setColumnSortable(true);
        this.textColumn1.setEditableOnEdit(true);
        this.textColumn1.setEditableOnInsert(true);
        // The header text is empty, so this column shows no caption.
        this.textColumn1.setHeaderColumnName("");

        this.gridControl1.getColumnContainer().add(textColumn1);
        this.industryColumn.setColumnFilterable(true);
        // The dotted name reads indusName from the object held in custIndustry. Only
        // setEditableOnInsert is called for this column, not setEditableOnEdit; the city and
        // salesperson columns below follow the same pattern.
        this.industryColumn.setColumnName("custIndustry.indusName");
        this.industryColumn.setColumnRequired(false);
        this.industryColumn.setColumnSortable(true);
        this.industryColumn.setEditableOnInsert(true);
        this.industryColumn.setHeaderColumnName("行业类别");
        this.gridControl1.getColumnContainer().add(industryColumn);


        // Bound to customerType, while the constructor links the drop-down's choice to
        // customerTypeName.
        this.comboVOColumn1.setColumnName("customerType");
        this.comboVOColumn1.setColumnRequired(false);
        this.comboVOColumn1.setColumnSortable(true);
        this.comboVOColumn1.setEditableOnEdit(true);
        this.comboVOColumn1.setEditableOnInsert(true);
        this.comboVOColumn1.setHeaderColumnName("客户类型");
        this.gridControl1.getColumnContainer().add(comboVOColumn1);
        this.textColumn8.setColumnFilterable(true);
        this.textColumn8.setColumnName("custCity.cityName");
        this.textColumn8.setColumnRequired(false);
        this.textColumn8.setColumnSortable(true);
        this.textColumn8.setEditableOnInsert(true);
        this.textColumn8.setHeaderColumnName("所在城市");
        this.gridControl1.getColumnContainer().add(textColumn8);
        this.textColumn5.setColumnFilterable(true);
        this.textColumn5.setColumnName("custProvince.provName");
        this.textColumn5.setColumnRequired(false);
        // The province and country columns have no editable setter called and are neither sortable
        // nor required, so they only display values.
        this.textColumn5.setHeaderColumnName("省份");
        this.gridControl1.getColumnContainer().add(textColumn5);
        this.textColumn7.setColumnName("country.countryName");
        this.textColumn7.setColumnRequired(false);
        this.textColumn7.setHeaderColumnName("国家");
        this.gridControl1.getColumnContainer().add(textColumn7);
        // The business and addr columns get no header text in this method.
        this.textColumn3.setColumnName("business");
        this.textColumn3.setColumnRequired(false);
        this.textColumn3.setEditableOnEdit(true);
        this.textColumn3.setEditableOnInsert(true);
        this.gridControl1.getColumnContainer().add(textColumn3);
        this.textColumn2.setColumnFilterable(true);
        this.textColumn2.setColumnName("tel");
        this.textColumn2.setColumnRequired(false);
        this.textColumn2.setEditableOnEdit(true);
        this.textColumn2.setEditableOnInsert(true);
        this.textColumn2.setHeaderColumnName("电话");
        this.gridControl1.getColumnContainer().add(textColumn2);
        this.textColumn41.setColumnFilterable(true);
        this.textColumn41.setColumnName("mobile");
        this.textColumn41.setColumnRequired(false);
        this.textColumn41.setEditableOnEdit(true);
        this.textColumn41.setEditableOnInsert(true);
        this.textColumn41.setHeaderColumnName("手机");
        this.gridControl1.getColumnContainer().add(textColumn41);
        this.addrCol.setColumnName("addr");
        this.addrCol.setColumnRequired(false);
        this.addrCol.setEditableOnEdit(true);
        this.addrCol.setEditableOnInsert(true);
        this.gridControl1.getColumnContainer().add(addrCol);
        this.textColumn9.setColumnName("fax");
        this.textColumn9.setColumnRequired(false);
        this.textColumn9.setEditableOnEdit(true);
        this.textColumn9.setEditableOnInsert(true);
        this.textColumn9.setHeaderColumnName("传真");
        this.gridControl1.getColumnContainer().add(textColumn9);
        this.textColumn42.setColumnFilterable(true);
        this.textColumn42.setColumnName("custCode");
        this.textColumn42.setColumnRequired(false);
        this.textColumn42.setEditableOnEdit(true);
        this.textColumn42.setEditableOnInsert(true);
        this.textColumn42.setHeaderColumnName("客户简码");
        this.gridControl1.getColumnContainer().add(textColumn42);
        this.websiteColumn.setColumnName("website");
        this.websiteColumn.setColumnRequired(false);
        this.websiteColumn.setEditableOnEdit(true);
        this.websiteColumn.setEditableOnInsert(true);
        this.websiteColumn.setHeaderColumnName("公司网址");
        this.gridControl1.getColumnContainer().add(websiteColumn);
        this.textColumn10.setColumnName("imAccount");
        this.textColumn10.setColumnRequired(false);
        this.textColumn10.setEditableOnEdit(true);
        this.textColumn10.setEditableOnInsert(true);
        this.textColumn10.setHeaderColumnName("QQ/MSN");
        this.gridControl1.getColumnContainer().add(textColumn10);
        this.textColumn6.setColumnName("email");
        this.textColumn6.setColumnRequired(false);
        this.textColumn6.setEditableOnEdit(true);
        this.textColumn6.setEditableOnInsert(true);
        this.textColumn6.setHeaderColumnName("电子邮箱");
        this.gridControl1.getColumnContainer().add(textColumn6);
        this.requirementCol.setColumnName("custRequirement");
        this.requirementCol.setColumnRequired(false);
        this.requirementCol.setEditableOnEdit(true);
        this.requirementCol.setEditableOnInsert(true);
        this.requirementCol.setHeaderColumnName("客户需求");
        this.gridControl1.getColumnContainer().add(requirementCol);
        this.textColumn11.setColumnName("memo");
        this.textColumn11.setColumnRequired(false);
        this.textColumn11.setEditableOnEdit(true);
        this.textColumn11.setEditableOnInsert(true);
        this.textColumn11.setHeaderColumnName("备注");
        this.gridControl1.getColumnContainer().add(textColumn11);
        this.sourceFrom.setColumnName("sourceFrom");
        this.sourceFrom.setColumnRequired(false);
        this.sourceFrom.setEditableOnEdit(true);
        this.sourceFrom.setEditableOnInsert(true);
        this.sourceFrom.setHeaderColumnName("客户来源");
        this.gridControl1.getColumnContainer().add(sourceFrom);
        this.textColumn12.setColumnFilterable(true);
        // Shows the username of the object in contactByEmp. As with the other dotted columns, only
        // editing on insert is switched on.
        this.textColumn12.setColumnName("contactByEmp.username");
        this.textColumn12.setColumnRequired(false);
        this.textColumn12.setEditableOnInsert(true);
        this.textColumn12.setHeaderColumnName("业务员");
        this.gridControl1.getColumnContainer().add(textColumn12);
        // Date-added column is filterable and sortable, with date and time, and has no header text
        // set.
        this.dateTimeColumn1.setColumnFilterable(true);
        this.dateTimeColumn1.setColumnName("dateAdded");
        this.dateTimeColumn1.setColumnRequired(false);
        this.dateTimeColumn1.setColumnSortable(true);
        this.dateTimeColumn1.setEditableOnEdit(true);
        this.dateTimeColumn1.setEditableOnInsert(true);
        this.gridControl1.getColumnContainer().add(dateTimeColumn1);
        // The grid fills the centre of mainPanel, and the toolbar panel goes at the top.
        this.mainPanel.add(gridControl1, BorderLayout.CENTER);
        this.jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT));
        this.jPanel1.add(editButton1);
        this.jPanel1.add(insertButton1);
        this.jPanel1.add(exportButton1);
        this.jPanel1.add(deleteButton1);
        this.jPanel1.add(saveButton1);
        this.jPanel1.add(reloadButton1);
        // The filter button is preset to the customerName attribute, which is the first column.
        filterButton1.setAttributeName("customerName");
        this.jPanel1.add(filterButton1);
        this.jPanel1.add(navigatorBar1);
        // The hint tells users that double-clicking a row opens the customer editor. Nothing in
        // this class handles double-clicks, so that behaviour depends on the grid's controller.
        this.jLabel1.setText("提示：双击客户记录行可打开编辑客户窗口。");
        this.jPanel1.add(jLabel1);
        this.mainPanel.add(jPanel1, BorderLayout.PAGE_START);
        this.jSplitPane1.setTopComponent(mainPanel);

        // relativePanel holds jSplitPane2, and near the end of this method it becomes the bottom
        // half of jSplitPane1.
        this.relativePanel.setLayout(new BorderLayout());
        // The index list gets the left 180 pixels of the detail area.
        this.jSplitPane2.setDividerLocation(180);
        this.jPanel2.setLayout(new BorderLayout());
        // Unlike the customer grid, this contacts grid is given its insert button, so inserting is
        // handled by the grid and its ContactManController.
        this.gridControl2.setDeleteButton(deleteButton2);
        this.gridControl2.setEditButton(editButton2);
        this.gridControl2.setExportButton(exportButton2);
        this.gridControl2.setFilterButton(filterButton2);
        this.gridControl2.setInsertButton(insertButton2);
        this.gridControl2.setReloadButton(reloadButton2);
        this.gridControl2.setSaveButton(saveButton2);
        // Rows are com.calnolix.entity.Contactman objects, and the column names below must be
        // attributes of that class.
        this.gridControl2.setValueObjectClassName("com.calnolix.entity.Contactman");

        // This grid and the next two use the default FlowLayout gaps of 5 pixels. The customer,
        // product, reminder and transaction grids use zero gaps.
        this.gridControl2.getColumnContainer().setLayout(new FlowLayout(FlowLayout.LEFT));
        this.textColumn4.setColumnFilterable(true);
        this.textColumn4.setColumnName("contactName");
        this.textColumn4.setEditableOnEdit(true);
        this.textColumn4.setEditableOnInsert(true);
        this.textColumn4.setHeaderColumnName("联系人");
        this.gridControl2.getColumnContainer().add(textColumn4);
        this.textColumn13.setColumnFilterable(true);
        this.textColumn13.setColumnName("dept");
        this.textColumn13.setColumnRequired(false);
        this.textColumn13.setEditableOnEdit(true);
        this.textColumn13.setEditableOnInsert(true);
        this.textColumn13.setHeaderColumnName("部门");
        this.gridControl2.getColumnContainer().add(textColumn13);
        this.textColumn14.setColumnFilterable(true);
        this.textColumn14.setColumnName("mobile");
        this.textColumn14.setColumnRequired(false);
        this.textColumn14.setEditableOnEdit(true);
        this.textColumn14.setEditableOnInsert(true);
        this.textColumn14.setHeaderColumnName("电话");
        this.gridControl2.getColumnContainer().add(textColumn14);
        this.textColumn24.setColumnName("position");
        this.textColumn24.setColumnRequired(false);
        this.textColumn24.setEditableOnEdit(true);
        this.textColumn24.setEditableOnInsert(true);
        this.textColumn24.setHeaderColumnName("职务");
        this.gridControl2.getColumnContainer().add(textColumn24);
        this.dateColumn1.setColumnName("birthday");
        this.dateColumn1.setColumnRequired(false);
        this.dateColumn1.setEditableOnEdit(true);
        this.dateColumn1.setEditableOnInsert(true);
        this.dateColumn1.setHeaderColumnName("出生日期");
        this.gridControl2.getColumnContainer().add(dateColumn1);
        this.textColumn33.setColumnName("qq");
        this.textColumn33.setColumnRequired(false);
        this.textColumn33.setEditableOnEdit(true);
        this.textColumn33.setEditableOnInsert(true);
        this.textColumn33.setHeaderColumnName("QQ");
        this.gridControl2.getColumnContainer().add(textColumn33);
        this.textColumn32.setColumnName("address");
        this.textColumn32.setColumnRequired(false);
        this.textColumn32.setEditableOnEdit(true);
        this.textColumn32.setEditableOnInsert(true);
        this.textColumn32.setHeaderColumnName("地址");
        this.gridControl2.getColumnContainer().add(textColumn32);
        this.textColumn31.setColumnName("officeTel");
        this.textColumn31.setColumnRequired(false);
        this.textColumn31.setEditableOnEdit(true);
        this.textColumn31.setEditableOnInsert(true);
        this.textColumn31.setHeaderColumnName("办公电话");
        this.gridControl2.getColumnContainer().add(textColumn31);
        this.textColumn30.setColumnName("email");
        this.textColumn30.setColumnRequired(false);
        this.textColumn30.setEditableOnEdit(true);
        this.textColumn30.setEditableOnInsert(true);
        this.textColumn30.setHeaderColumnName("电子邮箱");
        this.gridControl2.getColumnContainer().add(textColumn30);
        this.jPanel2.add(gridControl2, BorderLayout.CENTER);
        this.jPanel3.setLayout(new FlowLayout(FlowLayout.LEFT));
        this.jPanel3.add(insertButton2);
        this.jPanel3.add(editButton2);
        this.jPanel3.add(deleteButton2);
        this.jPanel3.add(exportButton2);
        this.jPanel3.add(saveButton2);
        this.jPanel3.add(reloadButton2);
        // The contacts filter is preset to contactName, the first column of this grid.
        this.filterButton2.setAttributeName("contactName");
        this.jPanel3.add(filterButton2);
        this.jPanel2.add(jPanel3, BorderLayout.PAGE_START);
        // First tab, index 0, matching list row 0. The order of the addTab calls fixes the indices
        // that the listeners use.
        this.jTabbedPane1.addTab("联系人", jPanel2);
        this.jPanel4.setLayout(new BorderLayout());
        this.gridControl3.setDeleteButton(deleteButton3);
        this.gridControl3.setEditButton(editButton3);
        this.gridControl3.setExportButton(exportButton3);
        this.gridControl3.setInsertButton(insertButton3);
        // This grid's reload button is reloadButton6, which is also the last button added to
        // jPanel5.
        this.gridControl3.setReloadButton(reloadButton6);
        this.gridControl3.setSaveButton(saveButton3);
        // Business-contact rows are ContactRec objects. This grid has no filter button.
        this.gridControl3.setValueObjectClassName("com.calnolix.entity.ContactRec");

        this.gridControl3.getColumnContainer().setLayout(new FlowLayout(FlowLayout.LEFT));
        this.dateColumn2.setColumnName("contactDate");
        this.dateColumn2.setColumnSortable(true);
        this.dateColumn2.setEditableOnEdit(true);
        this.dateColumn2.setEditableOnInsert(true);
        this.dateColumn2.setHeaderColumnName("日期");
        this.gridControl3.getColumnContainer().add(dateColumn2);
        this.textColumn15.setColumnName("subject");
        this.textColumn15.setEditableOnEdit(true);
        this.textColumn15.setEditableOnInsert(true);
        this.textColumn15.setHeaderColumnName("主题");
        this.gridControl3.getColumnContainer().add(textColumn15);
        this.textColumn16.setColumnName("mode");
        this.textColumn16.setEditableOnEdit(true);
        this.textColumn16.setEditableOnInsert(true);
        this.textColumn16.setHeaderColumnName("联系方式");
        this.gridControl3.getColumnContainer().add(textColumn16);
        this.textColumn17.setColumnName("contactMan");
        this.textColumn17.setEditableOnEdit(true);
        this.textColumn17.setEditableOnInsert(true);
        this.textColumn17.setHeaderColumnName("跟进人");
        this.gridControl3.getColumnContainer().add(textColumn17);
        this.jPanel4.add(gridControl3, BorderLayout.CENTER);
        this.jPanel5.setLayout(new FlowLayout(FlowLayout.LEFT));
        this.jPanel5.add(insertButton3);
        this.jPanel5.add(editButton3);
        this.jPanel5.add(deleteButton3);
        this.jPanel5.add(exportButton3);
        this.jPanel5.add(saveButton3);
        this.jPanel5.add(reloadButton6);
        this.jPanel4.add(jPanel5, BorderLayout.PAGE_START);
        // Second tab, index 1.
        this.jTabbedPane1.addTab("业务联系", jPanel4);
        this.jPanel6.setLayout(new BorderLayout());
        this.gridControl4.setDeleteButton(deleteButton4);
        this.gridControl4.setEditButton(editButton4);
        this.gridControl4.setExportButton(exportButton4);
        this.gridControl4.setInsertButton(insertButton4);
        // The quotation grid reloads through reloadButton5, and like the previous grid it has no
        // filter button.
        this.gridControl4.setReloadButton(reloadButton5);
        this.gridControl4.setSaveButton(saveButton4);
        this.gridControl4.setValueObjectClassName("com.calnolix.entity.QuotationRec");

        this.gridControl4.getColumnContainer().setLayout(new FlowLayout(FlowLayout.LEFT));

        // Quotation date column, sortable, with the first header of this grid.
        this.dateColumn3.setColumnName("qdate");
        this.dateColumn3.setColumnSortable(true);
        this.dateColumn3.setEditableOnEdit(true);
        this.dateColumn3.setEditableOnInsert(true);
        this.dateColumn3.setHeaderColumnName("报价日期");
        this.gridControl4.getColumnContainer().add(dateColumn3);
        this.textColumn18.setColumnName("productName");
        this.textColumn18.setEditableOnEdit(true);
        this.textColumn18.setEditableOnInsert(true);
        this.textColumn18.setHeaderColumnName("产品名称");
        this.gridControl4.getColumnContainer().add(textColumn18);
        this.textColumn19.setColumnName("model");
        this.textColumn19.setColumnRequired(false);
        this.textColumn19.setEditableOnEdit(true);
        this.textColumn19.setEditableOnInsert(true);
        this.textColumn19.setHeaderColumnName("型号");
        this.gridControl4.getColumnContainer().add(textColumn19);
        this.textColumn20.setColumnName("quotaBillNum");
        this.textColumn20.setColumnRequired(false);
        this.textColumn20.setEditableOnEdit(true);
        this.textColumn20.setEditableOnInsert(true);
        this.textColumn20.setHeaderColumnName("报价单号");
        this.gridControl4.getColumnContainer().add(textColumn20);
        // Price is an IntegerColumn here, while the transaction grid uses a DecimalColumn for its
        // price. Quotation prices therefore accept only whole numbers.
        this.integerColumn1.setColumnName("price");
        this.integerColumn1.setColumnSortable(true);
        this.integerColumn1.setEditableOnEdit(true);
        this.integerColumn1.setEditableOnInsert(true);
        this.integerColumn1.setHeaderColumnName("单价");
        this.gridControl4.getColumnContainer().add(integerColumn1);
        this.textColumn34.setColumnName("memo");
        this.textColumn34.setColumnRequired(false);
        this.textColumn34.setEditableOnEdit(true);
        this.textColumn34.setEditableOnInsert(true);
        this.textColumn34.setHeaderColumnName("备注");
        this.gridControl4.getColumnContainer().add(textColumn34);
        this.jPanel6.add(gridControl4, BorderLayout.CENTER);
        this.jPanel7.setLayout(new FlowLayout(FlowLayout.LEFT));
        this.jPanel7.add(insertButton4);
        this.jPanel7.add(editButton4);
        this.jPanel7.add(deleteButton4);
        this.jPanel7.add(exportButton4);
        this.jPanel7.add(saveButton4);
        this.jPanel7.add(reloadButton5);
        this.jPanel6.add(jPanel7, BorderLayout.PAGE_START);
        // Third tab, index 2.
        this.jTabbedPane1.addTab("商品报价", jPanel6);
        this.jPanel8.setLayout(new BorderLayout());
        this.gridControl5.setDeleteButton(deleteButton5);
        this.gridControl5.setEditButton(editButton5);
        this.gridControl5.setExportButton(exportButton5);
        // The product grid uses filterButton3 and reloadButton3.
        this.gridControl5.setFilterButton(filterButton3);
        this.gridControl5.setInsertButton(insertButton5);
        this.gridControl5.setReloadButton(reloadButton3);
        this.gridControl5.setSaveButton(saveButton5);
        // Rows are com.calnolix.entity.CustomerProduct objects.
        this.gridControl5.setValueObjectClassName("com.calnolix.entity.CustomerProduct");

        this.gridControl5.getColumnContainer().setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        this.textColumn21.setColumnFilterable(true);
        this.textColumn21.setColumnName("title");
        this.textColumn21.setEditableOnEdit(true);
        this.textColumn21.setEditableOnInsert(true);
        this.textColumn21.setHeaderColumnName("产品名称");
        this.gridControl5.getColumnContainer().add(textColumn21);
        this.textColumn22.setColumnFilterable(true);
        this.textColumn22.setColumnName("specification");
        this.textColumn22.setEditableOnEdit(true);
        this.textColumn22.setEditableOnInsert(true);
        this.textColumn22.setHeaderColumnName("规格");
        this.gridControl5.getColumnContainer().add(textColumn22);
        this.textColumn23.setColumnFilterable(true);
        this.textColumn23.setColumnName("model");
        this.textColumn23.setEditableOnEdit(true);
        this.textColumn23.setEditableOnInsert(true);
        this.textColumn23.setHeaderColumnName("型号");
        this.gridControl5.getColumnContainer().add(textColumn23);
        this.textColumn27.setColumnName("productionAbility");
        this.textColumn27.setEditableOnEdit(true);
        this.textColumn27.setEditableOnInsert(true);
        this.textColumn27.setHeaderColumnName("生成能力");
        this.gridControl5.getColumnContainer().add(textColumn27);
        // Annual purchase amount is a TextColumn, so it is edited and sorted as text, not as a
        // number.
        this.textColumn28.setColumnName("purchaseAmount");
        this.textColumn28.setColumnRequired(false);
        this.textColumn28.setColumnSortable(true);
        this.textColumn28.setEditableOnEdit(true);
        this.textColumn28.setEditableOnInsert(true);
        this.textColumn28.setHeaderColumnName("年进货量");
        this.gridControl5.getColumnContainer().add(textColumn28);
        this.textColumn29.setColumnName("memo");
        this.textColumn29.setEditableOnEdit(true);
        this.textColumn29.setEditableOnInsert(true);
        this.textColumn29.setHeaderColumnName("备注");
        this.gridControl5.getColumnContainer().add(textColumn29);
        this.jPanel8.add(gridControl5, BorderLayout.CENTER);
        this.jPanel9.setLayout(new FlowLayout(FlowLayout.LEFT));
        this.jPanel9.add(insertButton5);
        this.jPanel9.add(editButton5);
        this.jPanel9.add(deleteButton5);
        this.jPanel9.add(exportButton5);
        this.jPanel9.add(saveButton5);
        this.jPanel9.add(reloadButton3);
        this.filterButton3.setAttributeName("title");
        this.jPanel9.add(filterButton3);
        this.jPanel8.add(jPanel9, BorderLayout.PAGE_START);
        // Fourth tab, index 3.
        this.jTabbedPane1.addTab("客户产品", jPanel8);
        this.jPanel10.setLayout(new BorderLayout());
        this.gridControl6.setDeleteButton(deleteButton6);
        this.gridControl6.setEditButton(editButton6);
        this.gridControl6.setExportButton(exportButton6);
        this.gridControl6.setInsertButton(insertButton6);
        // The reminder grid reloads through reloadButton4 and has no filter button.
        this.gridControl6.setReloadButton(reloadButton4);
        this.gridControl6.setSaveButton(saveButton6);
        this.gridControl6.setValueObjectClassName("com.calnolix.entity.CustomerRemind");

        this.gridControl6.getColumnContainer().setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        // The reminder date holds both date and time. The two time columns below hold the start
        // and end of the reminder window separately.
        this.dateTimeColumn2.setColumnName("remindDate");
        this.dateTimeColumn2.setColumnSortable(true);
        this.dateTimeColumn2.setEditableOnEdit(true);
        this.dateTimeColumn2.setEditableOnInsert(true);
        this.dateTimeColumn2.setHeaderColumnName("提醒日期");
        this.gridControl6.getColumnContainer().add(dateTimeColumn2);
        this.textColumn25.setColumnName("title");
        this.textColumn25.setEditableOnEdit(true);
        this.textColumn25.setEditableOnInsert(true);
        this.textColumn25.setHeaderColumnName("事务主题");
        this.gridControl6.getColumnContainer().add(textColumn25);
        this.textColumn26.setColumnName("content");
        this.textColumn26.setColumnRequired(false);
        this.textColumn26.setEditableOnEdit(true);
        this.textColumn26.setEditableOnInsert(true);
        this.textColumn26.setHeaderColumnName("详情");
        this.gridControl6.getColumnContainer().add(textColumn26);
        this.dateTimeColumn3.setColumnName("dateCreated");
        this.dateTimeColumn3.setColumnRequired(false);
        this.dateTimeColumn3.setEditableOnEdit(true);
        this.dateTimeColumn3.setEditableOnInsert(true);
        this.dateTimeColumn3.setHeaderColumnName("创建日期");
        this.gridControl6.getColumnContainer().add(dateTimeColumn3);
        // Time-only columns for the reminder window's start and end, kept apart from the date-time
        // remindDate.
        this.timeColumn1.setColumnName("remindTimeFrom");
        this.timeColumn1.setColumnRequired(false);
        this.timeColumn1.setEditableOnEdit(true);
        this.timeColumn1.setEditableOnInsert(true);
        this.timeColumn1.setHeaderColumnName("提醒时间开始");
        this.gridControl6.getColumnContainer().add(timeColumn1);
        this.timeColumn2.setColumnName("remindTimeTo");
        this.timeColumn2.setColumnRequired(false);
        this.timeColumn2.setEditableOnEdit(true);
        this.timeColumn2.setEditableOnInsert(true);
        this.timeColumn2.setHeaderColumnName("提醒时间结束");
        this.gridControl6.getColumnContainer().add(timeColumn2);
        this.jPanel10.add(gridControl6, BorderLayout.CENTER);
        this.jPanel11.setLayout(new FlowLayout(FlowLayout.LEFT));
        this.jPanel11.add(insertButton6);
        this.jPanel11.add(editButton6);
        this.jPanel11.add(deleteButton6);
        this.jPanel11.add(exportButton6);
        this.jPanel11.add(saveButton6);
        this.jPanel11.add(reloadButton4);
        this.jPanel10.add(jPanel11, BorderLayout.PAGE_START);
        // Fifth tab, index 4.
        this.jTabbedPane1.addTab("事务提醒", jPanel10);
        this.jPanel12.setLayout(new BorderLayout());
        this.gridControl7.setDeleteButton(deleteButton7);
        this.gridControl7.setEditButton(editButton7);
        this.gridControl7.setExportButton(exportButton7);
        // The transaction grid uses filterButton4 and reloadButton7.
        this.gridControl7.setFilterButton(filterButton4);
        this.gridControl7.setInsertButton(insertButton7);
        this.gridControl7.setReloadButton(reloadButton7);
        this.gridControl7.setSaveButton(saveButton7);
        // Rows are com.calnolix.entity.BizTransaction objects.
        this.gridControl7.setValueObjectClassName("com.calnolix.entity.BizTransaction");

        this.gridControl7.getColumnContainer().setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        this.dateColumn4.setColumnName("transDate");
        this.dateColumn4.setColumnRequired(false);
        this.dateColumn4.setEditableOnEdit(true);
        this.dateColumn4.setEditableOnInsert(true);
        this.dateColumn4.setHeaderColumnName("日期");
        this.gridControl7.getColumnContainer().add(dateColumn4);
        this.textColumn39.setColumnName("transName");
        this.textColumn39.setColumnSortable(true);
        this.textColumn39.setEditableOnEdit(true);
        this.textColumn39.setEditableOnInsert(true);
        this.textColumn39.setHeaderColumnName("产品类型");
        this.gridControl7.getColumnContainer().add(textColumn39);
        this.textColumn35.setColumnFilterable(true);
        this.textColumn35.setColumnName("product");
        this.textColumn35.setEditableOnEdit(true);
        this.textColumn35.setEditableOnInsert(true);
        this.textColumn35.setHeaderColumnName("产品名称");
        this.gridControl7.getColumnContainer().add(textColumn35);
        this.textColumn37.setColumnFilterable(true);
        this.textColumn37.setColumnName("model");
        this.textColumn37.setColumnRequired(false);
        this.textColumn37.setEditableOnEdit(true);
        this.textColumn37.setEditableOnInsert(true);
        this.textColumn37.setHeaderColumnName("型号");
        this.gridControl7.getColumnContainer().add(textColumn37);
        // Quantity and unit price are DecimalColumns, so fractional values are accepted for both.
        this.decimalColumn1.setColumnName("amount");
        this.decimalColumn1.setEditableOnEdit(true);
        this.decimalColumn1.setEditableOnInsert(true);
        this.decimalColumn1.setHeaderColumnName("数量");
        this.gridControl7.getColumnContainer().add(decimalColumn1);
        this.decimalColumn2.setColumnName("price");
        this.decimalColumn2.setEditableOnEdit(true);
        this.decimalColumn2.setEditableOnInsert(true);
        this.decimalColumn2.setHeaderColumnName("单价");
        this.gridControl7.getColumnContainer().add(decimalColumn2);
        this.textColumn36.setColumnName("invoiceMade");
        this.textColumn36.setColumnRequired(false);
        this.textColumn36.setEditableOnEdit(true);
        this.textColumn36.setEditableOnInsert(true);
        this.textColumn36.setHeaderColumnName("开票情况");
        this.gridControl7.getColumnContainer().add(textColumn36);
        this.textColumn40.setColumnName("payStatus");
        this.textColumn40.setColumnRequired(false);
        this.textColumn40.setEditableOnEdit(true);
        this.textColumn40.setEditableOnInsert(true);
        this.textColumn40.setHeaderColumnName("付款状态");
        this.gridControl7.getColumnContainer().add(textColumn40);
        this.dateColumn5.setColumnName("goodsDeliverDate");
        this.dateColumn5.setColumnRequired(false);
        this.dateColumn5.setEditableOnEdit(true);
        this.dateColumn5.setEditableOnInsert(true);
        this.dateColumn5.setHeaderColumnName("发货时间");
        this.gridControl7.getColumnContainer().add(dateColumn5);
        this.dateColumn6.setColumnName("goodsArriveDate");
        this.dateColumn6.setColumnRequired(false);
        this.dateColumn6.setEditableOnEdit(true);
        this.dateColumn6.setEditableOnInsert(true);
        this.dateColumn6.setHeaderColumnName("到货时间");
        this.gridControl7.getColumnContainer().add(dateColumn6);
        this.textColumn38.setColumnName("handler");
        this.textColumn38.setColumnRequired(false);
        this.textColumn38.setEditableOnEdit(true);
        this.textColumn38.setEditableOnInsert(true);
        this.textColumn38.setHeaderColumnName("经手人");
        this.gridControl7.getColumnContainer().add(textColumn38);
        this.jPanel12.add(gridControl7, BorderLayout.CENTER);
        this.jPanel13.setLayout(new FlowLayout(FlowLayout.LEFT));
        this.jPanel13.add(insertButton7);
        this.jPanel13.add(editButton7);
        this.jPanel13.add(deleteButton7);
        this.jPanel13.add(exportButton7);
        this.jPanel13.add(saveButton7);
        this.jPanel13.add(reloadButton7);
        this.filterButton4.setAttributeName("product");
        this.jPanel13.add(filterButton4);
        this.jPanel12.add(jPanel13, BorderLayout.PAGE_START);
        // Sixth and last tab, index 5, matching the last entry of the list model.
        this.jTabbedPane1.addTab("成交记录", jPanel12);
        // The tabs take the right side of jSplitPane2, and the index list is set as the left side
        // further down.
        this.jSplitPane2.setRightComponent(jTabbedPane1);
        // A fixed six-entry model. Entry i must name tab i, because the listeners translate
        // selections by index only. Adding or reordering a tab needs the same change in this
        // array.
        this.jList1.setModel(new AbstractListModel() {
            String[] strings = {"联系人", "业务联系","商品报价", "客户产品", "事务提醒", "成交记录"};
            @Override
            public int getSize() {
                return this.strings.length;
            }
            @Override
            public Object getElementAt(int i) {
                // There is no bounds check here; JList only asks for indices below getSize.
                return this.strings[i];
            }
        });

        // Single selection means a selected row always maps to exactly one tab.
        this.jList1.setSelectionMode( ListSelectionModel.SINGLE_SELECTION);
        this.jList1.addMouseListener(new MouseAdapter() {
            @Override
            public final void mouseClicked(MouseEvent event)
            {
            }
        });

        // selecting an entry in the side list shows the matching tab
        this.jList1.addListSelectionListener(new ListSelectionListener()
		{
			@Override
			public final void valueChanged(ListSelectionEvent event)
			{
				// Acts only on events from jList1, and only once the selection has settled. While
				// getValueIsAdjusting is true, as during a mouse drag, the tab does not change.
				Object source = event.getSource();
				if (source == jList1
						&& !event.getValueIsAdjusting())
				{
					@SuppressWarnings("unchecked")
					JList<String> list = (JList<String>)source;
					// Changing the tab fires the tab listener, which writes the same index back to
					// the list. The list has nothing to change, so no further event follows.
					jTabbedPane1.setSelectedIndex(list.getSelectedIndex());
				}
			}
		});


        // The scroll pane holding the list becomes the left side of the detail split.
        this.jScrollPane1.setViewportView(jList1);
        this.jSplitPane2.setLeftComponent(jScrollPane1);
        relativePanel.add(jSplitPane2, BorderLayout.CENTER);
        // The detail area becomes the bottom half of the outer split.
        jSplitPane1.setRightComponent(relativePanel);
        // JFrame's content pane uses BorderLayout by default, so the outer split fills the window.
        this.getContentPane().add(jSplitPane1, BorderLayout.CENTER);
        // This is the only listener on insertButton1, and it routes clicks to
        // insertButton_actionPerformed.
        this.insertButton1.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent e) {
                insertButton_actionPerformed(e);
            }
        });
    }


    /**
     * Returns the contacts grid, which shows the Contactman rows bound to ContactManController.
     */
    public GridControl getContactmanGrid()
    {
	return this.gridControl2;
    }

    /**
     * Returns the customer grid, the one bound to controller and refreshed by reloadData.
     */
    public GridControl getCustomerGrid()
    {
	return gridControl1;
    }


    /**
     * Returns the business-contact grid, which shows ContactRec rows.
     */
    public GridControl getGridControl3() {
	return gridControl3;
    }







    /**
     * Returns the quotation grid, which shows QuotationRec rows.
     */
    public GridControl getGridControl4() {
	return gridControl4;
    }







    /**
     * Changes only the field. The grid already placed in jPanel8 and bound to
     * CustomerProductController stays in the window, and getGridControl5 returns the new grid from
     * then on.
     */
    public void setGridControl5(GridControl gridControl5) {
	this.gridControl5 = gridControl5;
    }








    /**
     * Returns the customer-product grid, unless setGridControl5 has replaced the field.
     */
    public GridControl getGridControl5() {
        return gridControl5;
    }


    /**
     * Changes only the field, like setGridControl5. The grid placed in jPanel10 and its controller
     * binding stay as they are.
     */
    public void setGridControl6(GridControl gridControl6) {
        this.gridControl6 = gridControl6;
    }

    /**
     * Returns the reminder grid, unless setGridControl6 has replaced the field.
     */
    public GridControl getGridControl6() {
        return gridControl6;
    }





    /**
     * Returns the transaction grid, which shows BizTransaction rows.
     */
    public GridControl getGridControl7() {
	return gridControl7;
    }

    /**
     * Reloads only the customer grid. The six detail grids keep their current rows until they are
     * reloaded separately.
     */
    public void reloadData()
    {
	gridControl1.reloadData();
    }

    /**
     * Returns the customer toolbar's delete button, the one bound to gridControl1.
     */
    public DeleteButton getDeleteButton1() {
	return deleteButton1;
    }

    /**
     * Returns the customer toolbar's edit button, the one bound to gridControl1.
     */
    public EditButton getEditButton1() {
	return editButton1;
    }
}
