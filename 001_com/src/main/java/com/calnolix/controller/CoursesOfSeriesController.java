/*
 * Backs an TortaTro grid that lists the courses linked to one course series and edits those
 * links. loadData reads the series id from the grid's extra parameters, loads the series through
 * JPA and returns its courses, each tagged with the series name. insertRecords adds links after a
 * duplicate check, deleteRecords removes link rows with native SQL, and updateRecords merges
 * edited courses. Each write opens its own EntityManager and one transaction, commits on success,
 * rolls back on any failure and closes the manager in finally. The write methods take the series
 * id from the frame's course grid parameters, so that grid must carry "courseSeriesId".
 */
package com.calnolix.controller;

import com.calnolix.component.CourseSeriesFrame;
import com.calnolix.entity.Course;
import com.calnolix.entity.CourseSeries;
import com.calnolix.utils.SessionContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;

import org.tortatro.swing.message.receive.java.ErrorResponse;
import org.tortatro.swing.message.receive.java.Response;
import org.tortatro.swing.message.receive.java.VOListResponse;
import org.tortatro.swing.message.receive.java.ValueObject;
import org.tortatro.swing.table.client.GridController;
import org.tortatro.swing.table.java.GridDataLocator;

public class CoursesOfSeriesController
	extends GridController
	implements GridDataLocator {

	private EntityManagerFactory emf;
	private CourseSeriesFrame seriesFrame;
	/**
	 * Field initializers run when the instance is created, before the constructor body, so the
	 * session must already hold "memberLoginId"; a null value fails in the findById call on the
	 * next line.
	 */
	Long mebId = (Long)SessionContext.getInstance().getAttribute("memberLoginId") ;
	int groupId = new SysMemberDao().findById(mebId).getUserGroup();

	public CoursesOfSeriesController(EntityManagerFactory emf, CourseSeriesFrame seriesFrame) {
		super();
		this.emf = emf;
		this.seriesFrame = seriesFrame;
	}

	public Response loadData(
			int startRow,
			int rowsPerPage,
			Map filteredColumns,
			ArrayList currentSortedColumns,
			ArrayList currentSortedVersusColumns,
			Class valueObjectType,
			Map otherGridParams) {
		EntityManager manager = null;
		try {
			manager = emf.createEntityManager();
			ArrayList params = new ArrayList();
			params.add(otherGridParams.get("empCode"));
			ArrayList list;
			list = new ArrayList<Course>();
			// Without a series id no query runs and null is returned instead of a Response; the
			// finally block still closes the manager.
			if(otherGridParams.get("courseSeriesId") == null) return null;
			System.out.println("---courseSeriesId----:"+otherGridParams.get("courseSeriesId"));
			CourseSeries cs = manager.find(CourseSeries.class, otherGridParams.get("courseSeriesId"));
			if( cs != null){
				// Calling size() forces the lazy courses collection to load while the manager is
				// open, because the manager is closed in finally before the grid reads the list.
				cs.getCourses().size(); //will lazy load server obj;
			}
			// A series id that finds no series lists no courses.
			if( cs == null) return new VOListResponse(list, false, list.size());
			Collection aCourse = cs.getCourses();
			Iterator iterator = aCourse.iterator();
			while(iterator.hasNext()){
				Course c = (Course )iterator.next();
				c.setCourseSeriesName(cs.getSeriesName());
				list.add( c  );
				System.out.println("----course:"+c.getCourseName());
			}
			
			// The whole collection is returned at once, so startRow and rowsPerPage are ignored;
			// false tells the grid no more rows remain.
			return new VOListResponse(list, false, list.size());
		}
		catch (Throwable ex) {
			ex.printStackTrace();
			return new ErrorResponse(ex.getMessage());
		}
		finally{
			manager.close();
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
			System.out.println("size:"+persistentObjects.size());
			for (Object obj:persistentObjects) {
				// All merges share one transaction, so a failure on any row rolls back the whole
				// batch.
				manager.merge(obj);
			}
			//commit changes
			manager.getTransaction().commit();
			return new VOListResponse(persistentObjects, false, persistentObjects.size());
		}
		catch (Throwable ex) {
			ex.printStackTrace();
			//rollback transaction
			manager.getTransaction().rollback();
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
			// The cast requires the parameter to be an Integer.
			Integer id = (Integer) seriesFrame.getCoursesGrid().getOtherGridParams().get("courseSeriesId");
			int i=0;
			for (Object obj:newValueObjects) {
				// rowNumbers is indexed in step with newValueObjects, so it must be at least as
				// long; the fetched row object is not used.
				seriesFrame.getSeriesGrid().getVOListTableModel().getObjectForRow(rowNumbers[i++]);
				// Within one EntityManager, find returns the same managed series instance on every
				// pass of the loop.
				CourseSeries cs = manager.find(CourseSeries.class,id);
				Collection aCourseOfSeries = cs.getCourses();
				Iterator iterator = aCourseOfSeries.iterator();
				while(iterator.hasNext()) {
					Course course = (Course) iterator.next();
					// Ids are compared by intValue, so 7 and 7 match even as distinct Integer
					// objects; one duplicate rolls back the whole batch, including courses already
					// added in earlier passes.
					if (course.getCourseId().intValue() == ((Course) obj).getCourseId().intValue()) {
						manager.getTransaction().rollback();
						return new ErrorResponse("当前培训班已包含此课程，不能重复添加。");
					}
				}
				// The course is fetched again so the managed instance is linked, not the detached
				// object from the grid.
				Course c = manager.find(Course.class,((Course)obj).getCourseId());		
				cs.addCourse(c);
				System.out.println(cs.getSeriesName()+"==========save course of series:"+c.getCourseName());
				manager.persist(cs);
			}
			//commit changes
			manager.getTransaction().commit();
			return new VOListResponse(newValueObjects, false, newValueObjects.size());
		}
		catch (Exception ex) {
			ex.printStackTrace();
			//rollback transaction
			manager.getTransaction().rollback();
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
		System.out.println("=====sel:"+seriesFrame.getSeriesGrid().getSelectedRow());
		int sel = seriesFrame.getSeriesGrid().getSelectedRow();
		seriesFrame.getSeriesGrid().getVOListTableModel().getObjectForRow(sel);
	}

	public Response deleteRecords(ArrayList persistentObjects) throws Exception {
		EntityManager manager = emf.createEntityManager();
		Query query;
		Iterator iterator;
		// The key is read before the transaction begins and must be an Integer.
		Integer key = (Integer) seriesFrame.getCoursesGrid().getOtherGridParams().get("courseSeriesId");
		manager.getTransaction().begin();

		try {
			iterator = persistentObjects.iterator();

			while (iterator.hasNext()) {
				Course course = (Course) iterator.next();
				System.out.println(course.getCourseId().intValue()+"-----------"+key.intValue());
				// Only the link row is deleted; the course record itself stays. A course that is
				// not linked deletes zero rows without error.
				query = manager.createNativeQuery("delete from courses_of_series where COURSE_SERIES_ID=?1 and COURSE_ID=?2");
				query.setParameter(1, key.intValue());
				query.setParameter(2, course.getCourseId().intValue());
				query.executeUpdate();
			}

			manager.getTransaction().commit();
			return new VOListResponse(persistentObjects, false, persistentObjects.size());
		}
		catch (Throwable ex) {
			ex.printStackTrace();
			manager.getTransaction().rollback();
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
	public void rowChanged(int rowNumber) {
		System.out.println("----current rowNUM:"+rowNumber);
		// -1 means no row is selected, so there is nothing to fetch.
		if (rowNumber==-1)
		    return;
		seriesFrame.getSeriesGrid().getVOListTableModel().getObjectForRow(rowNumber);
	}

}
