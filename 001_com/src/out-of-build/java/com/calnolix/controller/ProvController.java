/*
 * Backs an TortaTro grid that edits Province records. loadData builds fixed JPQL select and count
 * strings over Province, with no filter of its own, and passes them with the grid's paging, filter
 * and sort arguments to PagedQuery.queryPage. Inserts, updates and deletes each open their
 * own EntityManager and wrap the whole batch in one transaction that is rolled back on any
 * failure. createValueObject fills in a country id on new rows.
 */
package com.calnolix.controller;

import com.calnolix.entity.Province;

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

public class ProvController
	extends GridController
	implements GridDataLocator {

	private EntityManagerFactory emf;

	public ProvController(EntityManagerFactory emf) {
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
		try {
			ArrayList params = new ArrayList();
			String selectSql = "select m from Province m";
			String countSql = "select count(m) from Province   m ";
			String where = "";
			// The parameter list is never filled, so an empty array goes to the query call.
			Object[] paramsAttay = params.toArray(new Object[params.size()]);
			Object customerId = otherGridParams.get("customerId");
			String applyWhere = "";
			where = where + applyWhere;
			// Appending the empty where string leaves the count query unchanged.
			countSql = countSql + where;
			System.out.println(valueObjectType+"----"+selectSql);
			// A non-VOListResponse result fails the cast, and the catch returns it as an
			// ErrorResponse.
			return (VOListResponse) org.tortatro.swing.paging.PagedQuery.queryPage(
					startRow,
					rowsPerPage,
					20,
					filteredColumns,
					currentSortedColumns,
					currentSortedVersusColumns,
					Province.class,
					selectSql,
					countSql,
					paramsAttay,
					emf.createEntityManager()
			);
		}
		catch (Throwable ex) {
			ex.printStackTrace();
			return new ErrorResponse(ex.getMessage());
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
				// Each edited row is merged into the managed state and written at commit.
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
				// persist makes each new row managed; if any row fails, the rollback discards all
				// of them.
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

	public void createValueObject(ValueObject newPersistentObject) throws Exception {
		Province  province = (Province )newPersistentObject;
		// Every new province starts with country id 1.
		province.setCountryId(1);
	}

	public Response deleteRecords(ArrayList persistentObjects) throws Exception {
		EntityManager manager = emf.createEntityManager();
		manager.getTransaction().begin();

		try {
			for (Object obj:persistentObjects) {
				// Detached rows are merged before removal because remove needs a managed entity.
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
	 * No action is bound to a double click.
	 */
	public void doubleClick(int rowNumber, ValueObject persistentObject) {
	}


}
