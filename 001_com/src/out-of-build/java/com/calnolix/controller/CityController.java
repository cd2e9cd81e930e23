/*
 * Looks up City entities by the value of one attribute, with optional paging, on the shared entity
 * manager from EntityManagerHelper. Failures are logged at SEVERE and rethrown.
 */
package com.calnolix.controller;

import com.calnolix.entity.City;

import java.util.List;
import java.util.logging.Level;

import javax.persistence.Query;

/**
 * 这个DAO类提供方法访问
 * 从数据库表City
 */
public class CityController {

	/**
	 * Fixes the attribute as provId and passes the paging ints through unchanged.
	 */
	public List<City> findByProvId(Object provId, int... rowStartIdxAndCount) {
		return findByProperty("provId", provId, rowStartIdxAndCount);
	}

	public List<City> findByProperty(String propertyName, Object value, int... rowStartIdxAndCount) {
		EntityManagerHelper.log("finding City instance with property: " + propertyName + ", value: " + value, Level.INFO, null);
		try {
			// propertyName goes into the query text, so it must name a City attribute. The value
			// is bound as a parameter, and a null value matches no row.
			final String queryString = "select model from City model where model." + propertyName + "= :propertyValue";

			Query query = EntityManagerHelper.getEntityManager().createQuery(queryString);
			query.setParameter("propertyValue", value);
			if (rowStartIdxAndCount != null && rowStartIdxAndCount.length > 0) {
				// A negative start counts as 0, and a count of 0 or less means no limit.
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
			EntityManagerHelper.log("find by property name failed", Level.SEVERE, re);
			throw re;
		}
	}
}
