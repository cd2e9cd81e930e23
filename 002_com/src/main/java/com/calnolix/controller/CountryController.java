/*
 * Serves the Country grid and also acts as a small Country DAO. With a factory, loadData pages
 * through Country rows via PagedQuery, and insert, update and delete each open their own
 * EntityManager, handle all rows in one transaction and close it afterwards. save and findByName
 * need no factory: they use EntityManagerHelper's shared entity manager and its logging. Errors
 * inside a grid transaction are printed, rolled back and returned as an ErrorResponse, while DAO
 * errors are logged and rethrown.
 */
package com.calnolix.controller;

import com.calnolix.entity.Country;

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

/**
 * Grid controller for Country rows, where each grid operation uses its own EntityManager from the
 * supplied factory; built without a factory, it is the Country DAO on the shared entity manager.
 */
public class CountryController extends GridController implements GridDataLocator{

	/**
	 * Null after the no-argument constructor; the four grid operations open their entity managers
	 * from it.
	 */
	private EntityManagerFactory emf;

	public CountryController(){
	}

	public CountryController(EntityManagerFactory emf){
		this.emf = emf;
	}

	public void save(Country transientInstance) {
		EntityManagerHelper.log("saving Country instance", Level.INFO, null);
		try {
			// Only the shared entity manager takes the instance here; no transaction is begun or
			// committed in this method.
			EntityManagerHelper.getEntityManager().persist(transientInstance);
			EntityManagerHelper.log("save successful", Level.INFO, null);
		} catch (RuntimeException re) {
			EntityManagerHelper.log("save failed", Level.SEVERE, re);
			throw re;
		}
	}

	public List<Country> findByName(String countryName) {
		EntityManagerHelper.log("finding Country instance with countryName: " + countryName, Level.INFO, null);
		try {
			// Exact equality on countryName, so the list is empty when nothing matches and can
			// hold several rows when names repeat.
			Query query = EntityManagerHelper.getEntityManager().createQuery(
					"select model from Country model where model.countryName = :countryName");
			query.setParameter("countryName", countryName);
			return query.getResultList();
		} catch (RuntimeException re) {
			EntityManagerHelper.log("find by countryName failed", Level.SEVERE, re);
			throw re;
		}
	}

	/**
	 * Loads one block of 20 Country rows with the grid's filters and sorting. Failures become an
	 * ErrorResponse.
	 */
	@Override
	public Response loadData(int action, int startIndex, Map filteredColumns,
			ArrayList currentSortedColumns, ArrayList currentSortedVersusColumns,
			Class valueObjectType, Map otherGridParams) {
		try{
			String sql = "select m from Country m";
			String sql_cnt_str = "select count(m) from Country m";
			// Blocks hold 20 rows, and the count query gives PagedQuery the total row count. The
			// empty array means the JPQL has no parameters, and a new EntityManager is created on
			// every call.
			return (VOListResponse) PagedQuery.queryPage(action, startIndex, 20, filteredColumns,
					currentSortedColumns, currentSortedVersusColumns, Country.class,
					 sql, sql_cnt_str, new Object[0], emf.createEntityManager());
		}catch(Throwable e){
			e.printStackTrace();
			return new ErrorResponse(e.getMessage());
		}
	}

	/**
	 * All edited countries are merged in one transaction, so a single failure rolls back every
	 * change.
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
				// merge copies each row's state onto a managed instance; the response returns the
				// grid's own list, not those merged copies.
				em.merge(it.next());
			}
			em.getTransaction().commit();
			return new VOListResponse(persistentObjects, false,
					persistentObjects.size());
		} catch (Throwable t) {
			t.printStackTrace();
			// Rolls back the rows already merged before the failure, so either every edit is
			// stored or none is.
			em.getTransaction().rollback();
			return new ErrorResponse(t.getMessage());
		}finally{
			// Runs on both the success path and the failure path, so the EntityManager is always
			// closed; an error while closing is only printed.
			try{em.close();}catch(Exception e){e.printStackTrace();}
		}
	}

	/**
	 * New countries are persisted together. One bad row rolls back the whole insert.
	 */
	@Override
	public Response insertRecords(int[] rowNumbers, ArrayList newValueObjects)
			throws Exception {
		EntityManager em = emf.createEntityManager();
		em.getTransaction().begin();
		try {
			Iterator<Object> it = newValueObjects.iterator();
			while (it.hasNext()) {
				em.persist(it.next());
			}
			em.getTransaction().commit();
			return new VOListResponse(newValueObjects, false,
					newValueObjects.size());
		} catch (Throwable t) {
			t.printStackTrace();
			em.getTransaction().rollback();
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
				// The rows come from another EntityManager (the one loadData used), and remove
				// accepts only instances managed by the manager that removes them, so each row is
				// merged into this one first.
				em.remove(em.merge(it.next()));
			}
			em.getTransaction().commit();
			return new VOListResponse(persistentObjects, false,
					persistentObjects.size());
		} catch (Throwable t) {
			t.printStackTrace();
			em.getTransaction().rollback();
			return new ErrorResponse(t.getMessage());
		}finally{
			try{em.close();}catch(Exception e2){e2.printStackTrace();}
		}
	}

	@Override
	public void createValueObject(ValueObject vo) throws Exception {
	}

	@Override
	public void doubleClick(int row, ValueObject persistentObject) {
	}

}
