/*
 * Builds the trainee window: a top grid of com.calnolix.bean.CustomerBean rows and, under a
 * split-pane divider, a tab holding a grid of com.calnolix.entity.TraineeTermSignUp sign-up rows.
 * The constructor stores the GridFrameController and EntityManagerFactory before jbInit runs,
 * because jbInit hands the controller to the top grid and passes the factory to the sign-up,
 * lookup and combo controllers it creates. The public getters expose the grids and the top grid's
 * buttons. This lets the controllers, which receive this frame, reach the grids. reloadData
 * refreshes only the top grid.
 */
package com.calnolix.component;

import com.calnolix.controller.ContactRecController;
import com.calnolix.controller.PayStatusDataLocator;
import com.calnolix.controller.QuotationRecController;
import com.calnolix.controller.TraineeSignupController;
import com.calnolix.controller.training.TermLookupController;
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
import org.tortatro.swing.table.columns.client.DateColumn;
import org.tortatro.swing.table.columns.client.DateTimeColumn;
import org.tortatro.swing.table.columns.client.DecimalColumn;
import org.tortatro.swing.table.columns.client.TextColumn;

public class CustomerFrame extends JFrame {
  /**
   * Shared with every controller and data locator built in jbInit, and with the window opened from
   * the insert button, so it must be set before jbInit runs.
   */
  EntityManagerFactory emf;
  /**
   * Serves as both the controller and the data locator of the top grid. It is supplied by the
   * caller and exposed through getController.
   */
  GridFrameController controller;
  private TextColumn addrCol;
  private DateColumn dateColumn2;
  private DateTimeColumn dateTimeColumn1;
  private DecimalColumn decimalColumn3;
  private DecimalColumn decimalColumn4;
  private DeleteButton deleteButton1;
  private DeleteButton deleteButton2;
  private EditButton editButton1;
  private EditButton editButton2;
  private ExportButton exportButton1;
  private ExportButton exportButton2;
  private FilterButton filterButton1;
  private FilterButton filterButton2;
  private GridControl gridControl1;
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
  private TextColumn sourceFrom;
  private TextColumn textColumn1;
  private TextColumn textColumn10;
  private TextColumn textColumn11;
  private TextColumn textColumn12;
  private TextColumn textColumn13;
  private TextColumn textColumn14;
  private TextColumn textColumn2;
  private TextColumn textColumn24;
  private TextColumn textColumn3;
  private TextColumn textColumn32;
  private TextColumn textColumn33;
  private TextColumn textColumn4;
  private TextColumn textColumn41;
  private TextColumn textColumn42;
  private TextColumn textColumn5;
  private TextColumn textColumn6;
  private TextColumn textColumn7;
  private DateColumn dateColumn1;
  private DecimalColumn decimalColumn1;
  private DateColumn dateColumn3;
  private TextColumn textColumn8;
  private CodLookupColumn codLookupColumn1;
  private ComboVOColumn comboVOColumn1;

  
  /**
   * Returns the controller received in the constructor, which also supplies the top grid's rows.
   */
  public GridFrameController getController() {
    return this.controller;
  }
  
  /**
   * Only insertButton1's listener calls this. The top grid is never given an insert button, so a
   * new trainee is not added as an in-grid row. The button instead constructs a
   * CustomerEditController with this frame, a null second argument and the shared factory.
   */
  void insertButton_actionPerformed(ActionEvent parm1) {
    new CustomerEditController(this, null, this.emf);
  }

  /**
   * Package-private, so only code in com.calnolix.component can create the frame. The fields are
   * assigned first because jbInit reads both of them. If jbInit throws, the exception is only
   * printed and the constructor still returns, leaving a frame whose components may be partly
   * wired.
   */
  CustomerFrame(GridFrameController controller, EntityManagerFactory emf) {
    this.controller = controller;
    this.emf = emf;
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Component initialization.
   *
   * @throws java.lang.Exception
   */
  private void jbInit() throws Exception  {
    // All components are created before any is configured, so the later setter calls never meet a
    // null field.
    jSplitPane1 = new JSplitPane();
    mainPanel = new JPanel();
    gridControl1 = new GridControl();
    decimalColumn3 = new DecimalColumn();
    textColumn1 = new TextColumn();
    textColumn5 = new TextColumn();
    textColumn3 = new TextColumn();
    textColumn42 = new TextColumn();
    textColumn7 = new TextColumn();
    dateColumn2 = new DateColumn();
    textColumn2 = new TextColumn();
    textColumn41 = new TextColumn();
    addrCol = new TextColumn();
    textColumn10 = new TextColumn();
    textColumn6 = new TextColumn();
    textColumn11 = new TextColumn();
    sourceFrom = new TextColumn();
    textColumn12 = new TextColumn();
    dateTimeColumn1 = new DateTimeColumn();

    jPanel1 = new JPanel();
    jLabel1 = new JLabel();
    jPanel4 = new JPanel();
    editButton1 = new EditButton();
    insertButton1 = new InsertButton();
    saveButton1 = new SaveButton();
    reloadButton1 = new ReloadButton();
    filterButton1 = new FilterButton();
    deleteButton1 = new DeleteButton();
    exportButton1 = new ExportButton();
    navigatorBar1 = new NavigatorBar();
    relativePanel = new JPanel();
    jTabbedPane1 = new JTabbedPane();
    jPanel2 = new JPanel();
    gridControl2 = new GridControl();
    codLookupColumn1 = new CodLookupColumn();
    textColumn13 = new TextColumn();
    textColumn4 = new TextColumn();
    textColumn14 = new TextColumn();
    dateColumn1 = new DateColumn();
    dateColumn3 = new DateColumn();
    comboVOColumn1 = new ComboVOColumn();
    decimalColumn1 = new DecimalColumn();
    textColumn32 = new TextColumn();
    jPanel3 = new JPanel();
    insertButton2 = new InsertButton();
    editButton2 = new EditButton();
    deleteButton2 = new DeleteButton();
    exportButton2 = new ExportButton();
    saveButton2 = new SaveButton();
    reloadButton2 = new ReloadButton();
    filterButton2 = new FilterButton();
    // Orientation 0 is JSplitPane.VERTICAL_SPLIT, which stacks the two halves top and bottom. The
    // divider starts 310 pixels from the top, just under the 320-pixel preferred height of
    // mainPanel.
    jSplitPane1.setDividerLocation(310);
    jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
    mainPanel.setMinimumSize(new Dimension(500, 100));
    mainPanel.setPreferredSize(new Dimension(500, 320));
    mainPanel.setLayout(new BorderLayout());
    // The top grid edits one row at a time and may accept inserts while in edit mode. No insert
    // button is bound here, unlike the lower grid, so insertButton1 acts only through its
    // listener.
    gridControl1.setAllowInsertInEdit(true);
    gridControl1.setDeleteButton(deleteButton1);
    gridControl1.setEditButton(editButton1);
    gridControl1.setEditOnSingleRow(true);
    gridControl1.setExportButton(exportButton1);
    gridControl1.setFilterButton(filterButton1);
    gridControl1.setNavBar(navigatorBar1);
    gridControl1.setReloadButton(reloadButton1);
    gridControl1.setRowHeight(25);
    gridControl1.setSaveButton(saveButton1);
    // Every column name below is an attribute of this value-object class, which the grid reads and
    // writes by name.
    gridControl1.setValueObjectClassName("com.calnolix.bean.CustomerBean");
    // The column container lays columns left to right with no gaps, so the order of the add calls
    // below is the on-screen column order.
    gridControl1.getColumnContainer().setLayout(new FlowLayout(FlowLayout.LEFT, 0,0));
    // The id column is sortable but has no editable flags set, so it is shown and not typed into.
    decimalColumn3.setColumnName("customerId");
    decimalColumn3.setColumnSortable(true);
    decimalColumn3.setHeaderColumnName("学员编号");
    decimalColumn3.setPreferredWidth(70);
    gridControl1.getColumnContainer().add(decimalColumn3, null);
    textColumn1.setColumnFilterable(true);
    // This column calls neither setColumnRequired(false) nor the setter that the optional columns
    // below use. It therefore keeps the library default for required input, while those columns
    // opt out explicitly.
    textColumn1.setColumnName("customerName");
    textColumn1.setColumnSortable(true);
    textColumn1.setEditableOnEdit(true);
    textColumn1.setEditableOnInsert(true);
    textColumn1.setHeaderColumnName("学员姓名");
    gridControl1.getColumnContainer().add(textColumn1, null);
    textColumn5.setColumnName("gender");
    textColumn5.setHeaderColumnName("性别");
    gridControl1.getColumnContainer().add(textColumn5, null);
    // Only header and name are set on the gender, ID-type and status columns, so they display
    // values without being editable on insert or edit.
    textColumn3.setColumnName("idCartTypeName");
    textColumn3.setColumnRequired(false);
    textColumn3.setHeaderColumnName("证件类型");
    gridControl1.getColumnContainer().add(textColumn3, null);
    textColumn42.setColumnFilterable(true);
    textColumn42.setColumnName("idCardNum");
    textColumn42.setColumnRequired(false);
    textColumn42.setEditableOnEdit(true);
    textColumn42.setEditableOnInsert(true);
    textColumn42.setHeaderColumnName("证件号码");
    gridControl1.getColumnContainer().add(textColumn42, null);
    textColumn7.setColumnName("traineeStatusName");
    textColumn7.setHeaderColumnName("学员状态");
    gridControl1.getColumnContainer().add(textColumn7, null);
    dateColumn2.setColumnName("birthday");
    dateColumn2.setColumnRequired(false);
    dateColumn2.setEditableOnEdit(true);
    dateColumn2.setEditableOnInsert(true);
    dateColumn2.setHeaderColumnName("学员生日");
    gridControl1.getColumnContainer().add(dateColumn2, null);
    textColumn2.setColumnFilterable(true);
    textColumn2.setColumnName("tel");
    textColumn2.setColumnRequired(false);
    textColumn2.setEditableOnEdit(true);
    textColumn2.setEditableOnInsert(true);
    textColumn2.setHeaderColumnName("电话");
    gridControl1.getColumnContainer().add(textColumn2, null);
    textColumn41.setColumnFilterable(true);
    textColumn41.setColumnName("mobile");
    textColumn41.setColumnRequired(false);
    textColumn41.setEditableOnEdit(true);
    textColumn41.setEditableOnInsert(true);
    textColumn41.setHeaderColumnName("手机");

    gridControl1.getColumnContainer().add(textColumn41, null);
    addrCol.setColumnName("addr");
    addrCol.setColumnRequired(false);
    addrCol.setEditableOnEdit(true);
    addrCol.setEditableOnInsert(true);
    addrCol.setHeaderColumnName("联系地址");
    gridControl1.getColumnContainer().add(addrCol, null);
    textColumn10.setColumnName("imAccount");
    textColumn10.setColumnRequired(false);
    textColumn10.setEditableOnEdit(true);
    textColumn10.setEditableOnInsert(true);
    textColumn10.setHeaderColumnName("QQ/MSN");
    gridControl1.getColumnContainer().add(textColumn10, null);
    textColumn6.setColumnName("email");
    textColumn6.setColumnRequired(false);
    textColumn6.setEditableOnEdit(true);
    textColumn6.setEditableOnInsert(true);
    textColumn6.setHeaderColumnName("电子邮箱");
    gridControl1.getColumnContainer().add(textColumn6, null);
    textColumn11.setColumnName("memo");
    textColumn11.setColumnRequired(false);
    textColumn11.setEditableOnEdit(true);
    textColumn11.setEditableOnInsert(true);
    textColumn11.setHeaderColumnName("备注");
    gridControl1.getColumnContainer().add(textColumn11, null);
    sourceFrom.setColumnName("sourceFrom");
    sourceFrom.setColumnRequired(false);
    sourceFrom.setEditableOnEdit(true);
    sourceFrom.setEditableOnInsert(true);
    sourceFrom.setHeaderColumnName("报名来源");
    gridControl1.getColumnContainer().add(sourceFrom, null);
    textColumn12.setColumnFilterable(true);
    // The dotted name reads username from the contactByEmp property of each row. It is editable on
    // insert only, so the recorder cannot be changed once the row is saved.
    textColumn12.setColumnName("contactByEmp.username");
    textColumn12.setColumnRequired(false);
    textColumn12.setEditableOnInsert(true);
    textColumn12.setHeaderColumnName("录入人");
    gridControl1.getColumnContainer().add(textColumn12, null);
    // No header text is set on this column, unlike the others. It is the one timestamp column and,
    // with the id column, one of only two that are sortable.
    dateTimeColumn1.setColumnFilterable(true);
    dateTimeColumn1.setColumnName("dateAdded");
    dateTimeColumn1.setColumnRequired(false);
    dateTimeColumn1.setColumnSortable(true);
    dateTimeColumn1.setEditableOnEdit(true);
    dateTimeColumn1.setEditableOnInsert(true);
    gridControl1.getColumnContainer().add(dateTimeColumn1, null);
    // The grid takes the centre of mainPanel so it absorbs resizing. The 80-pixel toolbar panel
    // added below sits at PAGE_START.
    mainPanel.add(gridControl1, BorderLayout.CENTER);
    jPanel1.setPreferredSize(new Dimension(706, 80));
    jPanel1.setLayout(new BorderLayout());
    // The hint tells users that double-clicking a trainee row opens the trainee edit window. It
    // sits under the button row.
    jLabel1.setText("提示：双击学员记录行可打开编辑学员窗口。");
    jLabel1.setPreferredSize(new Dimension(240, 25));
    jPanel1.add(jLabel1, BorderLayout.SOUTH);
    jPanel4.setLayout(new FlowLayout(FlowLayout.LEFT));
    jPanel4.add(editButton1);
    jPanel4.add(insertButton1);
    jPanel4.add(saveButton1);
    jPanel4.add(reloadButton1);
    // Points the top filter button at the customerName attribute, which is also a filterable
    // column.
    filterButton1.setAttributeName("customerName");
    jPanel4.add(filterButton1);
    jPanel4.add(deleteButton1);
    jPanel4.add(exportButton1);
    
    jPanel4.add(navigatorBar1);
    jPanel1.add(jPanel4, BorderLayout.CENTER);
    mainPanel.add(jPanel1, BorderLayout.PAGE_START);
    // The trainee grid and its toolbar form the upper half of the split. The sign-up tab becomes
    // the lower half below.
    jSplitPane1.setTopComponent(mainPanel);
    relativePanel.setLayout(new BorderLayout());
    jPanel2.setLayout(new BorderLayout());
    // Unlike the top grid, this grid has its own insert button bound, so new sign-ups are added as
    // rows in place. The navigator bar and edit-on-single-row options are not set here.
    gridControl2.setDeleteButton(deleteButton2);
    gridControl2.setEditButton(editButton2);
    gridControl2.setExportButton(exportButton2);
    gridControl2.setFilterButton(filterButton2);
    gridControl2.setInsertButton(insertButton2);
    gridControl2.setReloadButton(reloadButton2);
    gridControl2.setSaveButton(saveButton2);
    gridControl2.setValueObjectClassName("com.calnolix.entity.TraineeTermSignUp");
    gridControl2.getColumnContainer().setLayout(new FlowLayout(FlowLayout.LEFT, 0,0));

    // The term id is entered through a lookup column. Its lookup controller is attached near the
    // end of jbInit, once the factory-backed controllers are built.
    codLookupColumn1.setColumnName("termId");
    codLookupColumn1.setColumnSortable(true);
    codLookupColumn1.setEditableOnEdit(true);
    codLookupColumn1.setEditableOnInsert(true);
    codLookupColumn1.setHeaderColumnName("培训班开班编号");
    gridControl2.getColumnContainer().add(codLookupColumn1, null);
    textColumn13.setColumnFilterable(true);
    textColumn13.setColumnName("courseSeriesName");
    textColumn13.setEditableOnEdit(true);
    textColumn13.setEditableOnInsert(true);
    textColumn13.setHeaderColumnName("培训班名称");
    gridControl2.getColumnContainer().add(textColumn13, null);
    textColumn4.setColumnName("termName");
    textColumn4.setColumnRequired(false);
    textColumn4.setEditableOnEdit(true);
    textColumn4.setEditableOnInsert(true);
    textColumn4.setHeaderColumnName("学期名称");
    gridControl2.getColumnContainer().add(textColumn4, null);
    textColumn14.setColumnFilterable(true);
    textColumn14.setColumnName("courseHours");
    textColumn14.setColumnRequired(false);
    textColumn14.setEditableOnEdit(true);
    textColumn14.setEditableOnInsert(true);
    textColumn14.setHeaderColumnName("课时总计");
    gridControl2.getColumnContainer().add(textColumn14, null);
    dateColumn1.setColumnName("fromDate");
    dateColumn1.setColumnRequired(false);
    dateColumn1.setEditableOnEdit(true);
    dateColumn1.setEditableOnInsert(true);
    dateColumn1.setHeaderColumnName("开班日期");
    gridControl2.getColumnContainer().add(dateColumn1, null);
    dateColumn3.setColumnName("toDate");
    dateColumn3.setColumnRequired(false);
    dateColumn3.setEditableOnEdit(true);
    dateColumn3.setEditableOnInsert(true);
    dateColumn3.setHeaderColumnName("毕业日期");
    gridControl2.getColumnContainer().add(dateColumn3, null);
    
    // Pay status is chosen from a combo whose items come from a locator attached later. That
    // locator loads PayStatusVo objects and shows only payStatusName.
    comboVOColumn1.setColumnName("payStatus");
    comboVOColumn1.setEditableOnEdit(true);
    comboVOColumn1.setEditableOnInsert(true);
    comboVOColumn1.setHeaderColumnName("交费状态");
    gridControl2.getColumnContainer().add(comboVOColumn1, null);
    decimalColumn1.setColumnName("amountPayed");
    // Two decimals means an amount typed as 1200 is shown as 1200.00.
    decimalColumn1.setDecimals(2);
    decimalColumn1.setEditableOnEdit(true);
    decimalColumn1.setEditableOnInsert(true);
    decimalColumn1.setHeaderColumnName("收费金额");
    gridControl2.getColumnContainer().add(decimalColumn1, null);
    
    textColumn32.setColumnName("memo");
    textColumn32.setColumnRequired(false);
    textColumn32.setEditableOnEdit(true);
    textColumn32.setEditableOnInsert(true);
    textColumn32.setHeaderColumnName("备注");
    gridControl2.getColumnContainer().add(textColumn32, null);
    jPanel2.add(gridControl2, BorderLayout.CENTER);
    jPanel3.setLayout(new FlowLayout(FlowLayout.LEFT));
    jPanel3.add(insertButton2);
    jPanel3.add(editButton2);
    jPanel3.add(deleteButton2);
    jPanel3.add(exportButton2);
    jPanel3.add(saveButton2);
    jPanel3.add(reloadButton2);
    // The lower filter button is preset to courseSeriesName, the first filterable column of this grid.
    filterButton2.setAttributeName("courseSeriesName");
    jPanel3.add(filterButton2);
    jPanel2.add(jPanel3, BorderLayout.PAGE_START);
    jTabbedPane1.addTab("学员所报培训班记录", jPanel2);

    relativePanel.add(jTabbedPane1, BorderLayout.CENTER);
    // In a vertical split, setRightComponent places the tab panel in the bottom half.
    jSplitPane1.setRightComponent(relativePanel);
    getContentPane().add(jSplitPane1, BorderLayout.CENTER);

    
    // This listener is the only action wired to insertButton1. It routes the click to
    // insertButton_actionPerformed.
    insertButton1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        insertButton_actionPerformed(e);
      }
    });
    // The same GridFrameController answers both the grid's events and its data requests. The grid
    // cannot load rows until this is set.
    gridControl1.setController(controller);
    gridControl1.setGridDataLocator(controller);
    // Each combo lookup goes through a PayStatusDataLocator that shares this frame's factory.
    // setAllColumnVisible(false) followed by setVisibleColumn leaves only the status name visible
    // in the drop-down.
    comboVOColumn1.setComboDataLocator(new PayStatusDataLocator(emf));
    comboVOColumn1.setComboValueObjectClassName("com.calnolix.bean.PayStatusVo");
    comboVOColumn1.setAllColumnVisible(false);
    comboVOColumn1.setVisibleColumn("payStatusName",true);
    // == GridControl2 ==
    TraineeSignupController tsc = new TraineeSignupController(emf, this);
    // One TraineeSignupController serves as both controller and data locator for the lower grid.
    // It is also given this frame, so it can reach the grids through the public getters.
    gridControl2.setController(tsc);
    gridControl2.setGridDataLocator(tsc);
    // The term lookup uses its own controller on the same factory. It backs the term id column in
    // the sign-up grid.
    TermLookupController termLookupController = new TermLookupController(emf);
    codLookupColumn1.setLookupController(termLookupController);
    // These two controllers are built with the factory and this frame, but no reference to them is
    // kept here.
    new ContactRecController(emf, this);
    new QuotationRecController(emf, this);
    jTabbedPane1.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent changeEvent) {
        JTabbedPane sourceTabbedPane =
          (JTabbedPane)changeEvent.getSource();
        int index = sourceTabbedPane.getSelectedIndex();
      }
    });
    // The window icon is loaded by SwingUtils from the image name eye_16x16.gif.
    setIconImage(SwingUtils.loadImageIcon("eye_16x16.gif")
                           .getImage());
  }
  
  /**
   * Reloads only the trainee grid, asking its data locator, the GridFrameController, for fresh
   * rows. The sign-up grid is not refreshed by this call.
   */
  public void reloadData(){
    gridControl1.reloadData();
  }

  /**
   * Returns the top grid of CustomerBean rows, so controllers holding the frame can read or
   * refresh it.
   */
  public GridControl getCustomerGrid(){
    return this.gridControl1;
  }
  /**
   * Despite the name, this returns the lower grid of TraineeTermSignUp sign-up rows.
   */
  public GridControl getContactmanGrid(){
    return this.gridControl2;
  }
  
  /**
   * Exposes the top grid's delete button, which that grid enables and disables as its mode
   * changes.
   */
  public DeleteButton getDeleteButton1() {
    return deleteButton1;
  }

  /**
   * Exposes the top grid's edit button, which is bound to the trainee grid in jbInit.
   */
  public EditButton getEditButton1() {
    return editButton1;
  }

}
