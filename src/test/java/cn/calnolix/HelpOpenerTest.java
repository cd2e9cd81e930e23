package cn.calnolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calnolix.TestDialogs;
import com.calnolix.TestLogin;
import com.jgoodies.looks.demo.Settings;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The main window's help button starts "cmd /c start URL": with stubs/bin on PATH (as the README starts the program)
 * the shell stand-in hands the URL to the desktop's opener. The opener here is a recording xdg-open, put on the PATH
 * of a JVM of its own, which runs {@link #main}.
 */
public class HelpOpenerTest {

	/** In its own JVM: logs in, builds the main window and clicks its help button. */
	public static void main(String[] args) throws Exception {
		TestLogin.loginAsAdmin();
		TestDialogs.autoAnswer();
		SwingUtilities.invokeAndWait(() -> clickHelp(new MainWin(Settings.createDefault())));
		System.exit(0);
	}

	private static void clickHelp(Container root) {
		for (Component child : root.getComponents()) {
			if (child instanceof AbstractButton && "访问在线帮助文档".equals(((AbstractButton) child).getToolTipText())) {
				((AbstractButton) child).doClick();
			} else if (child instanceof Container) {
				clickHelp((Container) child);
			}
		}
	}

	@Test(timeout = 180000)
	public void helpButtonHandsTheHelpPageToTheDesktopOpener() throws Exception {
		Path dir = Files.createTempDirectory("opener");
		Path opened = dir.resolve("opened.txt");
		Path opener = dir.resolve("xdg-open");
		Files.write(opener, ("#!/bin/sh\nprintf '%s\\n' \"$*\" >> '" + opened + "'\n").getBytes(StandardCharsets.UTF_8));
		assertTrue(opener.toFile().setExecutable(true));
		ProcessBuilder builder = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"--add-opens", "java.base/java.lang=ALL-UNNAMED", "-cp", System.getProperty("java.class.path"),
				HelpOpenerTest.class.getName());
		builder.environment().put("PATH", dir + File.pathSeparator + System.getenv("PATH"));
		builder.inheritIO();
		Process jvm = builder.start();
		try {
			assertTrue(jvm.waitFor(150, TimeUnit.SECONDS));
			assertEquals(0, jvm.exitValue());
			// the shell stand-in may still be running when the window's JVM has ended
			for (int i = 0; i < 100 && !Files.exists(opened); i++) {
				Thread.sleep(100);
			}
			assertTrue("cmd not found: stubs/bin must be on PATH", Files.exists(opened));
			assertEquals("http://www.crm-vendor.example/crm-help/",
					new String(Files.readAllBytes(opened), StandardCharsets.UTF_8).trim());
		} finally {
			jvm.destroyForcibly();
			Files.deleteIfExists(opened);
			Files.delete(opener);
			Files.delete(dir);
		}
	}
}
