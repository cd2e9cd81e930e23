/*
 * Loads CourseSeries rows a page at a time and writes the grid's inserts, edits and deletions,
 * each write call using its own EntityManager and transaction. The constructor builds
 * CourseSeriesFrame with this controller and the factory, so getFrame is ready once construction
 * ends. rowChanged puts the chosen series id into the course grid's "courseSeriesId" parameter
 * before reloading it. Failures are printed and come back as an ErrorResponse holding the
 * exception message instead of being thrown.
 */
package com.calnolix.controller;

import com.calnolix.component.CourseSeriesFrame;
import com.calnolix.entity.CourseSeries;

import java.util.ArrayList;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.tortatro.swing.message.receive.java.ErrorResponse;
import org.tortatro.swing.message.receive.java.Response;
import org.tortatro.swing.message.receive.java.VOListResponse;
import org.tortatro.swing.paging.PagedQuery;
import org.tortatro.swing.table.client.GridController;
import org.tortatro.swing.table.java.GridDataLocator;

/**
 * Grid controller and data locator for the course series grid of CourseSeriesFrame; builds the frame
 * and keeps its course grid tied to the selected series.
 */
public class CourseSeriesController extends GridController implements GridDataLocator {

	/**
	 * Every call opens a fresh EntityManager from this factory; none is kept in a field.
	 */
	private EntityManagerFactory emf = null;
	private CourseSeriesFrame frame = null;

	public CourseSeriesController(EntityManagerFactory emf) {
		this.emf = emf;
		frame = new CourseSeriesFrame(this, emf);
	}

	public CourseSeriesFrame getFrame() {
		return frame;
	}

	/**
	 * Loads the series page by page; the grid's filters and sorting narrow the result.
	 */
	public Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns,
			ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams) {
		try {
			String hql = "select m from CourseSeries m";
			String hqlCount = "select count(m) from CourseSeries m";
			// The page size is fixed at 20 and no extra query parameters are bound; a result that
			// is not a VOListResponse would fail the cast and end in the catch.
			return (VOListResponse) PagedQuery.queryPage(action, startIndex, 20, filteredColumns, currentSortedColumns,
					currentSortedVersusColumns, CourseSeries.class, hql, hqlCount, new Object[0], emf.createEntityManager());
		} catch (Throwable ex) {
			ex.printStackTrace();
			return new ErrorResponse(ex.getMessage());
		}
	}

	/**
	 * All new rows share one transaction, so one failing persist rolls back the whole batch; after
	 * commit, the returned objects carry their IDENTITY-generated ids.
	 */
	public Response insertRecords(int[] rowNumbers, ArrayList newValueObjects) throws Exception {
		EntityManager em = emf.createEntityManager();
		em.getTransaction().begin();
		try {
			for (Object o : newValueObjects) {
				em.persist(o);
			}
			em.getTransaction().commit();
			return new VOListResponse(newValueObjects, false, newValueObjects.size());
		} catch (Throwable ex) {
			ex.printStackTrace();
			em.getTransaction().rollback();
			return new ErrorResponse(ex.getMessage());
		} finally {
			try {
				// A failing close is only printed, so it cannot replace the response returned
				// above.
				em.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public Response updateRecords(int[] rowNumbers, ArrayList oldPersistentObjects, ArrayList persistentObjects)
			throws Exception {
		EntityManager em = emf.createEntityManager();
		em.getTransaction().begin();
		try {
			for (Object o : persistentObjects) {
				// The response holds the objects as passed in, not the managed copies that merge
				// returns.
				em.merge(o);
			}
			em.getTransaction().commit();
			return new VOListResponse(persistentObjects, false, persistentObjects.size());
		} catch (Throwable ex) {
			ex.printStackTrace();
			em.getTransaction().rollback();
			return new ErrorResponse(ex.getMessage());
		} finally {
			try {
				em.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Removes the series; the links to its courses go with it, the courses stay.
	 */
	public Response deleteRecords(ArrayList persistentObjects) throws Exception {
		EntityManager em = emf.createEntityManager();
		em.getTransaction().begin();
		try {
			for (Object o : persistentObjects) {
				// The grid's objects are detached and remove accepts only managed instances, so
				// each one is merged first.
				em.remove(em.merge(o));
			}
			em.getTransaction().commit();
			return new VOListResponse(persistentObjects, false, persistentObjects.size());
		} catch (Throwable ex) {
			ex.printStackTrace();
			em.getTransaction().rollback();
			return new ErrorResponse(ex.getMessage());
		} finally {
			try {
				em.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Hands the selected series id to the course grid (CoursesOfSeriesController reads it as an
	 * Integer) and reloads that grid.
	 */
	public void rowChanged(int rowNumber) {
		// Index -1 means no row is selected; the course grid then keeps its previous parameter and
		// data.
		if (rowNumber == -1) {
			return;
		}
		CourseSeries series = (CourseSeries) frame.getSeriesGrid().getVOListTableModel().getObjectForRow(rowNumber);
		// Set before the reload, so the reload already sees the new id.
		frame.getCoursesGrid().getOtherGridParams().put("courseSeriesId", series.getCourseSeriesId());
		frame.getCoursesGrid().reloadData();
	}
}
