/*
 * Manages rows of the PRODUCT_CAT table through plain JDBC on one connection, which is taken from
 * DatabaseConfig when the object is built. Every public method stores its statement in a field and
 * calls closeResources in finally, and that also closes the connection. Each instance can
 * therefore serve only one operation, and a new ProductCategoryDao is needed for each later call.
 * SQLExceptions are printed, and the method returns 0, or an empty or partial table, instead of
 * throwing.
 */
package com.calnolix.controller;

import com.calnolix.bean.JObject;
import com.calnolix.utils.ConfigFiles;
import com.calnolix.utils.DatabaseConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;

public final class ProductCategoryDao {

	private Connection connection = null;
	private PreparedStatement preparedStmt = null;
	private ResultSet resultSet = null;

	public ProductCategoryDao() {

		ConfigFiles.getInstance();
		String driver = ConfigFiles.readProperty("crmconf.properties", "jdbcDriver");
		ConfigFiles.getInstance();
		String user = ConfigFiles.readProperty("crmconf.properties", "jdbcUser");
		ConfigFiles.getInstance();
		String dsn = ConfigFiles.readProperty("crmconf.properties", "jdbcUrl");
		ConfigFiles.getInstance();
		String password = ConfigFiles.readProperty("crmconf.properties", "jdbcPassword");

		try {
			DatabaseConfig.getInstance();
			// If this fails, connection stays null. The later prepareStatement then throws a
			// NullPointerException, which the insert, update and delete methods do not catch.
			connection = DatabaseConfig.getConnection();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the result set, then the statement, then the connection. An exception from an earlier
	 * close skips the later ones.
	 */
	private void closeResources() {
		try {
			if (resultSet != null) {
				resultSet.close();
			}
			if (preparedStmt != null) {
				preparedStmt.close();
			}
			if (connection != null) {
				connection.close();
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Adds a category under parent pid with SORTID fixed at 1. It returns the number of inserted
	 * rows, or 0 when the SQL fails.
	 */
	public final int insertCategory(String pid, String name) {
		try {
			preparedStmt = connection
					.prepareStatement("insert into PRODUCT_CAT(CAT_NAME,CAT_PID,SORTID) values (?,?,?)");

			preparedStmt.setString(1, name);
			preparedStmt.setString(2, pid);
			preparedStmt.setInt(3, 1);
			return preparedStmt.executeUpdate();
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			closeResources();
		}
		return 0;
	}

	/**
	 * Renames the category whose CATID equals id. When no row matches, nothing changes and nothing
	 * is reported.
	 */
	public final void updateCategoryName(String id, String name) {
		try {
			preparedStmt = connection.prepareStatement("update PRODUCT_CAT set CAT_NAME=?  where CATID=? ");

			preparedStmt.setString(1, name);
			preparedStmt.setString(2, id);
			preparedStmt.executeUpdate();
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			closeResources();
		}
	}

	public final int deleteCategory(String id) {
		try {
			// Removes the category and its direct children only. For example, with 1 the parent of
			// 2 and 2 the parent of 3, deleteCategory("1") removes rows 1 and 2 and leaves row 3.
			preparedStmt = connection.prepareStatement("delete from PRODUCT_CAT where CAT_PID=? or CATID=?");
			preparedStmt.setString(1, id);
			preparedStmt.setString(2, id);
			return preparedStmt.executeUpdate();
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			closeResources();
		}
		return 0;
	}

	/**
	 * Returns a map from each parent id to the list of its children as JObject(CATID, CAT_NAME).
	 * Because of the ORDER BY, each list is in CATID order.
	 */
	public final Hashtable findCategoryTree() {
		Hashtable tree = new Hashtable();
		try {
			preparedStmt = connection.prepareStatement("select * from PRODUCT_CAT order by CAT_PID,CATID");
			resultSet = preparedStmt.executeQuery();
			while (resultSet.next()) {
				String foreignCatid = resultSet.getString("CAT_PID");
				// Hashtable does not accept null keys, so a row with a null CAT_PID throws here.
				// The catch then returns the tree built so far.
				if (tree.get(foreignCatid) == null) {
					ArrayList catList = new ArrayList();
					catList.add(new JObject(resultSet.getString("CATID"), resultSet.getString("CAT_NAME")));
					tree.put(foreignCatid, catList);
				} else {
					((ArrayList) tree.get(foreignCatid)).add(new JObject(resultSet.getString("CATID"), resultSet
							.getString("CAT_NAME")));
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			closeResources();
		}
		return tree;
	}
}
