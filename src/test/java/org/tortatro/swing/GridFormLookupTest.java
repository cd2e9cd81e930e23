/*
 * Drives real screens against the test database to check the shared grid, form and lookup
 * components. Each test inserts tagged rows, builds a panel through show, and presses buttons with
 * click or synthetic mouse events. It then reads back the grid's value-object rows and the
 * database. All Swing access goes through onEdt, so the test thread waits for each step. forWindow
 * polls for windows opened with invokeLater, because showing a modal dialog blocks the event call
 * that opens it. Every test deletes its rows by the tag in finally, and closeNewWindows disposes
 * the windows a test opened.
 */
package org.tortatro.swing;

import static com.calnolix.TestDb.insert;
import static com.calnolix.TestDb.scalar;
import static com.calnolix.TestDb.update;
import static com.calnolix.TestDialogs.all;
import static com.calnolix.TestDialogs.click;
import static com.calnolix.TestDialogs.find;
import static com.calnolix.TestDialogs.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calnolix.TestDialogs;
import com.calnolix.TestLogin;
import com.calnolix.bean.ContractTypeVO;
import com.calnolix.component.ClientAuthorizePanel;
import com.calnolix.component.ContractPanel;
import com.calnolix.component.SystemOptionPanel;
import com.calnolix.component.sales.OrderListPanel;
import com.calnolix.component.sales.OrderPanel;
import com.calnolix.component.sales.ProductDetailPanel;
import com.calnolix.component.sales.ProductPanel;
import com.calnolix.controller.ClientAuthorizeController;
import com.calnolix.controller.EntityManagerHelper;
import com.calnolix.entity.ClientAuthorize;
import com.calnolix.entity.Contract;
import com.calnolix.entity.CustomerType;
import com.calnolix.entity.sales.CustomerOrder;
import com.calnolix.entity.sales.Products;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.persistence.EntityManagerFactory;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.tortatro.swing.client.CodLookupControl;
import org.tortatro.swing.client.DeleteButton;
import org.tortatro.swing.client.EditButton;
import org.tortatro.swing.client.ExportButton;
import org.tortatro.swing.client.FilterButton;
import org.tortatro.swing.client.GridControl;
import org.tortatro.swing.client.InputControl;
import org.tortatro.swing.client.InsertButton;
import org.tortatro.swing.client.NavigatorBar;
import org.tortatro.swing.client.ReloadButton;
import org.tortatro.swing.client.SaveButton;
import org.tortatro.swing.form.client.Form;
import org.tortatro.swing.table.columns.client.Column;
import org.tortatro.swing.util.java.Consts;

/**
 * The grid, form, lookup and combo behaviours the screens rest on, each once through a screen of the program and
 * its controller: paging, sorting, filtering and reloading a grid; its insert, edit, save and delete buttons; a
 * failed save; export; a form's modes and a required control; a lookup list and a wrong code; a combo column.
 */
public class GridFormLookupTest {

	/**
	 * One factory, taken after the admin login, is shared by every panel and controller the tests
	 * build.
	 */
	private static EntityManagerFactory emf;
	/**
	 * JUnit makes a new instance for each test method, so each test gets its own prefix; cleanup
	 * deletes rows by this prefix, and it never matches rows from other runs.
	 */
	private final String tag = "h3-" + System.nanoTime();
	/**
	 * Snapshot taken before each test, so closeNewWindows disposes only the frames and dialogs
	 * this test opened.
	 */
	private Set<Window> windowsBefore;

	@BeforeClass
	public static void login() throws Exception {
		TestLogin.loginAsAdmin();
		TestDialogs.autoAnswer();
		emf = EntityManagerHelper.getEntityManagerFactory();
	}

	@Before
	public void keepWindows() {
		windowsBefore = new HashSet<Window>(Arrays.asList(Window.getWindows()));
		// Drains messages left by earlier tests, so assertions on takeMessages count only this
		// test's dialogs.
		TestDialogs.takeMessages();
	}

	@After
	public void closeNewWindows() throws Exception {
		onEdt(() -> {
			for (Window window : Window.getWindows()) {
				if (!windowsBefore.contains(window)) {
					window.dispose();
				}
			}
			return null;
		});
	}

	// ------------------------------------------------------------------ grid

	@Test(timeout = 120000)
	public void gridPagesThroughTheBlocksOfItsController() throws Exception {
		// 45 new rows guarantee at least three blocks of 20, whatever the table held before.
		for (int i = 0; i < 45; i++) {
			insert("insert into customer_type (TYPE_NAME) values (?)", tag + "-" + i);
		}
		try {
			long total = ((Number) scalar("select count(*) from customer_type")).longValue();
			long newest = ((Number) scalar("select max(TYPE_ID) from customer_type")).longValue();
			SystemOptionPanel panel = show(() -> new SystemOptionPanel(emf));
			GridControl grid = all(panel, GridControl.class).get(0);
			NavigatorBar bar = all(panel, NavigatorBar.class).get(0);
			List<Long> first = typeIds(grid);
			// The controller serves blocks of 20 rows, and the first block is always full here.
			assertEquals(20, first.size());

			click(find(bar, JButton.class, ">>"));
			List<Long> second = typeIds(grid);
			// Worked case: with total 47 the second block holds min(20, 27) = 20 rows, none shared
			// with the first.
			assertEquals(Math.min(20, total - 20), second.size());
			assertTrue(Collections.disjoint(first, second));

			click(find(bar, JButton.class, ">|"));
			// Start index of the last block: total 47 gives 46/20*20 = 40, so the last block holds
			// 7 rows; total 60 gives 40 and 20 rows.
			long lastStart = (total - 1) / 20 * 20;
			List<Long> last = typeIds(grid);
			assertEquals(total - lastStart, last.size());
			// The grid's default order puts the highest TYPE_ID on the last block, and at the end
			// the next-block button is disabled.
			assertTrue(last.contains(newest));
			assertFalse(find(bar, JButton.class, ">>").isEnabled());

			// Stepping back one block from the last gives a full block of 20, since there are at
			// least three blocks.
			click(find(bar, JButton.class, "<<"));
			List<Long> beforeLast = typeIds(grid);
			assertEquals(20, beforeLast.size());
			assertTrue(Collections.disjoint(last, beforeLast));
		} finally {
			update("delete from customer_type where TYPE_NAME like ?", tag + "%");
		}
	}

	@Test(timeout = 120000)
	public void gridSortsByAClickedSortableColumn() throws Exception {
		insert("insert into customer_type (TYPE_NAME) values (?)", tag + "-1");
		insert("insert into customer_type (TYPE_NAME) values (?)", tag + "-2");
		try {
			SystemOptionPanel panel = show(() -> new SystemOptionPanel(emf));
			GridControl grid = all(panel, GridControl.class).get(0);
			// The first click on column 0 sorts ascending and the second descending, checked
			// against the table's min and max ids.
			clickHeader(grid, 0);
			assertEquals(scalar("select min(TYPE_ID) from customer_type"), typeIds(grid).get(0));
			clickHeader(grid, 0);
			assertEquals(scalar("select max(TYPE_ID) from customer_type"), typeIds(grid).get(0));
		} finally {
			update("delete from customer_type where TYPE_NAME like ?", tag + "%");
		}
	}

	@Test(timeout = 120000)
	public void filterAndReloadGoThroughTheController() throws Exception {
		String sql = "insert into products (PRODUCT_CODE, PRODUCT_NAME, SALE_PRICE, IN_STOCK_PRICE) values (?,?,1,1)";
		long a = insert(sql, "A-" + tag, "甲 " + tag);
		long b = insert(sql, "B-" + tag, "乙 " + tag);
		long other = insert(sql, "O-" + tag, "其他货品");
		long c = 0;
		try {
			ProductPanel panel = show(() -> new ProductPanel(emf, new JFrame()));
			GridControl grid = panel.getGridControl1();
			// Only the two names contain the tag; the third row has the tag in its code but not
			// its name, so it proves the filter is on the name.
			filterProductNames(panel, tag);
			assertEquals(new TreeSet<String>(Arrays.asList("甲 " + tag, "乙 " + tag)), productNames(grid));

			c = insert(sql, "C-" + tag, "丙 " + tag);
			// Reload keeps the filter and queries again, so the row inserted after filtering
			// appears while the unmatched row stays out, and no dialog is raised.
			click(find(panel, ReloadButton.class, null));
			assertEquals(new TreeSet<String>(Arrays.asList("甲 " + tag, "乙 " + tag, "丙 " + tag)), productNames(grid));
			assertEquals(Collections.emptyList(), TestDialogs.takeMessages());
		} finally {
			// c stays 0 when the test fails before its insert.
			update("delete from products where PRODUCT_ID in (?,?,?,?)", a, b, other, c);
		}
	}

	@Test(timeout = 120000)
	public void lastBlockOfAFilteredGridHoldsTheLastFilteredRows() throws Exception {
		// 21 matching products make two blocks; 20 others would put an unfiltered last block further on
		for (int i = 0; i < 41; i++) {
			insert("insert into products (PRODUCT_CODE, PRODUCT_NAME, SALE_PRICE, IN_STOCK_PRICE) values (?,?,1,1)",
					tag + "-" + i, (i < 21 ? tag : "其他货品") + " " + i);
		}
		try {
			ProductPanel panel = show(() -> new ProductPanel(emf, new JFrame()));
			filterProductNames(panel, tag);
			click(find(find(panel, NavigatorBar.class, null), JButton.class, ">|"));
			Set<String> last = productNames(panel.getGridControl1());
			// 21 matching rows fill one block of 20, so the last filtered block holds exactly one
			// row with the tag.
			assertEquals(1, last.size());
			assertTrue(last.toString(), last.iterator().next().startsWith(tag));
		} finally {
			update("delete from products where PRODUCT_CODE like ?", tag + "%");
		}
	}

	@Test(timeout = 120000)
	public void gridButtonsInsertEditAndDeleteThroughTheController() throws Exception {
		try {
			SystemOptionPanel panel = show(() -> new SystemOptionPanel(emf));
			GridControl grid = all(panel, GridControl.class).get(0);
			// The grid's buttons sit in the grid's parent container.
			Container bar = grid.getParent();
			// newest first, so that the saved row is on the first block
			clickHeader(grid, 0);
			clickHeader(grid, 0);

			click(find(bar, InsertButton.class, null));
			// Row 0 is the new row and column 1 its name cell.
			typeCell(grid, 0, 1, tag);
			click(find(bar, SaveButton.class, null));
			// A row in the table proves the save reached the database; sorted newest first, it
			// must also be the grid's first row.
			Object id = scalar("select TYPE_ID from customer_type where TYPE_NAME=?", tag);
			assertNotNull(id);
			assertEquals(id, typeIds(grid).get(0));
			// An enabled insert button shows the grid has left insert mode after the save.
			assertTrue(find(bar, InsertButton.class, null).isEnabled());

			click(find(bar, EditButton.class, null));
			typeCell(grid, 0, 1, tag + "改");
			click(find(bar, SaveButton.class, null));
			assertEquals(tag + "改", scalar("select TYPE_NAME from customer_type where TYPE_ID=?", id));

			click(find(bar, DeleteButton.class, null));
			// The delete raises exactly one dialog, answered through TestDialogs, before the row
			// disappears from the table and the grid.
			assertEquals(1, TestDialogs.takeMessages().size());
			assertNull(scalar("select TYPE_ID from customer_type where TYPE_ID=?", id));
			assertFalse(typeIds(grid).contains(id));
		} finally {
			update("delete from customer_type where TYPE_NAME like ?", tag + "%");
		}
	}

	@Test(timeout = 120000)
	public void refusedSaveShowsTheErrorAndKeepsTheGridInInsertMode() throws Exception {
		// a machine code that is taken already (or the unregistered cap) makes the controller refuse the save
		insert("insert into client_authorize (MACHINE_NAME, MACHINE_ID, VALID) values (?,?,1)", "机器", tag);
		try {
			ClientAuthorizePanel panel = show(() -> new ClientAuthorizePanel(emf, new ClientAuthorizeController(emf)));
			GridControl grid = find(panel, GridControl.class, null);
			click(find(panel, InsertButton.class, null));
			typeCell(grid, 0, 0, "机器 " + tag);
			// Column 1 is the machine id; it repeats the tag, which the row inserted above already
			// uses.
			typeCell(grid, 0, 1, tag);
			click(find(panel, SaveButton.class, null));
			List<String> messages = TestDialogs.takeMessages();
			assertEquals(1, messages.size());
			assertTrue(messages.get(0), messages.get(0).startsWith("输入数据有误") || messages.get(0).startsWith("软件尚未注册"));
			// After the refusal the grid stays in insert mode: save enabled, insert disabled, the
			// typed name kept in row 0's object, nothing stored.
			assertTrue(find(panel, SaveButton.class, null).isEnabled());
			assertFalse(find(panel, InsertButton.class, null).isEnabled());
			assertEquals("机器 " + tag, ((ClientAuthorize) grid.getVOListTableModel().getObjectForRow(0)).getMachineName());
			assertNull(scalar("select AUTH_ID from client_authorize where MACHINE_NAME=?", "机器 " + tag));

			// Reload drops the unsaved row and leaves insert mode, so save is disabled again.
			click(find(panel, ReloadButton.class, null));
			assertFalse(find(panel, SaveButton.class, null).isEnabled());
		} finally {
			update("delete from client_authorize where MACHINE_ID=?", tag);
		}
	}

	@Test(timeout = 120000)
	public void exportWritesTheShownRowsAndTheTotalsRow() throws Exception {
		// A sum beyond the int range checks that export writes the full long value, and it sorts
		// first on the sum column.
		long id = insert("insert into contract (TITLE, CUSTOMER_NAME, MONEY_SUM, CONTRACT_STATUS) values (?,?,?,1)",
				"合同 " + tag, "客户 " + tag, 999999999999L);
		File file = new File(System.getProperty("java.io.tmpdir"), tag + ".csv");
		try {
			ContractPanel panel = show(() -> new ContractPanel(emf));
			GridControl grid = panel.getGridControl1();
			// the biggest sum first, so that the new contract is on the first block
			clickHeader(grid, 4);
			clickHeader(grid, 4);
			// The export button opens a file chooser in a modal dialog.
			Window dialog = clickForWindow(find(panel, ExportButton.class, null));
			onEdt(() -> {
				JFileChooser chooser = find(dialog, JFileChooser.class, null);
				chooser.setSelectedFile(file);
				chooser.approveSelection();
				return null;
			});
			// An empty round trip through the event queue lets the export queued by the approval
			// finish before the file is read.
			onEdt(() -> null);

			List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
			// Rows are copied on the event thread, so the sum is taken over the rows the grid
			// actually shows.
			List rows = onEdt(() -> new ArrayList(grid.getVOListTableModel().getRows()));
			long sum = 0;
			for (Object row : rows) {
				sum += ((Contract) row).getMoneySum() == null ? 0 : ((Contract) row).getMoneySum();
			}
			// Expected lines: one header, one per shown row, and one totals row.
			assertEquals(rows.size() + 2, lines.size());
			// The file starts with a byte-order mark before the header.
			assertTrue(lines.get(0), lines.get(0).startsWith("\ufeff合同名称,客户名称,合同类型,备注,合同总金额,"));
			assertTrue(lines.get(1), lines.get(1).startsWith("合同 " + tag + ",客户 " + tag + ",,,999999999999,"));
			// The totals row's fifth field is the long sum of MONEY_SUM over the shown rows, with
			// null sums counted as 0.
			assertTrue(lines.get(lines.size() - 1).startsWith("合计：,,,," + sum + ","));
		} finally {
			file.delete();
			update("delete from contract where CONTRACT_ID=?", id);
		}
	}

	@Test(timeout = 120000)
	public void comboColumnOffersTheItemsOfTheLocatorAndStoresTheKey() throws Exception {
		long typeId = insert("insert into contract_type (TYPE_NAME) values (?)", "类型 " + tag);
		try {
			ContractPanel panel = show(() -> new ContractPanel(emf));
			GridControl grid = panel.getGridControl1();
			click(find(panel, InsertButton.class, null));
			String shown = onEdt(() -> {
				JTable table = find(grid, JTable.class, null);
				// Column 2 of the new row is the contract type cell; its editor is a combo of
				// ContractTypeVO items.
				assertTrue(table.editCellAt(0, 2));
				JComboBox combo = (JComboBox) table.getEditorComponent();
				int item = -1;
				for (int i = 0; i < combo.getItemCount(); i++) {
					if (combo.getItemAt(i) instanceof ContractTypeVO
							&& ("类型 " + tag).equals(((ContractTypeVO) combo.getItemAt(i)).getTypeName())) {
						item = i;
					}
				}
				// choosing an item ends the edit
				combo.setSelectedIndex(item);
				assertFalse(table.isEditing());
				// The renderer shows the type name, while the row's object stores the type's
				// Integer key (checked below).
				return ((JLabel) table.prepareRenderer(table.getCellRenderer(0, 2), 0, 2)).getText();
			});
			assertEquals(Integer.valueOf((int) typeId),
					((Contract) grid.getVOListTableModel().getObjectForRow(0)).getContractType());
			assertEquals("类型 " + tag, shown);
			// Reload drops the unsaved inserted row before cleanup deletes the type.
			click(find(panel, ReloadButton.class, null));
		} finally {
			update("delete from contract_type where TYPE_ID=?", typeId);
		}
	}

	// ------------------------------------------------------------------ form

	@Test(timeout = 120000)
	public void formShowsEditsAndInsertsAndARequiredControlBlocksTheSave() throws Exception {
		long id = insert("insert into products (PRODUCT_CODE, PRODUCT_NAME, SALE_PRICE, IN_STOCK_PRICE) values (?,?,?,?)",
				"C-" + tag, "货品 " + tag, 12.5, 8.0);
		try {
			ProductPanel list = show(() -> new ProductPanel(emf, new JFrame()));
			GridControl grid = list.getGridControl1();
			// Pages forward because the new product's position in the default order is not fixed.
			int row = pageTo(grid, find(list, NavigatorBar.class, null), vo -> ((Products) vo).getProductId() == id);
			// a double click on the row opens the product's form (modal)
			Window dialog = doubleClickForWindow(grid, row);
			ProductDetailPanel detail = find(dialog, ProductDetailPanel.class, null);
			Form form = detail.getForm1();
			InputControl name = find(detail, InputControl.class, "productName");
			InputControl salePrice = find(detail, InputControl.class, "salePrice");
			// The form opens read-only with its controls disabled and filled from the row.
			assertEquals(Consts.READONLY, form.getMode());
			assertFalse(name.isEnabled());
			assertEquals("货品 " + tag, name.getValue());
			assertEquals(12.5, ((Number) salePrice.getValue()).doubleValue(), 0.001);

			click(find(detail, EditButton.class, null));
			assertEquals(Consts.EDIT, form.getMode());
			assertTrue(name.isEnabled());
			assertEquals("货品 " + tag, name.getValue());
			// Reload during editing returns the form to read-only.
			click(find(detail, ReloadButton.class, null));
			assertEquals(Consts.READONLY, form.getMode());
			assertFalse(name.isEnabled());

			click(find(detail, InsertButton.class, null));
			assertEquals(Consts.INSERT, form.getMode());
			assertTrue(name.isEnabled());
			// Insert mode starts with empty controls.
			assertNull(name.getValue());
			onEdt(() -> {
				name.setValue("新 " + tag);
				// The sale price is left empty; the single message names that required field, the
				// form stays in insert mode, and nothing is saved.
				find(detail, InputControl.class, "inStockPrice").setValue(3);
				return null;
			});
			click(find(detail, SaveButton.class, null));
			List<String> messages = TestDialogs.takeMessages();
			assertEquals(1, messages.size());
			assertTrue(messages.get(0), messages.get(0).contains("销售单价"));
			assertEquals(Consts.INSERT, form.getMode());
			assertNull(scalar("select PRODUCT_ID from products where PRODUCT_NAME=?", "新 " + tag));
		} finally {
			update("delete from products where PRODUCT_ID=?", id);
		}
	}

	@Test(timeout = 120000)
	public void formFollowsItsLinkedGridThroughTheNavigatorBar() throws Exception {
		String sql = "insert into customer_order (ORDER_SERIAL_NO, CUSTOMER_NAME, DATE_CREATED, ORDER_STATUS) "
				+ "values (?,?,now(),1)";
		long a = insert(sql, "A-" + tag, "客户 " + tag);
		long b = insert(sql, "B-" + tag, "客户 " + tag);
		try {
			OrderListPanel list = show(() -> new OrderListPanel(emf, new JFrame()));
			GridControl grid = list.getGridControl1();
			// Order a is looked up by id; the next test step expects b to follow it in the grid's
			// order.
			int row = pageTo(grid, find(list, NavigatorBar.class, null), vo -> ((CustomerOrder) vo).getOrderId() == a);
			OrderPanel panel = find(doubleClickForWindow(grid, row), OrderPanel.class, null);
			InputControl serialNo = find(panel, InputControl.class, "orderSerialNo");
			assertEquals("A-" + tag, serialNo.getValue());

			// the order form's bar moves the list's selection, and the form shows the order selected
			click(find(find(panel, NavigatorBar.class, null), JButton.class, ">"));
			assertEquals(Long.valueOf(b), onEdt(() -> ((CustomerOrder) grid.getVOListTableModel()
					.getObjectForRow(grid.getSelectedRow())).getOrderId()));
			assertEquals("B-" + tag, serialNo.getValue());
			// The form's value object follows the grid's new selection, not just the displayed
			// control.
			assertEquals(Long.valueOf(b), ((CustomerOrder) panel.getForm1().getVOModel().getValueObject()).getOrderId());
		} finally {
			update("delete from customer_order where ORDER_ID in (?,?)", a, b);
		}
	}

	// ------------------------------------------------------------------ lookup

	@Test(timeout = 120000)
	public void lookupListCopiesTheChosenRowAndAWrongCodeClearsTheLinks() throws Exception {
		long customerId = insert("insert into customer (CUSTOMER_NAME) values (?)", "客户 " + tag);
		try {
			OrderListPanel list = show(() -> new OrderListPanel(emf, new JFrame()));
			Window orderWindow = clickForWindow(find(list, InsertButton.class, null));
			OrderPanel panel = find(orderWindow, OrderPanel.class, null);
			CodLookupControl lookup = find(panel, CodLookupControl.class, null);
			InputControl customerName = find(panel, InputControl.class, "customerName");

			// the lookup button opens the list of customers, filtered here by name
			Window lookupDialog = clickForWindow(find(lookup, JButton.class, "..."));
			onEdt(() -> {
				// The filter text matches only the customer inserted by this test, so the list
				// holds one row.
				find(lookupDialog, JTextField.class, null).setText(tag);
				find(lookupDialog, JButton.class, "过滤").doClick();
				return null;
			});
			assertEquals(1, (int) onEdt(() -> find(lookupDialog, JTable.class, null).getRowCount()));
			click(find(lookupDialog, JButton.class, "确定"));
			// the lookup button's event goes on once the modal list is closed
			onEdt(() -> null);
			CustomerOrder order = (CustomerOrder) panel.getForm1().getVOModel().getValueObject();
			assertEquals(Long.valueOf(customerId), order.getCustomerId());
			assertEquals("客户 " + tag, order.getCustomerName());
			assertEquals("客户 " + tag, customerName.getValue());
			// The lookup's code is the customer id as a string.
			assertEquals(String.valueOf(customerId), lookup.getValue());

			// a code that finds no customer clears the linked attributes
			onEdt(() -> {
				JTextField code = find(lookup, JTextField.class, null);
				code.setText("0");
				// postActionEvent runs the lookup as pressing Enter in the code field would.
				code.postActionEvent();
				return null;
			});
			// The only message is the wrong-code notice; the linked name is cleared in both the
			// value object and the control.
			assertEquals(Arrays.asList("代码不正确"), TestDialogs.takeMessages());
			assertNull(order.getCustomerName());
			assertNull(customerName.getValue());
		} finally {
			update("delete from customer where CUSTOMER_ID=?", customerId);
		}
	}

	// ------------------------------------------------------------------ helpers

	/** Builds the panel on the event thread, shows it in a frame and lets its grids load. */
	private static <T extends JComponent> T show(Callable<T> build) throws Exception {
		// The panel and its frame are built on the event thread; the grids start loading there.
		T panel = onEdt(() -> {
			T built = build.call();
			JFrame frame = new JFrame();
			frame.add(built);
			frame.setSize(1000, 700);
			frame.setVisible(true);
			return built;
		});
		// The empty call waits until the work queued while building, such as the grid loads, has
		// run.
		onEdt(() -> null);
		return panel;
	}

	/** Filters the products grid through its filter dialog: names like the text. */
	static void filterProductNames(ProductPanel panel, String text) throws Exception {
		Window dialog = clickForWindow(find(panel, FilterButton.class, null));
		onEdt(() -> {
			// The first combo lists the grid's columns and the second the operator; the loop
			// selects the last column named productName.
			JComboBox attributes = all(dialog, JComboBox.class).get(0);
			for (int i = 0; i < attributes.getItemCount(); i++) {
				if ("productName".equals(((Column) attributes.getItemAt(i)).getColumnName())) {
					attributes.setSelectedIndex(i);
				}
			}
			all(dialog, JComboBox.class).get(1).setSelectedItem("like");
			find(dialog, JTextField.class, null).setText(text);
			find(dialog, JButton.class, "确定").doClick();
			return null;
		});
	}

	/** Clicks a button that opens a modal window, and returns that window once it shows. */
	static Window clickForWindow(AbstractButton button) throws Exception {
		return forWindow(() -> button.doClick());
	}

	/** Runs the action on the event thread without waiting, and returns the first window it opens. */
	static Window forWindow(Runnable action) throws Exception {
		// Windows are polled every 100 ms for up to 300 tries, about 30 seconds, before giving up.
		Set<Window> before = new HashSet<Window>(Arrays.asList(Window.getWindows()));
		SwingUtilities.invokeLater(action);
		for (int i = 0; i < 300; i++) {
			Thread.sleep(100);
			for (Window window : Window.getWindows()) {
				if (!before.contains(window) && window.isShowing()) {
					// One round trip through the event queue lets work queued while the dialog
					// opens run before the caller looks inside it.
					onEdt(() -> null);
					return window;
				}
			}
		}
		throw new AssertionError("no window was opened");
	}

	/** Types the text into a cell through the cell's editor, as a user does. */
	static void typeCell(GridControl grid, int row, int column, String text) throws Exception {
		onEdt(() -> {
			JTable table = find(grid, JTable.class, null);
			// editCellAt fails the test if the cell is not editable, and stopCellEditing commits
			// the text to the grid's model.
			assertTrue(table.editCellAt(row, column));
			((JTextField) table.getEditorComponent()).setText(text);
			assertTrue(table.getCellEditor().stopCellEditing());
			return null;
		});
	}

	/**
	 * Sends a single left click to the centre of the column's header, which is the event the grid
	 * sorts on.
	 */
	static void clickHeader(GridControl grid, int column) throws Exception {
		onEdt(() -> {
			JTableHeader header = find(grid, JTable.class, null).getTableHeader();
			Rectangle rect = header.getHeaderRect(column);
			header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
					rect.x + rect.width / 2, rect.y + rect.height / 2, 1, false, MouseEvent.BUTTON1));
			return null;
		});
	}

	static List<Long> typeIds(GridControl grid) throws Exception {
		return onEdt(() -> {
			List<Long> ids = new ArrayList<Long>();
			// Every row is cast to CustomerType, so this only suits grids of customer types.
			for (Object row : grid.getVOListTableModel().getRows()) {
				ids.add(((CustomerType) row).getTypeId());
			}
			return ids;
		});
	}

	static Set<String> productNames(GridControl grid) throws Exception {
		return onEdt(() -> {
			// A TreeSet gives an order-independent comparison; equal names collapse into one
			// entry.
			Set<String> names = new TreeSet<String>();
			for (Object row : grid.getVOListTableModel().getRows()) {
				names.add(((Products) row).getProductName());
			}
			return names;
		});
	}

	/** Pages the grid with the navigator bar until a row matches, and returns that row. */
	static int pageTo(GridControl grid, NavigatorBar bar, Predicate<Object> match) throws Exception {
		// Loops until a row on the current block matches; it fails once the next-block button is
		// disabled, meaning the last block was searched.
		while (true) {
			int row = onEdt(() -> {
				List rows = grid.getVOListTableModel().getRows();
				for (int i = 0; i < rows.size(); i++) {
					if (match.test(rows.get(i))) {
						return i;
					}
				}
				return -1;
			});
			if (row >= 0) {
				return row;
			}
			assertTrue("row not found", find(bar, JButton.class, ">>").isEnabled());
			click(find(bar, JButton.class, ">>"));
		}
	}

	/** Double-clicks a row (its controller opens a modal window) and returns the window opened. */
	static Window doubleClickForWindow(GridControl grid, int row) throws Exception {
		return forWindow(() -> {
			JTable table = find(grid, JTable.class, null);
			// The row is selected first so the controller opens that row; the click count of 2 at
			// the first cell's corner makes it a double click.
			table.setRowSelectionInterval(row, row);
			Rectangle cell = table.getCellRect(row, 0, true);
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
					cell.x + 2, cell.y + 2, 2, false, MouseEvent.BUTTON1));
		});
	}
}
