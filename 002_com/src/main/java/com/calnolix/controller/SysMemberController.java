/*
 * Grid controller and data locator for SysMember records. loadData pages all members through
 * PagedQuery. Insert, update and delete each open their own entity manager and transaction from
 * the injected factory. A write either commits all its rows together or rolls back and returns an
 * ErrorResponse. The entity manager is then closed in the finally block. createValueObject and
 * doubleClick do nothing.
 */
package com.calnolix.controller;

import com.calnolix.component.MemberManagerPanel;
import com.calnolix.entity.SysMember;

import java.util.ArrayList;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.tortatro.swing.message.receive.java.ErrorResponse;
import org.tortatro.swing.message.receive.java.Response;
import org.tortatro.swing.message.receive.java.VOListResponse;
import org.tortatro.swing.message.receive.java.ValueObject;
import org.tortatro.swing.table.client.GridController;
import org.tortatro.swing.table.java.GridDataLocator;

import org.tortatro.swing.paging.PagedQuery;

public class SysMemberController extends GridController implements GridDataLocator {

	/**
	 * Every load and write creates a new entity manager from this factory.
	 */
	private EntityManagerFactory emf;
	private MemberManagerPanel memberPanel;

	public SysMemberController(EntityManagerFactory emf, MemberManagerPanel memberManagerPanel) {
		this.emf = emf;
	}

	@Override
	public Response loadData(int startRow, int rowsNumber, Map filteredColumns, ArrayList currentSortedColumns,
			ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams) {
		try {
			ArrayList props = new ArrayList();
			// The query itself selects every member; only the grid's filter and sort state narrow
			// the page.
			String hql = "select m" + " from SysMember m";

			String whereClause = "";
			Object[] parameters = new Object[] {};

			otherGridParams.get("customerId");
			// The count query uses the same alias and empty where clause as the row query.
			String countHql = "select count(m) from SysMember " + "  m "
					+ whereClause;
			// Rows come back in blocks of 10, which the helper maps to SysMember.
			return (VOListResponse) PagedQuery.queryPage(startRow, rowsNumber, 10,
					filteredColumns, currentSortedColumns, currentSortedVersusColumns, SysMember.class, hql, countHql,
					parameters, emf.createEntityManager());
		} catch (Throwable e) {
			// Throwable is caught, so failures from PagedQuery or from the cast reach the grid as
			// an ErrorResponse with the message.
			e.printStackTrace();
			return new ErrorResponse(e.getMessage());
		}
	}

	/**
	 * All changed rows are merged in one transaction, so a failure on any row rolls back all of
	 * them; the response returns the caller's list, not the managed copies merge produces.
	 */
	@Override
	public Response updateRecords(int[] rowNumbers, ArrayList oldPersistentObjects, ArrayList persistentObjects)
			throws Exception {
		EntityManager em = null;
		em = emf.createEntityManager();

		// The transaction begins outside the try, so a failure to begin is thrown to the caller
		// instead of becoming an ErrorResponse.
		em.getTransaction().begin();

		try {

			System.out.println("size:" + persistentObjects.size());
			for (Object obj : persistentObjects) {
				em.merge(obj);
			}

			em.getTransaction().commit();

			return new VOListResponse(persistentObjects, false, persistentObjects.size());
		} catch (Throwable e) {
			e.printStackTrace();
			// Rollback is guarded because a failed commit may already have ended the transaction.
			if (em.getTransaction().isActive()) em.getTransaction().rollback();
			return new ErrorResponse(e.getMessage());
		} finally {
			try {
				em.close();
			} catch (Exception ex1) {
				ex1.printStackTrace();
			}
		}
	}

	/**
	 * Each new object is persisted in one transaction; a failure on any of them, such as a
	 * duplicate key at commit, rolls back the whole batch.
	 */
	@Override
	public Response insertRecords(int[] rowNumbers, ArrayList newValueObjects) throws Exception {
		EntityManager em = null;
		em = emf.createEntityManager();
		em.getTransaction().begin();
		try {
			for (Object vo : newValueObjects) {
				em.persist(vo);
			}

			em.getTransaction().commit();

			return new VOListResponse(newValueObjects, false, newValueObjects.size());
		} catch (Throwable e) {
			e.printStackTrace();
			if (em.getTransaction().isActive()) em.getTransaction().rollback();
			return new ErrorResponse(e.getMessage());
		} finally {
			try {
				em.close();
			} catch (Exception ex1) {
				ex1.printStackTrace();
			}
		}
	}

	@Override
	public Response deleteRecords(ArrayList persistentObjects) throws Exception {
		EntityManager em = null;
		em = emf.createEntityManager();
		em.getTransaction().begin();
		try {
			for (Object obj : persistentObjects) {
				// remove accepts only managed instances, so each grid object is merged first and
				// the managed copy is removed; deleting two rows merges and removes both, and one
				// commit deletes them together.
				obj = em.merge(obj);
				em.remove(obj);
			}

			em.getTransaction().commit();

			return new VOListResponse(persistentObjects, false, persistentObjects.size());
		} catch (Throwable e) {
			e.printStackTrace();
			if (em.getTransaction().isActive()) em.getTransaction().rollback();
			return new ErrorResponse(e.getMessage());
		} finally {
			try {
				em.close();
			} catch (Exception ex1) {
				ex1.printStackTrace();
			}
		}
	}

	@Override
	public void createValueObject(ValueObject vo) throws Exception {

	}

	@Override
	public void doubleClick(int row, ValueObject persistentObject) {
	}

}
