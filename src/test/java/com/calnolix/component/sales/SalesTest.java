/*
 * Exercises the sales screens as a user would, building each panel on the event thread and
 * clicking its buttons. It covers the product-category tree, the product list and form, the day
 * and month statistics, and an order with items and a payment. Rows are seeded and checked with
 * plain SQL through TestDb, and entities are read back through short-lived JPA managers.
 * TestDialogs' answering thread, switched on in login, answers message boxes, and the tests
 * collect their texts with takeMessages. Input boxes are filled by hand while manualWaiters is
 * raised. Modal windows are opened with invokeLater and found by polling the open windows. Each
 * test tags its data with nanoTime and deletes it in a finally block.
 */
package com.calnolix.component.sales;

import static com.calnolix.TestDb.insert;
import static com.calnolix.TestDb.scalar;
import static com.calnolix.TestDb.update;
import static com.calnolix.TestDialogs.click;
import static com.calnolix.TestDialogs.find;
import static com.calnolix.TestDialogs.onEdt;
import static com.calnolix.TestDialogs.typeRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calnolix.TestDialogs;
import com.calnolix.TestLogin;
import com.calnolix.bean.JObject;
import com.calnolix.bean.SalesStatis;
import com.calnolix.component.MyModalFrame;
import com.calnolix.controller.EntityManagerHelper;
import com.calnolix.entity.sales.CustomerOrder;
import com.calnolix.entity.sales.OrderStatus;
import com.calnolix.entity.sales.Products;
import com.calnolix.swingcomponent.ComboItem;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.jfree.chart.ChartPanel;
import org.jfree.data.category.CategoryDataset;
import org.junit.BeforeClass;
import org.junit.Test;
import org.tortatro.swing.client.CodLookupControl;
import org.tortatro.swing.client.DeleteButton;
import org.tortatro.swing.client.EditButton;
import org.tortatro.swing.client.GridControl;
import org.tortatro.swing.client.InputControl;
import org.tortatro.swing.client.InsertButton;
import org.tortatro.swing.client.ReloadButton;
import org.tortatro.swing.client.SaveButton;

/** The sales screens as the navigation opens them: orders, product categories, products, sales analysis. */
public class SalesTest {

	private static EntityManagerFactory emf;

	@BeforeClass
	public static void login() throws Exception {
		// Administrator login first, then automatic answers to message boxes for the whole class,
		// then the shared factory.
		TestLogin.loginAsAdmin();
		TestDialogs.autoAnswer();
		emf = EntityManagerHelper.getEntityManagerFactory();
	}

	// ------------------------------------------------------------------ helpers

	/** Clicks the button on the event thread without waiting: it opens a modal window. */
	static void clickLater(final AbstractButton button) {
		// invokeLater returns at once; a direct doClick on a button that opens a modal window
		// would not return until the window closed.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
	}

	/** Waits for a shown window holding a component of the type, and returns that component. */
	static <T extends Component> T waitForWindowWith(Class<T> type) throws Exception {
		// Up to 300 rounds of 100 ms, about 30 seconds. Only showing windows are searched, and the
		// first match found is returned.
		for (int i = 0; i < 300; i++) {
			for (Window window : Window.getWindows()) {
				T found = window.isShowing() ? find(window, type, null) : null;
				if (found != null) {
					return found;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no window with a " + type.getSimpleName() + " was shown");
	}

	/** Selects the tree node whose label is the text. */
	static void selectNode(final JTree tree, final String label) throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				// getRowCount is read again on every pass, so rows revealed by an expansion are
				// expanded as well and nested nodes become visible. The second loop then selects
				// the first row whose node prints as the label.
				for (int row = 0; row < tree.getRowCount(); row++) {
					tree.expandRow(row);
				}
				for (int row = 0; row < tree.getRowCount(); row++) {
					if (label.equals(tree.getPathForRow(row).getLastPathComponent().toString())) {
						tree.setSelectionRow(row);
						return null;
					}
				}
				throw new AssertionError("no node " + label);
			}
		});
	}

	static DefaultMutableTreeNode child(DefaultMutableTreeNode parent, String label) {
		// Searches direct children only. null means no child has the label, which the tests use to
		// confirm a rename or a deletion.
		for (int i = 0; i < parent.getChildCount(); i++) {
			if (label.equals(parent.getChildAt(i).toString())) {
				return (DefaultMutableTreeNode) parent.getChildAt(i);
			}
		}
		return null;
	}

	static CustomerOrder order(Long orderId) {
		EntityManager em = emf.createEntityManager();
		try {
			// The refresh hint makes the query reload the order from the database instead of
			// returning a cached copy, so totals and status written by the screens are seen. The
			// manager is closed in finally.
			return (CustomerOrder) em.createQuery("select o from CustomerOrder o where o.orderId = :id")
					.setParameter("id", orderId).setHint("toplink.refresh", "true").getSingleResult();
		} finally {
			em.close();
		}
	}

	/** The row of the item grid with the item code. */
	static int itemRow(GridControl items, String itemCode) {
		// Column 0 of the item grid holds the item code.
		for (int row = 0; row < items.getVOListTableModel().getRowCount(); row++) {
			if (itemCode.equals(items.getVOListTableModel().getValueAt(row, 0))) {
				return row;
			}
		}
		throw new AssertionError("no item " + itemCode);
	}

	// ------------------------------------------------------------------ tests

	@Test(timeout = 120000)
	public void categoryAddedRenamedAndDeleted() throws Exception {
		String tag = "h13-" + System.nanoTime();
		// The panel is built on the event thread with a new JDialog as its parent.
		final ProductCategoryPanel panel = onEdt(new Callable<ProductCategoryPanel>() {
			public ProductCategoryPanel call() {
				return new ProductCategoryPanel(new JDialog());
			}
		});
		JTree tree = find(panel, JTree.class, null);
		// Drops messages left from earlier tests, so the checks below see only this test's boxes.
		TestDialogs.takeMessages();
		// 添加子类 on the root, then on the new category
		selectNode(tree, "所有");
		// clickAndInput returns the input box's prompt, checked here. The answering thread then
		// answers the success box that follows.
		assertEquals("请输入子节点名称", clickAndInput(find(panel, JButton.class, "添加子类"), "类别 " + tag));
		waitForMessage("添加成功");
		// The new node's user object is a JObject whose key is the category id used in the SQL
		// checks below.
		JObject added = (JObject) child(panel.root, "类别 " + tag).getUserObject();
		selectNode(tree, "类别 " + tag);
		clickAndInput(find(panel, JButton.class, "添加子类"), "子类 " + tag);
		waitForMessage("添加成功");
		// Exactly one row must have the new category as parent and the child's name.
		assertEquals(Long.valueOf(1), scalar("select count(*) from product_cat where CAT_PID=? and CAT_NAME=?",
				added.getKey(), "子类 " + tag));
		// 修改分类
		selectNode(tree, "类别 " + tag);
		assertEquals("输入新类别名称", clickAndInput(find(panel, JButton.class, "修改分类"), "改名 " + tag));
		// Lets the rename handler finish on the event thread before the tree and the table are
		// read.
		settle();
		assertNull(child(panel.root, "类别 " + tag));
		// The renamed node must keep the key of the original category.
		assertEquals(added.getKey(), ((JObject) child(panel.root, "改名 " + tag).getUserObject()).getKey());
		assertEquals("改名 " + tag, scalar("select CAT_NAME from product_cat where CATID=?", added.getKey()));
		// 删除分类 (answered yes) takes the category and its child
		selectNode(tree, "改名 " + tag);
		click(find(panel, JButton.class, "删除分类"));
		// click waits for the handler. Both boxes, the confirmation answered yes and the result,
		// must have been shown, in that order.
		assertEquals(Arrays.asList("确定删除吗?", "删除成功"), TestDialogs.takeMessages());
		assertNull(child(panel.root, "改名 " + tag));
		// Neither the category nor any row having it as parent may remain.
		assertEquals(Long.valueOf(0), scalar("select count(*) from product_cat where CATID=? or CAT_PID=?",
				added.getKey(), added.getKey()));
	}

	/**
	 * Clicks the button and types the text into the input box it shows (the answering thread keeps off
	 * that box); returns the box's message.
	 */
	static String clickAndInput(AbstractButton button, final String text) throws Exception {
		// Raised before the click so that the answering thread leaves the input box alone. It is
		// lowered in finally, even when no box appears.
		TestDialogs.manualWaiters++;
		try {
			clickLater(button);
			final JOptionPane pane = waitForWindowWith(JOptionPane.class);
			onEdt(new Callable<Object>() {
				public Object call() {
					// The input value is set before the box is closed with OK. The prompt is read
					// from the pane afterwards.
					pane.setInputValue(text);
					pane.setValue(JOptionPane.OK_OPTION);
					return null;
				}
			});
			return String.valueOf(pane.getMessage());
		} finally {
			TestDialogs.manualWaiters--;
		}
	}

	/** Waits until the answering thread has answered a message box with the text. */
	static void waitForMessage(String text) throws Exception {
		List<String> seen = new ArrayList<String>();
		// Polls for up to 300 × 100 ms, gathering every answered text. The result must be exactly
		// [text], so an extra or different box fails the test.
		for (int i = 0; i < 300 && !seen.contains(text); i++) {
			Thread.sleep(100);
			seen.addAll(TestDialogs.takeMessages());
		}
		assertEquals(Arrays.asList(text), seen);
		settle();
	}

	/** Waits for the event thread to finish what it does now (a button's handler going on after a box). */
	static void settle() throws Exception {
		// An empty task run with onEdt returns only after the events queued before it have run.
		onEdt(new Callable<Object>() {
			public Object call() {
				return null;
			}
		});
	}

	@Test(timeout = 120000)
	public void productSavedWithTheCategoryPicked() throws Exception {
		String tag = "h13-" + System.nanoTime();
		// The category is seeded at the root, with CAT_PID 0, so the picker tree lists it.
		long catId = insert("insert into product_cat (CAT_NAME, CAT_PID) values (?, 0)", "类别 " + tag);
		try {
			// 货品资料管理: the product list, its insert button opens the product form (modal)
			final ProductPanel list = onEdt(new Callable<ProductPanel>() {
				public ProductPanel call() {
					JFrame main = new JFrame();
					ProductPanel panel = new ProductPanel(emf, main);
					main.add(panel);
					main.setSize(800, 600);
					main.setVisible(true);
					return panel;
				}
			});
			// The insert button opens the modal product form, hence clickLater and the poll that
			// follows.
			clickLater(find(list, InsertButton.class, null));
			final ProductDetailPanel detail = waitForWindowWith(ProductDetailPanel.class);
			onEdt(new Callable<Object>() {
				public Object call() {
					find(detail, InputControl.class, "productCode").setValue("C-" + tag);
					find(detail, InputControl.class, "productName").setValue("货品 " + tag);
					find(detail, InputControl.class, "inStockPrice").setValue(8);
					find(detail, InputControl.class, "salePrice").setValue(12.5);
					return null;
				}
			});
			// the category is picked in the category tree
			clickLater(find(detail, JButton.class, "jButton1"));
			ProductCategorySelectPanel picker = waitForWindowWith(ProductCategorySelectPanel.class);
			selectNode(find(picker, JTree.class, null), "类别 " + tag);
			// Confirming must copy the category's name and id into the form.
			click(find(picker, JButton.class, "确定"));
			assertEquals("类别 " + tag, detail.getProCatNameField().getText());
			assertEquals(String.valueOf(catId), detail.getProductCatId());
			// The form's buttons sit in the form's parent container, so they are looked for there.
			Container formBar = detail.getForm1().getParent();
			// A plain click waits for the save to finish before the value object is read.
			click(find(formBar, SaveButton.class, null));

			// After the save, the form's value object carries the generated key.
			Products saved = (Products) detail.getForm1().getVOModel().getValueObject();
			assertNotNull(saved.getProductId());
			assertEquals(Long.valueOf(catId), scalar("select CATID from products where PRODUCT_ID=?",
					saved.getProductId()));
			boolean listed = false;
			for (Object row : list.getGridControl1().getVOListTableModel().getRows()) {
				// The product counts as listed only if one row has its id and the category's name;
				// |= keeps the flag true once it is set.
				listed |= saved.getProductId().equals(((Products) row).getProductId())
						&& ("类别 " + tag).equals(((Products) row).getProductCat().getCatName());
			}
			assertTrue(listed);

			// edit, then delete (answered yes)
			click(find(formBar, EditButton.class, null));
			onEdt(new Callable<Object>() {
				public Object call() {
					find(detail, InputControl.class, "productName").setValue("改名 " + tag);
					return null;
				}
			});
			click(find(formBar, SaveButton.class, null));
			assertEquals("改名 " + tag, scalar("select PRODUCT_NAME from products where PRODUCT_ID=?",
					saved.getProductId()));
			TestDialogs.takeMessages();
			click(find(formBar, DeleteButton.class, null));
			// One box only: the delete confirmation, answered yes.
			assertEquals(1, TestDialogs.takeMessages().size());
			assertNull(scalar("select PRODUCT_ID from products where PRODUCT_ID=?", saved.getProductId()));
			SwingUtilities.getWindowAncestor(detail).dispose();
		} finally {
			// Deleting by category also removes the product when a failure came before its own
			// delete.
			update("delete from products where CATID=?", catId);
			update("delete from product_cat where CATID=?", catId);
		}
	}

	@Test(timeout = 120000)
	public void dayAndMonthFiguresOfTheChosenDatesAndStatus() throws Exception {
		final String customer = "统计 h13-" + System.nanoTime();
		// a and b have status 1 and fall on 5 and 20 March. The third order has status 20 on 5
		// March, and with its large item it would change every figure if it were counted.
		long a = insert("insert into customer_order (CUSTOMER_NAME, DATE_CREATED, ORDER_STATUS) values (?,?,1)",
				customer, "2020-03-05 10:00:00");
		long b = insert("insert into customer_order (CUSTOMER_NAME, DATE_CREATED, ORDER_STATUS) values (?,?,1)",
				customer, "2020-03-20 15:30:00");
		long cancelled = insert("insert into customer_order (CUSTOMER_NAME, DATE_CREATED, ORDER_STATUS) "
				+ "values (?,?,20)", customer, "2020-03-05 11:00:00");
		String item = "insert into customer_order_items (ORDER_ID, ITEM_CODE, NUMBER, SUBTOTAL) values (?,?,?,?)";
		insert(item, a, "X", 1, 10.0);
		insert(item, a, "Y", 2, 20.0);
		insert(item, b, "X", 5, 5.0);
		insert(item, cancelled, "X", 100, 1000.0);
		try {
			// 日月季销售分析: dates, status 新订单 and the customer, then 查询 by day and by month
			final OrderStatisticPanel panel = onEdt(new Callable<OrderStatisticPanel>() {
				public OrderStatisticPanel call() {
					JDialog dialog = new JDialog();
					OrderStatisticPanel panel = new OrderStatisticPanel(dialog);
					dialog.getContentPane().add(panel);
					dialog.setSize(760, 550);
					dialog.setVisible(true);
					panel.getFromDateControl().setValue("2020-03-01");
					panel.getToDateControl().setValue("2020-03-31");
					// Index 1 must be the status with key 1, checked below, so that only a and b
					// qualify.
					panel.getKeyValComboBox1().setSelectedIndex(1);
					panel.getCustomerTextField().setText(customer);
					panel.getDayRadioButton().setSelected(true);
					return panel;
				}
			});
			assertEquals("1", ((ComboItem) panel.getKeyValComboBox1().getSelectedItem()).getKey());
			JButton query = find(panel, JButton.class, "查询");
			click(query);
			// By day, 2020-03-05 sums a's items: 1 + 2 = 3 and 10.0 + 20.0 = 30.0. 2020-03-20 has
			// b's 5 and 5.0.
			assertEquals(Arrays.asList("2020-03-05 3 30.0", "2020-03-20 5 5.0"), figures(panel));
			onEdt(new Callable<Object>() {
				public Object call() {
					panel.getJRadioButton1().setSelected(true);
					return null;
				}
			});
			click(query);
			// By month, both days fold into 2020-03: 3 + 5 = 8 and 30.0 + 5.0 = 35.0.
			assertEquals(Arrays.asList("2020-03 8 35.0"), figures(panel));
			// the bar chart shows the same money and quantity
			final ChartPanel chart = find(panel.getJPanel4(), ChartPanel.class, null);
			// The dataset has rows 金额 and 数量, with one column per period.
			CategoryDataset data = chart.getChart().getCategoryPlot().getDataset();
			assertEquals(35.0, data.getValue("金额", "2020-03").doubleValue(), 0.001);
			assertEquals(8, data.getValue("数量", "2020-03").intValue());
			// The chart must actually be laid out and on screen, not only built.
			assertTrue(onEdt(new Callable<Boolean>() {
				public Boolean call() {
					return chart.isShowing() && chart.getWidth() > 0;
				}
			}));
			SwingUtilities.getWindowAncestor(panel).dispose();
		} finally {
			// Items before orders, for all three seeded orders.
			update("delete from customer_order_items where ORDER_ID in (?,?,?)", a, b, cancelled);
			update("delete from customer_order where ORDER_ID in (?,?,?)", a, b, cancelled);
		}
	}

	/** The rows of the statistics grid as "date quantity money". */
	static List<String> figures(OrderStatisticPanel panel) {
		List<String> figures = new ArrayList<String>();
		GridControl grid = find(panel, GridControl.class, null);
		for (Object row : grid.getVOListTableModel().getRows()) {
			SalesStatis statis = (SalesStatis) row;
			// e.g. a day row yields "2020-03-05 3 30.0".
			figures.add(statis.getActionDate() + " " + statis.getQuantity() + " " + statis.getMoneyAmount());
		}
		return figures;
	}

	@Test(timeout = 120000)
	public void orderWithTwoItemsWhoseTotalFollowsThemAndAPayment() throws Exception {
		String tag = "h13-" + System.nanoTime();
		long customerId = insert("insert into customer (CUSTOMER_NAME, CONTACT_PERSON, ADDR) values (?,?,?)",
				"客户 " + tag, "联系人 " + tag, "地址 " + tag);
		long catId = insert("insert into product_cat (CAT_NAME, CAT_PID) values (?, 0)", "类别 " + tag);
		long product1 = insert("insert into products (PRODUCT_CODE, PRODUCT_NAME, CATID, SPECIFICATION, UNIT, "
				+ "SALE_PRICE) values (?,?,?,?,?,?)", "P1-" + tag, "货品一", catId, "大", "个", 12.5);
		long product2 = insert("insert into products (PRODUCT_CODE, PRODUCT_NAME, CATID, SPECIFICATION, UNIT, "
				+ "SALE_PRICE) values (?,?,?,?,?,?)", "P2-" + tag, "货品二", catId, "小", "箱", 7.25);
		// an order already shipped, selected in the list when the new order is entered
		long shipped = insert("insert into customer_order (CUSTOMER_ID, CUSTOMER_NAME, ORDER_STATUS) values (?,?,30)",
				customerId, "客户 " + tag);
		Long orderId = null;
		// Clears earlier messages so that the final count covers this test's boxes only.
		TestDialogs.takeMessages();
		try {
			// 销售订单管理: the list panel, then its insert button opens the order dialog (modal)
			final OrderListPanel list = onEdt(new Callable<OrderListPanel>() {
				public OrderListPanel call() {
					JFrame main = new JFrame();
					OrderListPanel panel = new OrderListPanel(emf, main);
					main.add(panel);
					main.setSize(800, 600);
					main.setVisible(true);
					return panel;
				}
			});
			clickLater(find(list, InsertButton.class, null));
			final OrderPanel panel = waitForWindowWith(OrderPanel.class);
			Window dialog = SwingUtilities.getWindowAncestor(panel);
			// The order dialog is a MyModalFrame.
			assertTrue(dialog instanceof MyModalFrame);

			// the customer is chosen by its code in the lookup control
			onEdt(new Callable<Object>() {
				public Object call() {
					find(panel, InputControl.class, "orderSerialNo").setValue("SO-" + tag);
					JTextField code = find(find(panel, CodLookupControl.class, null), JTextField.class, null);
					// Typing the customer key into the lookup's code field and posting its action
					// event runs the lookup, which must fill in the customer name.
					code.setText(String.valueOf(customerId));
					code.postActionEvent();
					return null;
				}
			});
			assertEquals("客户 " + tag, ((InputControl) find(panel, InputControl.class, "customerName")).getValue());
			Container formBar = panel.getForm1().getParent();
			// as in a new run, no order status has been read yet
			EntityManager em = emf.createEntityManager();
			((oracle.toplink.essentials.ejb.cmp3.EntityManager) em).getServerSession().getIdentityMapAccessor()
					.initializeIdentityMap(OrderStatus.class);
			em.close();
			click(find(formBar, SaveButton.class, null));
			orderId = ((CustomerOrder) panel.getForm1().getVOModel().getValueObject()).getOrderId();
			assertNotNull(orderId);
			CustomerOrder saved = order(orderId);
			assertEquals(Long.valueOf(customerId), saved.getCustomerId());
			assertEquals("客户 " + tag, saved.getCustomerName());
			assertEquals("联系人 " + tag, saved.getContactMan());
			// A new order must be saved with status 1 and with the contact taken from the
			// customer's CONTACT_PERSON.
			assertEquals(Integer.valueOf(1), saved.getOrderStatus().getStatusId());
			// 刷新 lists the new order with its status by name
			click(find(list, ReloadButton.class, null));
			String status = null;
			for (Object row : list.getGridControl1().getVOListTableModel().getRows()) {
				if (orderId.equals(((CustomerOrder) row).getOrderId())) {
					status = ((CustomerOrder) row).getOrderStatus().getStatusName();
				}
			}
			assertEquals("新订单", status);

			// two items of the new order: a product code fills the item, the user adds category and number
			final GridControl items = panel.getGridControl3();
			Container itemBar = items.getParent();
			click(find(itemBar, InsertButton.class, null));
			// Values are typed as column and value pairs: column 1 takes the product key, which
			// fills in the code in column 0, and columns 3 and 7 take the category and the number.
			typeRow(items, 0, 1, String.valueOf(product1), 3, "类别", 7, "2");
			assertEquals("P1-" + tag, items.getVOListTableModel().getValueAt(0, 0));
			click(find(itemBar, SaveButton.class, null));
			click(find(itemBar, InsertButton.class, null));
			typeRow(items, 0, 1, String.valueOf(product2), 3, "类别", 7, "4");
			click(find(itemBar, SaveButton.class, null));
			assertEquals(2, items.getVOListTableModel().getRowCount());
			// Total: 2 × 12.5 + 4 × 7.25 = 25 + 29 = 54.0.
			assertEquals(54.0, order(orderId).getProductTotalMoney(), 0.001);

			// a payment of the order
			GridControl payments = panel.getGridControl4();
			Container paymentBar = payments.getParent();
			click(find(paymentBar, InsertButton.class, null));
			// Payer in column 2 and amount in column 4, equal to the order total.
			typeRow(payments, 0, 2, "付款人 " + tag, 4, "54");
			click(find(paymentBar, SaveButton.class, null));
			assertEquals(Long.valueOf(1), scalar("select count(*) from payment_rec where ORDER_ID=? and PAYMENT_AMOUNT=54",
					orderId));

			// an edit keeps the new order's status; the status is saved by its key
			click(find(formBar, EditButton.class, null));
			// An edit saved without changes must keep status 1.
			click(find(formBar, SaveButton.class, null));
			assertEquals(Integer.valueOf(1), order(orderId).getOrderStatus().getStatusId());
			click(find(formBar, EditButton.class, null));
			onEdt(new Callable<Object>() {
				public Object call() {
					// Selects the entry whose key is "25"; the status must then be saved with id
					// 25.
					for (int i = 0; i < panel.getOrderStatusComboBox().getItemCount(); i++) {
						if ("25".equals(((ComboItem) panel.getOrderStatusComboBox().getItemAt(i)).getKey())) {
							panel.getOrderStatusComboBox().setSelectedIndex(i);
						}
					}
					return null;
				}
			});
			click(find(formBar, SaveButton.class, null));
			assertEquals(Integer.valueOf(25), order(orderId).getOrderStatus().getStatusId());

			// editing an item and deleting one: the total follows them
			click(find(itemBar, EditButton.class, null));
			// The second item's number goes from 4 to 2: 25 + 2 × 7.25 = 39.5.
			typeRow(items, itemRow(items, "P2-" + tag), 7, "2");
			click(find(itemBar, SaveButton.class, null));
			assertEquals(39.5, order(orderId).getProductTotalMoney(), 0.001);
			final int first = itemRow(items, "P1-" + tag);
			onEdt(new Callable<Object>() {
				public Object call() {
					// Selecting the first item's row before the delete decides which item goes.
					// Removing it leaves 39.5 − 25 = 14.5.
					find(items, JTable.class, null).setRowSelectionInterval(first, first);
					return null;
				}
			});
			click(find(itemBar, DeleteButton.class, null));
			assertEquals(14.5, order(orderId).getProductTotalMoney(), 0.001);

			// deleting the order deletes its items
			click(find(formBar, DeleteButton.class, null));
			// The order row must be gone and no items may remain with its id.
			assertNull(scalar("select ORDER_ID from customer_order where ORDER_ID=?", orderId));
			assertEquals(Long.valueOf(0), scalar("select count(*) from customer_order_items where ORDER_ID=?",
					orderId));
			dialog.dispose();
			// only the two confirmations of the deletions were shown, no error
			assertEquals(2, TestDialogs.takeMessages().size());
		} finally {
			// orderId stays null if the test failed before the save. Children are deleted before
			// the order.
			if (orderId != null) {
				update("delete from payment_rec where ORDER_ID=?", orderId);
				update("delete from customer_order_items where ORDER_ID=?", orderId);
				update("delete from customer_order where ORDER_ID=?", orderId);
			}
			// Seeded rows go in dependency order: the shipped order, products, category, customer.
			update("delete from customer_order where ORDER_ID=?", shipped);
			update("delete from products where PRODUCT_ID in (?,?)", product1, product2);
			update("delete from product_cat where CATID=?", catId);
			update("delete from customer where CUSTOMER_ID=?", customerId);
		}
	}
}
