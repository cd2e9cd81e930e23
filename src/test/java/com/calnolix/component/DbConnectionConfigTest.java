/*
 * Exercises the database settings frame: its save button writes the connection settings to
 * crmconf.properties in the working directory, and its test button tries a connection with the
 * typed values. The plain password is recovered by decoding the stored value with LicenseCodec.
 * The save test keeps the file's bytes and writes them back in finally. click arms automatic
 * answers, drains old messages, clicks on the event thread and returns the messages the click
 * produced.
 */
package com.calnolix.component;

import static org.junit.Assert.assertEquals;

import com.calnolix.DbConnectionConfigFrame;
import com.calnolix.TestDialogs;
import com.calnolix.utils.CalnoLixDataSource;
import com.calnolix.utils.ConfigFiles;
import com.calnolix.utils.LicenseCodec;

import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** The database settings tool (DbConnectionConfigFrame): 保存 and 测试. */
public class DbConnectionConfigTest {

	@Test
	public void saveStoresTheSettingsAndTheDataSourceConnectsWithThem() throws Exception {
		// A relative path, resolved against the working directory, which must be the same file the
		// frame saves to.
		Path conf = Paths.get("crmconf.properties");
		byte[] original = Files.readAllBytes(conf);
		DbConnectionConfigFrame frame = openFrame();
		try {
			// Host and database come prefilled from the current settings; only the password has to
			// be typed.
			TestDialogs.find(frame, JPasswordField.class, "jPasswordField1").setText(storedPassword());
			String host = TestDialogs.find(frame, JTextField.class, "jTextField1").getText();
			String database = TestDialogs.find(frame, JTextField.class, "jTextField2").getText();

			assertEquals("数据库配置已保存", click(frame, "jButton1"));

			Properties saved = new Properties();
			try (FileInputStream in = new FileInputStream(conf.toFile())) {
				saved.load(in);
			}
			assertEquals("jdbc:mysql://" + host + "/" + database, saved.getProperty("jdbcUrl"));
			// the pool of the program decodes the stored password
			CalnoLixDataSource dataSource = new CalnoLixDataSource();
			dataSource.setDriverClassName(saved.getProperty("jdbcDriver"));
			dataSource.setUrl(saved.getProperty("jdbcUrl"));
			dataSource.setUsername(saved.getProperty("jdbcUser"));
			dataSource.setPassword(saved.getProperty("jdbcPassword"));
			try (Connection conn = dataSource.getConnection()) {
				assertEquals(database, conn.getCatalog());
			}
			dataSource.close();

			// saved again with only the host changed and the password not typed (the field starts empty): it stays
			TestDialogs.find(frame, JPasswordField.class, "jPasswordField1").setText("");
			TestDialogs.find(frame, JTextField.class, "jTextField1").setText("localhost");
			assertEquals("数据库配置已保存", click(frame, "jButton1"));
			assertEquals(saved.getProperty("jdbcPassword"), ConfigFiles.readProperty("crmconf.properties", "jdbcPassword"));
		} finally {
			// Restores the original bytes even when an assertion above failed.
			Files.write(conf, original);
			frame.dispose();
		}
	}

	@Test
	public void testConnectsWithTheTypedValues() throws Exception {
		DbConnectionConfigFrame frame = openFrame();
		try {
			JPasswordField password = TestDialogs.find(frame, JPasswordField.class, "jPasswordField1");
			password.setText(storedPassword());
			assertEquals("数据库连接成功", click(frame, "jButton2"));
			// The appended suffix makes the password wrong while the host and database stay valid.
			password.setText(storedPassword() + "-wrong");
			assertEquals("数据库连接失败", click(frame, "jButton2"));
		} finally {
			frame.dispose();
		}
	}

	private static String storedPassword() {
		LicenseCodec codec = LicenseCodec.getInstance();
		// The codec is initialized before decode is called.
		codec.initialize();
		return codec.decode(ConfigFiles.readProperty("crmconf.properties", "jdbcPassword"));
	}

	private static DbConnectionConfigFrame openFrame() throws Exception {
		final AtomicReference<DbConnectionConfigFrame> frame = new AtomicReference<DbConnectionConfigFrame>();
		// Built on the event thread; the AtomicReference carries the frame out of the lambda.
		SwingUtilities.invokeAndWait(() -> frame.set(new DbConnectionConfigFrame()));
		return frame.get();
	}

	/** Clicks the button; TestDialogs answers the message box it shows, whose text is returned. */
	private static String click(DbConnectionConfigFrame frame, String button) throws Exception {
		final JButton target = TestDialogs.find(frame, JButton.class, button);
		TestDialogs.autoAnswer();
		// Drains messages left by earlier steps, so only those raised by this click are returned.
		TestDialogs.takeMessages();
		SwingUtilities.invokeAndWait(() -> target.doClick());
		// Multiple messages are joined by newlines; the assertions expect exactly one.
		return String.join("\n", TestDialogs.takeMessages());
	}
}
