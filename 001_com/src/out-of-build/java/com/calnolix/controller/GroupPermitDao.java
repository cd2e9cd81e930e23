package com.calnolix.controller;

import com.calnolix.entity.GroupPermit;

import java.util.List;
import java.util.logging.Level;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class GroupPermitDao {
	/**
	 * Perform an initial save of a previously unsaved GroupPermit entity. This
	 * method uses the
	 * {@link javax.persistence.EntityManager#persist(Object)
	 * EntityManager#persist} operation.
	 * 
	 * @param entity
	 *            GroupPermit entity to persist
	 * @throws RuntimeException
	 *             when the operation fails
	 */
	public void save(GroupPermit entity) {
		EntityManagerHelper.log("saving GroupPermit instance", Level.INFO, null);
		try {
			EntityManagerHelper.getEntityManager().persist(entity);
			EntityManagerHelper.log("save successful", Level.INFO, null);
		} catch (RuntimeException e) {
			EntityManagerHelper.log("save failed", Level.SEVERE, e);
			throw e;
		}
	}

	/**
	 * Delete a persistent GroupPermit entity. This method uses the
	 * {@link javax.persistence.EntityManager#remove(Object)
	 * EntityManager#remove} operation.
	 * 
	 * @param entity
	 *            GroupPermit entity to delete
	 * @throws RuntimeException
	 *             when the operation fails
	 */
	public void delete(GroupPermit entity) {
		EntityManagerHelper.log("deleting GroupPermit instance", Level.INFO, null);
		try {
			entity = EntityManagerHelper.getEntityManager().getReference(GroupPermit.class,
					entity.getGpid());
			EntityManagerHelper.getEntityManager().remove(entity);
			EntityManagerHelper.log("delete successful", Level.INFO, null);
		} catch (RuntimeException e) {
			EntityManagerHelper.log("delete failed", Level.SEVERE, e);
			throw e;
		}
	}



	/**
	 * Find all GroupPermit entities of a group.
	 * 
	 * 
	 * @param groupId
	 *            the group id to match
	 * @param rowStartIdxAndCount
	 *            Optional int varargs. rowStartIdxAndCount[0] specifies the the
	 *            row index in the query result-set to begin collecting the
	 *            results. rowStartIdxAndCount[1] specifies the the maximum
	 *            number of results to return.
	 * @return List<GroupPermit> found by query
	 */
	@SuppressWarnings("unchecked")
	public List<GroupPermit> findByGroupId(Object groupId, int... rowStartIdxAndCount) {
		return findByProperty("groupId", groupId, rowStartIdxAndCount);
	}



	@SuppressWarnings("unchecked")
	public List<GroupPermit> findByGroupAndPermit( Long groupId, Long permitId) {
		  try {
	    		EntityManager em= EntityManagerHelper.getEntityManager();
	            final String queryString = "select gp from GroupPermit gp where gp.groupId =:groupId and gp.permitId=:permitId";
	            Query query = em.createQuery(queryString);
	            query.setParameter("groupId", groupId);
	            query.setParameter("permitId", permitId);
	            return query.getResultList();
	        } catch (RuntimeException re) {
			EntityManagerHelper.log("find all failed", Level.SEVERE, re);
			throw re;
		}
	}
	
	
	
	/**
	 * Find all GroupPermit entities with a specific property value.
	 * 
	 * 
	 * @param propertyName
	 *            the name of the GroupPermit property to query
	 * @param value
	 *            the property value to match
	 * @param rowStartIdxAndCount
	 *            Optional int varargs. rowStartIdxAndCount[0] specifies the the
	 *            row index in the query result-set to begin collecting the
	 *            results. rowStartIdxAndCount[1] specifies the the maximum
	 *            number of results to return.
	 * @return List<GroupPermit> found by query
	 */
	@SuppressWarnings("unchecked")
	public List<GroupPermit> findByProperty(String propertyName, final Object value,
			final int... rowStartIdxAndCount) {
		try {
			final String queryString = "select model from GroupPermit model where model."
					+ propertyName + "= :propertyValue";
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
			EntityManagerHelper.log("find by property name failed", Level.SEVERE,
					re);
			throw re;
		}
	}

}
