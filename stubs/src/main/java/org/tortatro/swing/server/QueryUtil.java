/* Stand-in for the org.tortatro.swing framework (no registry serves it): written from the project's callers. */
package org.tortatro.swing.server;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.tortatro.swing.message.receive.java.ErrorResponse;
import org.tortatro.swing.message.receive.java.Response;
import org.tortatro.swing.message.receive.java.VOListResponse;
import org.tortatro.swing.message.send.java.FilterWhereClause;
import org.tortatro.swing.message.send.java.GridParams;
import org.tortatro.swing.util.java.BeanPaths;

/** Server-side helpers: adding a grid's filters and sorting to a query, and running a JDBC query into value objects. */
public class QueryUtil {

  private static final Pattern WHERE = Pattern.compile("\\swhere\\s", Pattern.CASE_INSENSITIVE);
  private static final Pattern ORDER_BY = Pattern.compile("\\sorder\\s+by\\s", Pattern.CASE_INSENSITIVE);

  /**
   * Returns baseSql with a condition for each filtered attribute (Map of attribute name to FilterWhereClause[]) and
   * an "order by" for each sorted attribute (sortedVersusColumns holds "ASC" or "DESC" at the same index). Attribute
   * names are replaced by attributeToQualified's "alias.attribute"; each filter value is appended to values and
   * written as the positional parameter ?k, k being its position in values. destValues is not used.
   */
  public static String getSql(UserSessionParameters userSessionParameters, String baseSql, ArrayList destValues,
      ArrayList values, Map filteredColumns, ArrayList sortedColumns, ArrayList sortedVersusColumns,
      Map attributeToQualified, boolean jpql) throws Exception {
    String select = baseSql;
    String order = "";
    Matcher orderMatcher = ORDER_BY.matcher(select);
    if (orderMatcher.find()) {
      order = select.substring(orderMatcher.end()).trim();
      select = select.substring(0, orderMatcher.start());
    }
    StringBuilder conditions = new StringBuilder();
    if (filteredColumns != null) {
      for (Iterator it = filteredColumns.entrySet().iterator(); it.hasNext();) {
        Map.Entry entry = (Map.Entry) it.next();
        String column = qualify(entry.getKey().toString(), attributeToQualified);
        for (FilterWhereClause clause : (FilterWhereClause[]) entry.getValue()) {
          if (clause == null) {
            continue;
          }
          conditions.append(conditions.length() == 0 ? "" : " and ").append(condition(column, clause, values));
        }
      }
    }
    if (conditions.length() > 0) {
      Matcher whereMatcher = WHERE.matcher(select);
      if (whereMatcher.find()) {
        select = select.substring(0, whereMatcher.end()) + "(" + select.substring(whereMatcher.end()).trim() + ") and "
            + conditions;
      } else {
        select = select + " where " + conditions;
      }
    }
    StringBuilder sorting = new StringBuilder();
    if (sortedColumns != null) {
      for (int i = 0; i < sortedColumns.size(); i++) {
        String versus = sortedVersusColumns != null && i < sortedVersusColumns.size()
            && "DESC".equalsIgnoreCase(String.valueOf(sortedVersusColumns.get(i))) ? "DESC" : "ASC";
        sorting.append(i == 0 ? "" : ", ").append(qualify(sortedColumns.get(i).toString(), attributeToQualified))
            .append(' ').append(versus);
      }
    }
    if (order.length() > 0) {
      sorting.append(sorting.length() == 0 ? "" : ", ").append(order);
    }
    return sorting.length() == 0 ? select : select + " order by " + sorting;
  }

  private static String qualify(String attributeName, Map attributeToQualified) {
    Object qualified = attributeToQualified == null ? null : attributeToQualified.get(attributeName);
    return qualified == null ? attributeName : qualified.toString();
  }

  private static String condition(String column, FilterWhereClause clause, ArrayList values) {
    String operator = clause.getOperator().trim().toLowerCase();
    if (operator.equals("is null") || operator.equals("is not null")) {
      return column + " " + operator;
    }
    if (operator.equals("in") || operator.equals("not in")) {
      StringBuilder list = new StringBuilder();
      Collection items = clause.getValue() instanceof Collection ? (Collection) clause.getValue()
          : java.util.Collections.singletonList(clause.getValue());
      for (Object item : items) {
        values.add(item);
        list.append(list.length() == 0 ? "" : ",").append('?').append(values.size());
      }
      return column + " " + operator + " (" + list + ")";
    }
    values.add(clause.getValue());
    return column + " " + operator + " ?" + values.size();
  }

  /**
   * Runs sql on conn with values bound in order and builds one valueObjectClass instance per row, setting each
   * attribute of attribute2dbField from its column (a qualified "T.COLUMN" is read as COLUMN). A String column read
   * into a Boolean attribute is true when it equals booleanTrue. Returns all rows, or an ErrorResponse on an error.
   */
  public static Response getQuery(Connection conn, String sql, ArrayList values, Map attribute2dbField,
      Class valueObjectClass, String booleanTrue, String booleanFalse, GridParams gridParams, boolean logQuery)
      throws Exception {
    PreparedStatement statement = null;
    try {
      statement = conn.prepareStatement(sql);
      for (int i = 0; values != null && i < values.size(); i++) {
        Object value = values.get(i);
        statement.setObject(i + 1, value instanceof java.util.Date && !(value instanceof java.sql.Timestamp)
            ? new java.sql.Timestamp(((java.util.Date) value).getTime()) : value);
      }
      if (logQuery) {
        System.out.println("QueryUtil.getQuery: " + sql + " " + values);
      }
      ResultSet resultSet = statement.executeQuery();
      List rows = new ArrayList();
      while (resultSet.next()) {
        Object vo = valueObjectClass.newInstance();
        for (Iterator it = attribute2dbField.entrySet().iterator(); it.hasNext();) {
          Map.Entry entry = (Map.Entry) it.next();
          String attribute = entry.getKey().toString();
          String column = entry.getValue().toString();
          Object value = resultSet.getObject(column.substring(column.lastIndexOf('.') + 1));
          Class type = BeanPaths.getType(valueObjectClass, attribute);
          if ((type == Boolean.class || type == boolean.class) && value instanceof String) {
            value = Boolean.valueOf(value.equals(booleanTrue));
          }
          BeanPaths.set(vo, attribute, value);
        }
        rows.add(vo);
      }
      resultSet.close();
      return new VOListResponse(rows, false, rows.size());
    } catch (SQLException ex) {
      ex.printStackTrace();
      return new ErrorResponse(ex.getMessage());
    } finally {
      if (statement != null) {
        statement.close();
      }
    }
  }
}
