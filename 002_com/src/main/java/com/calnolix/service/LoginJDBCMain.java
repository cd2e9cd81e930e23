/*
 * Starts the client. It sets the system look and feel, reads the JDBC settings from
 * crmconf.properties, builds a JdbcLoginService and shows a SwingX login frame that remembers user
 * names. LoginSuccessListener opens the main window after a successful login and stores it in
 * mainFrame. LoginWindowListener is attached with the service. The entity manager is then
 * requested, whether or not the frame setup succeeded.
 */
package com.calnolix.service;

import com.calnolix.controller.EntityManagerHelper;
import com.calnolix.utils.ConfigFiles;
import com.calnolix.utils.SwingUtils;

import java.util.prefs.Preferences;

import javax.swing.JFrame;
import javax.swing.UIManager;

import org.apache.log4j.Logger;
import org.jdesktop.swingx.JXLoginPane;
import org.jdesktop.swingx.auth.DefaultUserNameStore;

/**
 * [客户管理软件--系统登录入口]
 * 
 */
public class LoginJDBCMain {
	private static final Logger log = Logger.getLogger(LoginJDBCMain.class
			.getName());

	/** The main window the login opened (set by LoginSuccessListener); null before. */
	static JFrame mainFrame;

	public static JFrame getMainFrame() {
		return mainFrame;
	}

	/**
	 * Program entry point.
	 * 
	 * @param args
	 *            the command line arguments
	 */
	public static void main(final String... args) {
		try {
			// A failure here is ignored, and Swing keeps its default look and feel.
			UIManager
					.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
		};
		try {
			ConfigFiles.getInstance();
			String driverClass = ConfigFiles.readProperty("crmconf.properties",
					"jdbcDriver");
			ConfigFiles.getInstance();
			String jdbcUser = ConfigFiles.readProperty("crmconf.properties",
					"jdbcUser");
			ConfigFiles.getInstance();
			String jdbcUrl = ConfigFiles.readProperty("crmconf.properties",
					"jdbcUrl");
			ConfigFiles.getInstance();
			String jdbcPass = ConfigFiles.readProperty("crmconf.properties",
					"jdbcPassword");

			// The constructor loads the driver class; a missing driver is only logged, so the
			// frame still opens.
			JdbcLoginService service = new JdbcLoginService(driverClass, jdbcUrl);

			DefaultUserNameStore store = new DefaultUserNameStore();
			// Typed user names are kept in the preferences node "login" under this class's
			// package, so they persist for each OS user.
			store.setPreferences(Preferences.userNodeForPackage(
					LoginJDBCMain.class).node("login"));

			// Show the JXLoginPane login frame
			JXLoginPane.JXLoginFrame frame = JXLoginPane.showLoginFrame(service,
					null, store);
			frame.getPanel().setBannerText("启明客户管理软件 - 登录");
			frame.getPanel().setMessage("系统超级用户“admin”，初始密码为:123456");

			frame.getPanel().addPropertyChangeListener(
					new LoginSuccessListener(frame));

			frame.addWindowListener(new LoginWindowListener(frame, service));

			frame.setIconImage(SwingUtils.loadImageIcon("eye_16x16.gif").getImage());
			frame.setVisible(true);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Runs after the frame is shown or after any setup exception, so the JPA layer starts even
		// when the login frame could not be built.
		EntityManagerHelper.getEntityManager();
	}

	private LoginJDBCMain() {
	}
}
