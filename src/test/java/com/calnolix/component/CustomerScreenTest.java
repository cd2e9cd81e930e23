/*
 * Exercises the customer screens through the main window, the customer frame, its detail form and
 * its grid controller, checking each outcome with SQL through TestDb. Test rows all carry the
 * prefix cst-, plus the member cst_clerk and group 78, and cleanUp removes them after the last
 * test. Each test starts logged in as admin with an empty message list; one test switches the
 * session to the clerk, which is why the login is redone before every test. Message boxes raised
 * by the code are answered by the autoAnswer thread, and their texts are read back with
 * takeMessages to assert warnings and confirmations.
 */
package com.calnolix.component;

import static com.calnolix.TestDb.count;
import static com.calnolix.TestDb.insert;
import static com.calnolix.TestDb.scalar;
import static com.calnolix.TestDb.update;
import static com.calnolix.TestDialogs.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManagerFactory;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.tortatro.swing.client.DeleteButton;
import org.tortatro.swing.client.EditButton;
import org.tortatro.swing.client.InputControl;
import org.tortatro.swing.client.InsertButton;
import org.tortatro.swing.client.SaveButton;
import org.tortatro.swing.message.receive.java.ErrorResponse;
import org.tortatro.swing.message.receive.java.VOListResponse;
import org.tortatro.swing.message.send.java.FilterWhereClause;
import org.tortatro.swing.message.send.java.GridParams;

import cn.calnolix.MainMenu;
import cn.calnolix.MainWin;

import com.calnolix.TestDialogs;
import com.calnolix.TestLogin;
import com.calnolix.bean.CustomerBean;
import com.calnolix.controller.EntityManagerHelper;
import com.calnolix.entity.Customer;
import com.calnolix.entity.CustomerProduct;
import com.jgoodies.looks.demo.Settings;

/** The customer records screen (jobs 15, 16, 39): customer form, customer grid, detail tabs. Rows named cst-*. */
public class CustomerScreenTest {

	/**
	 * One main window for the whole class; the customer frames and the menu bar read in one test
	 * hang off it.
	 */
	private static MainWin mainWin;

	private static EntityManagerFactory emf;

	@BeforeClass
	public static void openMainWindow() throws Exception {
		// Started before anything can raise a box, so no modal dialog is left waiting for an
		// answer.
		TestDialogs.autoAnswer();
		TestLogin.loginAsAdmin();
		// Built after the login, so the window is created with admin in the session.
		mainWin = new MainWin(Settings.createDefault());
		emf = EntityManagerHelper.getEntityManagerFactory();
	}

	@AfterClass
	public static void cleanUp() throws Exception {
		update("DELETE FROM customer_product WHERE TITLE LIKE 'cst-%'");
		update("DELETE FROM customer WHERE CUSTOMER_NAME LIKE 'cst-%'");
		update("DELETE FROM city WHERE CITY_NAME LIKE 'cst-%'");
		update("DELETE FROM province WHERE PROV_NAME LIKE 'cst-%'");
		update("DELETE FROM sys_member WHERE USERNAME='cst_clerk'");
		// Group 78 is a fixed id the clerk test inserts, so its removal is by id, not by name.
		update("DELETE FROM member_group WHERE GROUP_ID=78");
		mainWin.dispose();
		// The session is a process-wide singleton; logging back in as admin leaves later test
		// classes in the same JVM with the session they expect.
		TestLogin.loginAsAdmin();
	}

	@Before
	public void asAdmin() throws Exception {
		TestLogin.loginAsAdmin();
		// Forgets texts from earlier tests so each test's assertions on takeMessages see only its
		// own boxes.
		TestDialogs.takeMessages();
	}

	/** Toolbar 添加新客户, then double-click: insert with a typed province and city, reopen, edit with a typed province, delete. */
	@Test
	public void formInsertsEditsAndDeletesACustomer() throws Exception {
		CustomerFrame frame = new CustomerFrameFactory().openCustomerFrame(mainWin);
		final CustomerDetailFrame form = openForm(frame, null);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				control(form, "customerName").setValue("cst-form");
				// Province and city are given as text, not picked from the lists, so the save must
				// create or find the province and city by name.
				form.getProvJComboBox().setSelectedItem("cst-prov");
				form.getCityJComboBox().setSelectedItem("cst-city");
			}
		});
		click(form, SaveButton.class);
		closeForm(form);
		// The test expects the new customer joined to a city and province of the typed names and
		// entered by member 1, the id the other inserts use for admin.
		assertEquals("cst-city|cst-prov|1", scalar("SELECT CONCAT(ci.CITY_NAME,'|',p.PROV_NAME,'|',c.CONTACT_BY_EMPNO) FROM customer c"
				+ " JOIN city ci ON ci.CITY_ID=c.CITY JOIN province p ON p.PROV_ID=c.PROVINCE WHERE c.CUSTOMER_NAME='cst-form'"));

		// scalar gives the id as a number; the form takes it as a string, and a non-null id opens
		// the form for that customer.
		final CustomerDetailFrame edit = openForm(frame, String.valueOf(scalar("SELECT CUSTOMER_ID FROM customer WHERE CUSTOMER_NAME='cst-form'")));
		assertEquals("cst-prov", String.valueOf(edit.getProvJComboBox().getSelectedItem()));
		assertEquals("cst-city", String.valueOf(edit.getCityJComboBox().getSelectedItem()));
		// An existing customer opens read-only, so Edit is clicked before any field changes.
		click(edit, EditButton.class);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				control(edit, "tel").setValue("020-1");
				edit.getProvJComboBox().setSelectedItem("cst-prov2");
			}
		});
		click(edit, SaveButton.class);
		assertEquals("020-1|cst-prov2", scalar("SELECT CONCAT(c.TEL,'|',p.PROV_NAME) FROM customer c"
				+ " JOIN province p ON p.PROV_ID=c.PROVINCE WHERE c.CUSTOMER_NAME='cst-form'"));
		click(edit, DeleteButton.class);
		closeForm(edit);
		assertNull(scalar("SELECT CUSTOMER_ID FROM customer WHERE CUSTOMER_NAME='cst-form'"));
		// Only the delete confirmation raised a box; neither save showed a message.
		assertEquals("[确认删除?]", TestDialogs.takeMessages().toString());
	}

	/** Choosing a province that has no city empties the city list: the customer is saved without a city. */
	@Test
	public void formInsertsACustomerWhoseProvinceHasNoCity() throws Exception {
		// A province without any city row, so choosing it leaves the city list empty.
		update("INSERT INTO province (PROV_NAME) VALUES ('cst-no-cities')");
		final CustomerDetailFrame form = openForm(new CustomerFrameFactory().openCustomerFrame(mainWin), null);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				control(form, "customerName").setValue("cst-no-city");
				for (int i = 0; i < form.getProvJComboBox().getItemCount(); i++) {
					// Picked by index from the loaded items rather than typed, so the form's own
					// province-change handling runs and empties the city list.
					if ("cst-no-cities".equals(String.valueOf(form.getProvJComboBox().getItemAt(i)))) {
						form.getProvJComboBox().setSelectedIndex(i);
					}
				}
			}
		});
		click(form, SaveButton.class);
		closeForm(form);
		// COUNT(c.CITY) skips nulls, so "cst-no-cities|0" means the saved customer has a province
		// but no city.
		assertEquals("cst-no-cities|0", scalar("SELECT CONCAT(p.PROV_NAME,'|',COUNT(c.CITY)) FROM customer c"
				+ " JOIN province p ON p.PROV_ID=c.PROVINCE WHERE c.CUSTOMER_NAME='cst-no-city'"));
	}

	@Test
	public void formWarnsOfAnExistingNameAndTelephone() throws Exception {
		update("INSERT INTO customer (CUSTOMER_NAME, TEL, CONTACT_BY_EMPNO) VALUES ('cst-dup', '020-999', 1)");
		final CustomerDetailFrame form = openForm(new CustomerFrameFactory().openCustomerFrame(mainWin), null);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				control(form, "customerName").setValue("cst-dup");
				control(form, "tel").setValue("020-999");
				// The focus-lost handlers are called directly with a null event; each shows its
				// box inside this event-thread call and the autoAnswer thread answers it, so both
				// texts are recorded before invokeAndWait returns.
				form.textControl1_focusLost(null);
				form.textControl4_focusLost(null);
			}
		});
		List<String> warnings = TestDialogs.takeMessages();
		closeForm(form);
		assertTrue(warnings.contains("该客户名称已存在数据库中，请注意不要重复添加客户资料。"));
		assertTrue(warnings.contains("该电话的客户已存在数据库中，请注意不要重复添加客户资料。"));
	}

	/** The unregistered copy (no mypubkey.dat / mycert.dat) takes no customer once there are 50. */
	@Test
	public void unregisteredCopyRefusesTheCustomerAfterFifty() throws Exception {
		// Tops the table up to 50 customers; e.g. with 47 present it adds cst-bulk-47 to
		// cst-bulk-49, and with 50 or more it adds none.
		int count = (int) count("SELECT COUNT(*) FROM customer");
		for (int i = count; i < 50; i++) {
			update("INSERT INTO customer (CUSTOMER_NAME, CONTACT_BY_EMPNO) VALUES ('cst-bulk-" + i + "', 1)");
		}
		CustomerFrame frame = new CustomerFrameFactory().openCustomerFrame(mainWin);
		VOListResponse firstPage = (VOListResponse) frame.getController().loadData(GridParams.NEXT_BLOCK_ACTION, 0,
				new HashMap(), new ArrayList(), new ArrayList(), CustomerBean.class, new HashMap());
		// The first block from row 0 holds 20 customers, and with at least 50 present more rows
		// must follow.
		assertEquals(20, firstPage.getRows().size());
		assertTrue(firstPage.isMoreRows());

		final CustomerDetailFrame form = openForm(frame, null);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				control(form, "customerName").setValue("cst-over");
			}
		});
		click(form, SaveButton.class);
		closeForm(form);
		// The save is refused with this message, and no cst-over row exists afterwards.
		assertTrue(TestDialogs.takeMessages().contains("添加客户数量已经超过最大值，请先注册软件。"));
		assertNull(scalar("SELECT CUSTOMER_ID FROM customer WHERE CUSTOMER_NAME='cst-over'"));
		// Removed here as well, so later tests in the class do not count these 50 customers.
		update("DELETE FROM customer WHERE CUSTOMER_NAME LIKE 'cst-bulk-%'");
	}

	/** The grid's filter and sort, then its Save (updateRecords) and Delete (deleteRecords) on CustomerBean rows. */
	@Test
	public void gridFindsSortsEditsAndDeletesCustomers() throws Exception {
		// b is inserted before a so that the descending sort, not the insert order, puts b first.
		update("INSERT INTO customer (CUSTOMER_NAME, CONTACT_BY_EMPNO) VALUES ('cst-grid-b', 1), ('cst-grid-a', 1)");
		GridFrameController grid = new CustomerFrameFactory().openCustomerFrame(mainWin).getController();
		List rows = load(grid, "cst-grid-%", "DESC");
		assertEquals(2, rows.size());
		assertEquals("cst-grid-b", ((CustomerBean) rows.get(0)).getCustomerName());
		CustomerBean a = (CustomerBean) rows.get(1);
		a.setTel("020-2");
		// The one changed bean is passed as both the old and the new list, with its row index 1.
		ArrayList changed = new ArrayList(rows.subList(1, 2));
		assertFalse(grid.updateRecords(new int[] {1}, changed, changed) instanceof ErrorResponse);
		assertEquals("020-2", scalar("SELECT TEL FROM customer WHERE CUSTOMER_NAME='cst-grid-a'"));
		assertFalse(grid.deleteRecords(changed) instanceof ErrorResponse);
		// After deleting cst-grid-a only cst-grid-b is left under the pattern.
		assertEquals(1, load(grid, "cst-grid-%", "ASC").size());
	}

	/** Selecting a row tells MainMenu the customer and loads the tabs; the products tab inserts and lists a row. */
	@Test
	public void selectedCustomerGetsAProductInItsTab() throws Exception {
		update("INSERT INTO customer (CUSTOMER_NAME, CONTACT_BY_EMPNO) VALUES ('cst-tabs', 1)");
		final Long id = (Long) scalar("SELECT CUSTOMER_ID FROM customer WHERE CUSTOMER_NAME='cst-tabs'");
		final CustomerFrame frame = new CustomerFrameFactory().openCustomerFrame(mainWin);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame.getCustomerGrid().reloadData();
				// Goes to the last block, where the newest customer is listed, before looking for
				// its row.
				find(frame.getContentPane(), JButton.class, ">|").doClick(); // the newest rows
				for (int row = 0; row < frame.getCustomerGrid().getVOListTableModel().getRowCount(); row++) {
					if (id.equals(((CustomerBean) frame.getCustomerGrid().getVOListTableModel().getObjectForRow(row))
							.getCustomerId())) {
						frame.getCustomerGrid().setSelectedRow(row);
					}
				}
			}
		});
		// The selected customer id is private in MainMenu, so it is read by reflection from the
		// window's menu bar.
		Field selected = MainMenu.class.getDeclaredField("selectedCustomerId");
		selected.setAccessible(true);
		assertEquals(id.longValue(), selected.getLong(mainWin.getMenuBarView()));
		// Selecting the row also hands the customer id to the products tab's grid.
		assertEquals(id, frame.getGridControl5().getOtherGridParams().get("customerId"));

		final Container tab = frame.getGridControl5().getParent();
		click(tab, InsertButton.class);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				JTable table = find(frame.getGridControl5(), JTable.class, null);
				// An open cell editor would write its value back over the fields set below, so it
				// is cancelled first.
				if (table.isEditing()) {
					table.getCellEditor().cancelCellEditing();
				}
				// Insert put the new product at row 0; its bean is filled directly instead of
				// through the cell editors.
				CustomerProduct product = (CustomerProduct) frame.getGridControl5().getVOListTableModel().getObjectForRow(0);
				product.setTitle("cst-product");
				product.setSpecification("10kg");
				product.setModel("M1");
				product.setProductionAbility("100/day");
				product.setMemo("-");
			}
		});
		click(tab, SaveButton.class);
		assertEquals(1, frame.getGridControl5().getVOListTableModel().getRowCount());
		CustomerProduct listed = (CustomerProduct) frame.getGridControl5().getVOListTableModel().getObjectForRow(0);
		assertEquals("cst-product", listed.getTitle());
		assertEquals(id, listed.getCustomerId());
		// The whole sequence must raise no message box.
		assertEquals("[]", TestDialogs.takeMessages().toString());
	}

	/**
	 * A group with "own customers only": its member lists only the customers he entered, deletes no other's; in the
	 * form he may edit and delete a customer that nobody entered.
	 */
	@Test
	public void ownCustomersOnlyGroupSeesAndDeletesOnlyItsOwn() throws Exception {
		// VIEW_OWN_CUSTOMER_ONLY 1 and CAN_CHANGE_ALL_CUSTOMER 0 make up the group the restricted
		// member belongs to.
		update("INSERT INTO member_group (GROUP_ID, GROUP_NAME, VIEW_OWN_CUSTOMER_ONLY, CAN_CHANGE_ALL_CUSTOMER) VALUES (78, 'cst own', 1, 0)");
		update("INSERT INTO sys_member (USERNAME, PASSWORD, REAL_NAME, USER_GROUP) VALUES ('cst_clerk', 'pw', 'clerk', 78)");
		// The clerk's member id is spliced into the insert so cst-own-mine counts as entered by
		// him, while cst-own-admins belongs to member 1.
		update("INSERT INTO customer (CUSTOMER_NAME, CONTACT_BY_EMPNO) VALUES ('cst-own-mine', "
				+ scalar("SELECT MEMBER_ID FROM sys_member WHERE USERNAME='cst_clerk'") + "), ('cst-own-admins', 1)");
		// From here the session holds the clerk, until the next test's login as admin.
		assertTrue(TestLogin.login("cst_clerk", "pw"));
		GridFrameController grid = new CustomerFrameFactory().openCustomerFrame(mainWin).getController();
		List rows = load(grid, "cst-own-%", "ASC");
		assertEquals(1, rows.size());
		assertEquals("cst-own-mine", ((CustomerBean) rows.get(0)).getCustomerName());

		ArrayList others = new ArrayList();
		// The customer is loaded as an entity and handed straight to deleteRecords, not picked
		// from the grid, since the clerk's list does not show it.
		others.add(emf.createEntityManager().find(Customer.class,
				(Long) scalar("SELECT CUSTOMER_ID FROM customer WHERE CUSTOMER_NAME='cst-own-admins'")));
		assertEquals("没有权限删除其他用户的客户资料。", grid.deleteRecords(others).getErrorMessage());
		// The refused delete leaves the row in place.
		assertEquals("cst-own-admins", scalar("SELECT CUSTOMER_NAME FROM customer WHERE CUSTOMER_NAME='cst-own-admins'"));

		// No CONTACT_BY_EMPNO is given, so this customer was entered by nobody; insert returns its
		// generated id.
		long nobodys = insert("INSERT INTO customer (CUSTOMER_NAME) VALUES ('cst-own-nobodys')");
		final CustomerDetailFrame form = openForm(new CustomerFrameFactory().openCustomerFrame(mainWin), String.valueOf(nobodys));
		click(form, EditButton.class);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				control(form, "tel").setValue("020-3");
			}
		});
		click(form, SaveButton.class);
		assertEquals("020-3", scalar("SELECT TEL FROM customer WHERE CUSTOMER_ID=?", nobodys));
		click(form, DeleteButton.class);
		closeForm(form);
		assertNull(scalar("SELECT CUSTOMER_ID FROM customer WHERE CUSTOMER_ID=?", nobodys));
	}

	/** Rows of the customer grid whose name is like the pattern, sorted by name, as the grid's locator gives them. */
	private static List load(GridFrameController grid, String namePattern, String versus) {
		Map filter = new HashMap();
		// A like filter on the name plus a one-column sort; the sorted and versus lists are read
		// side by side, so each holds one element.
		filter.put("customerName", new FilterWhereClause[] {new FilterWhereClause("customerName", "like", namePattern)});
		ArrayList sorted = new ArrayList();
		sorted.add("customerName");
		ArrayList versusList = new ArrayList();
		versusList.add(versus);
		// The first block from row 0, as the grid's own first load asks for it.
		return ((VOListResponse) grid.loadData(GridParams.NEXT_BLOCK_ACTION, 0, filter, sorted, versusList,
				CustomerBean.class, new HashMap())).getRows();
	}

	/** Opens the customer form as the toolbar (id null) or a double-click does, on the event thread. */
	private static CustomerDetailFrame openForm(final CustomerFrame frame, final String id) throws Exception {
		// invokeLater, not invokeAndWait: the controller shows a modal dialog, which would block
		// the test thread until it closed.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new CustomerEditController(frame, id, emf);
			}
		});
		// Polls every 50 ms, up to 600 times (30 s), for a showing dialog that contains the detail
		// form.
		for (int i = 0; i < 600; i++) {
			Thread.sleep(50);
			for (Window window : Window.getWindows()) {
				CustomerDetailFrame form = window instanceof JDialog && window.isShowing()
						? find((JDialog) window, CustomerDetailFrame.class, null) : null;
				if (form != null) {
					return form;
				}
			}
		}
		throw new AssertionError("the customer form did not open");
	}

	private static void closeForm(final CustomerDetailFrame form) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// Disposing the enclosing dialog ends its modal loop.
				SwingUtilities.getWindowAncestor(form).dispose();
			}
		});
	}

	private static InputControl control(Container form, String attributeName) {
		// Matches the control whose attribute name is the key, failing with that name when none is
		// found.
		InputControl control = find(form, InputControl.class, attributeName);
		if (control == null) {
			throw new AssertionError("no control for " + attributeName);
		}
		return control;
	}

	private static void click(final Container root, final Class<? extends AbstractButton> type) throws Exception {
		// invokeAndWait, so the button's handlers have finished, and any box they raised was
		// answered, before the test goes on.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				find(root, type, null).doClick();
			}
		});
	}
}
