/*
 * Saves and looks up Province entities on the shared entity manager from EntityManagerHelper. Each
 * method logs its call, and on a RuntimeException it logs at SEVERE and rethrows. No method begins
 * or commits a transaction.
 */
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

	public void save(Province transientInstance) {
		EntityManagerHelper.log("saving Province instance", Level.INFO, null);
		try {
			// No transaction is begun here. The new province reaches the database only when a
			// transaction on this same manager commits.
			EntityManagerHelper.getEntityManager().persist(transientInstance);
			EntityManagerHelper.log("save successful", Level.INFO, null);
		} catch (RuntimeException re) {
			EntityManagerHelper.log("save failed", Level.SEVERE, re);
			throw re;
		}
	}

	/**
	 * Returns every province whose provName equals the argument exactly. A null name matches no
	 * row, and the result is empty rather than null when nothing matches.
	 */
	public List<Province> findByName(String provName) {
		EntityManagerHelper.log("finding Province instance with provName: " + provName, Level.INFO, null);
		try {
			Query query = EntityManagerHelper.getEntityManager().createQuery(
					"select model from Province model where model.provName = :provName");
			query.setParameter("provName", provName);
			return query.getResultList();
		} catch (RuntimeException re) {
			EntityManagerHelper.log("find by provName failed", Level.SEVERE, re);
			throw re;
		}
	}

	public List<Province> findAll(final int... rowStartIdxAndCount) {
		EntityManagerHelper.log("finding all Province instances", Level.INFO, null);
		try {
			final String queryString = "select model from Province model";
			Query query = EntityManagerHelper.getEntityManager().createQuery(queryString);
			if (rowStartIdxAndCount != null && rowStartIdxAndCount.length > 0) {
				// A negative start counts as 0, and a count of 0 or less means no limit. For
				// example, findAll(0, 10) returns the first 10 provinces.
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
