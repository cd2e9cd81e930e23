/*
 * Checks a user name and password for the SwingX login pane and, on success, records the member in
 * the shared SessionContext. With no JNDI name, connect() first asks DatabaseConfig for a
 * connection and falls back to DriverManager with the URL stored as the server; the credentials
 * are then matched against SYS_MEMBER. With a JNDI name, the data source checks the credentials
 * itself. The opened connection stays in a field and is exposed through getConnection.
 */
package com.calnolix.service;

import com.calnolix.entity.SysMember;
import com.calnolix.utils.DatabaseConfig;
import com.calnolix.utils.SessionContext;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.jdesktop.swingx.auth.LoginService;

/**
 * 登录验证服务类
 */
public class JdbcLoginService extends LoginService {
	private static final Logger log = Logger.getLogger(JdbcLoginService.class
			.getName());
	private String jndiName;
	private Connection connection;

	public final Connection getConnection() {
		return connection;
	}

	private void connect() throws Exception {
		try {
			DatabaseConfig.getInstance();
			this.connection = DatabaseConfig.getConnection();
			log.info("连接Ok");
		} catch (Exception ex) {
			// If DatabaseConfig fails, the URL given to the constructor is used directly; if that
			// also throws, the exception goes to the caller.
			log.info("连接失败" + ex.toString() + super.getServer(), ex);
			this.connection = DriverManager.getConnection(super.getServer());
		}
	}

	public JdbcLoginService(String driver, String jdbcUrl) {
		super(jdbcUrl);
		try {
			Class.forName(driver);
		} catch (Exception e) {
			log.info(
					"The driver passed to the JDBCLoginService constructor could not be loaded. This may be due to the driver not being on the classpath",
					e);
		}
		// Firing "url" with the old and new values lets property listeners see the server change.
		String oldServer = getServer();
		setServer(jdbcUrl);
		firePropertyChange("url", oldServer, getServer());
	}

	public JdbcLoginService() {
	}

	public boolean authenticate(String name, char[] password, String server)
			throws Exception {
		if (this.jndiName == null) {
			log.info("===username:" + name);
			String pwd = new String(password);
			try {
				connect();
				String url = super.getServer();
				log.info(url);
				String sql = "select * from SYS_MEMBER WHERE USERNAME=? AND PASSWORD=?";
				PreparedStatement stmt = this.connection.prepareStatement(sql);
				stmt.setString(1, name);
				stmt.setString(2, pwd);
				ResultSet rs = stmt.executeQuery();
				if (!rs.next()) {
					log.info("登录失败,wrong username or password.");
					stmt.close();
					return false;
				}
				log.info("成功登录");
				// Columns are read by position (1, 2, 4 and 6 of select *), so a change in the
				// table's column order changes what ends up in the SysMember.
				SysMember mem = new SysMember(rs.getLong(1), rs.getString(2),
						rs.getString(4), rs.getInt(6));
				// closing the statement closes its result set too
				stmt.close();
				// The id is also stored under the memberLoginId key, so other code can read it
				// without the member object.
				SessionContext.getInstance().setMember(mem);
				SessionContext.getInstance().put("memberLoginId",
						mem.getMemberId());
			} catch (Exception ex) {
				log.info("登录异常：" + ex.toString(), ex);
				return false;
			}
		} else {
			try {
				InitialContext ctx = new InitialContext();
				DataSource ds = (DataSource) ctx.lookup(this.jndiName);
				this.connection = ds.getConnection(name, new String(password));

				this.connection
						.setTransactionIsolation(Connection.TRANSACTION_REPEATABLE_READ);
			} catch (Exception ex) {
				// If the JNDI lookup or connection fails, the plain connect() path is tried
				// instead, and if that succeeds the method returns true.
				try {
					connect();
				} catch (Exception e) {
					log.info("Login failed", e);
					return false;
				}
			}
		}
		log.info("已登录成功。");
		return true;
	}
}
