package com.calnolix.swingcomponent;

import static com.calnolix.TestDb.insert;
import static com.calnolix.TestDb.scalar;
import static com.calnolix.TestDb.update;
import static com.calnolix.TestDialogs.find;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.calnolix.MainMenu;

import com.calnolix.TestDialogs;
import com.calnolix.TestLogin;
import com.calnolix.component.sales.OrderListPanel;
import com.calnolix.controller.EntityManagerHelper;
import com.calnolix.controller.sales.OrderDetailController;

import java.awt.Window;
import java.awt.event.ActionListener;
import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 客户报表 menu and the order's print button: each report is filled into appdata/NAME.pdf through ReportDialog,
 * and its 打开文件 button hands the file to the shell. The PDF's text is read with pdftotext (poppler-utils).
 */
public class ReportsTest {

	@BeforeClass
	public static void answerDialogs() {
		TestDialogs.autoAnswer();
	}

	@Test(timeout = 180000)
	public void customerReportsOfTheMenu() throws Exception {
		String tag = "h11-" + System.nanoTime() % 100000;
		long group = 0, member = 0;
		try {
			group = insert("INSERT INTO MEMBER_GROUP (GROUP_NAME, VIEW_OWN_CUSTOMER_ONLY) VALUES (?, 1)", "组" + tag);
			member = insert("INSERT INTO SYS_MEMBER (USERNAME, PASSWORD, USER_GROUP) VALUES (?, 'pw', ?)", tag, group);
			long own = insert("INSERT INTO CUSTOMER (CUSTOMER_NAME, ADDR, POST_CODE, CONTACT_BY_EMPNO) VALUES (?, '地址', '510000', ?)",
					"自己客户" + tag, member);
			insert("INSERT INTO CUSTOMER (CUSTOMER_NAME, CONTACT_BY_EMPNO) VALUES (?, 1)", "别人客户" + tag);
			insert("INSERT INTO CONTACTMAN (CUSTOMER_ID, CONTACT_NAME, BIRTHDAY) VALUES (?, ?, '1980-01-02')", own, "联系人" + tag);
			insert("INSERT INTO CUSTOMER_PRODUCT (CUSTOMER_ID, TITLE) VALUES (?, ?)", own, "产品" + tag);

			// admin's group sees every customer
			TestLogin.loginAsAdmin();
			MainMenu menu = new MainMenu();
			for (String[] report : new String[][] { { "CustomerMasterReportAction", "customer_master_report" },
					{ "CustomerSumReportAction", "customer_sum_report" }, { "LetterReportAction", "customer_letter_report" } }) {
				String text = export(menu, report[0], report[1]);
				assertTrue(report[1], text.contains("自己客户" + tag) && text.contains("别人客户" + tag));
			}
			// the grid's selected customer, with its contacts and products
			menu.setSelectedCustomerId(own);
			String contacts = export(menu, "ContactReportAction", "customer_contactman_report");
			assertTrue(contacts, contacts.contains("自己客户" + tag) && contacts.contains("联系人" + tag));
			String products = export(menu, "ProductReportAction", "customer_product_report");
			assertTrue(products, products.contains("自己客户" + tag) && products.contains("产品" + tag));
			assertFalse(products, products.contains("别人客户" + tag));

			// a group that may only see its own customers gets the member's own
			assertTrue(TestLogin.login(tag, "pw"));
			String ownOnly = export(new MainMenu(), "CustomerMasterReportAction", "customer_master_report");
			assertTrue(ownOnly, ownOnly.contains("自己客户" + tag));
			assertFalse(ownOnly, ownOnly.contains("别人客户" + tag));
		} finally {
			TestLogin.loginAsAdmin();
			update("DELETE FROM CONTACTMAN WHERE CONTACT_NAME = '联系人" + tag + "'");
			update("DELETE FROM CUSTOMER_PRODUCT WHERE TITLE = '产品" + tag + "'");
			update("DELETE FROM CUSTOMER WHERE CUSTOMER_NAME LIKE '%客户" + tag + "'");
			update("DELETE FROM SYS_MEMBER WHERE MEMBER_ID = " + member);
			update("DELETE FROM MEMBER_GROUP WHERE GROUP_ID = " + group);
		}
	}

	@Test(timeout = 180000)
	public void orderPrintButton() throws Exception {
		String tag = "h11-" + System.nanoTime() % 100000;
		String companyInfo = (String) scalar("SELECT PROP_VAL FROM SYS_PROPERTIES WHERE PROP_ID = 1");
		long order = 0;
		try {
			update("UPDATE SYS_PROPERTIES SET PROP_VAL = ? WHERE PROP_ID = 1", "{\"companyName\":\"公司" + tag + "\"}");
			order = insert("INSERT INTO CUSTOMER_ORDER (ORDER_SERIAL_NO, CUSTOMER_NAME, MEMBER_INPUT, ORDER_STATUS, DATE_CREATED)"
					+ " VALUES (?, ?, 1, 1, NOW())", "SO-" + tag, "订单客户" + tag);
			String item = "INSERT INTO CUSTOMER_ORDER_ITEMS (ORDER_ID, PRODUCT_NAME, PRICE, NUMBER, SUBTOTAL) VALUES (?, ?, ?, ?, ?)";
			insert(item, order, "货品一" + tag, 12.5, 2, 25.0);
			insert(item, order, "货品二" + tag, 7.25, 4, 29.0);
			TestLogin.loginAsAdmin();

			// the order list's double click opens the order (a modal dialog); its 打印订单 button prints it
			final String orderId = String.valueOf(order);
			final OrderListPanel list = new OrderListPanel(EntityManagerHelper.getEntityManagerFactory(), new JFrame());
			SwingUtilities.invokeLater(() -> new OrderDetailController(list, orderId, EntityManagerHelper.getEntityManagerFactory()));
			AbstractButton print = null;
			while (print == null) {
				Thread.sleep(100);
				print = showingButton("打印订单");
			}
			final AbstractButton button = print;
			String text = export(() -> button.doClick(), "customer_order_report");
			SwingUtilities.getWindowAncestor(print).dispose();
			assertTrue(text, text.contains("SO-" + tag) && text.contains("订单客户" + tag) && text.contains("货品一" + tag)
					&& text.contains("货品二" + tag) && text.contains("订单金额：￥54.0元") && text.contains("公司" + tag));
		} finally {
			update("UPDATE SYS_PROPERTIES SET PROP_VAL = ? WHERE PROP_ID = 1", companyInfo);
			update("DELETE FROM CUSTOMER_ORDER_ITEMS WHERE ORDER_ID = ?", order);
			update("DELETE FROM CUSTOMER_ORDER WHERE ORDER_ID = ?", order);
		}
	}

	/** Runs the menu's report action (package-private in cn.calnolix) as its menu item does. */
	private static String export(MainMenu menu, String action, String report) throws Exception {
		Constructor<?> constructor = Class.forName("cn.calnolix." + action).getDeclaredConstructor(MainMenu.class);
		constructor.setAccessible(true);
		final ActionListener listener = (ActionListener) constructor.newInstance(menu);
		return export(() -> listener.actionPerformed(null), report);
	}

	/**
	 * Runs the step on the event thread (it shows the modal ReportDialog), waits until the export is done, checks
	 * that the PDF was written where the dialog says, opens it with the 打开文件 button, closes the dialog and
	 * returns the PDF's text without white space (and removes the PDF).
	 */
	private static String export(Runnable step, String report) throws Exception {
		File pdf = new File("appdata", report + ".pdf");
		pdf.delete();
		SwingUtilities.invokeLater(step);
		AbstractButton open = null;
		while (open == null || !open.isEnabled()) {
			Thread.sleep(100);
			open = showingButton("打开文件");
		}
		ReportDialog dialog = (ReportDialog) SwingUtilities.getWindowAncestor(open);
		assertTrue(dialog.getLabel().getText(), dialog.getLabel().getText().contains(pdf.getAbsolutePath()));
		assertTrue(pdf.getPath(), pdf.length() > 0);
		final AbstractButton button = open;
		SwingUtilities.invokeAndWait(() -> {
			button.doClick();
			dialog.dispose();
		});
		Process pdftotext = new ProcessBuilder("pdftotext", "-layout", pdf.getPath(), "-").start();
		String text = new String(pdftotext.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		pdftotext.waitFor();
		pdf.delete();
		// narrow columns wrap a long name over lines
		return text.replaceAll("\\s", "");
	}

	private static AbstractButton showingButton(String text) {
		for (Window window : Window.getWindows()) {
			AbstractButton found = window.isShowing() ? find(window, AbstractButton.class, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
