/*
 * Drives the training screens through their controllers rather than by clicking. It covers course
 * series and their linked courses, terms with their courses and sign-ups, the term lookup, and a
 * training alert that Quartz runs. All tests share one EntityManagerFactory, taken after an
 * administrator login. Each test marks its rows with an h16- tag plus nanoTime, so they cannot
 * clash with existing rows, and removes them in a finally block. Grid reloads and selections run
 * through invokeAndWait on the event thread before the test reads the grid's rows. Selecting a row
 * in a master grid sets the parameter that filters its detail grids.
 */
package com.calnolix.component;

import static com.calnolix.TestDialogs.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.calnolix.TestLogin;
import com.calnolix.component.training.CourseAlertPanel;
import com.calnolix.component.training.TermCoursesFrame;
import com.calnolix.controller.CourseSeriesController;
import com.calnolix.controller.CoursesOfSeriesController;
import com.calnolix.controller.EntityManagerHelper;
import com.calnolix.controller.TraineeSignupController;
import com.calnolix.controller.training.CoursesOfTermController;
import com.calnolix.controller.training.TermController;
import com.calnolix.controller.training.TermLookupController;
import com.calnolix.controller.training.TrainingAlertController;
import com.calnolix.controller.training.TrainingAlertScheduler;
import com.calnolix.entity.Course;
import com.calnolix.entity.CourseSeries;
import com.calnolix.entity.Term;
import com.calnolix.entity.TermCourses;
import com.calnolix.entity.TraineeTermSignUp;
import com.calnolix.entity.TrainingAlert;

import java.awt.Window;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.quartz.impl.StdSchedulerFactory;
import org.tortatro.swing.client.GridControl;
import org.tortatro.swing.message.receive.java.ErrorResponse;
import org.tortatro.swing.message.receive.java.Response;

/** The training screens through their controllers, and a training alert job run by Quartz. */
public class TrainingTest {

	private static EntityManagerFactory emf;

	@BeforeClass
	public static void login() throws Exception {
		TestLogin.loginAsAdmin();
		// Shared by every test; each controller and panel is given it in its constructor.
		emf = EntityManagerHelper.getEntityManagerFactory();
	}

	private static ArrayList list(Object o) {
		// Wraps one object in a new ArrayList, the form in which rows are passed here to the
		// controllers' insert, update and delete calls.
		return new ArrayList(Arrays.asList(o));
	}

	private static void ok(Response response) {
		// An ErrorResponse fails the assertion, with its own error message as the text; any other
		// response passes.
		assertFalse(response instanceof ErrorResponse ? response.getErrorMessage() : "",
				response instanceof ErrorResponse);
	}

	private static List rows(GridControl grid) {
		return grid.getVOListTableModel().getRows();
	}

	/** Reloads the top grid and selects the row of the given class, as a click on it does. */
	private static void selectTerm(final TermCoursesFrame frame, final Integer termId) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// Reloading first makes a term inserted since the grid last loaded appear among
				// its rows.
				frame.getTermGrid().reloadData();
				List terms = rows(frame.getTermGrid());
				// Selecting the row sets termId on the detail grids. If no row matches, nothing is
				// selected and the assertion below fails.
				for (int i = 0; i < terms.size(); i++) {
					if (termId.equals(((Term) terms.get(i)).getTermId())) {
						frame.getTermGrid().setSelectedRow(i);
					}
				}
			}
		});
		assertEquals(termId, frame.getGridControl2().getOtherGridParams().get("termId"));
	}

	private static Term newTerm(TermController controller, String tag) throws Exception {
		Term term = new Term();
		term.setTermName("学期 " + tag);
		term.setCourseSeriesName("培训班 " + tag);
		term.setFee(800.0);
		// One day back: 24 × 3600 × 1000 ms, computed as a long because of the L suffix.
		term.setStartDate(new Date(System.currentTimeMillis() - 24L * 3600 * 1000));
		// Index 0 for the one row passed; the controller must fill in the generated key on this
		// same object, which is checked next.
		ok(controller.insertRecords(new int[] {0}, list(term)));
		assertNotNull(term.getTermId());
		return term;
	}

	@Test(timeout = 60000)
	public void courseSeriesSavedAndListedWithItsCourses() throws Exception {
		String tag = "h16-" + System.nanoTime();
		// No screen of this build makes courses; the series screen links existing ones.
		Course course = new Course();
		course.setCourseName("课程 " + tag);
		course.setTeacher("老师 " + tag);
		// The course is committed in its own transaction and the manager is closed, so the
		// controllers find a stored row.
		EntityManager em = emf.createEntityManager();
		em.getTransaction().begin();
		em.persist(course);
		em.getTransaction().commit();
		em.close();

		CourseSeriesController controller = new CourseSeriesController(emf);
		final CourseSeriesFrame frame = controller.getFrame();
		CourseSeries series = new CourseSeries();
		series.setSeriesName("培训班 " + tag);
		series.setFee(1200.0);
		ok(controller.insertRecords(new int[] {0}, list(series)));
		try {
			final Integer seriesId = series.getCourseSeriesId();
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					// Showing the frame and reloading the series grid happen on the event thread,
					// before a row of the grid is read or selected.
					frame.setVisible(true);
					frame.getSeriesGrid().reloadData();
					List all = rows(frame.getSeriesGrid());
					for (int i = 0; i < all.size(); i++) {
						if (seriesId.equals(((CourseSeries) all.get(i)).getCourseSeriesId())) {
							frame.getSeriesGrid().setSelectedRow(i);
						}
					}
				}
			});
			// Selecting the series must set courseSeriesId on the course grid, which filters that
			// grid to the courses of this series.
			assertEquals(seriesId, frame.getCoursesGrid().getOtherGridParams().get("courseSeriesId"));

			// The course grid's controller links the course chosen in its lookup column.
			CoursesOfSeriesController links = new CoursesOfSeriesController(emf, frame);
			// Only the key is set. The controller links the existing course by it, and the
			// reloaded row must then carry both the course name and the name of the series.
			Course chosen = new Course();
			chosen.setCourseId(course.getCourseId());
			ok(links.insertRecords(new int[] {0}, list(chosen)));
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					frame.getCoursesGrid().reloadData();
				}
			});
			List courses = rows(frame.getCoursesGrid());
			assertEquals(1, courses.size());
			assertEquals("课程 " + tag, ((Course) courses.get(0)).getCourseName());
			assertEquals("培训班 " + tag, ((Course) courses.get(0)).getCourseSeriesName());

			// Deleting the grid row removes only the link: the finally block must still find the
			// course in order to remove it.
			ok(links.deleteRecords(list(courses.get(0))));
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					frame.getCoursesGrid().reloadData();
				}
			});
			assertEquals(0, rows(frame.getCoursesGrid()).size());
		} finally {
			// Series first, then the course, then the frame, which is disposed on the event
			// thread.
			ok(controller.deleteRecords(list(series)));
			em = emf.createEntityManager();
			em.getTransaction().begin();
			em.remove(em.find(Course.class, course.getCourseId()));
			em.getTransaction().commit();
			em.close();
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					frame.dispose();
				}
			});
		}
		em = emf.createEntityManager();
		// A fresh manager confirms that the controller's delete really removed the series.
		assertEquals(null, em.find(CourseSeries.class, series.getCourseSeriesId()));
		em.close();
	}

	@Test(timeout = 60000)
	public void termWithItsCoursesAndSignUps() throws Exception {
		String tag = "h16-" + System.nanoTime();
		TermController controller = new TermController(emf);
		final TermCoursesFrame frame = controller.getFrame();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame.setVisible(true);
			}
		});
		Term term = newTerm(controller, tag);
		try {
			// Selecting the term must set termId on both detail grids: the course grid, checked
			// inside selectTerm, and the sign-up grid, checked next.
			selectTerm(frame, term.getTermId());
			assertEquals(term.getTermId(), frame.getGridControl3().getOtherGridParams().get("termId"));

			// No term is set on the course or the sign-up below, yet both must later be listed
			// under the selected term. These controllers are given the frame whose term is
			// selected.
			CoursesOfTermController courses = new CoursesOfTermController(emf, frame);
			TermCourses course = new TermCourses();
			course.setCourseName("课程 " + tag);
			course.setTeacher("老师 " + tag);
			ok(courses.insertRecords(new int[] {0}, list(course)));
			TraineeSignupController signUps = new TraineeSignupController(emf, frame);
			TraineeTermSignUp signUp = new TraineeTermSignUp();
			signUp.setTraineeName("学员 " + tag);
			signUp.setAmountPayed(300.0);
			signUp.setPayStatus(1);
			ok(signUps.insertRecords(new int[] {0}, list(signUp)));
			// Selecting again reloads both detail grids so that the new rows can be read.
			selectTerm(frame, term.getTermId());
			List courseRows = rows(frame.getGridControl2());
			assertEquals(1, courseRows.size());
			TermCourses listed = (TermCourses) courseRows.get(0);
			assertEquals("课程 " + tag, listed.getCourseName());
			// The listed course reaches its term, whose series name was set in newTerm.
			assertEquals("培训班 " + tag, listed.getTerm().getCourseSeriesName());
			List signUpRows = rows(frame.getGridControl3());
			assertEquals(1, signUpRows.size());
			assertEquals(term.getTermId(), ((TraineeTermSignUp) signUpRows.get(0)).getTermId());

			listed.setCourseHours("40");
			// The same object serves as the old row and the new row.
			ok(courses.updateRecords(new int[] {0}, list(listed), list(listed)));
			selectTerm(frame, term.getTermId());
			assertEquals("40", ((TermCourses) rows(frame.getGridControl2()).get(0)).getCourseHours());

			// The sign-up and the course go before the term, which the finally block deletes.
			ok(signUps.deleteRecords(list(signUpRows.get(0))));
			ok(courses.deleteRecords(list(rows(frame.getGridControl2()).get(0))));
			selectTerm(frame, term.getTermId());
			assertEquals(0, rows(frame.getGridControl2()).size());
			assertEquals(0, rows(frame.getGridControl3()).size());
		} finally {
			ok(controller.deleteRecords(list(term)));
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					frame.dispose();
				}
			});
		}
	}

	@Test(timeout = 60000)
	public void termLookupClosesTheEntityManagerOfEachLoad() throws Exception {
		final List<EntityManager> opened = new ArrayList<EntityManager>();
		// A dynamic proxy forwards every call to the real factory and records each EntityManager
		// it hands out. This lets the test check afterwards whether the lookup closed it.
		EntityManagerFactory recording = (EntityManagerFactory) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] {EntityManagerFactory.class}, (proxy, method, args) -> {
					Object result = method.invoke(emf, args);
					if (result instanceof EntityManager) {
						opened.add((EntityManager) result);
					}
					return result;
				});
		final TermLookupController lookup = new TermLookupController(recording);
		List<Window> before = Arrays.asList(Window.getWindows());
		// the lookup list is modal: it loads its first block, then waits for the user
		SwingUtilities.invokeLater(() -> lookup.openLookup(null, new TraineeTermSignUp()));
		// Polls until the lookup has created its first manager; the 60-second timeout of the test
		// bounds this loop.
		while (opened.isEmpty()) {
			Thread.sleep(100);
		}
		SwingUtilities.invokeAndWait(() -> {
			// Windows that did not exist before the lookup are the lookup's own. Disposing them
			// ends its modal wait.
			for (Window w : Window.getWindows()) {
				if (!before.contains(w)) {
					w.dispose();
				}
			}
		});
		// The load must have opened exactly one manager, and that manager must be closed.
		assertEquals(1, opened.size());
		assertFalse(opened.get(0).isOpen());
	}

	@Test(timeout = 90000)
	public void trainingAlertJobShowsItsTipFrame() throws Exception {
		String tag = "h16-" + System.nanoTime();
		TermController controller = new TermController(emf);
		TermCoursesFrame frame = controller.getFrame();
		Term term = newTerm(controller, tag);
		// The course inserted below gets its term from this selection on the frame, which is never
		// shown.
		selectTerm(frame, term.getTermId());
		CoursesOfTermController courses = new CoursesOfTermController(emf, frame);
		TermCourses course = new TermCourses();
		course.setCourseName("课程 " + tag);
		course.setTeacher(tag);
		ok(courses.insertRecords(new int[] {0}, list(course)));
		// The alert panel the course grid's button opens, for this course.
		final CourseAlertPanel panel = new CourseAlertPanel(emf, course.getTermCourseId().toString());
		TrainingAlert alert = new TrainingAlert();
		alert.setAlertContent("今天上课 " + tag);
		alert.setAlertDate(new Date());
		alert.setDayOfWeek(0);
		alert.setFrequency(0);
		alert.setAlertEnabled(Boolean.TRUE);
		TrainingAlertController alerts = new TrainingAlertController(emf, panel);
		Window tipWindow = null;
		try {
			ok(alerts.insertRecords(new int[] {0}, list(alert)));
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					panel.getGridControl1().reloadData();
				}
			});
			// The alert must appear in the panel's grid, enabled.
			assertEquals(1, rows(panel.getGridControl1()).size());
			assertEquals(Boolean.TRUE, ((TrainingAlert) rows(panel.getGridControl1()).get(0)).getAlertEnabled());

			// A one-time alert of today: the scheduler gives it to TrainingAlertTipJob, which Quartz
			// runs at the next 20-second mark.
			new TrainingAlertScheduler().scheduleAlerts(tag);
			// Waits up to 40 seconds, two of the 20-second marks, polling every 200 ms. It looks
			// for a visible MyModalFrame holding a text component found by the alert's content.
			long end = System.currentTimeMillis() + 40000;
			while (tipWindow == null && System.currentTimeMillis() < end) {
				for (Window w : Window.getWindows()) {
					if (w instanceof MyModalFrame && w.isVisible()
							&& find(w, JTextComponent.class, "今天上课 " + tag) != null) {
						tipWindow = w;
					}
				}
				Thread.sleep(200);
			}
			assertNotNull("no tip frame shown", tipWindow);
			// The close button is found by its label and clicked on the event thread; the tip
			// window must then be hidden.
			final AbstractButton close = find(tipWindow, AbstractButton.class, "关闭");
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					close.doClick();
				}
			});
			assertFalse(tipWindow.isVisible());
		} finally {
			// Disposes the tip window if a failure left it shown.
			if (tipWindow != null && tipWindow.isVisible()) {
				tipWindow.dispose();
			}
			// shutdown(true) waits for running jobs and stops the default Quartz scheduler, so the
			// alert job cannot run after the test.
			new StdSchedulerFactory().getScheduler().shutdown(true);
			// Rows are removed in reverse order of creation: alert, course, term.
			ok(alerts.deleteRecords(list(alert)));
			ok(courses.deleteRecords(list(course)));
			ok(controller.deleteRecords(list(term)));
			frame.dispose();
		}
	}
}
