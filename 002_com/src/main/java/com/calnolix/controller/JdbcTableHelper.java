/*
 * Loads the JDBC driver class named in crmconf.properties and opens one connection from
 * DatabaseConfig at construction. That connection is kept, along with the latest statement, for
 * later calls. deleteAllFromTable empties the named table and returns the row count. close
 * releases the statement and connection and should be called when the helper is done.
 */
package com.calnolix.controller;

import com.calnolix.utils.ConfigFiles;
import com.calnolix.utils.DatabaseConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class JdbcTableHelper {

	private Connection connection = null;
	private PreparedStatement statement = null;
	private ResultSet rs = null;

	public JdbcTableHelper() {
		ConfigFiles.getInstance();
		// Only the driver setting is used; the user, URL and password lookups discard their
		// results, and the connection comes from DatabaseConfig.
		String jdbcDriver = ConfigFiles.readProperty("crmconf.properties",
				"jdbcDriver");
		ConfigFiles.getInstance();
		ConfigFiles.readProperty("crmconf.properties",
				"jdbcUser");
		ConfigFiles.getInstance();
		ConfigFiles.readProperty("crmconf.properties",
				"jdbcUrl");
		ConfigFiles.getInstance();
		ConfigFiles.readProperty("crmconf.properties",
				"jdbcPassword");

		try {
			// If the driver class cannot be loaded or no connection is obtained, the trace is
			// printed and connection stays null.
			Class.forName(jdbcDriver);
			DatabaseConfig.getInstance();
			this.connection = DatabaseConfig.getConnection();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * The table name is concatenated into the SQL, so it must be a literal table name; on
	 * SQLException the trace is printed and 0 is returned, the same value an already empty table
	 * gives.
	 */
	public final int deleteAllFromTable(String tableName) {
		int deletedRows = 0;
		try {

			statement = connection.prepareStatement("delete from " + tableName);
			deletedRows = statement.executeUpdate();

		} catch (SQLException ex) {
			ex.printStackTrace();
		}

		return deletedRows;
	}

	/**
	 * Closes the statement before the connection, and both are null-checked, so this can be called
	 * even when the constructor got no connection.
	 */
	public final void close() {
		try {
			if (statement != null)
				statement.close();
			if (connection != null)
				connection.close();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}

}
