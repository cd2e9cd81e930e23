/*
 * Fetches one page of a JPQL query through an EntityManager and wraps it in a VOListResponse.
 * queryPage reads the entity alias out of the query text. executePage has buildSql rewrite both
 * the row query and the count query, binds positional values, and chooses the first row from the
 * grid action. It fetches one extra row to tell whether more rows follow.
 */
package org.tortatro.swing.paging;

import java.beans.Introspector;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.apache.log4j.Logger;
import org.tortatro.swing.message.receive.java.Response;
import org.tortatro.swing.message.receive.java.VOListResponse;
import org.tortatro.swing.message.send.java.FilterWhereClause;
import org.tortatro.swing.message.send.java.GridParams;
import org.tortatro.swing.server.QueryUtil;
import org.tortatro.swing.server.UserSessionParameters;

public class PagedQuery {

	private static Logger logger = Logger.getLogger(PagedQuery.class.getName());

	/**
	 * Builds a map from each filter and sort attribute to its alias-qualified form, so price with
	 * alias o becomes o.price. It passes that map, the filters, sortings and values to
	 * QueryUtil.getSql and returns its text. Introspector.getBeanInfo throws if the entity class
	 * cannot be introspected, which stops the query before any text is built.
	 */
	private static String buildSql(Map filters, ArrayList sortings,
			ArrayList attributeNames, Class entityClass, String sql,
			ArrayList values, String alias) throws Exception {
		Introspector.getBeanInfo(entityClass);
		Map aliases = new HashMap();
		Iterator iterator = filters.keySet().iterator();
		while (iterator.hasNext()) {
			Object attributeName = iterator.next();
			aliases.put(attributeName, alias + "." + attributeName);
		}
		iterator = filters.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry entry = (Entry) iterator.next();
			Object attributeName = entry.getKey();
			FilterWhereClause[] clauses = (FilterWhereClause[]) entry.getValue();
			if ("like".equals(clauses[0].getOperator())) {
			}
		}
		for (Entry<String, FilterWhereClause[]> entry : (Set<Entry<String, FilterWhereClause[]>>) filters
				.entrySet()) {
		  entry.getValue();
		}
		for (int i = 0; i < sortings.size(); i++) {
			aliases.put(sortings.get(i), alias + "." + sortings.get(i));
		}
		ArrayList destValues = new ArrayList();
		return QueryUtil.getSql(new UserSessionParameters(), sql, destValues,
				values, filters, sortings, attributeNames, aliases, true);
	}

	public static Response queryPage(int action, int startIndex, int pageNo,
			Map filters, ArrayList sortings, ArrayList attributeNames,
			Class entityClass, String sql, String countSql, Object[] values,
			EntityManager entityManager) throws Exception {
		// Strips the package, so a.b.Order becomes Order. It then looks for that name with spaces
		// on both sides, after tabs and line breaks have become spaces. The fallback without a
		// leading space covers a name at the very start.
		String shortClass = entityClass.getName();
		if (shortClass.indexOf(".") != -1)
			shortClass = shortClass.substring(shortClass.lastIndexOf(".") + 1);
		String endOf = sql.replace('\t', ' ').replace('\n', ' ')
				.replace('\r', ' ')
				+ " ";
		int index = endOf.indexOf(" " + shortClass + " ");
		if (index == -1)
			index = endOf.indexOf(shortClass + " ");
		else
			index++;
		// The first word after the class name is taken as the alias: for select o from Order o
		// where o.id = ?1 this gives o.
		String sqlAlias = endOf
				.substring(index + (shortClass.length() + 1)).trim();
		String[] words = sqlAlias.split(" ");
		for (int i = 0; i < words.length; i++) {
			if (words[i].length() > 0) {
				sqlAlias = words[i];
				break;
			}
		}
		return executePage(action, startIndex, pageNo, filters, sortings,
				attributeNames, entityClass, sql, countSql, values, sqlAlias,
				entityManager, null);
	}

	private static Response executePage(int action, int startIndex, int pageNo,
			Map filters, ArrayList sortings, ArrayList attributeNames,
			Class entityClass, String sql, String countSql, Object[] values,
			String alias, EntityManager entityManager, Logger logger) throws Exception {
		ArrayList bindedValues = new ArrayList();
		bindedValues.addAll(Arrays.asList(values));
		System.out.println("baseSQL before filter>>>" + sql);
		String baseSQL = buildSql(filters, sortings, attributeNames,
				entityClass, sql, bindedValues, alias);
		System.out.println(filters.size() + ",----baseSQL>>>" + baseSQL + " "
				+ startIndex);

		Query query = entityManager.createQuery(baseSQL);
		// The count query gets the same filters (without sorting) and the same numbering of values.
		ArrayList countValues = new ArrayList(Arrays.asList(values));
		String countSQL = buildSql(filters, new ArrayList(), attributeNames,
				entityClass, countSql, countValues, alias);
		// Both queries are built and bound on every call, but the count query runs only for the
		// last-block action.
		Query countQuery = entityManager.createQuery(countSQL);
		for (int i = 0; i < bindedValues.size(); i++) {
			query.setParameter(i + 1, bindedValues.get(i));
		}
		// Callers may write their own values into the count text, so only the ?n it holds are bound.
		for (int i = 0; i < countValues.size(); i++) {
			// The word boundary keeps ?1 from matching inside ?10, and (?s) lets the pattern span
			// line breaks.
			if (countSQL.matches("(?s).*\\?" + (i + 1) + "\\b.*"))
				countQuery.setParameter(i + 1, countValues.get(i));
		}
		List result = new ArrayList();
		boolean moreRows = false;
		long rowCount = -1;
		if (action == GridParams.LAST_BLOCK_ACTION) {
			rowCount = ((Long) countQuery.getSingleResult()).intValue();
			System.out.println("---rowCount>>:" + rowCount);
			// Jumps to the start of the final page: with 23 rows and pageNo 10, maxPageNo is 3 and
			// startIndex is 20, while zero rows give startIndex 0. pageNo must not be zero here,
			// since it is a divisor.
			int rc = (int) rowCount;
			int maxPageNo = (rc + pageNo - 1) / pageNo;
			startIndex = Math.max((maxPageNo - 1) * pageNo, 0);
			System.out.println("-----startIndex index:" + startIndex + ","
					+ pageNo);
			query.setFirstResult(startIndex);
			query.setMaxResults(pageNo);
		} else {
			if (action == GridParams.PREVIOUS_BLOCK_ACTION)
				startIndex = Math.max(startIndex - pageNo, 0);
			if (startIndex < 0)
				startIndex = 0;
			query.setFirstResult(startIndex);
			// Requesting one row past the page lets the size check below detect that more rows
			// follow; the last-block branch asks for exactly pageNo, so moreRows stays false
			// there.
			query.setMaxResults(pageNo + 1);
		}
		System.out.println("***-----startIndex index:" + startIndex);
		result.addAll(query.getResultList());
		if (result.size() > pageNo) {
			result.remove(result.size() - 1);
			moreRows = true;
		}
		// Outside the last-block action, rowCount becomes the number of rows on this page, not the
		// total.
		if (rowCount == -1)
			rowCount = result.size();
		return new VOListResponse(result, moreRows,
				(int) rowCount);
	}
}
