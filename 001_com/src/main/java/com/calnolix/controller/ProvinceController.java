package com.calnolix.controller;

import com.calnolix.entity.Province;

import java.util.List;
import java.util.logging.Level;

import javax.persistence.Query;

/**
 * 这个DAO类提供方法访问
 * 从数据库表Province
 */
public class ProvinceController {

	/**
	 * Optional varargs: [0] is the first row index, [1] the row count; missing, zero or negative
	 * values leave that limit unset.
	 */
	public List<Province> findAll(final int... rowStartIdxAndCount) {
		EntityManagerHelper.a("finding all Province instances", Level.INFO, null);
		try {
			final String queryString = "select model from Province model";
			Query query = EntityManagerHelper.b().createQuery(queryString);
			if (rowStartIdxAndCount != null && rowStartIdxAndCount.length > 0) {
				// Negative starts are clamped to 0, and 0 is skipped because it is already the
				// default offset.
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
			EntityManagerHelper.a("find all failed", Level.SEVERE, re);
			throw re;
		}
	}
}
