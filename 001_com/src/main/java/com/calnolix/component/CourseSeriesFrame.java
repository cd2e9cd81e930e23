/*
 * Builds a master–detail Swing window for training series and their courses. The upper grid shows
 * CourseSeries rows and uses CourseSeriesController both for row operations and for fetching data.
 * The lower grid, in a tabbed pane, shows Course rows through a CoursesOfSeriesController that is
 * given this frame. All components are created and wired in initializeComponent, which the
 * constructor calls only after storing the controller and factory that it hands to the grids and
 * locators. The accessor methods return the two grids, and reloadData refreshes only the upper
 * one.
 */
package com.calnolix.component;

import com.calnolix.controller.CourseSeriesController;
import com.calnolix.controller.CoursesOfSeriesController;
import com.calnolix.controller.training.CourseLookupController;
import com.calnolix.controller.training.ProductCatItemsLocator;
import com.calnolix.utils.SwingUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.persistence.EntityManagerFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.tortatro.swing.client.DeleteButton;
import org.tortatro.swing.client.EditButton;
import org.tortatro.swing.client.ExportButton;
import org.tortatro.swing.client.FilterButton;
import org.tortatro.swing.client.GridControl;
import org.tortatro.swing.client.InsertButton;
import org.tortatro.swing.client.NavigatorBar;
import org.tortatro.swing.client.ReloadButton;
import org.tortatro.swing.client.SaveButton;
import org.tortatro.swing.table.columns.client.CodLookupColumn;
import org.tortatro.swing.table.columns.client.ComboVOColumn;
import org.tortatro.swing.table.columns.client.DecimalColumn;
import org.tortatro.swing.table.columns.client.TextColumn;

/**
 * 培训班：管理培训班的主页面
 */
public class CourseSeriesFrame extends JFrame {
    /**
     * Persistence factory passed to the combo locator, the lower grid's controller and the course
     * lookup controller; it must be set before initializeComponent runs.
     */
    EntityManagerFactory emf;
    /**
     * Supplied by the caller and installed on gridControl1 as both its controller and its data
     * locator, so one object answers every request from the series grid.
     */
    CourseSeriesController controller;
    private CodLookupColumn codLookupColumn1;
    private DecimalColumn decimalColumn3;
    private DeleteButton deleteButton1;
    private DeleteButton deleteButton2;
    private EditButton editButton1;
    private EditButton editButton2;
    private ExportButton exportButton1;
    private ExportButton exportButton2;
    private FilterButton filterButton1;
    /**
     * Upper grid of series rows; its toolbar buttons, filter button and navigator bar are bound to
     * it in initializeComponent.
     */
    private GridControl gridControl1;
    /**
     * Lower grid of course rows, bound to its own second set of toolbar buttons.
     */
    private GridControl gridControl2;
    private InsertButton insertButton1;
    private InsertButton insertButton2;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JSplitPane jSplitPane1;
    private JTabbedPane jTabbedPane1;
    private JPanel mainPanel;
    private NavigatorBar navigatorBar1;
    private JPanel relativePanel;
    private ReloadButton reloadButton1;
    private ReloadButton reloadButton2;
    private SaveButton saveButton1;
    private SaveButton saveButton2;
    private TextColumn textColumn1;
    private TextColumn textColumn11;
    private TextColumn textColumn13;
    private TextColumn textColumn14;
    private TextColumn textColumn2;
    private TextColumn textColumn3;
    private TextColumn textColumn32;
    private TextColumn textColumn4;
    private TextColumn textColumn5;
    private TextColumn textColumn6;
    private TextColumn textColumn7;
    private TextColumn textColumn8;

    /**
     * Column for seriesType whose items come from a ProductCatItemsLocator; it is configured to
     * show only the typeName field of CourseTypeVo.
     */
    private ComboVOColumn comboVOColumn1;

    public CourseSeriesController getController() {
        return controller;
    }
    /**
     * Called from the listener that initializeComponent adds to insertButton1; the body is empty,
     * so pressing that button does only what the binding made through setInsertButton does.
     */
    void insertButton_actionPerformed(ActionEvent e) {
    }

    /**
     * The fields are assigned before initializeComponent is called because that method reads both
     * of them; calling it first would pass nulls to the grids and locators.
     */
    public CourseSeriesFrame(CourseSeriesController controller, EntityManagerFactory emf) {
            this.controller = controller;
            this.emf = emf; 
            initializeComponent();
    }
    /**
     * Creates every component first, then sets layouts, columns and bindings, and attaches
     * controllers last. Any exception is printed and the method returns, so the constructor still
     * finishes and the frame may be only partly assembled.
     */
    private void initializeComponent()  {
        try {
            this .setMinimumSize(new Dimension(900, 500));
            this.jSplitPane1 = new JSplitPane();
            this.mainPanel = new JPanel();
            this.gridControl1 = new GridControl();
            this.decimalColumn3 = new DecimalColumn();
            this.textColumn1 = new TextColumn();
            this.comboVOColumn1 = new ComboVOColumn();
            this.textColumn2 = new TextColumn();
            this.textColumn7 = new TextColumn();
            this.textColumn11 = new TextColumn();
            this.jPanel1 = new JPanel();
            this.jLabel1 = new JLabel();
            this.jPanel4 = new JPanel();
            this.editButton1 = new EditButton();
            this.insertButton1 = new InsertButton();
            this.saveButton1 = new SaveButton();
            this.reloadButton1 = new ReloadButton();
            this.filterButton1 = new FilterButton();
            this.deleteButton1 = new DeleteButton();
            this.exportButton1 = new ExportButton();
            this.navigatorBar1 = new NavigatorBar();
            this.relativePanel = new JPanel();
            this.jTabbedPane1 = new JTabbedPane();
            this.jPanel2 = new JPanel();
            this.gridControl2 = new GridControl();
            this.codLookupColumn1 = new CodLookupColumn();
            this.textColumn4 = new TextColumn();
            this.textColumn13 = new TextColumn();
            this.textColumn3 = new TextColumn();
            this.textColumn14 = new TextColumn();
            this.textColumn8 = new TextColumn();
            this.textColumn6 = new TextColumn();
            this.textColumn32 = new TextColumn();
            this.jPanel3 = new JPanel();
            this.insertButton2 = new InsertButton();
            this.editButton2 = new EditButton();
            this.deleteButton2 = new DeleteButton();
            this.exportButton2 = new ExportButton();
            this.saveButton2 = new SaveButton();
            this.reloadButton2 = new ReloadButton();
            // With a vertical split the divider sits 310 pixels from the top, giving the series
            // grid the upper area.
            jSplitPane1.setDividerLocation(310);
            jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
            jSplitPane1.setMinimumSize(new Dimension(854, 600));
            mainPanel.setMinimumSize(new Dimension(900, 300));
            mainPanel.setPreferredSize(new Dimension(500, 320));
            this.mainPanel.setLayout(new BorderLayout());
            // Allows inserting while the grid is in edit mode, and restricts editing to a single
            // row.
            gridControl1.setAllowInsertInEdit(true);
            gridControl1.setDeleteButton(deleteButton1);
            gridControl1.setEditButton(editButton1);
            gridControl1.setEditOnSingleRow(true);
            gridControl1.setExportButton(exportButton1);
            gridControl1.setFilterButton(filterButton1);
            gridControl1.setInsertButton(insertButton1);
            gridControl1.setNavBar(navigatorBar1);
            gridControl1.setReloadButton(reloadButton1);
            gridControl1.setRowHeight(25);
            gridControl1.setSaveButton(saveButton1);
            // Column names added below, such as seriesName and fee, are matched against this value
            // object class.
            gridControl1.setValueObjectClassName("com.calnolix.entity.CourseSeries");
            // Left-aligned flow with zero gaps lays columns out in the order they are added, so
            // the order of the add calls below sets the visible column order.
            gridControl1.getColumnContainer().setLayout(new  FlowLayout(FlowLayout.LEFT, 0, 0));
            // Unlike the other series columns, the id column receives no editable-on-edit or
            // editable-on-insert settings.
            decimalColumn3.setColumnName("courseSeriesId");
            decimalColumn3.setColumnRequired(false);
            decimalColumn3.setColumnSortable(true);
            decimalColumn3.setHeaderColumnName("培训班编号");
            decimalColumn3.setPreferredWidth(70);
            gridControl1.getColumnContainer().add(this.decimalColumn3); 
            // The only filterable column in the upper grid, so filterButton1 can filter by series
            // name.
            textColumn1.setColumnFilterable(true);
            textColumn1.setColumnName("seriesName");
            textColumn1.setColumnSortable(true);
            textColumn1.setEditableOnEdit(true);
            textColumn1.setEditableOnInsert(true);
            textColumn1.setHeaderColumnName("培训班名称");
            gridControl1.getColumnContainer().add(this.textColumn1); 
            // Its data locator and value object class are set later, after the layout is built.
            comboVOColumn1.setColumnName("seriesType");
            comboVOColumn1.setColumnRequired(false);
            comboVOColumn1.setColumnSortable(true);
            comboVOColumn1.setEditableOnEdit(true);
            comboVOColumn1.setEditableOnInsert(true);
            comboVOColumn1.setHeaderColumnName("培训班类型");
            gridControl1.getColumnContainer().add(this.comboVOColumn1); 
            textColumn2.setColumnName("intro");
            textColumn2.setColumnRequired(false);
            textColumn2.setEditableOnEdit(true);
            textColumn2.setEditableOnInsert(true);
            textColumn2.setHeaderColumnName("简介");
            gridControl1.getColumnContainer().add(this.textColumn2); 
            textColumn7.setColumnName("fee");
            textColumn7.setColumnRequired(false);
            textColumn7.setEditableOnEdit(true);
            textColumn7.setEditableOnInsert(true);
            textColumn7.setHeaderColumnName("培训班收费");
            gridControl1.getColumnContainer().add(this.textColumn7); 
            textColumn11.setColumnName("memo");
            textColumn11.setColumnRequired(false);
            textColumn11.setEditableOnEdit(true);
            textColumn11.setEditableOnInsert(true);
            textColumn11.setHeaderColumnName("备注");
            gridControl1.getColumnContainer().add(this.textColumn11);
            // The grid fills the centre, and jPanel1 with the toolbar and note is placed above it
            // at PAGE_START.
            mainPanel.add(this.gridControl1, BorderLayout.CENTER);
            // An 80-pixel-high header: the toolbar goes in the centre and the explanatory label
            // along its bottom edge.
            jPanel1.setPreferredSize(new Dimension(706, 80));
            jPanel1.setLayout(new BorderLayout());
            jLabel1.setText(" 说明：一个培训班可以有多门课程，一门课程可以属于不同的培训班。");
            jLabel1.setPreferredSize(new Dimension(240, 25));
            jPanel1.add(jLabel1, BorderLayout.SOUTH);
            // These are the same button instances bound to gridControl1 above, so placing them
            // here only decides where they appear, left to right in this order.
            jPanel4.setLayout(new  FlowLayout(FlowLayout.LEFT));
            jPanel4.add(editButton1, null);
            jPanel4.add(insertButton1, null);
            jPanel4.add(saveButton1, null);
            jPanel4.add(reloadButton1, null);
            jPanel4.add(filterButton1, null);
            jPanel4.add(deleteButton1, null);
            jPanel4.add(exportButton1, null);
            jPanel4.add(navigatorBar1, null);
            jPanel1.add(jPanel4, BorderLayout.CENTER);
            mainPanel.add(jPanel1, BorderLayout.PAGE_START);
            // The series area becomes the upper half of the split.
            jSplitPane1.setTopComponent(mainPanel);
            relativePanel.setLayout(new BorderLayout());
            jPanel2.setLayout(new BorderLayout());
            // The lower grid is bound to insert, edit, delete, export, save and reload buttons
            // only; it gets no filter button and no navigator bar.
            gridControl2.setDeleteButton(deleteButton2);
            gridControl2.setEditButton(editButton2);
            gridControl2.setExportButton(exportButton2);
            gridControl2.setInsertButton(insertButton2);
            gridControl2.setReloadButton(reloadButton2);
            gridControl2.setSaveButton(saveButton2);
            gridControl2.setValueObjectClassName("com.calnolix.entity.Course");
            gridControl2.getColumnContainer().setLayout(new  FlowLayout(FlowLayout.LEFT, 0, 0));
            // Course id column whose lookup controller is attached further down, after the layout
            // is built.
            codLookupColumn1.setColumnName("courseId");
            codLookupColumn1.setColumnSortable(true);
            codLookupColumn1.setEditableOnEdit(true);
            codLookupColumn1.setEditableOnInsert(true);
            codLookupColumn1.setHeaderColumnName("课程编号");
            gridControl2.getColumnContainer().add(this.codLookupColumn1); 
            textColumn4.setColumnName("courseName");
            textColumn4.setColumnRequired(false);
            textColumn4.setEditableOnEdit(true);
            textColumn4.setEditableOnInsert(true);
            textColumn4.setHeaderColumnName("课程名称");
            gridControl2.getColumnContainer().add(this.textColumn4); 
            // Marked filterable like courseHours below, but no filter button is bound to
            // gridControl2.
            textColumn13.setColumnFilterable(true);
            textColumn13.setColumnName("courseSeriesName");
            textColumn13.setColumnRequired(false);
            textColumn13.setEditableOnEdit(true);
            textColumn13.setEditableOnInsert(true);
            textColumn13.setHeaderColumnName("所属培训班");
            gridControl2.getColumnContainer().add(this.textColumn13); 
            textColumn3.setColumnName("introduction");
            textColumn3.setColumnRequired(false);
            textColumn3.setEditableOnEdit(true);
            textColumn3.setEditableOnInsert(true);
            textColumn3.setHeaderColumnName("简介");
            gridControl2.getColumnContainer().add(this.textColumn3); 
            textColumn14.setColumnFilterable(true);
            textColumn14.setColumnName("courseHours");
            textColumn14.setColumnRequired(false);
            textColumn14.setEditableOnEdit(true);
            textColumn14.setEditableOnInsert(true);
            textColumn14.setHeaderColumnName("课时总计");
            gridControl2.getColumnContainer().add(this.textColumn14); 
            textColumn8.setColumnName("teacher");
            textColumn8.setColumnRequired(false);
            textColumn8.setEditableOnEdit(true);
            textColumn8.setEditableOnInsert(true);
            textColumn8.setHeaderColumnName("老师");
            gridControl2.getColumnContainer().add(this.textColumn8); 
            textColumn6.setColumnName("courseTime");
            textColumn6.setColumnRequired(false);
            textColumn6.setEditableOnEdit(true);
            textColumn6.setEditableOnInsert(true);
            textColumn6.setHeaderColumnName("上课时间");
            gridControl2.getColumnContainer().add(this.textColumn6); 
            textColumn32.setColumnName("memo");
            textColumn32.setColumnRequired(false);
            textColumn32.setEditableOnEdit(true);
            textColumn32.setEditableOnInsert(true);
            textColumn32.setHeaderColumnName("备注");
            gridControl2.getColumnContainer().add(this.textColumn32);
            jPanel2.add(gridControl2, BorderLayout.CENTER);
            // Toolbar for the lower grid, placed above it at PAGE_START.
            jPanel3.setLayout(new  FlowLayout(FlowLayout.LEFT));
            jPanel3.add(insertButton2, null);
            jPanel3.add(editButton2, null);
            jPanel3.add(deleteButton2, null);
            jPanel3.add(exportButton2, null);
            jPanel3.add(saveButton2, null);
            jPanel3.add(reloadButton2, null);
            jPanel2.add(jPanel3, BorderLayout.PAGE_START);
            // The tabbed pane holds a single tab containing the course grid and its toolbar.
            jTabbedPane1.addTab("培训班课程列表", jPanel2);
            relativePanel.add(jTabbedPane1, BorderLayout.CENTER);
            // In a vertical split the right component is the bottom one, so the course tab sits
            // below the series grid.
            jSplitPane1.setRightComponent(relativePanel);
            this.getContentPane().add(jSplitPane1, BorderLayout.CENTER);
            // Connects insertButton1 to insertButton_actionPerformed, in addition to the grid
            // binding made by setInsertButton.
            insertButton1.addActionListener(new  ActionListener() { 
                public void actionPerformed(ActionEvent e) {
                    insertButton_actionPerformed(e);
                }
            });
            
            // The same controller is set as controller and as grid data locator, so both edits and
            // row loading for the series grid go through it.
            gridControl1.setController(controller);
            gridControl1.setGridDataLocator(controller);
            // Built from the shared factory; it supplies the combo items, shown as CourseTypeVo
            // objects with only typeName visible.
            ProductCatItemsLocator locator = new ProductCatItemsLocator(emf);
            comboVOColumn1.setComboDataLocator(locator);
            comboVOColumn1.setComboValueObjectClassName("com.calnolix.bean.CourseTypeVo");
            comboVOColumn1.setAllColumnVisible(false);
            comboVOColumn1.setVisibleColumn("typeName", true);

            
            // Receives this frame while initializeComponent is still running, so the frame is not
            // fully built when the controller is created.
            CoursesOfSeriesController coursesOfSeriesController = new CoursesOfSeriesController(emf, this);
            gridControl2.setController(coursesOfSeriesController);
            gridControl2.setGridDataLocator(coursesOfSeriesController);
            // Gives the courseId column a lookup backed by the shared factory.
            CourseLookupController lookupcontroller = new CourseLookupController(emf);
            codLookupColumn1.setLookupController(lookupcontroller);
            
            jTabbedPane1.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    JTabbedPane pane = (JTabbedPane) e.getSource();
                    pane.getSelectedIndex();
                }
            });

            // The last step inside the try, so any failure loading the icon is caught below after
            // both grids are already wired.
            this .setIconImage(SwingUtils.loadImageIcon("eye_16x16.gif").
                               getImage());
         } catch (Exception e) {
            // The error is only printed; no exception leaves the method, so callers get a frame
            // without knowing setup failed.
            e.printStackTrace();
            return;
        }
    }


    /**
     * Returns the upper grid, the one holding CourseSeries rows.
     */
    public GridControl getSeriesGrid() {
        return gridControl1;
    }

    /**
     * Returns the lower grid, the one holding Course rows.
     */
    public GridControl getCoursesGrid() {
        return gridControl2;
    }
    public void setGridControl5(GridControl gridControl5) {
    }
    /**
     * reload grid data
     */
    public void reloadData() {
        // Refreshes only the series grid; the course grid is not reloaded by this call.
        gridControl1.reloadData();
    }
}
