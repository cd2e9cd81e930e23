package com.calnolix;

import com.calnolix.utils.DatabaseConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Runs SQL with positional values on a connection of the program's pool (test helper). Each call takes its own
 * connection and gives it back: the pool has 20.
 */
public final class TestDb {

	private TestDb() {
	}

	/** Runs an insert and returns the key it generated. */
	public static long insert(String sql, Object... values) throws Exception {
		try (Connection conn = DatabaseConfig.getConnection();
				PreparedStatement statement = conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
			bind(statement, values);
			statement.executeUpdate();
			try (ResultSet keys = statement.getGeneratedKeys()) {
				keys.next();
				return keys.getLong(1);
			}
		}
	}

	/** Runs an insert, update or delete and returns the number of rows it changed. */
	public static int update(String sql, Object... values) throws Exception {
		try (Connection conn = DatabaseConfig.getConnection(); PreparedStatement statement = conn.prepareStatement(sql)) {
			bind(statement, values);
			return statement.executeUpdate();
		}
	}

	/** The first column of the query's first row, or null when it has no row. */
	public static Object scalar(String sql, Object... values) throws Exception {
		try (Connection conn = DatabaseConfig.getConnection(); PreparedStatement statement = conn.prepareStatement(sql)) {
			bind(statement, values);
			try (ResultSet result = statement.executeQuery()) {
				return result.next() ? result.getObject(1) : null;
			}
		}
	}

	/** The number the query (a count) gives. */
	public static long count(String sql, Object... values) throws Exception {
		return ((Number) scalar(sql, values)).longValue();
	}

	private static void bind(PreparedStatement statement, Object... values) throws Exception {
		for (int i = 0; i < values.length; i++) {
			statement.setObject(i + 1, values[i]);
		}
	}
}
