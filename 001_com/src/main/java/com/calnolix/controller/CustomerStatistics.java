package com.calnolix.controller;

import java.util.List;
import java.util.logging.Level;

import javax.persistence.Query;

import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.general.PieDataset;

/**
 * Builds chart datasets from customer counts; every method catches failures and returns an empty
 * or partial dataset, or 0, rather than throwing.
 */
public final class CustomerStatistics {

	public CustomerStatistics() {
		// Called only for its side effect of obtaining the shared entity manager early.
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
				// Each native row is [count, label]; the count's type depends on the driver, so it
				// is parsed through its string form.
				Object[] item = (Object[]) resultList.get(i);
				// Groups with a null label are dropped, since the dataset is keyed by the label
				// text.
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
				Object[] item = (Object[]) resultList.get(i);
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

	public final long countCustomers() {
		long result = 0;
		String nativeStatementNum = "select count(c) from Customer c";
		try {
			Query query = EntityManagerHelper.getEntityManager().createQuery(nativeStatementNum);
			// A JPQL count returns a Long; any failure leaves the result at 0.
			result = (Long) query.getSingleResult();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public final DefaultCategoryDataset createSourceCategoryDataset(String seriesTitle) {
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();

		try {
			Query query = EntityManagerHelper
			.getEntityManager()
			.createNativeQuery(
					"select count(*),c.SOURCE_FROM from CUSTOMER c group by c.SOURCE_FROM ");
			List resultList = query.getResultList();
			for (int i = 0; i < resultList.size(); i++) {
				Object[] item = (Object[]) resultList.get(i);
				System.out.println(item[0]);
				// The column key is the source label and all rows share the single series
				// seriesTitle.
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
				Object[] item = (Object[]) resultList.get(i);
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
}
