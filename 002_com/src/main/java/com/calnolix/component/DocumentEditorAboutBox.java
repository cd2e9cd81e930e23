/*
 * Shows a modal about dialog owned by the main window, with that window's title in bold, a version
 * line and a close button. The close button only hides the dialog and does not dispose it, so the
 * caller can show the same instance again.
 */
package com.calnolix.component;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import cn.calnolix.MainWin;

/**
 * 关于我们
 */
public class DocumentEditorAboutBox extends JDialog {

	private static final long serialVersionUID = 1L;

	public DocumentEditorAboutBox(MainWin owner) {
		super(owner, "关于我们", true);
		// The title is read once here, so a later change to the main window's title does not show
		// in this dialog.
		JLabel label = new JLabel("<html><b>" + owner.getTitle()
				+ "</b><br><br>版本 1.0.0</html>", SwingConstants.CENTER);
		label.setBorder(BorderFactory.createEmptyBorder(20, 30, 20, 30));
		JButton closeButton = new JButton("关闭");
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		});
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(closeButton);
		getContentPane().add(label, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		pack();
	}
}
