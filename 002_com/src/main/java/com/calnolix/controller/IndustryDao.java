/*
 * Persists, removes and queries Industry entities through the entity manager from
 * EntityManagerHelper. Each step is logged, and runtime failures are rethrown after a SEVERE log
 * entry. Finds return all rows or the rows matching one property. Both finds accept the same
 * optional start-row and row-count paging.
 */
package com.calnolix.controller;

import com.calnolix.entity.Industry;

import java.util.List;
import java.util.logging.Level;

import javax.persistence.Query;

public class IndustryDao  {

	/**
	 * persist only makes the instance managed; the insert happens when the caller's transaction
	 * flushes or commits.
	 */
	public void save(Industry transientInstance) {
		EntityManagerHelper.log("saving Industry instance", Level.INFO, null);
		try {
			EntityManagerHelper.getEntityManager().persist(transientInstance);
			EntityManagerHelper.log("save successful", Level.INFO, null);
		} catch (RuntimeException re) {
			EntityManagerHelper.log("save failed", Level.SEVERE, re);
			throw re;
		}
	}

	/**
	 * Removes through the shared entity manager; committing is up to the caller.
	 */
	public void delete(Industry persistentInstance) {
		EntityManagerHelper.log("deleting Industry instance", Level.INFO, null);
		try {
			// A reference is taken by indusId instead of removing the argument itself, so the
			// caller may pass a detached object.
			Industry delInstance = EntityManagerHelper.getEntityManager().getReference(Industry.class,
					persistentInstance.getIndusId());
			EntityManagerHelper.getEntityManager().remove(delInstance);
			EntityManagerHelper.log("delete successful", Level.INFO, null);
		} catch (RuntimeException re) {
			EntityManagerHelper.log("delete failed", Level.SEVERE, re);
			throw re;
		}
	}

	/**
	 * Matches indusName exactly through findByProperty; extra ints page the result.
	 */
	public List<Industry> findByIndusName(Object indusName, int... rowStartIdxAndCount) {
		return findByProperty("indusName", indusName, rowStartIdxAndCount);
	}


	/**
	 * With no ints every Industry row is returned; findAll(20, 10) skips 20 rows and returns at
	 * most 10, in whatever order the database gives, since no ordering is set.
	 */
	public List<Industry> findAll(int... rowStartIdxAndCount) {
		EntityManagerHelper.log("finding all Industry instances", Level.INFO, null);
		try {
			final String queryString = "select model from Industry model";
			Query query = EntityManagerHelper.getEntityManager().createQuery(queryString);
			// A negative start or count is treated as zero, and zero means no offset or no limit.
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

	public List<Industry> findByProperty(String propertyName, final Object value, final int... rowStartIdxAndCount) {
		// The value is concatenated into the log text, so a null value is logged as "null".
		EntityManagerHelper.log("finding Industry instance with property: " + propertyName + ", value: " + value,
				Level.INFO, null);
		try {
			// propertyName becomes part of the query text and must name a mapped Industry
			// attribute; a bad name fails when the query is created and is logged as a property
			// lookup failure.
			final String queryString = "select model from Industry model where model." + propertyName
					+ "= :propertyValue";
			Query query = EntityManagerHelper.getEntityManager().createQuery(queryString);
			query.setParameter("propertyValue", value);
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
			EntityManagerHelper.log("find by property name failed", Level.SEVERE, re);
			throw re;
		}
	}

  
}
