/*
 * Reads the JDBC settings from crmconf.properties when the class loads and registers a Proxool
 * connection pool under the alias crmyatsun, which getConnection then requests by name. The static
 * block creates the instance, so the pool is registered on first use of the class. The stored
 * password is passed through LicenseCodec's decode before it reaches the pool.
 */
package com.calnolix.utils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

import org.logicalcobwebs.proxool.ProxoolFacade;

/**
 * 从crmconf.properties配置文件读取数据库连接url、管理帐户、
 * 帐户口令，并建立数据库连接池连接对象
 */
public final class DatabaseConfig {
	private static DatabaseConfig instance = null;
	private static String driverClass;
	private static String user;
	private static String url;
	private static String password;
	static {
		driverClass = ConfigFiles.getInstance().readProperty("crmconf.properties", "jdbcDriver");
		user=ConfigFiles.getInstance().readProperty("crmconf.properties", "jdbcUser");
		url=ConfigFiles.getInstance().readProperty("crmconf.properties", "jdbcUrl");
		password=ConfigFiles.getInstance().readProperty("crmconf.properties", "jdbcPassword");
		ConfigFiles.getInstance().readProperty("crmconf.properties", "databaseName");
		// Must follow the four reads, because the constructor uses driverClass, url, user and
		// password.
		instance = new DatabaseConfig();
	}
	/**
	 *  解密配置文件中读取的数据库口令
	 * @return 解密后的口令
	 */
	public static String getPassword(){
		LicenseCodec myDecryptor=LicenseCodec.getInstance();
		myDecryptor.initialize();
		return myDecryptor.decode(password);
	}
	/**
	 * 如果没有连接池连接对象，则重新建立一个；
	 * 否则，获得当前的数据库连接池
	 * @return DatabaseConfig单例
	 */
	public static DatabaseConfig getInstance(){
		if (instance == null) {
			instance = new DatabaseConfig();
		}
		return instance;
	}
	/**
	 * 使用配置文件中的数据库连接url、user和解密后的password参数，
	 * 注册数据库连接池
	 */
	private DatabaseConfig(){
		LicenseCodec myDecryptor=LicenseCodec.getInstance();
		myDecryptor.initialize();
		String passwordDecrypted=myDecryptor.decode(password);
		try {
			Class.forName(driverClass); //加载数据库引擎
			// 设置最大连接数
			Properties prop = new Properties();
			prop.setProperty("proxool.maximum-connection-count","20");
			prop.setProperty("proxool.house-keeping-test-sql","select CURRENT_DATE");
			prop.setProperty("user",user);
			prop.setProperty("password",passwordDecrypted);
			String poolName = "crmyatsun"; //连接池名称
			String url2 = url;
			System.out.println(url2);
			// With a driver class D and a url U, the definition becomes "proxool.crmyatsun:D:U".
			String temp = "proxool."+poolName+":"+driverClass+":"+url2; //构造连接池定义
			ProxoolFacade.registerConnectionPool(temp,prop);
		} catch (Exception ex) {
			// Errors from loading the driver or registering the pool are printed and not rethrown,
			// so construction still completes.
			ex.printStackTrace();
		}
	}
	/**
	 * 静态取得数据库连接池对象connection后返回
	 * @return 返回数据库连接池的connection对象
	 * @throws Exception 取得数据库连接失败
	 */
	public static Connection getConnection() throws Exception {
		// The alias must match poolName in the constructor, since Proxool resolves
		// "proxool.crmyatsun" to the pool registered there.
		Connection conn = DriverManager.getConnection("proxool.crmyatsun");
		System.out.println(conn);
		return conn;
	}
	public static int getRowsPerPage(){
		try {
			return Integer.parseInt(ConfigFiles.getInstance().readProperty("crmconf.properties", "rowsPerPage"));
		}
		catch (Exception ex) {
			// Also reached when rowsPerPage is missing, because readProperty then returns null and
			// parseInt rejects it.
			return 20;
		}
	}
}
