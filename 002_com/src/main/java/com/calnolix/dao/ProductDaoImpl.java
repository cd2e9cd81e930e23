/*
 * Reads every CustomerProduct through JPA. The DAO is marked transactional for Spring and gets its
 * EntityManagerFactory either by injection of the named persistence unit or through the setter.
 */
package com.calnolix.dao;

import java.util.Collection;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.PersistenceUnit;
import javax.persistence.Query;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public class ProductDaoImpl {
	/**
	 * The factory comes from the persistence unit named here or from setEntityManagerFactory;
	 * listProducts needs it set before any call.
	 */
	@PersistenceUnit(unitName = "demo35PU")
	private EntityManagerFactory entityManagerFactory;

	public final void setEntityManagerFactory(EntityManagerFactory entityManagerFactory) {
		this.entityManagerFactory = entityManagerFactory;
	}

	/**
	 * Each call creates a new entity manager, closed before returning, and returns every
	 * CustomerProduct row.
	 */
	public final Collection listProducts() {
		System.out.println("emf:" + entityManagerFactory);
		EntityManager em = entityManagerFactory.createEntityManager();
		try {
			Query query = em.createQuery("SELECT P FROM CustomerProduct P");
			return query.getResultList();
		} finally {
			em.close();
		}
	}
}
