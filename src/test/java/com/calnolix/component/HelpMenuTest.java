/*
 * Tests the help menu's machine identifier panel, its registration dialog and its update check
 * against the working configuration file and database. Tests here can rewrite crmconf.properties,
 * so its bytes are read before every test and written back after it, even when the test fails. The
 * identifier test seeds a member and an authorisation row, logs in as that member, and runs the
 * authorisation check on its own thread so a refusal dialog cannot hang the run. It logs in as
 * administrator again at the end. The three update tests share one helper that starts a local stub
 * server on the port of the configured check URL and returns the text of the message box the check
 * shows.
 */
package com.calnolix.component;

import static com.calnolix.TestDb.update;
import static com.calnolix.TestDialogs.answer;
import static com.calnolix.TestDialogs.clickAndAnswer;
import static com.calnolix.TestDialogs.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.calnolix.TestLogin;
import com.calnolix.controller.LicenseVerifier;
import com.calnolix.service.LoginAuthorizer;
import com.calnolix.stub.UpdateServer;
import com.calnolix.update.UpdateChecker;
import com.calnolix.utils.ConfigFiles;
import com.calnolix.utils.DatabaseConfig;
import com.calnolix.utils.LicenseCodec;
import com.calnolix.utils.MacAddress;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The help menu: machine id, registration, update check. */
public class HelpMenuTest {

	/**
	 * Relative path, so it resolves against the working directory of the run; ConfigFiles is given
	 * the same file by name.
	 */
	private static final Path CONF = Paths.get("crmconf.properties");
	private byte[] savedConf;

	@Before
	public void saveConf() throws Exception {
		// Read before each test so that restoreConf can put back the exact bytes, including the
		// localUUID that the first test clears.
		savedConf = Files.readAllBytes(CONF);
	}

	@After
	public void restoreConf() throws Exception {
		Files.write(CONF, savedConf);
	}

	@Test
	public void machineIdIsCreatedOnceStoredEncodedAndAcceptedAtLogin() throws Exception {
		// With localUUID empty, the first panel below has to produce a new identifier; the second
		// panel then shows whether the stored one is read back instead of being made again.
		ConfigFiles.writeProperty("crmconf.properties", "localUUID", "");
		String shown = find(new MachineIdPanel(), JTextField.class, "jTextField1").getText();
		String stored = ConfigFiles.readProperty("crmconf.properties", "localUUID");

		// 36 characters is the text form of a UUID: 32 hex digits and four hyphens.
		assertEquals(36, shown.length());
		// The file must hold an encoded form rather than the plain identifier, and decoding it
		// must give back exactly the text the panel showed.
		assertNotEquals(shown, stored);
		LicenseCodec codec = LicenseCodec.getInstance();
		codec.initialize();
		assertEquals(shown, codec.decode(stored));
		assertEquals(shown, find(new MachineIdPanel(), JTextField.class, "jTextField1").getText());

		// a member who is not the administrator logs in on a machine authorised under this code
		try (Connection conn = DatabaseConfig.getConnection()) {
			update("INSERT INTO SYS_MEMBER (USERNAME, PASSWORD, USER_GROUP) VALUES (?, ?, 1)", "mctest", "mcpw");
			// The authorisation row carries the plain identifier shown in the panel, not the
			// encoded form from the file.
			update("INSERT INTO CLIENT_AUTHORIZE (MACHINE_NAME, MACHINE_ID, VALID) VALUES (?, ?, 1)", "测试机", shown);
			try {
				assertTrue(TestLogin.login("mctest", "mcpw"));
				final boolean[] allowed = new boolean[1];
				// The one-element array lets the lambda hand its result back to this thread. The
				// check runs apart from the test thread so that a blocking dialog cannot stop the
				// test, and join bounds the wait at 30 seconds.
				Thread check = new Thread(() -> allowed[0] = LoginAuthorizer.checkAuthorization(null));
				check.start();
				// an unauthorised machine would be told so in a dialog and the program would end
				check.join(30000);
				// A thread still alive after the wait means the check never returned, and the
				// assertion fails with this message.
				assertFalse("the machine was refused", check.isAlive());
				assertTrue(allowed[0]);
				PreparedStatement ps = conn.prepareStatement(
						"SELECT MACHINE_IP, MACHINE_LAST_LOGIN FROM CLIENT_AUTHORIZE WHERE MACHINE_ID = ?");
				ps.setString(1, shown);
				ResultSet rs = ps.executeQuery();
				assertTrue(rs.next());
				// Passing the check must have updated the row: its MACHINE_IP column must equal
				// what MacAddress.getMacAddress() returns on this machine.
				assertEquals(MacAddress.getMacAddress(), rs.getString(1));
			} finally {
				// Runs even after a failed assertion. The rows are removed and the administrator
				// login is restored, so the following tests start from the same session.
				update("DELETE FROM CLIENT_AUTHORIZE WHERE MACHINE_ID = ?", shown);
				update("DELETE FROM SYS_MEMBER WHERE USERNAME = ?", "mctest");
				TestLogin.loginAsAdmin();
			}
		}
	}

	@Test
	public void invalidRegistrationLeavesTheCopyUnregistered() throws Exception {
		JDialog dialog = new JDialog();
		LicenseFrame frame = new LicenseFrame(dialog);
		find(frame.getContentPane(), JTextField.class, "regUserName").setText("某某贸易公司");
		find(frame.getContentPane(), JTextArea.class, "regCode").setText("0A1B2C3D4E5F");
		final JButton register = find(frame.getContentPane(), JButton.class, "jButton1");

		// Clicks register and answers the message box that follows with OK, giving back that box's
		// text.
		String message = clickAndAnswer(() -> register.doClick(), JOptionPane.OK_OPTION);

		assertTrue(message, message.startsWith("注册码无效"));
		// A rejected code must leave no certificate file in the working directory, and
		// LicenseVerifier must still report the copy as unregistered.
		assertFalse(new File("mycert.dat").exists());
		assertFalse(new LicenseVerifier().isValid());
		frame.dispose();
		dialog.dispose();
	}

	@Test
	public void updateCheckTellsOfANewerVersion() throws Exception {
		// 1.2.0 is expected to be newer than the running copy, so the message must name the
		// download URL the stub serves for that version.
		String message = checkUpdateAgainst("1.2.0");
		assertTrue(message, message.startsWith("发现") && message.contains("http://127.0.0.1/download/crm-1.2.0.zip"));
	}

	@Test
	public void updateCheckTellsThatTheCopyIsCurrent() throws Exception {
		// 1.0.0 is expected to be no newer than the running copy.
		String message = checkUpdateAgainst("1.0.0");
		assertTrue(message, message.contains("已是最新版本"));
	}

	@Test
	public void updateCheckFailsWithoutServer() throws Exception {
		// With null no server is started, so nothing listens at the configured URL and the check
		// must report failure.
		String message = checkUpdateAgainst(null);
		assertTrue(message, message.startsWith("获取蓝海销售管理软件最新版本信息失败"));
	}

	/** Runs the update check with the update server offering this version (none: no server). */
	private static String checkUpdateAgainst(String version) throws Exception {
		HttpServer server = null;
		if (version != null) {
			Properties table = new Properties();
			table.setProperty("3.versionNo", version);
			table.setProperty("3.downloadUrl", "http://127.0.0.1/download/crm-" + version + ".zip");
			// The stub listens on the port of the configured updateCheckUrl, so the checker
			// reaches it without any change to the configuration.
			int port = new URL(ConfigFiles.readProperty("crmconf.properties", "updateCheckUrl")).getPort();
			server = UpdateServer.start(port, table);
		}
		try {
			UpdateChecker checker = new UpdateChecker(null, "checkUpdate");
			checker.start();
			// answer blocks this thread until the checker's message box appears, answers it with
			// OK and returns its text. join then gives the checker ten seconds to end.
			String message = answer(JOptionPane.OK_OPTION);
			checker.join(10000);
			return message;
		} finally {
			if (server != null) {
				// stop(0) closes the server at once, which frees the port for the next update
				// test.
				server.stop(0);
			}
		}
	}
}
