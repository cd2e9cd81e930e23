/*
 * Writes and reads GroupPermit rows through the entity manager returned by
 * EntityManagerHelper.getEntityManager(). Transactions are left to the caller. Save and delete log
 * their start and success at INFO, log any runtime failure at SEVERE, and then rethrow it
 * unchanged. Lookups build JPQL by group id, by a group and permit id pair, or by any property
 * name, with optional paging.
 */
package com.calnolix.controller;

import com.calnolix.entity.GroupPermit;

import java.util.List;
import java.util.logging.Level;

import javax.persistence.Query;

/**
 * A data access object (DAO) providing persistence and search support for
 * GroupPermit entities.
 */

public class GroupPermitDao {

	public void save(GroupPermit transientInstance) {
		EntityManagerHelper.log("saving GroupPermit instance", Level.INFO, null);
		try {
			EntityManagerHelper.getEntityManager().persist(transientInstance);
			EntityManagerHelper.log("save successful", Level.INFO, null);
		} catch (RuntimeException re) {
			EntityManagerHelper.log("save failed", Level.SEVERE, re);
			throw re;
		}
	}

	public void delete(GroupPermit persistentInstance) {
		EntityManagerHelper.log("deleting GroupPermit instance", Level.INFO, null);
		try {
			// The instance is looked up again by the gpid of the argument, so a detached object
			// can be passed; an unknown id may fail here or at remove.
			GroupPermit delInstance = EntityManagerHelper.getEntityManager().getReference(GroupPermit.class,
					persistentInstance.getGpid());
			EntityManagerHelper.getEntityManager().remove(delInstance);
			EntityManagerHelper.log("delete successful", Level.INFO, null);
		} catch (RuntimeException re) {
			EntityManagerHelper.log("delete failed", Level.SEVERE, re);
			throw re;
		}
	}



	/**
	 * Any extra ints are passed through as the start row and row count described at
	 * findByProperty.
	 */
	public List<GroupPermit> findByGroupId(Object groupId, int... rowStartIdxAndCount) {
		return findByProperty("groupId", groupId, rowStartIdxAndCount);
	}

	/**
	 * Both ids are bound as parameters and the result is a list, empty when nothing matches;
	 * failures are logged as a find-all failure before being rethrown.
	 */
	public List<GroupPermit> findByGroupIdAndPermitId(Long groupId, Long permitId) {
		try {

			final String queryString = "select gp from GroupPermit gp "
					+ "where gp.groupId =:groupId and gp.permitId=:permitId";
			Query query = EntityManagerHelper.getEntityManager().createQuery(queryString);
			query.setParameter("groupId", groupId);
			query.setParameter("permitId", permitId);
			return query.getResultList();
		} catch (RuntimeException re) {
			EntityManagerHelper.log("find all failed", Level.SEVERE, re);
			throw re;
		}
	}

	@SuppressWarnings("unchecked")
	public List<GroupPermit> findByProperty(String propertyName, final Object value, final int... rowStartIdxAndCount) {
		try {
			// propertyName is spliced into the query text, so it must name a mapped GroupPermit
			// attribute; only the value is bound as a parameter.
			final String queryString = "select model from GroupPermit model " + "where model." + propertyName
					+ "= :propertyValue";

			Query query = EntityManagerHelper.getEntityManager().createQuery(queryString);
			query.setParameter("propertyValue", value);
			// The first int is the start row and the second the row cap, each clamped at zero and
			// applied only when positive; (5, 10) skips five rows and returns at most ten, while
			// (0, 0) or no ints leaves the query unpaged.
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
