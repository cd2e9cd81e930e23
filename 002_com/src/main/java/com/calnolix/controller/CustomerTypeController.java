/*
 * Serves a paged grid of CustomerType entities and also works as a small data-access object for
 * them. The grid callbacks (loadData, insertRecords, updateRecords and deleteRecords) each open
 * their own EntityManager from the injected factory. Each runs one query, or one transaction over
 * the whole batch, and closes the manager in a finally block. Failures come back as an
 * ErrorResponse instead of being thrown. save and findByName go through EntityManagerHelper's
 * per-thread manager instead, and rethrow failures after logging them.
 */
package com.calnolix.controller;

import com.calnolix.entity.CustomerType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;

import org.tortatro.swing.paging.PagedQuery;
import org.tortatro.swing.message.receive.java.ErrorResponse;
import org.tortatro.swing.message.receive.java.Response;
import org.tortatro.swing.message.receive.java.VOListResponse;
import org.tortatro.swing.message.receive.java.ValueObject;
import org.tortatro.swing.table.client.GridController;
import org.tortatro.swing.table.java.GridDataLocator;

public class CustomerTypeController extends GridController implements GridDataLocator{

	/**
	 * Set only by the one-argument constructor, and every grid callback calls createEntityManager
	 * on it, so those callbacks need that constructor.
	 */
	private EntityManagerFactory emf;

	/**
	 * Without a factory this is the CustomerType DAO on the shared entity manager.
	 */
	public CustomerTypeController(){
	}

	public CustomerTypeController(EntityManagerFactory emf){
		this.emf = emf;
	}

	/**
	 * Persists through the calling thread's shared manager but begins and commits no transaction
	 * itself, so the write depends on one the caller opens, for example with
	 * EntityManagerHelper.beginTransaction and commitTransaction.
	 */
	public void save(CustomerType transientInstance) {
		EntityManagerHelper.log("saving CustomerType instance", Level.INFO, null);
		try {
			EntityManagerHelper.getEntityManager().persist(transientInstance);
			EntityManagerHelper.log("save successful", Level.INFO, null);
		} catch (RuntimeException re) {
			EntityManagerHelper.log("save failed", Level.SEVERE, re);
			// Rethrown after logging so the caller still sees the failure.
			throw re;
		}
	}

	/**
	 * Equality match bound as a named parameter; returns an empty list when nothing matches and
	 * every match when several rows share the name.
	 */
	public List<CustomerType> findByName(String typeName) {
		EntityManagerHelper.log("finding CustomerType instance with typeName: " + typeName, Level.INFO, null);
		try {
			Query query = EntityManagerHelper.getEntityManager().createQuery(
					"select model from CustomerType model where model.typeName = :typeName");
			query.setParameter("typeName", typeName);
			return query.getResultList();
		} catch (RuntimeException re) {
			EntityManagerHelper.log("find by typeName failed", Level.SEVERE, re);
			throw re;
		}
	}
	
	@Override
	public Response loadData(int startRow, int rowsPerPage, Map filteredColumns,
			ArrayList currentSortedColumns, ArrayList currentSortedVersusColumns,
			Class valueObjectType, Map otherGridParams) {
		// A fresh manager for each call, closed in the finally block whether the query succeeds or
		// not.
		EntityManager em = emf.createEntityManager();
		try{
			String sql = "select m from CustomerType m";
			String groupBy = "";
			ArrayList values = new ArrayList();
			Object obj = otherGridParams.get("customerId");

			// With groupBy empty this is a plain count of all CustomerType rows, handed to
			// PagedQuery alongside the select.
			String sql_cnt_str ="select count(m) from CustomerType "+" " + " m " + groupBy;
			// 20 is the block size passed to PagedQuery for this grid. No positional values
			// are bound, so the array is empty.
			return (VOListResponse) PagedQuery.queryPage(startRow, rowsPerPage, 20, filteredColumns, 
					currentSortedColumns, currentSortedVersusColumns, CustomerType.class,
					 sql, sql_cnt_str, values.toArray(), em);
		}catch(Throwable e){
			e.printStackTrace();
			// Any Throwable, errors included, becomes an ErrorResponse carrying its message, so
			// the grid gets a response rather than an exception.
			return new ErrorResponse(e.getMessage());
		}finally{
			try{em.close();}catch(Exception e){e.printStackTrace();}
		}
	}

	/**
	 * Merges every edited object in one transaction, so either all changes commit or none do; the
	 * response wraps the caller's own list, not the managed copies merge returns.
	 */
	@Override
	public Response updateRecords(int[] rowNumbers,
			ArrayList oldPersistentObjects, ArrayList persistentObjects)
			throws Exception {
		EntityManager em = emf.createEntityManager();
		em.getTransaction().begin();
		try {
			Iterator<Object> it = persistentObjects.iterator();
			while (it.hasNext()) {
				Object r = it.next();
				r = em.merge(r);
			}
			em.getTransaction().commit();
			return new VOListResponse(persistentObjects, false,
					persistentObjects.size());
		} catch (Throwable t) {
			t.printStackTrace();
			// Rollback is only attempted while the transaction is still active, because JPA throws
			// IllegalStateException for rollback on an inactive transaction.
			if (em.getTransaction().isActive()) em.getTransaction().rollback();
			return new ErrorResponse(t.getMessage());
		}finally{
			try{em.close();}catch(Exception e){e.printStackTrace();}
		}
	}

	/**
	 * Persists each new object in one transaction; persist makes the caller's own instances
	 * managed, so values the provider sets on them, such as generated keys, show in the returned
	 * list.
	 */
	@Override
	public Response insertRecords(int[] rowNumbers, ArrayList newValueObjects)
			throws Exception {
		EntityManager em = emf.createEntityManager();
		em.getTransaction().begin();
		try {
			Iterator<Object> it = newValueObjects.iterator();
			while (it.hasNext()) {
				Object r = it.next();

				em.persist(r);
			}
			
			em.getTransaction().commit();
			return new VOListResponse(newValueObjects, false,
					newValueObjects.size());
		} catch (Throwable t) {
			t.printStackTrace();
			if (em.getTransaction().isActive()) em.getTransaction().rollback();
			return new ErrorResponse(t.getMessage());
		}finally{
			try{em.close();}catch(Exception e){e.printStackTrace();}
		}
	}

	@Override
	public Response deleteRecords(ArrayList persistentObjects) throws Exception {
		EntityManager em = emf.createEntityManager();
		em.getTransaction().begin();
		try {
			Iterator<Object> it = persistentObjects.iterator();
			while (it.hasNext()) {
				Object record = it.next();
				// remove only accepts entities managed by this manager, and the grid's rows were
				// loaded by a different one, so each is merged first.
				record = em.merge(record);
				em.remove(record);
			}
			em.getTransaction().commit();
			return new VOListResponse(persistentObjects, false,
					persistentObjects.size());
		} catch (Throwable t) {
			t.printStackTrace();
			if (em.getTransaction().isActive()) em.getTransaction().rollback();
			return new ErrorResponse(t.getMessage());
		}finally{
			try{em.close();}catch(Exception e2){e2.printStackTrace();}
		}
	}

	/**
	 * New rows get no default values before insertion.
	 */
	@Override
	public void createValueObject(ValueObject vo) throws Exception {
	}

	/**
	 * Double-clicking a row does nothing for this grid.
	 */
	@Override
	public void doubleClick(int row, ValueObject persistentObject) {
	}

}
