/*
 * Shows every Products record in an TortaTro grid with a toolbar of grid buttons and a navigator
 * bar. One ProductController serves as both the grid's controller and its data locator, so it
 * handles row actions and supplies the rows. The insert button is deliberately not given to the
 * grid. Its listener instead builds a ProductFormController for this panel, and that listener
 * relies on emf having been stored by the constructor. ProductDetailPanel reads the grid's
 * selected row through getGridControl1.
 */
package com.calnolix.component.sales;

import com.calnolix.controller.sales.ProductController;
import com.calnolix.controller.sales.ProductFormController;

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
import org.tortatro.swing.table.columns.client.DecimalColumn;
import org.tortatro.swing.table.columns.client.TextColumn;

public class ProductPanel extends JPanel {
	private JPanel jPanel4;
	private InsertButton insertButton1;
	private EditButton editButton1;
	private DeleteButton deleteButton1;
	private SaveButton saveButton1;
	private ReloadButton reloadButton1;
	private NavigatorBar navigatorBar1;
	private GridControl gridControl1;
	private TextColumn textColumn1;
	private TextColumn textColumn2;
	private TextColumn textColumn3;
	private TextColumn textColumn4;
	private TextColumn textColumn5;
	private TextColumn textColumn6;
	private TextColumn textColumn7;
	private DecimalColumn decimalColumn1;
	private DecimalColumn decimalColumn2;
	private DecimalColumn decimalColumn3;
	private DecimalColumn decimalColumn4;
	private ExportButton exportButton1;
	private FilterButton filterButton2;
	/**
	 * Stored so the insert handler can pass it to ProductFormController; it is assigned late in
	 * the constructor, before the insert listener is attached.
	 */
	private EntityManagerFactory emf;
	/**
	 * Runs for each insert click. It creates a ProductFormController from this panel, null and
	 * emf; the result is not stored here.
	 */
	void insertButton_actionPerformed(ActionEvent e) {
		new ProductFormController(this, null, emf);
	 }
	public ProductPanel(EntityManagerFactory emf,JFrame f) {
		jPanel4 = new JPanel();
		insertButton1 = new InsertButton();
		editButton1 = new EditButton();
		deleteButton1 = new DeleteButton();
		saveButton1 = new SaveButton();
		reloadButton1 = new ReloadButton();
		exportButton1 = new ExportButton();
		filterButton2 = new FilterButton();
		navigatorBar1 = new NavigatorBar();
		gridControl1 = new GridControl();
		textColumn1 = new TextColumn();
		textColumn2 = new TextColumn();
		textColumn5 = new TextColumn();
		textColumn4 = new TextColumn();
		textColumn7 = new TextColumn();
		decimalColumn2 = new DecimalColumn();
		decimalColumn1 = new DecimalColumn();
		textColumn6 = new TextColumn();
		decimalColumn4 = new DecimalColumn();
		decimalColumn3 = new DecimalColumn();
		textColumn3 = new TextColumn();

		setLayout(new BorderLayout());
		jPanel4.setName("jPanel4");
		// FlowLayout.LEFT, so the buttons and the navigator bar line up from the left.
		jPanel4.setLayout(new FlowLayout(FlowLayout.LEFT));
		jPanel4.add(insertButton1);
		jPanel4.add(editButton1);
		jPanel4.add(deleteButton1);
		jPanel4.add(saveButton1);
		jPanel4.add(reloadButton1);
		jPanel4.add(exportButton1);
		jPanel4.add(filterButton2);
		jPanel4.add(navigatorBar1);
		add(jPanel4, BorderLayout.PAGE_START);
		
		// insertButton1 is left out of these calls, so the grid does not handle inserting; the
		// listener added at the end of the constructor does.
		gridControl1.setDeleteButton(deleteButton1);
		gridControl1.setEditButton(editButton1);
		gridControl1.setExportButton(exportButton1);
		gridControl1.setFilterButton(filterButton2);
		gridControl1.setNavBar(navigatorBar1);
		gridControl1.setReloadButton(reloadButton1);
		gridControl1.setSaveButton(saveButton1);
		// Column names below are property names of this class. "productCat.catName" is a nested
		// path that reads catName from the product's related category.
		gridControl1.setValueObjectClassName("com.calnolix.entity.sales.Products");
		// Columns are laid out left to right with no gaps, in the order they are added, so the add
		// order below sets the display order, not the field numbering.
		gridControl1.getColumnContainer().setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		textColumn1.setColumnFilterable(true);
		textColumn1.setColumnName("productCode");
		textColumn1.setEditableOnEdit(true);
		textColumn1.setEditableOnInsert(true);
		textColumn1.setHeaderColumnName("货品编码");
		gridControl1.getColumnContainer().add(textColumn1);
		textColumn2.setColumnFilterable(true);
		textColumn2.setColumnName("productName");
		textColumn2.setColumnSortable(true);
		textColumn2.setEditableOnEdit(true);
		textColumn2.setEditableOnInsert(true);
		textColumn2.setHeaderColumnName("货品名称");
		gridControl1.getColumnContainer().add(textColumn2);
		// No editable flags are set on this column, so it keeps the column defaults, unlike the
		// other columns, which are editable on insert and edit.
		textColumn5.setColumnName("productCat.catName");
		textColumn5.setColumnRequired(false);
		textColumn5.setHeaderColumnName("货品类型");
		gridControl1.getColumnContainer().add(textColumn5);
		textColumn4.setColumnFilterable(true);
		textColumn4.setColumnName("specification");
		textColumn4.setColumnRequired(false);
		textColumn4.setEditableOnEdit(true);
		textColumn4.setEditableOnInsert(true);
		textColumn4.setHeaderColumnName("规格");
		gridControl1.getColumnContainer().add(textColumn4);
		textColumn7.setColumnName("unit");
		textColumn7.setColumnRequired(false);
		textColumn7.setEditableOnEdit(true);
		textColumn7.setEditableOnInsert(true);
		textColumn7.setHeaderColumnName("单位");
		gridControl1.getColumnContainer().add(textColumn7);
		decimalColumn2.setColumnName("inStockPrice");
		decimalColumn2.setDecimals(2);
		decimalColumn2.setEditableOnEdit(true);
		decimalColumn2.setEditableOnInsert(true);
		decimalColumn2.setHeaderColumnName("成本单价");
		gridControl1.getColumnContainer().add(decimalColumn2);
		// Only productName and salePrice are sortable. Filters are offered on productCode,
		// productName, specification and memo.
		decimalColumn1.setColumnName("salePrice");
		decimalColumn1.setColumnSortable(true);
		decimalColumn1.setDecimals(2);
		decimalColumn1.setEditableOnEdit(true);
		decimalColumn1.setEditableOnInsert(true);
		decimalColumn1.setHeaderColumnName("销售单价");
		gridControl1.getColumnContainer().add(decimalColumn1);
		textColumn6.setColumnName("barcode");
		textColumn6.setColumnRequired(false);
		textColumn6.setEditableOnEdit(true);
		textColumn6.setEditableOnInsert(true);
		textColumn6.setHeaderColumnName("货品条码");
		gridControl1.getColumnContainer().add(textColumn6);
		// Unlike the two price columns, the stock limit columns set no decimals, so they keep the
		// column's default.
		decimalColumn4.setColumnName("stockUpLimit");
		decimalColumn4.setEditableOnEdit(true);
		decimalColumn4.setEditableOnInsert(true);
		decimalColumn4.setHeaderColumnName("库存上限");
		gridControl1.getColumnContainer().add(decimalColumn4);
		decimalColumn3.setColumnName("stockLowLimit");
		decimalColumn3.setEditableOnEdit(true);
		decimalColumn3.setEditableOnInsert(true);
		decimalColumn3.setHeaderColumnName("库存下限");
		gridControl1.getColumnContainer().add(decimalColumn3);
		textColumn3.setColumnFilterable(true);
		textColumn3.setColumnName("memo");
		textColumn3.setColumnRequired(false);
		textColumn3.setEditableOnEdit(true);
		textColumn3.setEditableOnInsert(true);
		textColumn3.setHeaderColumnName("备注");
		gridControl1.getColumnContainer().add(textColumn3);
		add(gridControl1, BorderLayout.CENTER);
		this.emf = emf;
	    // Created after emf is stored. The same instance is given both roles below, so loading and
	    // saving share one controller.
	    ProductController controller = new ProductController(emf,this);
	    this.gridControl1.setController(controller);
	    this.gridControl1.setGridDataLocator(controller);
	    // The listener is attached only after emf is assigned, so the handler sees the value
	    // passed to this constructor.
	    insertButton1.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent e) {
		        insertButton_actionPerformed(e);
		      }
		    });
		setVisible(true);
	}
	/**
	 * ProductDetailPanel reads the selected row through this getter.
	 */
	public GridControl getGridControl1() {
		return gridControl1;
	}

}
