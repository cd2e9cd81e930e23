/*
 * Builds the detail form for editing a single product, with a left-aligned toolbar on top and
 * absolutely positioned controls bound to attributes of com.calnolix.entity.sales.Products below it.
 * The supplied ProductFormController is installed on form1 and drives it. When the controller's
 * selected product has a category, the constructor pre-fills the read-only category name field and
 * productCatId from it. A button beside that field opens a modal category picker, which is handed
 * this panel.
 */
package com.calnolix.component.sales;

import com.calnolix.controller.sales.ProductFormController;
import com.calnolix.utils.SwingUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.persistence.EntityManagerFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;
import org.tortatro.swing.client.DeleteButton;
import org.tortatro.swing.client.EditButton;
import org.tortatro.swing.client.InsertButton;
import org.tortatro.swing.client.LabelControl;
import org.tortatro.swing.client.NumericControl;
import org.tortatro.swing.client.ReloadButton;
import org.tortatro.swing.client.SaveButton;
import org.tortatro.swing.client.TextControl;
import org.tortatro.swing.form.client.Form;

public class ProductDetailPanel extends JPanel {

	/**
	 * Category id kept as a string outside form1, since no control binds it; it stays null unless
	 * the selected product has a category or setProductCatId is called.
	 */
	private String productCatId;

	private JPanel jPanel4;
	private InsertButton insertButton1;
	private EditButton editButton1;
	private DeleteButton deleteButton1;
	private SaveButton saveButton1;
	private ReloadButton reloadButton1;

	private Form form1;

	private NumericControl numericControl3;
	private NumericControl numericControl4;
	private LabelControl labelControl8;
	/**
	 * A plain JTextField with no attribute name, so form1 neither fills nor reads it; its text is
	 * set only in code.
	 */
	private JTextField proCatNameField;
	private TextControl textControl6;
	private LabelControl labelControl9;
	private JButton jButton1;
	private TextControl textControl1;
	private TextControl textControl2;
	private TextControl textControl3;
	private LabelControl labelControl6;
	private TextControl textControl4;
	private TextControl textControl5;
	private LabelControl labelControl10;
	private LabelControl labelControl11;
	private LabelControl labelControl1;
	private LabelControl labelControl2;
	private LabelControl labelControl3;
	private LabelControl labelControl4;
	private LabelControl labelControl5;
	private LabelControl labelControl7;
	private NumericControl numericControl1;
	private NumericControl numericControl2;

	public ProductDetailPanel(EntityManagerFactory emf,
			ProductFormController controller, ProductPanel panel) {
		jPanel4 = new JPanel();
		insertButton1 = new InsertButton();
		editButton1 = new EditButton();
		deleteButton1 = new DeleteButton();
		saveButton1 = new SaveButton();
		reloadButton1 = new ReloadButton();
		form1 = new Form();
		labelControl1 = new LabelControl();
		labelControl2 = new LabelControl();
		labelControl3 = new LabelControl();
		labelControl4 = new LabelControl();
		labelControl5 = new LabelControl();
		textControl1 = new TextControl();
		textControl2 = new TextControl();
		textControl3 = new TextControl();
		labelControl7 = new LabelControl();
		textControl4 = new TextControl();
		textControl5 = new TextControl();
		labelControl6 = new LabelControl();
		labelControl8 = new LabelControl();
		textControl6 = new TextControl();
		labelControl9 = new LabelControl();
		labelControl10 = new LabelControl();
		labelControl11 = new LabelControl();
		jButton1 = new JButton();
		numericControl1 = new NumericControl();
		numericControl2 = new NumericControl();
		proCatNameField = new JTextField();
		numericControl3 = new NumericControl();
		numericControl4 = new NumericControl();

		setLayout(new BorderLayout());

		// The minimum width of 500 keeps the five toolbar buttons from being squeezed when the
		// panel shrinks.
		jPanel4.setMinimumSize(new Dimension(500, 51));
		jPanel4.setName("jPanel4");
		// FlowLayout.LEFT, so the buttons line up from the left edge.
		jPanel4.setLayout(new FlowLayout(FlowLayout.LEFT));
		jPanel4.add(insertButton1);
		jPanel4.add(editButton1);
		jPanel4.add(deleteButton1);
		jPanel4.add(saveButton1);
		jPanel4.add(reloadButton1);
		add(jPanel4, BorderLayout.PAGE_START);
		// Each control's attribute name below must match a property of this class, because form1
		// reads and writes the value object through it.
		form1.setVOClassName("com.calnolix.entity.sales.Products");
		// Registering the toolbar buttons with form1 ties them to this form rather than to a grid.
		form1.setDeleteButton(deleteButton1);
		form1.setEditButton(editButton1);
		form1.setInsertButton(insertButton1);
		form1.setName("form1");
		form1.setReloadButton(reloadButton1);
		form1.setSaveButton(saveButton1);
		// Every add below uses AbsoluteConstraints(x, y, width, height); a width or height of -1
		// means the component's preferred size. Labels sit at x 40 to 63 and x 250, fields at x
		// 100 and x 320, and each label's y is 3 more than its field's y.
		form1.setLayout(new AbsoluteLayout());

		labelControl1.setLabel("货品类型：");
		form1.add(labelControl1, new AbsoluteConstraints(40, 53, -1, -1));

		labelControl2.setLabel("货品编码：");
		form1.add(labelControl2, new AbsoluteConstraints(40, 23, -1, -1));

		labelControl3.setLabel("货品名称：");
		form1.add(labelControl3, new AbsoluteConstraints(250, 23, -1, -1));

		labelControl4.setLabel("货品条码：");
		form1.add(labelControl4, new AbsoluteConstraints(250, 90, -1, -1));

		labelControl5.setLabel("单位：");
		form1.add(labelControl5, new AbsoluteConstraints(60, 93, -1, -1));

		textControl1.setAttributeName("unit");
		form1.add(textControl1, new AbsoluteConstraints(100, 90, 130, -1));

		textControl2.setAttributeName("barcode");
		form1.add(textControl2, new AbsoluteConstraints(320, 90, 120, -1));

		textControl3.setAttributeName("memo");
		// The memo field spans both columns: it starts at x 100 and is 340 wide, so it ends at
		// 440, the same right edge as the right-hand fields (320 + 120).
		form1.add(textControl3, new AbsoluteConstraints(100, 190, 340, -1));

		labelControl7.setLabel("备注：");
		form1.add(labelControl7, new AbsoluteConstraints(63, 190, -1, -1));

		textControl4.setAttributeName("productCode");
		form1.add(textControl4, new AbsoluteConstraints(100, 20, 130, -1));

		textControl5.setAttributeName("specification");
		form1.add(textControl5, new AbsoluteConstraints(320, 50, 120, -1));

		labelControl6.setLabel("货品规格：");
		form1.add(labelControl6, new AbsoluteConstraints(250, 53, -1, -1));

		labelControl8.setLabel("成本单价：");
		form1.add(labelControl8, new AbsoluteConstraints(40, 123, -1, -1));

		textControl6.setAttributeName("productName");
		form1.add(textControl6, new AbsoluteConstraints(320, 20, 120, -1));

		labelControl9.setLabel("销售单价：");
		form1.add(labelControl9, new AbsoluteConstraints(250, 123, -1, -1));

		labelControl10.setLabel("库存上限：");
		form1.add(labelControl10, new AbsoluteConstraints(40, 160, -1, -1));

		labelControl11.setLabel("库存下限：");
		form1.add(labelControl11, new AbsoluteConstraints(250, 160, -1, -1));

		jButton1.setText("jButton1");
		jButton1.setName("jButton1");
		// Opens a modal dialog for picking the product category
		jButton1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The dialog is created with no owner window.
				JDialog dialog = new JDialog();
				ProductCategorySelectPanel proCatSelectPanel = new ProductCategorySelectPanel(
						dialog, ProductDetailPanel.this);
				dialog.getContentPane().add(proCatSelectPanel);
				int width = 650;
				int height = 510;
				dialog.setSize(width, height);
				// pack() resizes the window to its content's preferred size, so the 650 by 510 set
				// above does not stay in effect.
				dialog.pack();
				dialog.setLocation(50, 50);
				// This replaces the (50, 50) position, centring the dialog over this panel.
				dialog.setLocationRelativeTo(ProductDetailPanel.this);
				dialog.setTitle("货品类别");

				dialog.setIconImage(SwingUtils.loadImageIcon("eye_16x16.gif").getImage());
				// Modality is set before setVisible, so setVisible(true) blocks this handler until
				// the dialog is closed.
				dialog.setModal(true);

				dialog.setVisible(true);
			}
		});
		// The 30-wide button sits right after proCatNameField, which starts at x 100 and is 100
		// wide, so it ends at x 200.
		form1.add(jButton1, new AbsoluteConstraints(200, 50, 30, 20));

		numericControl1.setAttributeName("stockUpLimit");
		form1.add(numericControl1, new AbsoluteConstraints(100, 160, 130, -1));

		numericControl2.setAttributeName("stockLowLimit");
		form1.add(numericControl2, new AbsoluteConstraints(320, 160, 120, -1));

		proCatNameField.setName("proCatNameField");
		form1.add(proCatNameField, new AbsoluteConstraints(100, 50, 100, -1));

		numericControl3.setAttributeName("inStockPrice");
		numericControl3.setDecimals(2);
		numericControl3.setLinkLabel(labelControl8);
		// Required, so form1 demands a cost price; setDecimals(2) allows two places after the
		// point.
		numericControl3.setRequired(true);
		form1.add(numericControl3, new AbsoluteConstraints(100, 120, 130, -1));

		numericControl4.setAttributeName("salePrice");
		numericControl4.setDecimals(2);
		numericControl4.setLinkLabel(labelControl9);
		numericControl4.setRequired(true);
		form1.add(numericControl4, new AbsoluteConstraints(320, 120, 120, -1));

		add(form1, BorderLayout.CENTER);
		form1.setFormController(controller);
		int row = panel.getGridControl1().getSelectedRow();
		// Both checks are needed because getProductCat() is called on the selected product; when
		// either is null, the name field stays empty and productCatId stays null.
		if (controller.getSelectedProduct() != null
				&& controller.getSelectedProduct().getProductCat() != null) {
			proCatNameField.setText(controller.getSelectedProduct()
					.getProductCat().getCatName());
			this.setProductCatId(controller.getSelectedProduct().getProductCat()
					.getCatid().toString());
		}
		System.out.println("-----ProductDetailPanel,getSelectedRow:" + row);
		// Read-only, so the category name changes only through code, such as the picker dialog.
		proCatNameField.setEditable(false);

	}

	public String getProductCatId() {
		return productCatId;
	}

	/**
	 * Public so that code holding this panel can store the id of the chosen category.
	 */
	public void setProductCatId(String productCatId) {
		this.productCatId = productCatId;
	}

	public Form getForm1() {
		return form1;
	}

	public JTextField getProCatNameField() {
		return proCatNameField;
	}

}
