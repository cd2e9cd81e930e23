/*
 * Ends the program when the login frame is closed without a successful login, whether the user
 * closes the window or the frame is disposed.
 */
package com.calnolix.service;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import org.jdesktop.swingx.JXLoginPane;

/**
 * 登录窗口关闭：未登录成功则退出程序
 */
final class LoginWindowListener extends WindowAdapter {

	private JXLoginPane.JXLoginFrame loginFrame;

	private JdbcLoginService service;

	LoginWindowListener(JXLoginPane.JXLoginFrame frame, JdbcLoginService service) {
		this.loginFrame = frame;
		this.service = service;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		// Cancels any login still in progress before the process exits.
		service.cancelAuthentication();
		System.exit(0);
	}

	@Override
	public void windowClosed(WindowEvent e) {
		if (loginFrame.getStatus() != JXLoginPane.Status.SUCCEEDED) {
			System.exit(0);
		}
	}
}
