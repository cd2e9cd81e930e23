/*
 * Backs a grid that lists every SysMember, unfiltered and paged, and writes the grid's inserts,
 * edits and deletes through JPA with one transaction per batch. On failure it rolls back only
 * while the transaction is still active and returns an ErrorResponse holding the exception
 * message. Every write method closes its EntityManager in a finally block.
 */
package com.calnolix.controller;

import com.calnolix.component.MemberManagerPanel;
import com.calnolix.entity.SysMember;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.tortatro.swing.message.receive.java.ErrorResponse;
import org.tortatro.swing.message.receive.java.Response;
import org.tortatro.swing.message.receive.java.VOListResponse;
import org.tortatro.swing.message.receive.java.ValueObject;
import org.tortatro.swing.table.client.GridController;
import org.tortatro.swing.table.java.GridDataLocator;

/**
 * SysMember控制器实现类
 */
public class SysMemberController  extends GridController implements GridDataLocator {

	private EntityManagerFactory emf;
	private MemberManagerPanel memberPanel;
	

	public SysMemberController(EntityManagerFactory emf, MemberManagerPanel panel) {
		this.emf = emf;
	}
	
	
	public Response loadData(int startIndex, int blockSize, Map req,
			ArrayList sort, ArrayList sortVers, Class vo, Map otherGridParams) {
		
		try {
			ArrayList params = new ArrayList();
			String hql = "select m from SysMember m";
			String countHql = "";
			// The query has no placeholders, so the parameter array is empty, and the count query
			// is likewise unfiltered over all SysMember rows.
			Object[] values = new Object[] {	};
			otherGridParams.get("customerId");

		
			countHql = "select count(m) from SysMember   m " + countHql;
			return (VOListResponse) org.tortatro.swing.paging.PagedQuery.queryPage(startIndex, blockSize, 10,
					req, sort,
					sortVers, SysMember.class, hql,
					countHql, values, emf.createEntityManager());
			
		} catch (Throwable ex) {
			ex.printStackTrace();
			return new ErrorResponse(ex.getMessage());
		}
	}




	@Override
	public Response updateRecords(int[] rowNums, ArrayList oldPersistentObjects, ArrayList persistentObjects)throws Exception {
		EntityManager manager = emf.createEntityManager();
		manager.getTransaction().begin();
		try {
			System.out.println("size:"+persistentObjects.size());
			for (Iterator it = persistentObjects.iterator(); it.hasNext();) {
				Object member = it.next();
			    manager.merge(member);
			}
			manager.getTransaction().commit();
			return new VOListResponse(persistentObjects, false, persistentObjects.size());
		} catch (Throwable ex) {
			ex.printStackTrace();
			// A failed commit can leave the transaction already ended, and rollback on an inactive
			// JPA transaction throws IllegalStateException, so activity is checked first.
			if (manager.getTransaction().isActive()) manager.getTransaction().rollback();
			return new ErrorResponse(ex.getMessage());
		} finally {
			try {
				manager.close();
			} catch (Exception ex1) {ex1.printStackTrace();}
		}
	
	}




	@Override
	public Response insertRecords(int[] rowNums, ArrayList persistentObjects)throws Exception {
		EntityManager manager = emf.createEntityManager();
		manager.getTransaction().begin();
		try {
			for (Iterator it = persistentObjects.iterator(); it.hasNext();) {
				// Every row must be a SysMember; any other type throws ClassCastException, which
				// the catch turns into a rollback of the whole batch.
				SysMember member = (SysMember)it.next();
			    manager.persist(member);
			}
			manager.getTransaction().commit();
			return new VOListResponse(persistentObjects, false, persistentObjects.size());
		} catch (Throwable ex) {
			ex.printStackTrace();
			if (manager.getTransaction().isActive()) manager.getTransaction().rollback();
			return new ErrorResponse(ex.getMessage());
		} finally {
			try {
				manager.close();
			} catch (Exception ex1) {ex1.printStackTrace();}
	 	}
	}
	
	
	 /**
	  * New rows get no default values here.
	  */
	 @Override
	 public void createValueObject(ValueObject newPersistentObject)throws Exception {
	 }
	 
	 public Response deleteRecords(ArrayList persistentObjects) throws Exception {
		EntityManager manager = emf.createEntityManager();
		manager.getTransaction().begin();
		try {
			for (Iterator it = persistentObjects.iterator(); it.hasNext();) {
				Object member = it.next();
			    // Each detached grid object is merged into this manager first, because remove
			    // accepts only managed entities.
			    manager.remove(manager.merge(member));
			}
			manager.getTransaction().commit();
			return new VOListResponse(persistentObjects, false, persistentObjects.size());
		} catch (Throwable ex) {
			ex.printStackTrace();
			if (manager.getTransaction().isActive()) manager.getTransaction().rollback();
			return new ErrorResponse(ex.getMessage());
		} finally {
			try {
				manager.close();
			} catch (Exception ex1) {ex1.printStackTrace();}
	 	}
     }


	/**
	 * Double-clicking a row does nothing.
	 */
	@Override
	public void doubleClick(int rowNumber, ValueObject obj) {
	}

}
