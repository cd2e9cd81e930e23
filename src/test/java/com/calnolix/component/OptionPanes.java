package com.calnolix.component;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import com.calnolix.TestDialogs;

/**
 * Test support: answers the modal JOptionPane that the code under test shows (on the event thread
 * or on its own thread), so that a test is not blocked by it; and finds components by type, name or
 * text.
 */
final class OptionPanes {

	private OptionPanes() {
	}

	/** Runs the action on the event thread and answers the first option pane it shows. */
	static String clickAndAnswer(final Runnable action, Object answer) throws Exception {
		SwingUtilities.invokeLater(action);
		return answer(answer);
	}

	/**
	 * Waits (at most 30 s) for a showing option pane, answers it with the given value and returns
	 * its message.
	 */
	static String answer(final Object answer) throws Exception {
		TestDialogs.manualWaiters++;
		try {
			return answerShowing(answer);
		} finally {
			TestDialogs.manualWaiters--;
		}
	}

	private static String answerShowing(final Object answer) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()) {
					final JOptionPane pane = find((JDialog) window, JOptionPane.class, null);
					if (pane != null) {
						String message = String.valueOf(pane.getMessage());
						SwingUtilities.invokeAndWait(new Runnable() {
							public void run() {
								pane.setValue(answer);
							}
						});
						return message;
					}
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no option pane was shown");
	}

	/** The first component of the type whose name or button text is the key (any when null). */
	static <T extends Component> T find(Container root, Class<T> type, String key) {
		for (Component child : root.getComponents()) {
			if (type.isInstance(child) && (key == null || key.equals(child.getName())
					|| (child instanceof AbstractButton && key.equals(((AbstractButton) child).getText())))) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type, key);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
