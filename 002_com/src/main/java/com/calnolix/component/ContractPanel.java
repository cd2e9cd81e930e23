/*
 * Builds a Swing panel for managing contracts, split vertically. The top half holds a header label
 * and two tabs: an editable grid of contracts and an editable grid of contract types. The bottom
 * half holds a grid of attachments. Every grid gets its toolbar buttons, its columns bound to
 * value-object attributes, and a controller built from the shared EntityManagerFactory and this
 * panel; that controller both handles edits and supplies rows. The contract grid also shows a
 * locked bottom row holding the total of the moneySum values of its loaded rows, and it is the
 * only grid reloaded when construction ends.
 */
package com.calnolix.component;

import com.calnolix.controller.AttachmentController;
import com.calnolix.controller.ContractController;
import com.calnolix.controller.ContractTypeController;
import com.calnolix.controller.ContractTypeItemsLocator;
import com.calnolix.entity.Contract;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

import javax.persistence.EntityManagerFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

import org.tortatro.swing.client.DeleteButton;
import org.tortatro.swing.client.EditButton;
import org.tortatro.swing.client.ExportButton;
import org.tortatro.swing.client.GridControl;
import org.tortatro.swing.client.InsertButton;
import org.tortatro.swing.client.NavigatorBar;
import org.tortatro.swing.client.ReloadButton;
import org.tortatro.swing.client.SaveButton;
import org.tortatro.swing.message.receive.java.Response;
import org.tortatro.swing.message.receive.java.VOListResponse;
import org.tortatro.swing.table.columns.client.ComboVOColumn;
import org.tortatro.swing.table.columns.client.DateTimeColumn;
import org.tortatro.swing.table.columns.client.DecimalColumn;
import org.tortatro.swing.table.columns.client.FileColumn;
import org.tortatro.swing.table.columns.client.IntegerColumn;
import org.tortatro.swing.table.columns.client.TextColumn;
import org.tortatro.swing.table.java.GridDataLocator;

/**
 * All fields are Swing or TortaTro components created and wired once in the constructor; the
 * panel keeps no other state, and only the three grids are reachable from outside through the
 * getters.
 */
public class ContractPanel extends JPanel {
	private InsertButton insertButton1;
	private EditButton editButton1;
	private DeleteButton deleteButton1;
	private SaveButton saveButton1;
	private ReloadButton reloadButton1;
	private ExportButton exportButton1;
	private InsertButton insertButton2;
	private EditButton editButton2;
	private DeleteButton deleteButton2;
	private SaveButton saveButton2;
	private ReloadButton reloadButton2;
	private ExportButton exportButton2;
	private JSplitPane jSplitPane1;
	private JPanel jPanel6;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JPanel jPanel3;
	private JPanel jPanel4;
	private JPanel jPanel5;
	private JPanel jPanel7;
	private JTabbedPane jTabbedPane1;
	private NavigatorBar navigatorBar1;
	private JTabbedPane jTabbedPane2;
	private IntegerColumn integerColumn1;
	private TextColumn textColumn1;
	private TextColumn textColumn2;
	private TextColumn textColumn4;
	private ComboVOColumn comboVOColumn1;
	private DecimalColumn decimalColumn1;
	private TextColumn textColumn5;
	private TextColumn textColumn6;
	private DateTimeColumn dateTimeColumn1;
	private JLabel jLabel1;
	private DateTimeColumn dateTimeColumn2;

	/**
	 * Grid of Contract rows in the first tab, the only one with a navigator bar and a locked
	 * summary row.
	 */
	private GridControl gridControl1;
	private JPanel jPanel8;
	private GridControl gridControl3;
	private InsertButton insertButton3;
	private EditButton editButton3;
	private DeleteButton deleteButton3;
	private ExportButton exportButton3;
	private TextColumn textColumn16;
	private FileColumn fileColumn1;
	private TextColumn textColumn17;
	private SaveButton saveButton3;
	private ReloadButton reloadButton3;
	private DateTimeColumn dateTimeColumn3;
	/**
	 * Grid of ContractType rows in the second tab; it has its own toolbar but no navigator bar.
	 */
	private GridControl gridControl2;
	private TextColumn textColumn7;

	/**
	 * Every component is created first, then laid out and configured, and only then wired to
	 * controllers and data locators; the final reload depends on that wiring already being in
	 * place. The same factory instance goes to the three controllers and to the combo item
	 * locator.
	 */
	public ContractPanel(final EntityManagerFactory factory) {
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
		exportButton1 = new ExportButton();
		navigatorBar1 = new NavigatorBar();
		gridControl1 = new GridControl();
		textColumn1 = new TextColumn();
		textColumn2 = new TextColumn();
		comboVOColumn1 = new ComboVOColumn();
		textColumn5 = new TextColumn();
		integerColumn1 = new IntegerColumn();
		textColumn6 = new TextColumn();
		dateTimeColumn1 = new DateTimeColumn();
		dateTimeColumn3 = new DateTimeColumn();
		dateTimeColumn2 = new DateTimeColumn();
		textColumn7 = new TextColumn();
		jPanel3 = new JPanel();
		jPanel5 = new JPanel();
		insertButton2 = new InsertButton();
		editButton2 = new EditButton();
		deleteButton2 = new DeleteButton();
		saveButton2 = new SaveButton();
		reloadButton2 = new ReloadButton();
		exportButton2 = new ExportButton();
		gridControl2 = new GridControl();
		decimalColumn1 = new DecimalColumn();
		textColumn4 = new TextColumn();
		jPanel1 = new JPanel();
		jLabel1 = new JLabel();
		jTabbedPane2 = new JTabbedPane();
		jPanel7 = new JPanel();
		gridControl3 = new GridControl();
		textColumn16 = new TextColumn();
		textColumn17 = new TextColumn();
		fileColumn1 = new FileColumn();
		jPanel8 = new JPanel();
		insertButton3 = new InsertButton();
		editButton3 = new EditButton();
		deleteButton3 = new DeleteButton();
		exportButton3 = new ExportButton();
		saveButton3 = new SaveButton();
		reloadButton3 = new ReloadButton();

		this.setLayout(new BorderLayout());

		// The divider sits 450 pixels from the top, so the contract tabs get most of the height
		// and the attachments tab gets the rest.
		jSplitPane1.setDividerLocation(450);
		jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
		jSplitPane1.setPreferredSize(new Dimension(609, 350));
		jPanel6.setLayout(new BorderLayout());

		jPanel2.setLayout(new BorderLayout());

		jPanel4.setLayout(new FlowLayout(FlowLayout.LEFT));

		jPanel4.add(insertButton1);
		jPanel4.add(editButton1);
		jPanel4.add(deleteButton1);
		jPanel4.add(saveButton1);
		jPanel4.add(reloadButton1);
		jPanel4.add(exportButton1);
		jPanel4.add(navigatorBar1);

		jPanel2.add(jPanel4, BorderLayout.NORTH);

		// Binding the buttons and the navigator bar to the grid makes insert, edit, delete, save,
		// reload, export and paging act on this grid's rows.
		gridControl1.setDeleteButton(deleteButton1);
		gridControl1.setEditButton(editButton1);
		gridControl1.setExportButton(exportButton1);
		gridControl1.setInsertButton(insertButton1);
		// Reserves one locked row at the bottom of the grid; its content comes from the bottom
		// data locator set later in this constructor.
		gridControl1.setLockedRowsOnBottom(1);
		gridControl1.setNavBar(navigatorBar1);
		gridControl1.setReloadButton(reloadButton1);
		gridControl1.setSaveButton(saveButton1);
		// The rows must be Contract objects, because the summary locator casts every table row to
		// Contract.
		gridControl1.setValueObjectClassName("com.calnolix.entity.Contract");
		gridControl1.getColumnContainer().setLayout(
				new FlowLayout(FlowLayout.LEFT, 0, 0));
		// Each column name is an attribute of the value object, so "title" maps to the Contract
		// title that setTitle also fills in the summary row.
		textColumn1.setColumnName("title");
		textColumn1.setEditableOnEdit(true);
		textColumn1.setEditableOnInsert(true);
		textColumn1.setHeaderColumnName("合同名称");
		gridControl1.getColumnContainer().add(textColumn1);
		textColumn2.setColumnName("customerName");
		textColumn2.setEditableOnEdit(true);
		textColumn2.setEditableOnInsert(true);
		textColumn2.setHeaderColumnName("客户名称");
		gridControl1.getColumnContainer().add(textColumn2);
		// The combo column only gets its item source and display settings near the end of the
		// constructor, from ContractTypeItemsLocator.
		comboVOColumn1.setColumnName("contractType");
		comboVOColumn1.setColumnSortable(true);
		comboVOColumn1.setEditableOnEdit(true);
		comboVOColumn1.setEditableOnInsert(true);
		comboVOColumn1.setHeaderColumnName("合同类型");
		gridControl1.getColumnContainer().add(comboVOColumn1);
		textColumn5.setColumnFilterable(true);
		textColumn5.setColumnName("memo");
		textColumn5.setColumnRequired(false);
		textColumn5.setEditableOnEdit(true);
		textColumn5.setEditableOnInsert(true);
		textColumn5.setHeaderColumnName("备注");
		gridControl1.getColumnContainer().add(textColumn5);
		// moneySum is the only numeric contract column, and it is the value the bottom row totals.
		integerColumn1.setColumnName("moneySum");
		integerColumn1.setColumnSortable(true);
		integerColumn1.setEditableOnEdit(true);
		integerColumn1.setEditableOnInsert(true);
		integerColumn1.setHeaderColumnName("合同总金额");
		gridControl1.getColumnContainer().add(integerColumn1);
		textColumn6.setColumnName("currency");
		textColumn6.setColumnRequired(false);
		textColumn6.setEditableOnEdit(true);
		textColumn6.setEditableOnInsert(true);
		textColumn6.setHeaderColumnName("币种");
		gridControl1.getColumnContainer().add(textColumn6);
		dateTimeColumn1.setColumnName("timeCreated");
		dateTimeColumn1.setColumnRequired(false);
		dateTimeColumn1.setColumnSortable(true);
		dateTimeColumn1.setEditableOnEdit(true);
		dateTimeColumn1.setEditableOnInsert(true);
		dateTimeColumn1.setHeaderColumnName("创建时间");
		gridControl1.getColumnContainer().add(dateTimeColumn1);
		dateTimeColumn3.setColumnName("timeExpired");
		dateTimeColumn3.setColumnRequired(false);
		dateTimeColumn3.setColumnSortable(true);
		dateTimeColumn3.setEditableOnEdit(true);
		dateTimeColumn3.setEditableOnInsert(true);
		dateTimeColumn3.setHeaderColumnName("失效日期");
		gridControl1.getColumnContainer().add(dateTimeColumn3);
		dateTimeColumn2.setColumnName("timeSigned");
		dateTimeColumn2.setColumnRequired(false);
		dateTimeColumn2.setColumnSortable(true);
		dateTimeColumn2.setEditableOnEdit(true);
		dateTimeColumn2.setEditableOnInsert(true);
		dateTimeColumn2.setHeaderColumnName("签订日期");
		gridControl1.getColumnContainer().add(dateTimeColumn2);
		textColumn7.setColumnName("signer");
		textColumn7.setColumnRequired(false);
		textColumn7.setEditableOnEdit(true);
		textColumn7.setEditableOnInsert(true);
		textColumn7.setHeaderColumnName("签署人");
		gridControl1.getColumnContainer().add(textColumn7);
		jPanel2.add(gridControl1, BorderLayout.CENTER);

		jTabbedPane1.addTab("合同管理", jPanel2);

		jPanel3.setLayout(new BorderLayout());

		jPanel5.setLayout(new FlowLayout(FlowLayout.LEFT));

		jPanel5.add(insertButton2);
		jPanel5.add(editButton2);
		jPanel5.add(deleteButton2);
		jPanel5.add(saveButton2);
		jPanel5.add(reloadButton2);
		jPanel5.add(exportButton2);

		jPanel3.add(jPanel5, BorderLayout.NORTH);

		gridControl2.setDeleteButton(deleteButton2);
		gridControl2.setEditButton(editButton2);
		gridControl2.setExportButton(exportButton2);
		gridControl2.setInsertButton(insertButton2);
		gridControl2.setReloadButton(reloadButton2);
		gridControl2.setSaveButton(saveButton2);
		// Only typeName has its editable flags set in this grid; typeId is shown but gets no
		// editable settings here.
		gridControl2.setValueObjectClassName("com.calnolix.entity.ContractType");
		gridControl2.getColumnContainer().setLayout(
				new FlowLayout(FlowLayout.LEFT));
		decimalColumn1.setColumnName("typeId");
		decimalColumn1.setColumnRequired(false);
		decimalColumn1.setHeaderColumnName("合同编号");
		gridControl2.getColumnContainer().add(decimalColumn1);
		textColumn4.setColumnName("typeName");
		textColumn4.setEditableOnEdit(true);
		textColumn4.setEditableOnInsert(true);
		textColumn4.setHeaderColumnName("合同类型名称");
		gridControl2.getColumnContainer().add(textColumn4);
		jPanel3.add(gridControl2, BorderLayout.CENTER);

		jTabbedPane1.addTab("合同类型", jPanel3);

		jPanel6.add(jTabbedPane1, BorderLayout.CENTER);

		jPanel1.setPreferredSize(new Dimension(460, 70));
		jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT));

		// This placeholder text is overwritten by the HTML text set later, so the later text is
		// what the user sees.
		jLabel1.setText("jLabel1");
		jPanel1.add(jLabel1);

		jPanel6.add(jPanel1, BorderLayout.NORTH);

		jSplitPane1.setLeftComponent(jPanel6);

		jPanel7.setLayout(new BorderLayout());

		gridControl3.setDeleteButton(deleteButton3);
		gridControl3.setEditButton(editButton3);
		gridControl3.setExportButton(exportButton3);
		gridControl3.setInsertButton(insertButton3);
		gridControl3.setReloadButton(reloadButton3);
		gridControl3.setSaveButton(saveButton3);
		// Attachment rows are AttachmentBean objects, each shown with a path, a title and a file
		// cell.
		gridControl3.setValueObjectClassName("com.calnolix.bean.AttachmentBean");
		gridControl3.getColumnContainer().setLayout(
				new FlowLayout(FlowLayout.LEFT, 0, 0));
		textColumn16.setColumnName("filePath");
		textColumn16.setEditableOnEdit(true);
		textColumn16.setEditableOnInsert(true);
		textColumn16.setHeaderColumnName("文件路径");
		gridControl3.getColumnContainer().add(textColumn16);
		textColumn17.setColumnName("title");
		textColumn17.setEditableOnEdit(true);
		textColumn17.setEditableOnInsert(true);
		textColumn17.setHeaderColumnName("名称");
		gridControl3.getColumnContainer().add(textColumn17);
		fileColumn1.setColumnName("file");
		fileColumn1.setEditableOnEdit(true);
		fileColumn1.setEditableOnInsert(true);
		// The file column keeps the chosen file's name in the bean's fileName attribute,
		// separately from the file content held in "file".
		fileColumn1.setFileNameAttributeName("fileName");
		fileColumn1.setHeaderColumnName("文件");
		gridControl3.getColumnContainer().add(fileColumn1);
		jPanel7.add(gridControl3, BorderLayout.CENTER);

		jPanel8.setLayout(new FlowLayout(FlowLayout.LEFT));

		jPanel8.add(insertButton3);
		jPanel8.add(editButton3);
		jPanel8.add(deleteButton3);
		jPanel8.add(exportButton3);
		jPanel8.add(saveButton3);
		jPanel8.add(reloadButton3);

		jPanel7.add(jPanel8, BorderLayout.NORTH);

		jTabbedPane2.addTab("合同附件", jPanel7);

		// The attachments tab fills the lower half of the split.
		jSplitPane1.setRightComponent(jTabbedPane2);

		this.add(jSplitPane1, BorderLayout.CENTER);

		// Combo items are ContractTypeVO objects loaded through the factory; of all their
		// attributes only typeName is shown, at a width of 165 pixels.
		ContractTypeItemsLocator itemsLocator = new ContractTypeItemsLocator(
				factory);
		comboVOColumn1.setComboDataLocator(itemsLocator);
		comboVOColumn1.setComboValueObjectClassName("com.calnolix.bean.ContractTypeVO");
		comboVOColumn1.setAllColumnVisible(false);
		comboVOColumn1.setVisibleColumn("typeName",true);
		comboVOColumn1.setPreferredWidthColumn("typeName", 165);
		
		fileColumn1.setPreferredWidth(400);
		
		// The HTML markup lets the label show two lines, with the second line in bold.
		jLabel1.setText("<html>合同管理面板。<br/><b>合同可以上传多个附件。"
				+ "</b></html>");

		// One controller object serves the grid in two roles: as its controller for edit actions
		// and as its data locator for loading rows.
		ContractController contractController = new ContractController(factory,
				this);

		gridControl1.setController(contractController);
		gridControl1.setGridDataLocator(contractController);

		ContractTypeController contractTypeController = new ContractTypeController(
				factory, this);

		gridControl2.setController(contractTypeController);
		gridControl2.setGridDataLocator(contractTypeController);

		// The summary locator ignores every argument it receives (paging, filters, sorting,
		// value-object class) and works only from the rows already in the contract grid's table
		// model, so the total covers just the loaded rows and not any rows beyond them.
		gridControl1.setBottomGridDataLocator(new GridDataLocator() {

			@Override
			public Response loadData(int action, int startIndex, Map filteredColumns,
					ArrayList currentSortedColumns, ArrayList currentSortedVersusColumns, Class valueObjectType,
					Map otherGridParams) {
				
				//合计
				ArrayList<Contract> summaryArrayList= new ArrayList<Contract>();
				
				// The summary row is a fresh Contract, so only the title and moneySum that are set
				// below show up in the locked row.
				Contract contract=new Contract();
				contract.setTitle("合计：");
				
				// The sum is built in BigDecimal and converted to long only once the loop is done.
				BigDecimal sumAll=new BigDecimal(0);
				
				BigDecimal sumCount=new BigDecimal(0);
				// Writes the current row count to standard output every time the summary is
				// computed.
				System.out.println("total:"+gridControl1.getVOListTableModel().getRowCount());
				
				for(int k=0;k<gridControl1.getVOListTableModel().getRowCount();k++)
				{
					// The cast relies on the grid's value-object class being Contract.
					Contract temp=(Contract)gridControl1.getVOListTableModel().getObjectForRow(k);

					
					// A row with no amount is skipped rather than counted as zero; for amounts
					// 100, null and 250 the sum comes to 350.
					if(temp.getMoneySum()!=null){
						sumAll=sumAll.add(new BigDecimal(temp.getMoneySum()));
					}
					
				}
				// longValue drops any fractional part, but every value added came from a
				// whole-number amount, so no fraction can occur.
				contract.setMoneySum(sumAll.longValue());
				
				summaryArrayList.add(contract);

				// The response says there are no further rows and gives a size of 1, so the grid
				// receives exactly one row for its single locked bottom row.
				return new VOListResponse(summaryArrayList,false,summaryArrayList.size());

			}
		});

		// The attachments grid is wired the same way, with one controller object acting as both
		// controller and data locator.
		AttachmentController attachmentController=new AttachmentController(factory,this);
		gridControl3.setController(attachmentController);
		gridControl3.setGridDataLocator(attachmentController);
		
		this.setVisible(true);

		// Only the contract grid is loaded here; nothing in this constructor calls reload on the
		// contract-type or attachment grids.
		gridControl1.reloadData();
		
	}

	/**
	 * Returns the contract grid, for code that holds this panel and needs to work with the
	 * contract rows.
	 */
	public GridControl getGridControl1() {
		return gridControl1;
	}

	/**
	 * Returns the contract-type grid from the second tab.
	 */
	public GridControl getGridControl2() {
		return gridControl2;
	}

	/**
	 * Returns the attachments grid from the bottom half of the split.
	 */
	public GridControl getGridControl3() {
		return gridControl3;
	}
}
