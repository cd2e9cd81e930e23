package com.calnolix;

import com.calnolix.service.JdbcLoginService;
import com.calnolix.utils.ConfigFiles;

/** Logs in as the program's login frame does, so that the session holds the member (test helper). */
public final class TestLogin {

	private TestLogin() {
	}

	/** @return whether JdbcLoginService accepted the user; on success the session holds the member's id. */
	public static boolean login(String user, String password) throws Exception {
		JdbcLoginService service = new JdbcLoginService(
				ConfigFiles.readProperty("crmconf.properties", "jdbcDriver"),
				ConfigFiles.readProperty("crmconf.properties", "jdbcUrl"));
		try {
			return service.authenticate(user, password.toCharArray(), null);
		} finally {
			// the login frame keeps its connection for the program's life; tests log in many times
			if (service.getConnection() != null) {
				service.getConnection().close();
			}
		}
	}

	public static void loginAsAdmin() throws Exception {
		if (!login("admin", "123456")) {
			throw new IllegalStateException("admin / 123456 was refused");
		}
	}
}
