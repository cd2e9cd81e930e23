package com.calnolix;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.tortatro.swing.client.GridControl;
import org.tortatro.swing.client.InputControl;

/**
 * Answers the modal message boxes that the code under test shows, and records their texts; runs steps on the event
 * thread and finds components (test helper).
 */
public final class TestDialogs {

	private static final List<String> messages = new ArrayList<String>();

	private static Thread closer;

	private static final List<Window> seen = new ArrayList<Window>();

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
		List<Window> showing = new ArrayList<Window>();
		for (Window window : Window.getWindows()) {
			if (window instanceof JDialog && window.isShowing()
					&& ((JDialog) window).getContentPane().getComponentCount() > 0
					&& ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
				showing.add(window);
				// a box is answered on the poll after it was first seen, once show() waits in its modal loop
				if (!seen.contains(window)) {
					continue;
				}
				JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
				synchronized (TestDialogs.class) {
					messages.add(String.valueOf(pane.getMessage()));
				}
				Object[] options = pane.getOptions();
				pane.setValue(options != null && options.length > 0 ? options[0] : Integer.valueOf(JOptionPane.OK_OPTION));
			}
		}
		seen.clear();
		seen.addAll(showing);
	}

	/** Runs the action on the event thread and answers the first option pane it shows. */
	public static String clickAndAnswer(final Runnable action, Object answer) throws Exception {
		SwingUtilities.invokeLater(action);
		return answer(answer);
	}

	/**
	 * Waits (at most 30 s) for a showing option pane, answers it with the given value and returns
	 * its message; the answering thread of autoAnswer leaves the boxes alone meanwhile.
	 */
	public static String answer(final Object answer) throws Exception {
		manualWaiters++;
		try {
			return answerShowing(answer);
		} finally {
			manualWaiters--;
		}
	}

	private static String answerShowing(final Object answer) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()) {
					final JOptionPane pane = find((JDialog) window, JOptionPane.class, null);
					if (pane != null) {
						// let show() reach its modal loop first: a box hidden before that blocks it for good
						Thread.sleep(150);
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

	/** Runs the task on the event thread, waits for it and returns its result. */
	public static <T> T onEdt(Callable<T> task) throws Exception {
		FutureTask<T> future = new FutureTask<T>(task);
		SwingUtilities.invokeAndWait(future);
		return future.get();
	}

	/** Clicks the button on the event thread and waits for its handlers. */
	public static void click(final AbstractButton button) throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				button.doClick();
				return null;
			}
		});
	}

	/**
	 * The first component of the type whose name, button text, text or input control attribute is the key (any
	 * when null).
	 */
	public static <T extends Component> T find(Container root, Class<T> type, String key) {
		for (Component child : root.getComponents()) {
			if (type.isInstance(child) && (key == null || key.equals(child.getName())
					|| (child instanceof AbstractButton && key.equals(((AbstractButton) child).getText()))
					|| (child instanceof JTextComponent && key.equals(((JTextComponent) child).getText()))
					|| (child instanceof InputControl && key.equals(((InputControl) child).getAttributeName())))) {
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

	/** All components of the type under root, in the order they are laid out. */
	public static <T extends Component> List<T> all(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : root.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				found.addAll(all((Container) child, type));
			}
		}
		return found;
	}

	/** Writes values into a row of the grid as its cell editors would write them (column index, value, ...). */
	public static void typeRow(final GridControl grid, final int row, final Object... columnsAndValues) throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				JTable table = find(grid, JTable.class, null);
				if (table.isEditing()) {
					table.getCellEditor().cancelCellEditing();
				}
				for (int i = 0; i < columnsAndValues.length; i += 2) {
					grid.getVOListTableModel().setValueAt(columnsAndValues[i + 1], row, (Integer) columnsAndValues[i]);
				}
				return null;
			}
		});
	}
}
