/*
 * Shows and edits one sales order: a header form on top and, below it, tabs for the order's item
 * lines and its customer payments. The form is driven by the OrderDetailController and linked to
 * the list panel's grid. Each lower grid uses one controller as both its data loader and its save
 * handler, and each controller is built from the EntityManagerFactory. The item grid adds a single
 * locked bottom row whose totals are summed from the rows it already holds. The print button reads
 * totals and the company name over JDBC and passes them, with a compiled subreport, to an
 * ReportDialog that builds and shows the Jasper report.
 */
package com.calnolix.component.sales;

import com.calnolix.controller.CustomerLookupController;
import com.calnolix.controller.ProductLookupController;
import com.calnolix.controller.sales.CustomerOrderItemController;
import com.calnolix.controller.sales.OrderDetailController;
import com.calnolix.controller.sales.PaymentRecController;
import com.calnolix.entity.sales.CustomerOrderItems;
import com.calnolix.swingcomponent.ReportDialog;
import com.calnolix.swingcomponent.ComboItem;
import com.calnolix.swingcomponent.KeyValComboBox;
import com.calnolix.utils.DatabaseConfig;
import cn.calnolix.OrderStatusProvider;

import java.awt.event.ActionEvent;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.persistence.EntityManagerFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.json.JSONObject;

import org.netbeans.lib.awtextra.AbsoluteLayout;
import org.tortatro.swing.client.CodLookupControl;
import org.tortatro.swing.client.DateControl;
import org.tortatro.swing.client.DeleteButton;
import org.tortatro.swing.client.EditButton;
import org.tortatro.swing.client.ExportButton;
import org.tortatro.swing.client.FilterButton;
import org.tortatro.swing.client.GridControl;
import org.tortatro.swing.client.InsertButton;
import org.tortatro.swing.client.LabelControl;
import org.tortatro.swing.client.NavigatorBar;
import org.tortatro.swing.client.ReloadButton;
import org.tortatro.swing.client.SaveButton;
import org.tortatro.swing.client.TextControl;
import org.tortatro.swing.message.receive.java.Response;
import org.tortatro.swing.message.receive.java.VOListResponse;
import org.tortatro.swing.table.columns.client.CodLookupColumn;
import org.tortatro.swing.table.columns.client.DateTimeColumn;
import org.tortatro.swing.table.columns.client.DecimalColumn;
import org.tortatro.swing.table.columns.client.TextColumn;
import org.tortatro.swing.table.java.GridDataLocator;
import org.tortatro.swing.util.java.Consts;

/**
 * Every child component is a field created in initComponents, so none of them exists until the
 * constructor has called it.
 */
public class OrderPanel extends JPanel {

    /**
     * emf builds the lookup and grid controllers, fc drives the header form and supplies the list
     * panel and the selected order, panel supplies the main window and is handed to both grid
     * controllers, and mainwin becomes the owner of the report dialog.
     */
    public OrderPanel(EntityManagerFactory emf, OrderDetailController fc, OrderListPanel panel, JFrame mainwin) {
        // Must run first: every field used below is null until initComponents has created it.
        initComponents();
        orderDetailFrame = mainwin;
        // Two frames are kept apart: the frame passed in owns the report dialog, while the list
        // panel's main window is only used to place that dialog on screen.
        this.mainwin=panel.getMainwin();
        formController = fc;
        CustomerLookupController clc = new CustomerLookupController(emf);
        form1.setFormController(formController);
        codLookupControl1.setLookupController(clc);
        // The same controller is the grid's data locator and its controller, so loading and saving
        // the item lines go through one object that also holds the list panel.
        CustomerOrderItemController coic = new CustomerOrderItemController(emf, panel);
        gridControl3.setGridDataLocator(coic);
        gridControl3.setController(coic);
        // totals row locked at the bottom of the item grid
        gridControl3.setBottomGridDataLocator(new GridDataLocator() {
            // Runs when the grid loads its locked bottom rows and issues no query of its own, so
            // the totals cover exactly the rows loaded into the item grid at that moment.
            @Override
            public Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns, ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams) {
                // Always returns one row, matching the single locked row reserved by
                // setLockedRowsOnBottom(1) in initComponents.
                ArrayList<CustomerOrderItems> coilist = new ArrayList();
                CustomerOrderItems coi = new CustomerOrderItems();
                // The label goes into itemCode so that it shows in the grid's first column, which
                // is the item code column.
                coi.setItemCode("合计：");
                BigDecimal allSubTotal = new BigDecimal(0);
                BigDecimal allnumber = new BigDecimal(0);
                System.out.println("total:" + gridControl3.getVOListTableModel().getRowCount());
                for (int i = 0; i < gridControl3.getVOListTableModel().getRowCount(); i++) {
                    CustomerOrderItems ent = (CustomerOrderItems) gridControl3.getVOListTableModel().getObjectForRow(i);
                    // Rows whose subtotal is null are left out of the money total but still count
                    // toward the quantity total; for example, subtotals 12.5, null and 7.25 with
                    // quantities 2, 3 and 1 give 19.75 and 6.
                    if (ent.getSubtotal() != null) {
                        allSubTotal = allSubTotal.add(new BigDecimal(ent.getSubtotal().doubleValue()));
                    }
                    allnumber = allnumber.add(new BigDecimal((long) ent.getNumber()));
                }
                coi.setSubtotal(allSubTotal.doubleValue());
                coi.setNumber(allnumber.longValue());

                coilist.add(coi);
                // The false flag tells the grid there are no more blocks to fetch, and the length
                // 1 matches the single totals row.
                return new VOListResponse(coilist, false, coilist.size());
            }
        });
        // Same pattern as the item grid: one PaymentRecController both loads and saves the payment
        // rows.
        PaymentRecController prc = new PaymentRecController(emf, panel);
        gridControl4.setGridDataLocator(prc);
        gridControl4.setController(prc);

        ProductLookupController plc = new ProductLookupController(emf);
        // Lets the productId column in the item grid look up products through its own controller.
        codLookupColumn1.setLookupController(plc);


        // Names orderId as the one attribute in the set passed to linkGrid below.
        HashSet lockedNotSavedAttrs = new HashSet();
        lockedNotSavedAttrs.add("orderId");
        // Ties the header form to the list panel's grid so the form follows that grid's rows, and
        // navigatorBar1 is passed along to move through them.
        form1.linkGrid(fc.getListPanel().getGridControl1(),
                lockedNotSavedAttrs, true,
                true, true,
                navigatorBar1);


        //订单状态下拉框
        Vector orderStatuslist = new Vector();
        orderStatuslist.add(new ComboItem("1", "新订单"));
        orderStatuslist.add(new ComboItem("10", "管理员已审核确认"));
        orderStatuslist.add(new ComboItem("20", "已取消"));
        orderStatuslist.add(new ComboItem("25", "客户已付款"));
        orderStatuslist.add(new ComboItem("30", "已发货"));
        orderStatuslist.add(new ComboItem("40", "客户已确认收货"));
        orderStatuslist.add(new ComboItem("50", "订单完结"));

        // The combo's model comes from this fixed list, not from the provider list read on the
        // next line.
        orderStatusComboBox.setModel(new DefaultComboBoxModel(orderStatuslist));
        // The index found in this list is applied to the fixed model above, so both lists must
        // hold the same statuses in the same order for the right entry to be chosen.
        List<ComboItem> orderstatuslist = OrderStatusProvider.getStatuses();
        // Stays 0, the first entry, when the form is in insert mode, when there is no selected order,
        // or when no key matches its status id.
        int selectedOrder = 0;
        for (int i = 0; i < orderstatuslist.size(); i++) {
            // The whole test is re-evaluated for every entry; for example, with an order in status
            // 25 and a provider list ordered like the model above, the loop stops at index 3.
            if (form1.getMode() != Consts.INSERT
                    && fc.getSelectedOrder() != null
                    && fc.getSelectedOrder().getOrderStatus().getStatusId() == Integer.parseInt(orderstatuslist.get(i).getKey())) {
                selectedOrder = i;
                break;
            }
        }
        // Runs once, at construction, so a later change of selected order does not move the combo
        // by itself.
        orderStatusComboBox.setSelectedIndex(selectedOrder);
    }

    public org.tortatro.swing.form.client.Form getForm1() {
        return form1;
    }

    public org.tortatro.swing.client.GridControl getGridControl3() {
        return gridControl3;
    }

    public GridControl getGridControl4() {
        return gridControl4;

    }

    public KeyValComboBox getOrderStatusComboBox() {
        return orderStatusComboBox;

    }

    /**
     * Enabling turns on only edit and reload and leaves save as it was, while disabling turns off
     * edit, save and reload; the insert, delete, export and filter buttons are never touched here.
     */
    public void setEnableGridButtons(boolean b) {
        if (b) {
            editButton3.setEnabled(b);
            reloadButton3.setEnabled(b);
        } else {
            editButton3.setEnabled(b);
            saveButton3.setEnabled(b);
            reloadButton3.setEnabled(b);
        }
    }

//Private Methode

    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel1 = new JPanel();
        jSplitPane1 = new JSplitPane();
        jPanel6 = new JPanel();
        jTabbedPane1 = new JTabbedPane();
        jPanel2 = new JPanel();
        jPanel4 = new JPanel();
        insertButton1 = new InsertButton();
        editButton1 = new EditButton();
        deleteButton1 = new DeleteButton();
        saveButton1 = new SaveButton();
        reloadButton1 = new ReloadButton();
        navigatorBar1 = new NavigatorBar();
        jButton1 = new JButton();
        form1 = new org.tortatro.swing.form.client.Form();
        labelControl1 = new LabelControl();
        labelControl2 = new LabelControl();
        labelControl3 = new LabelControl();
        labelControl4 = new LabelControl();
        labelControl5 = new LabelControl();
        textControl1 = new TextControl();
        textControl2 = new TextControl();
        dateControl1 = new DateControl();
        textControl3 = new TextControl();
        labelControl7 = new LabelControl();
        codLookupControl1 = new CodLookupControl();
        textControl4 = new TextControl();
        textControl5 = new TextControl();
        labelControl6 = new LabelControl();
        orderStatusComboBox = new KeyValComboBox();
        labelControl8 = new LabelControl();
        jTabbedPane2 = new JTabbedPane();
        jPanel8 = new JPanel();
        gridControl3 = new GridControl();
        textColumn16 = new TextColumn();
        codLookupColumn1 = new CodLookupColumn();
        textColumn17 = new TextColumn();
        textColumn1 = new TextColumn();
        textColumn2 = new TextColumn();
        decimalColumn2 = new DecimalColumn();
        textColumn4 = new TextColumn();
        decimalColumn3 = new DecimalColumn();
        decimalColumn1 = new DecimalColumn();
        jPanel9 = new JPanel();
        insertButton3 = new InsertButton();
        editButton3 = new EditButton();
        deleteButton3 = new DeleteButton();
        exportButton3 = new ExportButton();
        saveButton3 = new SaveButton();
        reloadButton3 = new ReloadButton();
        filterButton3 = new FilterButton();
        jPanel10 = new JPanel();
        gridControl4 = new org.tortatro.swing.client.GridControl();
        textColumn18 = new TextColumn();
        textColumn6 = new TextColumn();
        textColumn19 = new TextColumn();
        textColumn3 = new TextColumn();
        decimalColumn6 = new DecimalColumn();
        dateTimeColumn1 = new DateTimeColumn();
        textColumn5 = new TextColumn();
        jPanel11 = new JPanel();
        insertButton4 = new InsertButton();
        editButton4 = new EditButton();
        deleteButton4 = new DeleteButton();
        exportButton4 = new ExportButton();
        saveButton4 = new SaveButton();
        reloadButton4 = new ReloadButton();
        filterButton4 = new FilterButton();

        setLayout(new java.awt.BorderLayout());

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new java.awt.BorderLayout());

        // The divider sits 280 pixels from the top, which is the height given to the header form
        // area.
        jSplitPane1.setDividerLocation(280);
        jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
        jSplitPane1.setName("jSplitPane1"); // NOI18N
        jSplitPane1.setPreferredSize(new java.awt.Dimension(609, 350));

        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setLayout(new java.awt.BorderLayout());

        jTabbedPane1.setName("jTabbedPane1"); // NOI18N

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel4.setName("jPanel4"); // NOI18N
        // FlowLayout.LEFT, so the buttons line up from the left edge.
        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jPanel4.add(insertButton1);
        jPanel4.add(editButton1);
        jPanel4.add(deleteButton1);
        jPanel4.add(saveButton1);
        jPanel4.add(reloadButton1);
        jPanel4.add(navigatorBar1);

        jButton1.setText("打印订单"); // NOI18N
        jButton1.setName("jButton1"); // NOI18N
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(final java.awt.event.ActionEvent event) {
                // Delegates straight to the print handler below.
                jButton1ActionPerformed(event);
            }
        });

        jPanel4.add(jButton1);

        jPanel2.add(jPanel4, java.awt.BorderLayout.PAGE_START);

        // The form creates its value object from this class name by reflection, so the string must
        // name a real class.
        form1.setVOClassName("com.calnolix.entity.sales.CustomerOrder");
        form1.setDeleteButton(deleteButton1);
        form1.setEditButton(editButton1);
        form1.setInsertButton(insertButton1);
        form1.setName("form1"); // NOI18N
        form1.setReloadButton(reloadButton1);
        form1.setSaveButton(saveButton1);
        // AbsoluteLayout puts each control at fixed pixel coordinates; in AbsoluteConstraints the
        // values are x, y, width and height, and -1 means preferred size.
        form1.setLayout(new AbsoluteLayout());
        labelControl1.setLabel("客户编号：");
        form1.add(labelControl1, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 53, -1, -1));

        labelControl2.setLabel("单号：");
        form1.add(labelControl2, new org.netbeans.lib.awtextra.AbsoluteConstraints(63, 23, -1, -1));

        labelControl3.setLabel("制单日期：");
        form1.add(labelControl3, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 23, -1, -1));

        labelControl4.setLabel("经办人：");
        form1.add(labelControl4, new org.netbeans.lib.awtextra.AbsoluteConstraints(260, 93, -1, -1));

        labelControl5.setLabel("制单人：");
        form1.add(labelControl5, new org.netbeans.lib.awtextra.AbsoluteConstraints(50, 93, -1, -1));

        // Bound to a nested attribute and disabled on both edit and insert, so this control only
        // displays a value.
        textControl1.setAttributeName("memberInput.username");
        textControl1.setEnabledOnEdit(false);
        textControl1.setEnabledOnInsert(false);
        form1.add(textControl1, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 90, 130, -1));

        textControl2.setAttributeName("handler");
        form1.add(textControl2, new org.netbeans.lib.awtextra.AbsoluteConstraints(320, 90, 120, -1));

        dateControl1.setAttributeName("dateCreated");
        form1.add(dateControl1, new org.netbeans.lib.awtextra.AbsoluteConstraints(320, 20, 120, -1));

        textControl3.setAttributeName("memo");
        form1.add(textControl3, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 160, 340, -1));

        labelControl7.setLabel("备注：");
        form1.add(labelControl7, new org.netbeans.lib.awtextra.AbsoluteConstraints(64, 163, -1, -1));

        // Required, so the form needs a customerId before it will save, and the linked label marks
        // it as required.
        codLookupControl1.setAttributeName("customerId");
        codLookupControl1.setLinkLabel(labelControl1);
        codLookupControl1.setMaxCharacters(255);
        codLookupControl1.setRequired(true);
        form1.add(codLookupControl1, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 50, 90, -1));

        textControl4.setAttributeName("orderSerialNo");
        form1.add(textControl4, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 20, 130, -1));

        // Also display-only: disabled on both edit and insert.
        textControl5.setAttributeName("customerName");
        textControl5.setEnabledOnEdit(false);
        textControl5.setEnabledOnInsert(false);
        form1.add(textControl5, new org.netbeans.lib.awtextra.AbsoluteConstraints(320, 50, 120, -1));

        labelControl6.setLabel("客户名称：");
        form1.add(labelControl6, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 53, -1, -1));

        // Unlike the other controls it gets no attribute name, so the form does not bind it; its
        // value is set in the constructor and reached through getOrderStatusComboBox.
        orderStatusComboBox.setName("orderStatusComboBox"); // NOI18N
        form1.add(orderStatusComboBox, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 120, 130, -1));

        labelControl8.setLabel("订单状态：");
        form1.add(labelControl8, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 123, -1, -1));

        jPanel2.add(form1, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab("销售订单管理", jPanel2);

        jPanel6.add(jTabbedPane1, java.awt.BorderLayout.CENTER);

        jSplitPane1.setLeftComponent(jPanel6);

        jTabbedPane2.setName("jTabbedPane2"); // NOI18N

        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setLayout(new java.awt.BorderLayout());

        gridControl3.setDeleteButton(deleteButton3);
        gridControl3.setEditButton(editButton3);
        gridControl3.setExportButton(exportButton3);
        gridControl3.setFilterButton(filterButton3);
        gridControl3.setInsertButton(insertButton3);
        // Reserves the one bottom row that the constructor's bottom data locator fills with
        // totals.
        gridControl3.setLockedRowsOnBottom(1);
        gridControl3.setReloadButton(reloadButton3);
        gridControl3.setSaveButton(saveButton3);
        // The grid builds its row objects from this class name, so the entity class must keep this
        // name.
        gridControl3.setValueObjectClassName("com.calnolix.entity.sales.CustomerOrderItems");
        // FlowLayout.LEFT with zero gaps places the columns left to right with nothing between them.
        gridControl3.getColumnContainer().setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));
        textColumn16.setColumnFilterable(true);
        textColumn16.setColumnName("itemCode");
        textColumn16.setEditableOnEdit(true);
        textColumn16.setEditableOnInsert(true);
        textColumn16.setHeaderColumnName("货品编号");
        gridControl3.getColumnContainer().add(textColumn16);

        // The lookup controller for this column is set in the constructor, after initComponents
        // has created the column.
        codLookupColumn1.setColumnName("productId");
        codLookupColumn1.setEditableOnEdit(true);
        codLookupColumn1.setEditableOnInsert(true);
        codLookupColumn1.setHeaderColumnName("产品编号");
        gridControl3.getColumnContainer().add(codLookupColumn1);

        textColumn17.setColumnFilterable(true);
        textColumn17.setColumnName("productName");
        textColumn17.setEditableOnEdit(true);
        textColumn17.setEditableOnInsert(true);
        textColumn17.setHeaderColumnName("货品名称");
        gridControl3.getColumnContainer().add(textColumn17);

        textColumn1.setColumnName("category");
        textColumn1.setEditableOnEdit(true);
        textColumn1.setEditableOnInsert(true);
        textColumn1.setHeaderColumnName("类型");
        gridControl3.getColumnContainer().add(textColumn1);

        textColumn2.setColumnName("model");
        textColumn2.setEditableOnEdit(true);
        textColumn2.setEditableOnInsert(true);
        textColumn2.setHeaderColumnName("货品规格");
        gridControl3.getColumnContainer().add(textColumn2);

        decimalColumn2.setColumnName("price");
        decimalColumn2.setColumnSortable(true);
        decimalColumn2.setDecimals(2);
        decimalColumn2.setEditableOnEdit(true);
        decimalColumn2.setEditableOnInsert(true);
        decimalColumn2.setHeaderColumnName("单价");
        gridControl3.getColumnContainer().add(decimalColumn2);

        textColumn4.setColumnName("unit");
        textColumn4.setEditableOnEdit(true);
        textColumn4.setEditableOnInsert(true);
        textColumn4.setHeaderColumnName("单位");
        gridControl3.getColumnContainer().add(textColumn4);

        decimalColumn3.setColumnName("number");
        decimalColumn3.setColumnSortable(true);
        decimalColumn3.setEditableOnEdit(true);
        decimalColumn3.setEditableOnInsert(true);
        decimalColumn3.setHeaderColumnName("数量");
        gridControl3.getColumnContainer().add(decimalColumn3);

        // Not required and given no editable flags, unlike the other item columns, so its values
        // come from the loaded data and not from typing.
        decimalColumn1.setColumnName("subtotal");
        decimalColumn1.setColumnRequired(false);
        decimalColumn1.setColumnSortable(true);
        decimalColumn1.setDecimals(2);
        decimalColumn1.setHeaderColumnName("金额");
        gridControl3.getColumnContainer().add(decimalColumn1);

        jPanel8.add(gridControl3, java.awt.BorderLayout.CENTER);

        jPanel9.setName("jPanel9"); // NOI18N
        jPanel9.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jPanel9.add(insertButton3);
        jPanel9.add(editButton3);
        jPanel9.add(deleteButton3);
        jPanel9.add(exportButton3);
        jPanel9.add(saveButton3);
        jPanel9.add(reloadButton3);
        jPanel9.add(filterButton3);

        jPanel8.add(jPanel9, java.awt.BorderLayout.PAGE_START);

        jTabbedPane2.addTab("订单明细", jPanel8);

        jPanel10.setName("jPanel10"); // NOI18N
        jPanel10.setLayout(new java.awt.BorderLayout());

        gridControl4.setDeleteButton(deleteButton4);
        gridControl4.setEditButton(editButton4);
        gridControl4.setExportButton(exportButton4);
        gridControl4.setFilterButton(filterButton4);
        gridControl4.setInsertButton(insertButton4);
        gridControl4.setReloadButton(reloadButton4);
        gridControl4.setSaveButton(saveButton4);
        // Value object class for the payment rows loaded by PaymentRecController.
        gridControl4.setValueObjectClassName("com.calnolix.entity.sales.PaymentRec");
        gridControl4.getColumnContainer().setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));
        textColumn18.setColumnFilterable(true);
        textColumn18.setColumnName("paymentBank");
        textColumn18.setColumnRequired(false);
        textColumn18.setEditableOnEdit(true);
        textColumn18.setEditableOnInsert(true);
        textColumn18.setHeaderColumnName("银行名称");
        gridControl4.getColumnContainer().add(textColumn18);

        textColumn6.setColumnName("payBankAccount");
        textColumn6.setColumnRequired(false);
        textColumn6.setEditableOnEdit(true);
        textColumn6.setEditableOnInsert(true);
        textColumn6.setHeaderColumnName("银行帐号");
        gridControl4.getColumnContainer().add(textColumn6);

        textColumn19.setColumnFilterable(true);
        textColumn19.setColumnName("paymentPerson");
        textColumn19.setEditableOnEdit(true);
        textColumn19.setEditableOnInsert(true);
        textColumn19.setHeaderColumnName("付款人");
        gridControl4.getColumnContainer().add(textColumn19);

        textColumn3.setColumnName("bankTransactionNo");
        textColumn3.setColumnRequired(false);
        textColumn3.setEditableOnEdit(true);
        textColumn3.setEditableOnInsert(true);
        textColumn3.setHeaderColumnName("银行交易号");
        gridControl4.getColumnContainer().add(textColumn3);

        decimalColumn6.setColumnName("paymentAmount");
        decimalColumn6.setColumnSortable(true);
        decimalColumn6.setDecimals(2);
        decimalColumn6.setEditableOnEdit(true);
        decimalColumn6.setEditableOnInsert(true);
        decimalColumn6.setHeaderColumnName("付款金额");
        gridControl4.getColumnContainer().add(decimalColumn6);

        dateTimeColumn1.setColumnName("paymentDate");
        dateTimeColumn1.setColumnRequired(false);
        dateTimeColumn1.setEditableOnEdit(true);
        dateTimeColumn1.setEditableOnInsert(true);
        dateTimeColumn1.setHeaderColumnName("付款日期");
        gridControl4.getColumnContainer().add(dateTimeColumn1);

        textColumn5.setColumnName("memo");
        textColumn5.setColumnRequired(false);
        textColumn5.setEditableOnEdit(true);
        textColumn5.setEditableOnInsert(true);
        textColumn5.setHeaderColumnName("备注");
        gridControl4.getColumnContainer().add(textColumn5);

        jPanel10.add(gridControl4, java.awt.BorderLayout.CENTER);

        jPanel11.setName("jPanel11"); // NOI18N
        jPanel11.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jPanel11.add(insertButton4);
        jPanel11.add(editButton4);
        jPanel11.add(deleteButton4);
        jPanel11.add(exportButton4);
        jPanel11.add(saveButton4);
        jPanel11.add(reloadButton4);
        jPanel11.add(filterButton4);

        jPanel10.add(jPanel11, java.awt.BorderLayout.PAGE_START);

        jTabbedPane2.addTab("客户付款记录", jPanel10);

        jSplitPane1.setRightComponent(jTabbedPane2);

        jPanel1.add(jSplitPane1, java.awt.BorderLayout.CENTER);

        add(jPanel1, java.awt.BorderLayout.CENTER);

    }//GEN-END:initComponents

    /**
     * Reads the current order id, then queries totals and the company name, loads the subreport,
     * and hands all of it as parameters to a new ReportDialog, which builds and shows the report.
     */
    private void jButton1ActionPerformed(final ActionEvent event) {//GEN-FIRST:event_jButton1ActionPerformed
        String id = formController.getOrderId();
        Connection conn = null;
        // The order id is appended to this clause as text, and the clause is passed to the report
        // as the WhereClause parameter.
        String WhereClause = "  WHERE D.ORDER_ID =" + id;
        String Title = "当前订单导出打印";
        String subrepfilename = "/reports/customer_order_rep.jasper";
        String mainrepname = "/reports/customer_order_report.jasper";
        // Each click builds a new dialog and replaces the one held in the field.
        this.ad = new ReportDialog(this.orderDetailFrame);
        this.ad.setTitle(Title);
        this.ad.getLabel().setText("系统正在导出报表，请稍候...");

        // The dialog's second button is disabled before the report is generated.
        this.ad.getJButton2().setEnabled(false);
        this.ad.setJasperFile(mainrepname);

        try {
            JasperReport subjr;
            String orderTotalMoney = "";
            String orderGoodsQty = "";
            String sql;
            // getInstance is called before getConnection on every click.
            DatabaseConfig.getInstance();
            conn = DatabaseConfig.getConnection();
            // An aggregate without GROUP BY always returns one row; with no item lines both sums
            // are NULL, getString returns null, and the money text contains the word null.
            sql = "select sum(SUBTOTAL) as subtot,sum(NUMBER) as amt from  customer_order_items where ORDER_ID=?";
            PreparedStatement st = conn.prepareStatement(sql);
            // The same order id is bound as a string parameter here, while the where clause above
            // appends it as text.
            st.setString(1, formController.getOrderId());
            ResultSet rs = st.executeQuery();
            if (rs.next()) {
                orderTotalMoney = "￥" + rs.getString(1) + "元";
                orderGoodsQty = rs.getString(2);
            }
            Statement st1 = conn.createStatement();
            // Only the row with PROP_ID 1 is read; its PROP_VAL column holds JSON from which
            // companyName is taken, and if that row is missing the name stays an empty string.
            sql = "select * from sys_properties where PROP_ID=1";
            String companyName = "";
            rs = st1.executeQuery(sql);
            if (rs.next()) {
                String prop_val = rs.getString("PROP_VAL");
                JSONObject jsonobj = JSONObject.fromObject(prop_val);
                companyName = jsonobj.getString("companyName");
            }


            // Loads the compiled subreport from the classpath and passes it in the subRep
            // parameter, so the main report can embed it without a path.
            InputStream subreportinputstream = this.getClass().getResourceAsStream(subrepfilename);
            subjr = (JasperReport) JRLoader.loadObject(subreportinputstream);
            subreportinputstream.close();

            // These keys must match the parameter names declared in the main report.
            HashMap map = new HashMap();
            map.put("subRep", subjr);
            map.put("WhereClause", WhereClause);
            map.put("orderTotalMoney", orderTotalMoney);
            map.put("orderGoodsQty", orderGoodsQty);
            map.put("companyName", companyName);

            // The report is generated before the dialog is placed and shown, so the dialog opens
            // with the report already built.
            this.ad.doGenRep(map);
            this.ad.setLocationRelativeTo(this.mainwin);
            this.ad.setVisible(true);


        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this.mainwin, "导出报表失败：" + e.getMessage());
        } finally {
            try {
                // Runs whether or not the report succeeded, and any error from close is ignored.
                conn.close();
            } catch (Exception e) {
            }
        }


    }

//private Attributes
    private SaveButton saveButton1;
    private InsertButton insertButton1;
    private EditButton editButton1;
    private DeleteButton deleteButton1;
    private ReloadButton reloadButton1;
    private NavigatorBar navigatorBar1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private org.tortatro.swing.form.client.Form form1;
    private TextControl textControl1;
    private TextControl textControl2;
    private TextControl textControl3;
    private TextControl textControl4;
    private TextControl textControl5;
    private DateControl dateControl1;
    private LabelControl labelControl1;
    private LabelControl labelControl2;
    private LabelControl labelControl3;
    private LabelControl labelControl4;
    private LabelControl labelControl5;
    private LabelControl labelControl6;
    private LabelControl labelControl7;
    private LabelControl labelControl8;
    private KeyValComboBox orderStatusComboBox;
    private JSplitPane jSplitPane1;
    private JPanel jPanel6;
    private JTabbedPane jTabbedPane1;
    private JTabbedPane jTabbedPane2;
    private CodLookupControl codLookupControl1;
    /**
     * Set in the constructor and read by the print handler to get the current order id.
     */
    OrderDetailController formController;
    private JPanel jPanel8;
    private org.tortatro.swing.client.GridControl gridControl3;
    private InsertButton insertButton3;
    private EditButton editButton3;
    private DeleteButton deleteButton3;
    private SaveButton saveButton3;
    private ReloadButton reloadButton3;
    private FilterButton filterButton3;
    private JPanel jPanel9;
    private TextColumn textColumn16;
    private CodLookupColumn codLookupColumn1;
    private TextColumn textColumn17;
    private TextColumn textColumn1;
    private TextColumn textColumn2;
    private DecimalColumn decimalColumn2;
    private TextColumn textColumn4;
    private DecimalColumn decimalColumn3;
    private DecimalColumn decimalColumn1;
    private GridControl gridControl4;
    private TextColumn textColumn19;
    private JPanel jPanel10;
    private DecimalColumn decimalColumn6;
    private TextColumn textColumn18;
    private InsertButton insertButton4;
    private EditButton editButton4;
    private DeleteButton deleteButton4;
    private FilterButton filterButton4;
    private JPanel jPanel11;
    private TextColumn textColumn3;
    private TextColumn textColumn5;
    private ReloadButton reloadButton4;
    private ExportButton exportButton4;
    private CodLookupColumn codLookupColumn2;
    private SaveButton saveButton4;
    private DateTimeColumn dateTimeColumn1;
    private TextColumn textColumn6;
    private ExportButton exportButton3;
    /**
     * Taken from the list panel and used only to place the report dialog on screen.
     */
    JFrame mainwin;
    private JButton jButton1;
    /**
     * The constructor's frame argument, used as the owner of each report dialog.
     */
    JFrame orderDetailFrame;
    /**
     * Field initializers run before the constructor body, so orderDetailFrame is still null when
     * this first dialog is built; the print handler replaces it on each click.
     */
    ReportDialog ad = new ReportDialog(orderDetailFrame);
//End of variables declaration
}
