/*
 * Loads Term rows for the class grid of TermCoursesFrame twenty at a time and writes the grid's
 * inserts, edits and deletions back, with one EntityManager and transaction per write. The
 * constructor creates the frame with this controller and the factory. Selecting a class row stores
 * its id as "termId" on the frame's second and third grids and reloads them;
 * CoursesOfTermController reads that value both when loading and when inserting. Errors are
 * printed and returned as an ErrorResponse.
 */
package com.calnolix.controller.training;

import com.calnolix.component.training.TermCoursesFrame;
import com.calnolix.entity.Term;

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
 * Grid controller and data locator for the training class (Term) grid of TermCoursesFrame; builds
 * the frame and keeps its course and sign-up grids tied to the selected class.
 */
public class TermController extends GridController implements GridDataLocator {

	private EntityManagerFactory emf = null;
	/**
	 * Created in the constructor and used by rowChanged to reach the three grids.
	 */
	private TermCoursesFrame frame = null;

	public TermController(EntityManagerFactory emf) {
		this.emf = emf;
		frame = new TermCoursesFrame(this, emf);
	}

	public TermCoursesFrame getFrame() {
		return frame;
	}

	/**
	 * Loads the classes page by page; the grid's filters and sorting narrow the result.
	 */
	public Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns,
			ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams) {
		try {
			String hql = "select m from Term m";
			String hqlCount = "select count(m) from Term m";
			// hqlCount counts the same rows as hql, so the two must stay in step when either
			// changes.
			return (VOListResponse) PagedQuery.queryPage(action, startIndex, 20, filteredColumns, currentSortedColumns,
					currentSortedVersusColumns, Term.class, hql, hqlCount, new Object[0], emf.createEntityManager());
		} catch (Throwable ex) {
			ex.printStackTrace();
			return new ErrorResponse(ex.getMessage());
		}
	}

	/**
	 * One transaction covers the batch, so a failure rolls back every insert in it.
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
			// Rollback runs before the error response is built, so no half-written batch is left.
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

	public Response updateRecords(int[] rowNumbers, ArrayList oldPersistentObjects, ArrayList persistentObjects)
			throws Exception {
		EntityManager em = emf.createEntityManager();
		em.getTransaction().begin();
		try {
			for (Object o : persistentObjects) {
				// The returned response holds the objects as given, not merge's managed copies.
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

	public Response deleteRecords(ArrayList persistentObjects) throws Exception {
		EntityManager em = emf.createEntityManager();
		em.getTransaction().begin();
		try {
			for (Object o : persistentObjects) {
				// Each detached row is merged first, since remove accepts only managed instances.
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
	 * Hands the selected class id to the course and sign-up grids (their controllers read it as an
	 * Integer) and reloads both.
	 */
	public void rowChanged(int rowNumber) {
		// -1 signals no selection; both child grids then keep their old class id and rows.
		if (rowNumber == -1) {
			return;
		}
		Term term = (Term) frame.getTermGrid().getVOListTableModel().getObjectForRow(rowNumber);
		frame.getGridControl2().getOtherGridParams().put("termId", term.getTermId());
		// Both parameters are set before either reload, so neither grid loads with a stale id.
		frame.getGridControl3().getOtherGridParams().put("termId", term.getTermId());
		frame.getGridControl2().reloadData();
		frame.getGridControl3().reloadData();
	}
}
