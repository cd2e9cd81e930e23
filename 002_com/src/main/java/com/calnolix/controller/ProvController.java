/*
 * Backs a paged grid of Province entities, with no filter beyond what the grid itself passes in.
 * Each write callback opens a manager from the injected factory, applies the whole batch in one
 * transaction and closes the manager. It returns the same list on success, or an ErrorResponse
 * carrying the failure's message. New provinces start with countryId 1.
 */
package com.calnolix.controller;

import com.calnolix.entity.Province;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.tortatro.swing.paging.PagedQuery;
import org.tortatro.swing.message.receive.java.ErrorResponse;
import org.tortatro.swing.message.receive.java.Response;
import org.tortatro.swing.message.receive.java.VOListResponse;
import org.tortatro.swing.message.receive.java.ValueObject;
import org.tortatro.swing.table.client.GridController;
import org.tortatro.swing.table.java.GridDataLocator;

public class ProvController extends GridController implements GridDataLocator{

	private EntityManagerFactory emf;
	public ProvController(EntityManagerFactory emf){
		this.emf = emf;
	}
	
	@Override
	public Response loadData(int startRow, int rowsPerPage, Map filteredColumns,
			ArrayList currentSortedColumns, ArrayList currentSortedVersusColumns,
			Class valueObjectType, Map otherGridParams) {
		try{
			String sql = "select m from Province m";
			String groupBy = "";
			ArrayList values = new ArrayList();
			Object obj = otherGridParams.get("customerId");

			// Mirrors the select with an empty groupBy, so it counts all Province rows.
			String sql_cnt_str ="select count(m) from Province "+" " + " m " + groupBy;
			// Prints the requested value-object class and the query to standard output on every
			// load.
			System.out.println(valueObjectType + "----" + sql);
			// Province.class, not the valueObjectType argument, selects the entity that is paged.
			return (VOListResponse) PagedQuery.queryPage(startRow, rowsPerPage, 20, filteredColumns, 
					currentSortedColumns, currentSortedVersusColumns, Province.class,
					 sql, sql_cnt_str, values.toArray(), emf.createEntityManager());
		}catch(Throwable e){
			e.printStackTrace();
			return new ErrorResponse(e.getMessage());
		}
	}

	/**
	 * One transaction covers all merged rows, so a single failure rolls the whole batch back.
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
			// The isActive check keeps rollback from being called on an ended transaction, which
			// JPA rejects with IllegalStateException.
			if (em.getTransaction().isActive()) em.getTransaction().rollback();
			return new ErrorResponse(t.getMessage());
		}finally{
			try{em.close();}catch(Exception e){e.printStackTrace();}
		}
	}

	/**
	 * The persisted instances are the caller's own objects, so the returned list shows any values
	 * set on them during persist.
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
				// remove needs an entity managed by this manager, so each grid row is merged into
				// it first.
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

	@Override
	public void createValueObject(ValueObject vo) throws Exception {
		// New provinces get countryId 1; the cast fails with ClassCastException if the grid's
		// value object is not a Province.
		Province c = (Province)vo;
		c.setCountryId(1);
		
	}

	/**
	 * No action on double-click.
	 */
	@Override
	public void doubleClick(int row, ValueObject persistentObject) {
	}

}
