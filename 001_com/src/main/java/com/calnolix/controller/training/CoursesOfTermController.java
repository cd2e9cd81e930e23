/*
 * Loads and saves the TermCourses rows of the class chosen in TermCoursesFrame. loadData takes the
 * class id from the grid parameters it is given, while insertRecords reads the same "termId"
 * straight from the frame's second grid, so both need TermController to have stored it first. Each
 * write opens its own EntityManager and transaction, rolls back on any failure and answers with an
 * ErrorResponse.
 */
package com.calnolix.controller.training;

import com.calnolix.component.training.TermCoursesFrame;
import com.calnolix.entity.Term;
import com.calnolix.entity.TermCourses;

import java.util.ArrayList;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;

import org.tortatro.swing.message.receive.java.ErrorResponse;
import org.tortatro.swing.message.receive.java.Response;
import org.tortatro.swing.message.receive.java.VOListResponse;
import org.tortatro.swing.table.client.GridController;
import org.tortatro.swing.table.java.GridDataLocator;

/**
 * Grid controller and data locator for the courses of one training class (TermCourses rows) in
 * TermCoursesFrame. The class id is the "termId" grid parameter that TermController sets on the
 * frame's course grid.
 */
public class CoursesOfTermController extends GridController implements GridDataLocator {

	private EntityManagerFactory emf;
	/**
	 * Used only by insertRecords, to read the selected class id.
	 */
	private TermCoursesFrame termCoursesFrame;

	public CoursesOfTermController(EntityManagerFactory emf, TermCoursesFrame termCoursesFrame) {
		this.emf = emf;
		this.termCoursesFrame = termCoursesFrame;
	}

	/**
	 * All courses of the class at once; without a class id there is nothing to show.
	 */
	public Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns,
			ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams) {
		if (otherGridParams.get("termId") == null) {
			// Before any class is chosen, this returns null instead of an empty response.
			return null;
		}
		EntityManager em = emf.createEntityManager();
		try {
			// All rows of the class come back at once; startIndex, filters and sort columns do not
			// enter the query.
			Query query = em.createQuery("select m from TermCourses m where m.term.termId = :termId");
			query.setParameter("termId", otherGridParams.get("termId"));
			// The results are copied into a new list before the EntityManager closes in finally.
			ArrayList list = new ArrayList(query.getResultList());
			return new VOListResponse(list, false, list.size());
		} catch (Throwable ex) {
			ex.printStackTrace();
			return new ErrorResponse(ex.getMessage());
		} finally {
			em.close();
		}
	}

	/**
	 * Adds the new courses to the class selected in the frame's class grid.
	 */
	public Response insertRecords(int[] rowNumbers, ArrayList newValueObjects) throws Exception {
		// Null when no class is selected; em.find then throws IllegalArgumentException, which the
		// catch turns into a rollback and an ErrorResponse.
		Integer termId = (Integer) termCoursesFrame.getGridControl2().getOtherGridParams().get("termId");
		EntityManager em = emf.createEntityManager();
		em.getTransaction().begin();
		try {
			// Looked up once, so every row in the batch joins the same class.
			Term term = em.find(Term.class, termId);
			for (Object o : newValueObjects) {
				TermCourses course = (TermCourses) o;
				// Set before persist, so the row is written with its class reference.
				course.setTerm(term);
				em.persist(course);
			}
			em.getTransaction().commit();
			return new VOListResponse(newValueObjects, false, newValueObjects.size());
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

	public Response updateRecords(int[] rowNumbers, ArrayList oldPersistentObjects, ArrayList persistentObjects)
			throws Exception {
		EntityManager em = emf.createEntityManager();
		em.getTransaction().begin();
		try {
			for (Object o : persistentObjects) {
				// Each row is merged as sent and keeps whatever class it already references.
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
				// Merged first because remove needs a managed instance; this deletes course rows
				// of the class, not the class itself.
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
}
