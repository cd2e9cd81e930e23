package com.calnolix.component;

import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * A frame that can be modal over its owner, like a JDialog: while a modal one is shown the owner
 * takes no input, and setVisible(true) returns only after the frame is hidden or disposed.
 */
@SuppressWarnings("serial")
public class MyModalFrame extends JFrame {

	private JFrame owner;
	private boolean modal;
	private SecondaryLoop loop;

	public MyModalFrame(JFrame owner, boolean modal) {
		this.owner = owner;
		this.modal = modal;
		// dispose() does not pass through setVisible(false), so closing is also caught here.
		addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				release();
			}
		});
	}

	public void setVisible(boolean visible) {
		boolean opening = visible && !isVisible();
		super.setVisible(visible);
		if (!visible) {
			release();
		} else if (opening && modal) {
			if (owner != null) {
				owner.setEnabled(false);
			}
			loop = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
			// Events keep being dispatched while this waits, until release() ends the loop.
			loop.enter();
		}
	}

	private void release() {
		if (loop != null) {
			SecondaryLoop ending = loop;
			loop = null;
			if (owner != null) {
				owner.setEnabled(true);
				owner.toFront();
			}
			ending.exit();
		}
	}
}
