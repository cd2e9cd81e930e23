/*
 * Drives three data-menu panels against the test database: the backup panel writing a SQL dump
 * into a temporary folder, the customer import wizard reading an Excel sheet built on the fly, and
 * the clean panel emptying a checked table. Message boxes are answered through
 * TestDialogs.clickAndAnswer, which returns the box's text so each test can assert on it. The
 * import test runs the wizard on its own thread and polls the open windows and the dialog's
 * components until they appear. It then reads the saved rows back through JDBC and deletes the
 * customers and lookups it created in a finally block.
 */
package com.calnolix.component;

import static com.calnolix.TestDb.count;
import static com.calnolix.TestDb.update;
import static com.calnolix.TestDialogs.clickAndAnswer;
import static com.calnolix.TestDialogs.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calnolix.TestLogin;
import com.calnolix.component.customer.CustomerImportWizard;
import com.calnolix.utils.DatabaseConfig;

import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.Test;

/** The data menu: database backup, customer import from Excel, database clean. */
public class DataMenuTest {

	@Test
	public void backupWritesTheDatabaseToTheChosenFolder() throws Exception {
		// A fresh temporary directory, so the expected dump path is known and no earlier file can
		// pass the checks.
		File dir = Files.createTempDirectory("crm-backup").toFile();
		DataBackupPanel panel = new DataBackupPanel();
		// Components are looked up by their component name; the panel takes the target folder from
		// this field.
		find(panel, JTextField.class, "jTextField1").setText(dir.getPath());
		final JButton backup = find(panel, JButton.class, "jButton1");

		// clickAndAnswer runs the click, answers the message box it raises with OK and returns the
		// box's text; the lambda further down works the same way.
		String message = clickAndAnswer(new Runnable() {
			public void run() {
				backup.doClick();
			}
		}, JOptionPane.OK_OPTION);

		// The dump is expected under this fixed file name inside the chosen folder.
		File dump = new File(dir, "mysqlDatabaseDump.sql");
		// The message is passed as the assertion text, so a failure shows what the panel actually
		// reported.
		assertTrue(message, message.startsWith("备份成功") && message.contains(dump.getPath()));
		String sql = new String(Files.readAllBytes(dump.toPath()), StandardCharsets.UTF_8);
		// Both the schema (a table definition) and the data (inserted member rows) must be in the
		// dump.
		assertTrue(sql.contains("CREATE TABLE `customer`"));
		assertTrue(sql.contains("INSERT INTO `sys_member`"));
		// Removed here so the failing run below can prove that it leaves no file behind.
		dump.delete();

		// a dump that mysqldump cannot make (a wrong database name) is told as failed and leaves no file
		panel.dbname = "no_such_database";
		message = clickAndAnswer(() -> backup.doClick(), JOptionPane.OK_OPTION);
		assertEquals("备份失败。请检查数据库服务器配置。", message);
		assertFalse(dump.exists());
		// A directory delete succeeds only when it is empty, which holds because the dump was
		// removed and the failed run wrote none.
		dir.delete();
	}

	@Test
	public void importSavesEachRowWithItsLookups() throws Exception {
		// The wizard runs as a logged-in admin; the check on column 8 below expects the value 1 in
		// CONTACT_BY_EMPNO of imported rows.
		TestLogin.loginAsAdmin();
		File xls = File.createTempFile("customers", ".xls");
		WritableWorkbook book = Workbook.createWorkbook(xls);
		WritableSheet sheet = book.createSheet("客户", 0);
		// 0 name, 1 type, 2 city, 3 country, 4 province, 5..18 text columns, 19 industry, 20 memo
		String[][] rows = {
				{ "客户名称", "客户类型", "城市", "国家", "省份" },
				{ "导入测试客户甲", "导入测试类型", "导入测试城市", "导入测试国家", "导入测试省份" },
				{ "导入测试客户乙", "导入测试类型", "导入测试城市", "导入测试国家", "导入测试省份" },
				// this row has no city
				{ "导入测试客户丙", "导入测试类型", "", "导入测试国家", "导入测试省份" } };
		// The arrays fill only columns 0 to 4, so columns 5, 19 and 20 are written per row; row 2,
		// for example, gets the address 地址2 and the memo 备注2, which are read back below.
		for (int r = 0; r < rows.length; r++) {
			for (int c = 0; c < rows[r].length; c++) {
				sheet.addCell(new Label(c, r, rows[r][c]));
			}
			sheet.addCell(new Label(5, r, r == 0 ? "地址" : "地址" + r));
			sheet.addCell(new Label(19, r, r == 0 ? "行业" : "导入测试行业"));
			sheet.addCell(new Label(20, r, r == 0 ? "备注" : "备注" + r));
		}
		// write followed by close flushes the workbook to disk before the wizard opens it.
		book.write();
		book.close();

		// Run off the test thread so that thread stays free to find and drive the dialog; checked
		// exceptions are rethrown unchecked.
		Thread wizard = new Thread(new Runnable() {
			public void run() {
				try {
					CustomerImportWizard.showImportWizard();
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
		});
		wizard.start();
		JDialog dialog = waitForWizard();
		JTextField path = find(dialog, JTextField.class, "uploadFilepath");
		JButton finish = find(dialog, JButton.class, "Finish");
		// FirstPage refuses an empty file path
		assertFalse(finish.isEnabled());
		// The text is set on the event thread and invokeAndWait returns only after that, so Finish
		// is checked after the page has reacted.
		SwingUtilities.invokeAndWait(() -> path.setText(xls.getPath()));
		assertTrue(finish.isEnabled());
		SwingUtilities.invokeAndWait(() -> finish.doClick());

		// The summary list appears only once the import ends; polled every 50 ms up to 600 times
		// (about 30 s). If it never appears, summary stays null and the next assertion fails.
		JList summary = null;
		for (int i = 0; i < 600 && summary == null; i++) {
			Thread.sleep(50);
			summary = find(dialog, JList.class, null);
		}
		// Three data rows; the header row 0 is not counted.
		assertEquals("总记录数：3", summary.getModel().getElementAt(0));
		JButton close = find(dialog, JButton.class, "Close");
		SwingUtilities.invokeAndWait(() -> close.doClick());
		// Waits at most 10 s for the wizard thread; the test goes on even if the thread is still
		// alive.
		wizard.join(10000);

		try (Connection conn = DatabaseConfig.getConnection()) {
			// Inner joins, so a customer missing any of its lookups returns no row and rs.next
			// fails.
			PreparedStatement ps = conn.prepareStatement("SELECT C.ADDR, C.MEMO, CO.COUNTRY_NAME, P.PROV_NAME, CI.CITY_NAME,"
					+ " I.INDUS_NAME, T.TYPE_NAME, C.CONTACT_BY_EMPNO FROM CUSTOMER C JOIN COUNTRY CO ON C.COUNTRY = CO.COUNTRY_ID"
					+ " JOIN PROVINCE P ON C.PROVINCE = P.PROV_ID JOIN CITY CI ON C.CITY = CI.CITY_ID"
					+ " JOIN INDUSTRY I ON C.INDUSTRY = I.INDUS_ID JOIN CUSTOMER_TYPE T ON C.CUSTOMER_TYPE = T.TYPE_ID"
					+ " WHERE C.CUSTOMER_NAME = ?");
			// Customer 乙 is sheet row 2, so its address and memo carry the suffix 2.
			ps.setString(1, "导入测试客户乙");
			ResultSet rs = ps.executeQuery();
			assertTrue(rs.next());
			assertEquals("地址2", rs.getString(1));
			assertEquals("备注2", rs.getString(2));
			assertEquals("导入测试国家", rs.getString(3));
			assertEquals("导入测试省份", rs.getString(4));
			assertEquals("导入测试城市", rs.getString(5));
			assertEquals("导入测试行业", rs.getString(6));
			assertEquals("导入测试类型", rs.getString(7));
			assertEquals(1L, rs.getLong(8));
			// the lookups made for the first row are reused by the others
			assertEquals(1, count("SELECT COUNT(*) FROM COUNTRY WHERE COUNTRY_NAME = ?", "导入测试国家"));
			assertEquals(1, count("SELECT COUNT(*) FROM CITY WHERE CITY_NAME = ?", "导入测试城市"));
			assertEquals(3, count("SELECT COUNT(*) FROM CUSTOMER WHERE CUSTOMER_NAME LIKE ?", "导入测试客户%"));
		} finally {
			// Customers go first because they reference the lookups; cities are removed by name or
			// by province before their province.
			update("DELETE FROM CUSTOMER WHERE CUSTOMER_NAME LIKE ?", "导入测试客户%");
			update("DELETE FROM CITY WHERE CITY_NAME = ? OR PROV_ID IN (SELECT PROV_ID FROM PROVINCE WHERE PROV_NAME = ?)",
					"导入测试城市", "导入测试省份");
			update("DELETE FROM PROVINCE WHERE PROV_NAME = ?", "导入测试省份");
			update("DELETE FROM COUNTRY WHERE COUNTRY_NAME = ?", "导入测试国家");
			update("DELETE FROM INDUSTRY WHERE INDUS_NAME = ?", "导入测试行业");
			update("DELETE FROM CUSTOMER_TYPE WHERE TYPE_NAME = ?", "导入测试类型");
			xls.delete();
		}
	}

	@Test
	public void cleanEmptiesTheChosenTable() throws Exception {
		// Seeds one reminder so the clean has something to remove.
		update("INSERT INTO CUSTOMER_REMIND (TITLE, CUSTOMER_ID) VALUES (?, 0)", "清理测试提醒");
		// The panel gets the dialog it sits in; the last assertion expects the panel to dispose it
		// after cleaning.
		final JDialog dialog = new JDialog();
		final DatabaseCleanPanel panel = new DatabaseCleanPanel(dialog);
		SwingUtilities.invokeAndWait(() -> {
			dialog.getContentPane().add(panel);
			dialog.pack();
		});
		find(panel, JCheckBox.class, "CUSTOMER_REMIND").setSelected(true);
		final JButton clean = find(panel, JButton.class, "清理");

		// Answers the confirmation with YES; the returned text is the question the panel asked.
		String question = clickAndAnswer(new Runnable() {
			public void run() {
				clean.doClick();
			}
		}, JOptionPane.YES_OPTION);

		assertTrue(question, question.contains("确定要清理"));
		// An empty task waits out the events queued by the click, so the deletion and the dispose
		// have happened before the checks.
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(0, count("SELECT COUNT(*) FROM CUSTOMER_REMIND"));
		assertFalse(dialog.isDisplayable());
	}

	/**
	 * Scans all windows every 50 ms for up to about 30 s and returns the showing dialog that holds
	 * the file path field, which marks the wizard's first page.
	 */
	private static JDialog waitForWizard() throws InterruptedException {
		for (int i = 0; i < 600; i++) {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()
						&& find((JDialog) window, JTextField.class, "uploadFilepath") != null) {
					return (JDialog) window;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("the import wizard was not shown");
	}
}
