/*
 * Exercises application start-up against the test database: password login, the file menu that
 * MainMenu builds from the logged-in member's group permits, and LoginAuthorizer's machine check.
 * Class setup logs in as admin and builds one MainWin that every test shares. It also seeds group
 * 77 with a single permit row and a member start_clerk in that group. Teardown deletes those rows,
 * puts back crmconf.properties from the bytes saved first, and logs admin in again. Tests that
 * switch to start_clerk restore the admin login in finally, because the shared window and the
 * later tests expect admin.
 */
package com.calnolix.service;

import static com.calnolix.TestDb.update;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Permission;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import cn.calnolix.MainMenu;
import cn.calnolix.MainWin;

import com.calnolix.TestDialogs;
import com.calnolix.TestLogin;
import com.calnolix.utils.ConfigFiles;
import com.calnolix.utils.DatabaseConfig;
import com.calnolix.utils.LicenseCodec;
import com.jgoodies.looks.demo.Settings;

/** Start: login, the permit-filtered main menu, the machine check at the end of MainWin's constructor. */
public class StartTest {

	/**
	 * Relative path, so it resolves against the working directory; the machine-check test rewrites
	 * its localUUID property.
	 */
	private static final Path CONF = Paths.get("crmconf.properties");

	private static byte[] savedConf;

	private static MainWin mainWin;

	@BeforeClass
	public static void openMainWindowAsAdmin() throws Exception {
		// Read before anything writes the file, so cleanUp can restore the exact original bytes.
		savedConf = Files.readAllBytes(CONF);
		// Set before the window is built and the checks run, so messages shown later are recorded
		// and can be read back with TestDialogs.takeMessages.
		TestDialogs.autoAnswer();
		TestLogin.loginAsAdmin();
		mainWin = new MainWin(Settings.createDefault());
		// Deleting first means rows left by a run that stopped before cleanUp cannot collide with
		// the inserts below.
		update("DELETE FROM sys_member WHERE USERNAME='start_clerk'");
		update("DELETE FROM member_group WHERE GROUP_ID=77");
		update("DELETE FROM group_permit WHERE GROUP_ID=77");
		update("DELETE FROM client_authorize WHERE MACHINE_ID='start-test-machine'");
		update("INSERT INTO member_group (GROUP_ID, GROUP_NAME) VALUES (77, 'start clerks')");
		update("INSERT INTO group_permit (GROUP_ID, PERMIT_ID) VALUES (77, 13)");
		// USER_GROUP 77 ties the member to the seeded group, so a start_clerk login gets only that
		// group's single permit row.
		update("INSERT INTO sys_member (USERNAME, PASSWORD, REAL_NAME, USER_GROUP) VALUES ('start_clerk', 'pw', 'clerk', 77)");
	}

	@AfterClass
	public static void cleanUp() throws Exception {
		Files.write(CONF, savedConf);
		update("DELETE FROM sys_member WHERE USERNAME='start_clerk'");
		update("DELETE FROM member_group WHERE GROUP_ID=77");
		update("DELETE FROM group_permit WHERE GROUP_ID=77");
		update("DELETE FROM client_authorize WHERE MACHINE_ID='start-test-machine'");
		// The final loginAsAdmin leaves the session as admin for whatever runs after this class.
		mainWin.dispose();
		TestLogin.loginAsAdmin();
	}

	@Test
	public void loginAcceptsTheRightPasswordOnly() throws Exception {
		assertTrue(TestLogin.login("admin", "123456"));
		assertFalse(TestLogin.login("admin", "wrong"));
		// Re-logs admin in, so the following tests do not depend on the state a rejected login
		// leaves behind.
		TestLogin.loginAsAdmin();
	}

	@Test
	public void menuShowsOnlyTheGroupsPermits() throws Exception {
		// This menu bar was built for admin when the shared window was created in setup.
		List<String> adminItems = fileMenuItems(mainWin.getJMenuBar());
		assertTrue(adminItems.contains("更改密码(T)"));
		assertTrue(adminItems.contains("系统用户及权限管理(U)"));

		assertTrue(TestLogin.login("start_clerk", "pw"));
		try {
			// A fresh MainMenu is built after the clerk login, because the shared window's bar
			// still reflects admin's permits.
			JMenuBar clerkBar = new MainMenu(mainWin).createMenuBar(Settings.createDefault(), null, null);
			List<String> clerkItems = fileMenuItems(clerkBar);
			assertFalse(clerkItems.contains("更改密码(T)"));
			assertTrue(clerkItems.contains("系统用户及权限管理(U)"));
			assertTrue(clerkItems.contains("退出系统(E)"));
		} finally {
			TestLogin.loginAsAdmin();
		}
	}

	@Test
	public void machineCheckLetsAdminAndAuthorisedMachinesIn() throws Exception {
		// Admin passes the check without any client_authorize row.
		assertTrue(LoginAuthorizer.checkAuthorization(mainWin));

		LicenseCodec codec = LicenseCodec.getInstance();
		// The codec is initialised before encode; the encoded id is stored as localUUID, and the
		// check reads this machine's id from there.
		codec.initialize();
		ConfigFiles.writeProperty("crmconf.properties", "localUUID", codec.encode("start-test-machine"));
		assertTrue(TestLogin.login("start_clerk", "pw"));
		try {
			// With no authorize row for the machine, the check calls System.exit; the installed
			// manager turns that into "exit", and the message shown names the machine id.
			assertEquals("exit", checkWithExitBlocked());
			assertTrue(TestDialogs.takeMessages().toString().contains("start-test-machine"));

			// A VALID row for the same id makes the check pass, and the check stamps
			// MACHINE_LAST_LOGIN, which the query below confirms.
			update("INSERT INTO client_authorize (MACHINE_NAME, MACHINE_ID, VALID) VALUES ('pc', 'start-test-machine', 1)");
			assertEquals("allowed", checkWithExitBlocked());
			try (Connection c = DatabaseConfig.getConnection(); Statement s = c.createStatement();
					ResultSet rs = s.executeQuery("SELECT MACHINE_LAST_LOGIN FROM client_authorize WHERE MACHINE_ID='start-test-machine'")) {
				assertTrue(rs.next());
				assertTrue(rs.getTimestamp(1) != null);
			}
		} finally {
			TestLogin.loginAsAdmin();
		}
	}

	/**
	 * Returns "allowed" or "refused" from the check's result, or "exit" when the check tried to
	 * end the JVM.
	 */
	private static String checkWithExitBlocked() {
		SecurityManager previous = System.getSecurityManager();
		// checkPermission is left empty so that installing the manager blocks nothing else; only
		// checkExit throws.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit");
			}
		});
		try {
			return LoginAuthorizer.checkAuthorization(mainWin) ? "allowed" : "refused";
		} catch (SecurityException e) {
			return e.getMessage();
		} finally {
			// Restoring the previous manager in finally lets code after the test exit normally
			// even when the check throws.
			System.setSecurityManager(previous);
		}
	}

	private static List<String> fileMenuItems(JMenuBar bar) {
		List<String> items = new ArrayList<String>();
		// Only the first menu is read, and the null entries that getItem returns for non-item
		// entries such as separators are skipped.
		JMenu file = bar.getMenu(0);
		for (int i = 0; i < file.getItemCount(); i++) {
			if (file.getItem(i) != null) {
				items.add(file.getItem(i).getText());
			}
		}
		return items;
	}
}
