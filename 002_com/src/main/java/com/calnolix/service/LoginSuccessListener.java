/*
 * Opens the main window once the login pane reports success. It reacts to any property change, but
 * acts only when the pane status is SUCCEEDED and the login frame is already hidden. It then
 * builds MainWin, publishes it through LoginJDBCMain.mainFrame and shows it maximized.
 */
package com.calnolix.service;

import com.jgoodies.looks.demo.Settings;
import cn.calnolix.MainWin;

import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.WindowConstants;

import org.jdesktop.swingx.JXLoginPane;

/**
 * 登录成功后，打开主页面
 * 
 */
final class LoginSuccessListener implements PropertyChangeListener {

	private JXLoginPane.JXLoginFrame loginFrame;

	LoginSuccessListener(JXLoginPane.JXLoginFrame frame) {
		this.loginFrame = frame;
	}

	@Override
	public final void propertyChange(PropertyChangeEvent propertyChangeEvent) {
		JXLoginPane source = (JXLoginPane) propertyChangeEvent.getSource();
		if (source.getStatus() == JXLoginPane.Status.SUCCEEDED) {
			if (!loginFrame.isVisible()) {
				Settings lookAndFeelSettings = Settings.createDefault();
				MainWin mainWin = new MainWin(lookAndFeelSettings);
				LoginJDBCMain.mainFrame = mainWin;
				mainWin.pack();
				// Closing the main window ends the whole process.
				mainWin.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
				mainWin.setExtendedState(Frame.MAXIMIZED_BOTH);
				mainWin.setVisible(true);
			}
		}
	}
}
