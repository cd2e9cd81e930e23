package com.calnolix.controller;

import com.calnolix.entity.Industry;

import java.util.List;
import java.util.logging.Level;

import javax.persistence.Query;

public class IndustryDao {


	
	/**
	 * Find all Industry entities.
	 * 
	 * 
	 * @param rowStartIdxAndCount
	 *            Optional int varargs. rowStartIdxAndCount[0] specifies the the
	 *            row index in the query result-set to begin collecting the
	 *            results. rowStartIdxAndCount[1] specifies the the maximum
	 *            count of results to return.
	 * @return List<Industry> all Industry entities
	 */
	@SuppressWarnings("unchecked")
	public List<Industry> findAll(final int... rowStartIdxAndCount) {
		EntityManagerHelper
				.log("finding all Industry instances", Level.INFO, null);
		try {
			final String queryString = "select model from Industry model";
			 

			Query query = EntityManagerHelper.getEntityManager().createQuery(queryString);
			if (rowStartIdxAndCount != null && rowStartIdxAndCount.length > 0) {
				int rowStartIdx = Math.max(0, rowStartIdxAndCount[0]);
				if (rowStartIdx > 0) {
					query.setFirstResult(rowStartIdx);
				}

				if (rowStartIdxAndCount.length > 1) {
					int rowCount = Math.max(0, rowStartIdxAndCount[1]);
					if (rowCount > 0) {
						query.setMaxResults(rowCount);
					}
				}
			}
			return query.getResultList();
		} catch (RuntimeException re) {
			EntityManagerHelper.log("find all failed", Level.SEVERE, re);
			throw re;
		}
	}

}
