/*
 * Lists SysPermit rows whose enabled flag is 1, with optional paging, on the shared entity
 * manager. Failures are logged at SEVERE and rethrown.
 */
package com.calnolix.controller;

import com.calnolix.entity.SysPermit;

import java.util.List;
import java.util.logging.Level;

import javax.persistence.Query;

/**
 * 这个类提供方法访问
 * 从数据库表SysPermit
 */
public class SysPermitController {

	/**
	 * 得到SysPermit中所有启用的记录
	 * 
	 * @param rowStartIdxAndCount
	 *            Optional int varargs. rowStartIdxAndCount[0]
	 *            指定起始的查询记录索引. rowStartIdxAndCount[1] 指定返回的记录数目.
	 * @return SysPermit中所有启用行的列表
	 */
	public List<SysPermit> findAll(final int... rowStartIdxAndCount) {
		EntityManagerHelper.log("finding all SysPermit instances", Level.INFO,
				null);
		try {
			// Rows with any enabled value other than 1 are left out of every result.
			final String queryString = "select model from SysPermit model where model.enabled=1";
			Query query = EntityManagerHelper.getEntityManager().createQuery(queryString);
			if (rowStartIdxAndCount != null && rowStartIdxAndCount.length > 0) {
				// A negative start counts as 0, and a count of 0 or less means no limit. For
				// example, findAll(5, 5) returns enabled permits 6 to 10.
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
