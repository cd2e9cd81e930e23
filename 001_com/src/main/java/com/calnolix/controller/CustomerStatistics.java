/*
 * Builds JFreeChart pie and bar datasets of customer counts from native SQL group-by queries, plus
 * a JPQL total count. Every query returns rows of [count, label]. Each count becomes a pie slice,
 * or a bar in a single series, keyed by its label. Errors are logged or printed and never thrown,
 * so callers always get a dataset, which may be partly filled or empty. The four named count
 * queries share createPieDataset, and createCategoryDataset reuses the pie result to build bars.
 */
package com.calnolix.controller;

import java.util.List;
import java.util.logging.Level;

import javax.persistence.Query;

import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.general.PieDataset;

public final class CustomerStatistics {

	/**
	 * Calling getEntityManager here makes the shared manager ready before any query runs.
	 */
	public CustomerStatistics() {
		EntityManagerHelper.getEntityManager();
	}

	public final PieDataset createSourcePieDataset() {
		DefaultPieDataset result = new DefaultPieDataset();
		try {
			Query query = EntityManagerHelper.getEntityManager()
					.createNativeQuery(
							"select count(*),c.SOURCE_FROM from CUSTOMER c group by c.SOURCE_FROM ");
			List resultList = query.getResultList();
			for (int i = 0; i < resultList.size(); i++) {
				// Column 0 holds the count and column 1 holds the SOURCE_FROM value.
				Object[] item = ((List) resultList.get(i)).toArray();
				// A DefaultPieDataset key cannot be null, so customers with no source are left out
				// of the chart.
				if (item[1] != null)
					result.setValue(item[1].toString(), new Double(item[0]
							.toString()));
			}

		} catch (Exception ex) {
			EntityManagerHelper.log("fetchCustomerIndustryDataSet failed",
					Level.SEVERE, ex);
		}
		return result;
	}

	public final PieDataset createContactPieDataset() {
		DefaultPieDataset result = new DefaultPieDataset();

		try {
			Query query = EntityManagerHelper
					.getEntityManager()
					.createNativeQuery(
							"select count(*),ct.USERNAME from CUSTOMER c left join SYS_MEMBER ct ON c.CONTACT_BY_EMPNO=ct.MEMBER_ID group by c.CONTACT_BY_EMPNO");
			List resultList = query.getResultList();
			for (int i = 0; i < resultList.size(); i++) {
				Object[] item = ((List) resultList.get(i)).toArray();
				if (item[1] != null)
					result.setValue(item[1].toString(), new Double(item[0]
							.toString()));
			}

		} catch (Exception ex) {
			EntityManagerHelper.log("fetchCustomerProviceDataSet failed",
					Level.SEVERE, ex);
		}
		return result;
	}

	/**
	 * JPQL count returns a Long. On any failure the stack trace is printed and 0 is returned, so a
	 * result of 0 can mean no customers or a failed query.
	 */
	public final long countCustomers() {
		long result = 0;
		String countQuery = "select count(c) from Customer c";
		try {
			Query query = EntityManagerHelper.getEntityManager().createQuery(countQuery);
			result = (Long) query.getSingleResult();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Builds one series named seriesTitle with one category per source. For example, rows [8,
	 * "web"] and [3, "fair"] become two bars of 8 and 3.
	 */
	public final DefaultCategoryDataset createSourceCategoryDataset(String seriesTitle) {
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();

		try {
			Query query = EntityManagerHelper
			.getEntityManager()
			.createNativeQuery(
					"select count(*),c.SOURCE_FROM from CUSTOMER c group by c.SOURCE_FROM ");
			List resultList = query.getResultList();
			for (int i = 0; i < resultList.size(); i++) {
				Object[] item = ((List) resultList.get(i)).toArray();
				// Prints each raw count to standard output before the value is added.
				System.out.println(item[0]);
				if (item[1] != null)
					dataset.addValue(Double.parseDouble(item[0].toString()),
							seriesTitle, item[1].toString());
			}

		} catch (Exception ex) {
			EntityManagerHelper.log("fetchCustomerIndustryDataSet failed",
					Level.SEVERE, ex);
		}

		return dataset;

	}

	public final DefaultCategoryDataset createContactCategoryDataset(String seriesTitle) {
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();

		try {
			Query query = EntityManagerHelper
			.getEntityManager()
			.createNativeQuery(
					"select count(*),ct.USERNAME from CUSTOMER c left join SYS_MEMBER ct ON c.CONTACT_BY_EMPNO=ct.MEMBER_ID group by c.CONTACT_BY_EMPNO");

			List resultList = query.getResultList();
			for (int i = 0; i < resultList.size(); i++) {
				Object[] item = ((List) resultList.get(i)).toArray();
				System.out.println(item[0]);
				if (item[1] != null)
					dataset.addValue(Double.parseDouble(item[0].toString()),
							seriesTitle, item[1].toString());
			}

		} catch (Exception ex) {
			EntityManagerHelper.log("fetchCustomerProviceDataSet failed",
					Level.SEVERE, ex);
		}

		return dataset;

	}

	// Each query gives rows [count, label], as the queries above do.
	private static final String CUSTOMER_TYPE_COUNTS = "select count(*),t.TYPE_NAME from CUSTOMER c left join CUSTOMER_TYPE t ON c.CUSTOMER_TYPE=t.TYPE_ID group by c.CUSTOMER_TYPE,t.TYPE_NAME";
	/**
	 * Grouping on both the id and the name gives one row per id with its name as the label.
	 */
	private static final String INDUSTRY_COUNTS = "select count(*),i.INDUS_NAME from CUSTOMER c left join INDUSTRY i ON c.INDUSTRY=i.INDUS_ID group by c.INDUSTRY,i.INDUS_NAME";
	private static final String PROVINCE_COUNTS = "select count(*),p.PROV_NAME from CUSTOMER c left join PROVINCE p ON c.PROVINCE=p.PROV_ID group by c.PROVINCE,p.PROV_NAME";
	// A customer counts once per deal topic, however many deals it has under that topic.
	private static final String DEAL_TOPIC_COUNTS = "select count(distinct c.CUSTOMER_ID),t.TRANS_NAME from CUSTOMER c join BIZ_TRANSACTION t ON t.CUSTOMER_ID=c.CUSTOMER_ID group by t.TRANS_NAME";

	/**
	 * Each getter only chooses which count query feeds the shared builder.
	 */
	public final PieDataset getCustomerTypePieDataset() {
		return createPieDataset(CUSTOMER_TYPE_COUNTS);
	}

	public final PieDataset getIndustryPieDataset() {
		return createPieDataset(INDUSTRY_COUNTS);
	}

	public final PieDataset getProvincePieDataset() {
		return createPieDataset(PROVINCE_COUNTS);
	}

	public final PieDataset getDealTopicPieDataset() {
		return createPieDataset(DEAL_TOPIC_COUNTS);
	}

	public final DefaultCategoryDataset getCustomerTypeCategoryDataset(String seriesTitle) {
		return createCategoryDataset(CUSTOMER_TYPE_COUNTS, seriesTitle);
	}

	public final DefaultCategoryDataset getIndustryCategoryDataset(String seriesTitle) {
		return createCategoryDataset(INDUSTRY_COUNTS, seriesTitle);
	}

	public final DefaultCategoryDataset getProvinceCategoryDataset(String seriesTitle) {
		return createCategoryDataset(PROVINCE_COUNTS, seriesTitle);
	}

	public final DefaultCategoryDataset getDealTopicCategoryDataset(String seriesTitle) {
		return createCategoryDataset(DEAL_TOPIC_COUNTS, seriesTitle);
	}

	// Groups with a null label are dropped, as above; TopLink gives each native row as a List (a Vector).
	private PieDataset createPieDataset(String countQuery) {
		DefaultPieDataset result = new DefaultPieDataset();
		try {
			// Any failure partway through leaves the slices added so far, and that partial dataset
			// is returned.
			List resultList = EntityManagerHelper.getEntityManager().createNativeQuery(countQuery).getResultList();
			for (int i = 0; i < resultList.size(); i++) {
				Object[] item = ((List) resultList.get(i)).toArray();
				if (item[1] != null)
					result.setValue(item[1].toString(), Double.parseDouble(item[0].toString()));
			}
		} catch (Exception ex) {
			EntityManagerHelper.log("createPieDataset failed", Level.SEVERE, ex);
		}
		return result;
	}

	// The same counts as the pie, as one series of bars.
	private DefaultCategoryDataset createCategoryDataset(String countQuery, String seriesTitle) {
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		// Slice order carries into category order. For example, rows [12, "A"], [4, null] and [7,
		// "B"] give bars A=12 and B=7 in series seriesTitle.
		PieDataset counts = createPieDataset(countQuery);
		for (int i = 0; i < counts.getItemCount(); i++)
			dataset.addValue(counts.getValue(i), seriesTitle, counts.getKey(i));
		return dataset;
	}
}
