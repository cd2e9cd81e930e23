/*
 * Saves, loads and searches Customer rows on the shared entity manager from EntityManagerHelper.
 * Only save opens its own transaction. The finders rely on whatever transaction state the manager
 * already has. The named finders pass a fixed attribute name to findByProperty, which builds one
 * JPQL query and applies optional paging.
 */
package com.calnolix.controller;

import com.calnolix.entity.Customer;

import java.util.List;
import java.util.logging.Level;

import javax.persistence.Query;

/**
 * 这个DAO类提供方法访问
 * 从数据库表Customer
 * 
 */
public class CustomerController {

	/**
	 * 持久化客户实例到客户数据库表
	 * 
	 * @param instance
	 *            客户instance
	 */
	public void save(Customer instance) {
		EntityManagerHelper.log("saving Customer instance", Level.INFO, null);
		try {
			// Persist is wrapped in its own begin and commit on the helper's shared entity
			// manager; a failure is rolled back, logged and rethrown.
			EntityManagerHelper.getEntityManager().getTransaction().begin();
			EntityManagerHelper.getEntityManager().persist(instance);
			EntityManagerHelper.getEntityManager().getTransaction().commit();
			EntityManagerHelper.log("save successful", Level.INFO, null);
		} catch (RuntimeException re) {
			// EntityTransaction.rollback throws IllegalStateException when no transaction is
			// active. The check keeps the original exception as the one that gets rethrown.
			if (EntityManagerHelper.getEntityManager().getTransaction().isActive()) EntityManagerHelper.getEntityManager().getTransaction().rollback();
			EntityManagerHelper.log("save failed", Level.SEVERE, re);
			throw re;
		}
	}

	/**
	 * A null id makes EntityManager.find throw IllegalArgumentException, which is logged and
	 * rethrown.
	 */
	public Customer findById(Long id) {
		try {
			// Returns null when no customer has this id.
			return EntityManagerHelper.getEntityManager().find(Customer.class, id);
		} catch (RuntimeException re) {
			EntityManagerHelper.log("find failed", Level.SEVERE, re);
			throw re;
		}
	}

	/**
	 * The trailing ints are the optional start index and row count that findByProperty uses.
	 */
	public List<Customer> findByCustomerName(Object customerName,
			int... startAndCount) {
		return findByProperty("customerName", customerName, startAndCount);
	}

	public List<Customer> findByTel(Object tel, int... startAndCount) {
		return findByProperty("tel", tel, startAndCount);
	}

	/**
	 * propertyName is placed into the query text, so it must be the name of a Customer attribute.
	 * Only the value is bound as a parameter.
	 */
	public List<Customer> findByProperty(String propertyName,
			Object propertyValue, int... rowStartIdxAndCount) {
		EntityManagerHelper
				.log("finding Customer instance with property: " + propertyName
						+ ", value: " + propertyValue, Level.INFO, null);
		try {
			final String queryString = "select model from Customer model where model."
					+ propertyName + "= :propertyValue";

			Query query = EntityManagerHelper.getEntityManager().createQuery(queryString);
			// A null value compares with "=", which in SQL matches no row.
			query.setParameter("propertyValue", propertyValue);
			if (rowStartIdxAndCount != null && rowStartIdxAndCount.length > 0) {
				// A negative start counts as 0, and a count of 0 or less means no limit. For
				// example, (0, 25) returns the first 25 matches, and (50) skips 50 with no limit.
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
