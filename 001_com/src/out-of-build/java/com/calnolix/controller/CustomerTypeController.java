/*
 * Backs an TortaTro grid that edits CustomerType records with plain JPA create, update and
 * delete. loadData builds fixed JPQL select and count strings with no where clause and passes
 * them, with the paging, filter and sort arguments, to PagedQuery.queryPage. Each write
 * method opens its own EntityManager and runs one transaction over the whole batch, so a single
 * failing row rolls back every row. On success the method returns the same list, and on failure an
 * ErrorResponse carrying the exception message. The only state is the factory given at
 * construction.
 */
package com.calnolix.controller;

import com.calnolix.entity.CustomerType;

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

public class CustomerTypeController	extends GridController implements GridDataLocator {

	private EntityManagerFactory emf;

	public CustomerTypeController(EntityManagerFactory emf) {
		super();
		this.emf = emf;
	}

	public Response loadData(
			int startRow,
			int rowsPerPage,
			Map filteredColumns,
			ArrayList currentSortedColumns,
			ArrayList currentSortedVersusColumns,
			Class valueObjectType,
			Map otherGridParams) {
		EntityManager manager = emf.createEntityManager();
		try {
			ArrayList params = new ArrayList();
			String selectSql = "select m from CustomerType m";
			// where and applyWhere are both empty, so the count covers the whole table.
			String countSql = "select count(m) from CustomerType   m ";
			String where = "";
			// params is never filled, so an empty array is passed and the queries use no
			// positional parameters.
			Object[] paramsAttay = params.toArray(new Object[params.size()]);
			Object customerId = otherGridParams.get("customerId");
			String applyWhere = "";
			where = where + applyWhere;
			countSql = countSql + where;
			// If the call returns another kind of Response, the cast throws ClassCastException,
			// which the catch below turns into an ErrorResponse.
			return (VOListResponse) org.tortatro.swing.paging.PagedQuery.queryPage(
					startRow,
					rowsPerPage,
					20,
					filteredColumns,
					currentSortedColumns,
					currentSortedVersusColumns,
					CustomerType .class,
					selectSql,
					countSql,
					paramsAttay,
					manager
			);
		}
		catch (Throwable ex) {
			ex.printStackTrace();
			return new ErrorResponse(ex.getMessage());
		}
		finally {
			try {
				manager.close();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public Response updateRecords(
			int[] rowNumbers,
			ArrayList oldPersistentObjects,
			ArrayList persistentObjects)
			throws Exception {
		EntityManager manager = null;
		manager = emf.createEntityManager();
		manager.getTransaction().begin();
		try {
			for (Object obj:persistentObjects) {
				// merge copies each edited detached row onto a managed instance, and the changes
				// are flushed at commit.
				manager.merge(obj);
			}
			//commit changes
			manager.getTransaction().commit();
			return new VOListResponse(persistentObjects, false, persistentObjects.size());
		}
		catch (Throwable ex) {
			ex.printStackTrace();
			//rollback transaction
			if (manager.getTransaction().isActive()) manager.getTransaction().rollback();
			return new ErrorResponse(ex.getMessage());
		}
		finally {
			try {
				manager.close();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public Response insertRecords(
			int[] rowNumbers,
			ArrayList newValueObjects)
			throws Exception {
		EntityManager manager = null;
		manager = emf.createEntityManager();
		manager.getTransaction().begin();
		try {
			//persistent the transient objects: it is the case of an attached object
			for (Object obj:newValueObjects) {
				// persist makes each new grid object managed, and the insert is written when the
				// transaction commits.
				manager.persist(obj);
			}
			//commit changes
			manager.getTransaction().commit();
			return new VOListResponse(newValueObjects, false, newValueObjects.size());
		}
		catch (Throwable ex) {
			ex.printStackTrace();
			//rollback transaction
			if (manager.getTransaction().isActive()) manager.getTransaction().rollback();
			return new ErrorResponse(ex.getMessage());
		}
		finally {
			try {
				manager.close();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * New rows get no default values.
	 */
	public void createValueObject(ValueObject newPersistentObject) throws Exception {
	}

	public Response deleteRecords(ArrayList persistentObjects) throws Exception {
		EntityManager manager = emf.createEntityManager();
		manager.getTransaction().begin();

		try {
			for (Object obj:persistentObjects) {
				// remove needs a managed instance, so each detached grid row is merged first;
				// removing the detached object directly would throw IllegalArgumentException.
				manager.remove(manager.merge(obj));
			}

			manager.getTransaction().commit();
			return new VOListResponse(persistentObjects, false, persistentObjects.size());
		}
		catch (Throwable ex) {
			ex.printStackTrace();
			if (manager.getTransaction().isActive()) manager.getTransaction().rollback();
			return new ErrorResponse(ex.getMessage());
		}
		finally {
			try {
				manager.close();
			}
			catch (Exception e)	{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Double-clicking a row does nothing here.
	 */
	public void doubleClick(int rowNumber, ValueObject persistentObject) {
	}


}
