/*
 * Builds a Swing panel that lists customer orders in an TortaTro GridControl, with a toolbar of
 * grid buttons above it. The constructor stores the frame and EntityManagerFactory. jbInit then
 * lays out the toolbar, wires the buttons to the grid, declares one column per CustomerOrder
 * attribute, and hands the grid an OrderListController built from the same factory and this panel.
 * The insert button is handled apart from the grid: clicking it constructs an
 * OrderDetailController for this panel. The frame and the grid are exposed through getters to code
 * holding the panel.
 */
package com.calnolix.component.sales;

import com.calnolix.controller.sales.OrderDetailController;
import com.calnolix.controller.sales.OrderListController;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.persistence.EntityManagerFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.tortatro.swing.client.DeleteButton;
import org.tortatro.swing.client.EditButton;
import org.tortatro.swing.client.ExportButton;
import org.tortatro.swing.client.FilterButton;
import org.tortatro.swing.client.GridControl;
import org.tortatro.swing.client.InsertButton;
import org.tortatro.swing.client.NavigatorBar;
import org.tortatro.swing.client.ReloadButton;
import org.tortatro.swing.client.SaveButton;
import org.tortatro.swing.table.columns.client.DateTimeColumn;
import org.tortatro.swing.table.columns.client.DecimalColumn;
import org.tortatro.swing.table.columns.client.TextColumn;

public class OrderListPanel extends JPanel {
    /**
     * Frame passed to the constructor; it is kept so getMainwin can return it.
     */
    JFrame mainwin;
    /**
     * Persistence factory handed on to both OrderListController and OrderDetailController.
     */
    EntityManagerFactory emf;
    private JPanel jPanel2 = new JPanel();
    private JPanel jPanel4 = new JPanel();
    private InsertButton insertButton1 = new InsertButton();
    private EditButton editButton1 = new EditButton();
    private DeleteButton deleteButton1 = new DeleteButton();
    private SaveButton saveButton1 = new SaveButton();
    private ReloadButton reloadButton1 = new ReloadButton();
    private ExportButton exportButton1 = new ExportButton();
    private FilterButton filterButton2 = new FilterButton();
    private NavigatorBar navigatorBar1 = new NavigatorBar();
    private GridControl gridControl1 = new GridControl();
    private DecimalColumn decimalColumn2 = new DecimalColumn();
    private TextColumn textColumn1 = new TextColumn();
    private TextColumn textColumn2 = new TextColumn();
    private DecimalColumn decimalColumn1 = new DecimalColumn();
    private TextColumn textColumn4 = new TextColumn();
    private DateTimeColumn dateTimeColumn1 = new DateTimeColumn();
    private TextColumn textColumn7 = new TextColumn();
    private TextColumn textColumn3 = new TextColumn();

    public JFrame getMainwin() {
        return mainwin;
    }

    public OrderListPanel(EntityManagerFactory emf,JFrame mainwin) {
        this.mainwin = mainwin;
        this.emf = emf;
        // Both fields are assigned before jbInit because jbInit passes emf to OrderListController;
        // calling jbInit first would hand it null.
        jbInit();
      }

      private void jbInit() {
      this.setLayout(new BorderLayout());
      jPanel2.setName("jPanel2");
      jPanel2.setLayout(new BorderLayout());
      jPanel4.setName("jPanel4");
      // A left-aligned flow keeps the buttons and the navigator bar packed in the order they are
      // added below.
      jPanel4.setLayout(new FlowLayout(FlowLayout.LEFT));
      jPanel4.add(insertButton1, null);
      jPanel4.add(editButton1, null);
      jPanel4.add(deleteButton1, null);
      jPanel4.add(saveButton1, null);
      jPanel4.add(reloadButton1, null);
      jPanel4.add(exportButton1, null);
      jPanel4.add(filterButton2, null);
      jPanel4.add(navigatorBar1, null);
      jPanel2.add(jPanel4, BorderLayout.PAGE_START);

      // Registering the buttons lets the grid drive them itself. insertButton1 is never
      // registered, so its only action is the listener attached further down.
      gridControl1.setDeleteButton(deleteButton1);
      gridControl1.setEditButton(editButton1);
      gridControl1.setExportButton(exportButton1);
      gridControl1.setFilterButton(filterButton2);
      gridControl1.setNavBar(navigatorBar1);
      gridControl1.setReloadButton(reloadButton1);
      gridControl1.setSaveButton(saveButton1);

      // Rows are instances of this class, and each column name set below must match one of its
      // attributes.
      gridControl1.setValueObjectClassName("com.calnolix.entity.sales.CustomerOrder");
      gridControl1.getColumnContainer().setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
      // orderId is sortable, but none of the setEditableOn calls is made for it, unlike most of
      // the columns that follow.
      this.decimalColumn2.setColumnName("orderId");
      this.decimalColumn2.setColumnSortable(true);
      this.decimalColumn2.setHeaderColumnName("订单号");
      gridControl1.getColumnContainer().add(decimalColumn2);
      this.textColumn1.setColumnFilterable(true);
      this.textColumn1.setColumnName("orderSerialNo");
      this.textColumn1.setEditableOnEdit(true);
      this.textColumn1.setEditableOnInsert(true);
      this.textColumn1.setHeaderColumnName("单据编号");
      gridControl1.getColumnContainer().add(textColumn1);

      this.textColumn2.setColumnFilterable(true);
      this.textColumn2.setColumnName("customerName");
      this.textColumn2.setColumnSortable(true);

      this.textColumn2.setEditableOnEdit(true);
      this.textColumn2.setEditableOnInsert(true);
      this.textColumn2.setHeaderColumnName("客户名称");
      gridControl1.getColumnContainer().add(textColumn2);

      this.decimalColumn1.setColumnName("productTotalMoney");
      this.decimalColumn1.setColumnRequired(false);
      this.decimalColumn1.setColumnSortable(true);
      this.decimalColumn1.setDecimals(2);
      this.decimalColumn1.setEditableOnEdit(true);
      this.decimalColumn1.setEditableOnInsert(true);
      this.decimalColumn1.setHeaderColumnName("总金额");
      gridControl1.getColumnContainer().add(decimalColumn1);

      this.textColumn4.setColumnFilterable(true);
      // The dotted name reads statusName from the order's orderStatus attribute rather than from a
      // field of CustomerOrder itself.
      this.textColumn4.setColumnName("orderStatus.statusName");
      this.textColumn4.setColumnRequired(false);
      this.textColumn4.setHeaderColumnName("订单状态");
      gridControl1.getColumnContainer().add(textColumn4);

      this.dateTimeColumn1.setColumnName("dateCreated");
      this.dateTimeColumn1.setColumnRequired(false);
      this.dateTimeColumn1.setColumnSortable(true);
      this.dateTimeColumn1.setEditableOnEdit(true);
      this.dateTimeColumn1.setEditableOnInsert(true);
      this.dateTimeColumn1.setHeaderColumnName("创建时间");
      gridControl1.getColumnContainer().add(dateTimeColumn1);

      this.textColumn7.setColumnName("tel");
      this.textColumn7.setColumnRequired(false);
      this.textColumn7.setEditableOnEdit(true);
      this.textColumn7.setEditableOnInsert(true);
      this.textColumn7.setHeaderColumnName("电话");
      gridControl1.getColumnContainer().add(textColumn7);

      this.textColumn3.setColumnFilterable(true);
      this.textColumn3.setColumnName("handler");
      this.textColumn3.setColumnRequired(false);
      this.textColumn3.setEditableOnEdit(true);
      this.textColumn3.setEditableOnInsert(true);
      this.textColumn3.setHeaderColumnName("经手人");
      gridControl1.getColumnContainer().add(textColumn3);

      jPanel2.add(gridControl1, BorderLayout.CENTER);
      this.add(jPanel2, BorderLayout.CENTER);
      // One controller object serves as both the grid's controller and its data locator, so row
      // loading and grid actions go through the same instance, which also receives this panel.
      OrderListController cl = new OrderListController(emf,this);
      gridControl1.setController(cl);
      gridControl1.setGridDataLocator(cl);
      insertButton1.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          insertButton_actionPerformed(e);
        }
      });
      this.setVisible(true);
  }




  /**
   * Constructs an OrderDetailController with this panel, null as the second argument and the
   * shared factory. The new object is not kept, so whatever follows the click is left to that
   * controller.
   */
  void insertButton_actionPerformed(ActionEvent e) {
    new OrderDetailController(this,null,emf);
  }



  /**
   * Exposes the grid so other code holding this panel can reach it.
   */
  public GridControl getGridControl1() {
    return gridControl1;
  }
}
