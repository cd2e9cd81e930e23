package com.calnolix;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Answers the modal message boxes that the code under test shows, and records their texts (test helper). */
public final class TestDialogs {

	private static final List<String> messages = new ArrayList<String>();

	private static Thread closer;

	/** While a test waits to answer a message box itself, the answering thread leaves the boxes alone. */
	public static volatile int manualWaiters;

	private TestDialogs() {
	}

	/** From now on every JOptionPane shown is answered with its first option (OK / yes) after its text is kept. */
	public static synchronized void autoAnswer() {
		if (closer != null) {
			return;
		}
		closer = new Thread(new Runnable() {
			public void run() {
				while (true) {
					try {
						Thread.sleep(100);
						SwingUtilities.invokeAndWait(new Runnable() {
							public void run() {
								answerShowing();
							}
						});
					} catch (Exception e) {
						return;
					}
				}
			}
		}, "test-dialog-answerer");
		closer.setDaemon(true);
		closer.start();
	}

	/** @return the texts of the message boxes answered so far, and forgets them. */
	public static synchronized List<String> takeMessages() {
		List<String> taken = new ArrayList<String>(messages);
		messages.clear();
		return taken;
	}

	private static void answerShowing() {
		if (manualWaiters > 0) {
			return;
		}
		for (Window window : Window.getWindows()) {
			if (window instanceof JDialog && window.isShowing()
					&& ((JDialog) window).getContentPane().getComponentCount() > 0
					&& ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
				JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
				synchronized (TestDialogs.class) {
					messages.add(String.valueOf(pane.getMessage()));
				}
				Object[] options = pane.getOptions();
				pane.setValue(options != null && options.length > 0 ? options[0] : Integer.valueOf(JOptionPane.OK_OPTION));
				window.setVisible(false);
			}
		}
	}
}
