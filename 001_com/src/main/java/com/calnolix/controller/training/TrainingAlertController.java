/*
 * Backs the grid of alerts for one term course, acting both as the grid controller and as its data
 * locator. The current term-course key is read from the CourseAlertPanel's getPk on every call, so
 * loading and inserting always work on the course the panel points at. The stored short enabled
 * flag becomes the boolean alertEnabled when rows are loaded and turns back into 1 or 0 when rows
 * are inserted or updated. Each write method opens its own entity manager and transaction, commits
 * the whole batch or rolls it back, and closes the manager in the end.
 */
package com.calnolix.controller.training;

import com.calnolix.component.training.CourseAlertPanel;
import com.calnolix.entity.TermCourses;
import com.calnolix.entity.TrainingAlert;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;

import org.tortatro.swing.message.receive.java.ErrorResponse;
import org.tortatro.swing.message.receive.java.Response;
import org.tortatro.swing.message.receive.java.VOListResponse;
import org.tortatro.swing.message.receive.java.ValueObject;
import org.tortatro.swing.table.client.GridController;
import org.tortatro.swing.table.java.GridDataLocator;

public class TrainingAlertController extends GridController implements GridDataLocator {
    private EntityManagerFactory emf;
    /**
     * Used only by insertRecords to fetch the term course that new alerts belong to; it reads
     * through EntityManagerHelper, not through emf.
     */
    TermCoursesDao termCourseDao = new TermCoursesDao();
    /**
     * Supplies getPk, the term-course key read by loadData and insertRecords.
     */
    private CourseAlertPanel alertPanel;


    public TrainingAlertController(EntityManagerFactory emf,CourseAlertPanel alertPanel) {
        this.emf = emf;
        this.alertPanel = alertPanel;
    }


    /**
     * Callback method invoked when a row is focused.
     */
    public void rowChanged(int row) {
        // -1 means that no row has focus; the method does nothing for any row.
        if (row == -1) {
            return;
        }
    }


    /**
     * Callback method invoked when a new value object is created, before to insert it.
     */
    public void createValueObject(ValueObject vo) throws Exception {
    }

    /**
     * Callback method invoked when a new row must be inserted.
     */
    public Response insertRecords(int[] rowNumbers, ArrayList newValueObjects) throws Exception {

        EntityManager jpa = emf.createEntityManager();
        EntityTransaction t = jpa.getTransaction();
        // Begun before the loop so that all new rows share one transaction; a failure on any row
        // rolls back the rows already persisted.
        t.begin();
        try {
            for (Object o : newValueObjects) {
                TrainingAlert tempTrainingAlert = (TrainingAlert) o;
                // The grid edits the boolean alertEnabled, but the stored field is the short
                // enabled: true becomes 1 and false becomes 0, the value that loadData and
                // TrainingAlertSimpleJob test for.
                if(tempTrainingAlert.getAlertEnabled()){
                    tempTrainingAlert.setEnabled((short)1);
                }else{
                    tempTrainingAlert.setEnabled((short)0);
                }
                // Looked up again for every row with the same key, so all inserted alerts attach
                // to the same term course.
                TermCourses curCourse = termCourseDao.findTermCourses(new Integer(alertPanel.getPk()));
                System.out.println(tempTrainingAlert.getAlertEnabled() + "-----dayOfWeek:"+tempTrainingAlert.getDayWeek());
                tempTrainingAlert.setTermCourses(curCourse);
                jpa.persist(tempTrainingAlert);
            }
            t.commit();
            // Returns the same objects it was given, as one complete page.
            return new VOListResponse(newValueObjects, false, newValueObjects.size());
        } catch (Throwable th) {
            th.printStackTrace();

            t.rollback();
            return new ErrorResponse(th.getMessage());
        } finally {
            try {
                jpa.close();
            } catch (Exception ey) {
                ey.printStackTrace();
            }
        }
    }

    /**
     * Callback method invoked on editing grid save button.
     */
    public Response updateRecords(int[] rowNumbers, ArrayList oldPersistentObjects, ArrayList persistentObjects) throws Exception {

        EntityManager jpa = emf.createEntityManager();
        EntityTransaction t = jpa.getTransaction();
        t.begin();
        try {
            System.out.println("size:" + persistentObjects.size());
            for (Object o : persistentObjects) {
                TrainingAlert curTrainingAlert = (TrainingAlert) o;
                if(curTrainingAlert.getAlertEnabled()){
                    curTrainingAlert.setEnabled((short)1);
                }else{
                    curTrainingAlert.setEnabled((short)0);
                }
                // merge copies each edited object's state onto a managed copy in this new entity
                // manager; the response still holds the grid's own objects, not the managed
                // copies.
                jpa.merge(curTrainingAlert);
            }
            t.commit();
            return new VOListResponse(persistentObjects, false, persistentObjects.size());
        } catch (Throwable th) {
            th.printStackTrace();
            t.rollback();
            return new ErrorResponse(th.getMessage());
        } finally {
            try {
                jpa.close();
            } catch (Exception ey) {
                ey.printStackTrace();
            }
        }
    }

    /**
     * Fill the grid with the alerts of the current term course.
     */
    public Response loadData(int action,
                             int startIndex,
                             Map filteredColumns,
                             ArrayList currentSortedColumns,
                             ArrayList currentSortedVersusColumns,
                             Class valueObjectType,
                             Map otherGridParams) {

        EntityManager jpa = null;
        try {
            // This entity manager is closed once the rows are read, and no transaction is used
            // because the load only reads.
            jpa = emf.createEntityManager();
            String hql = "select m from TrainingAlert m";
            String countHql = "select count(m) from TrainingAlert  m ";


            // Limits the query to alerts of the panel's current term course, with the key written
            // straight into the query text.
            String condition = " where m.termCourses.termCourseId =" + alertPanel.getPk();
            hql = hql + condition;
            countHql = countHql + condition;

            System.out.println(valueObjectType + "----" + hql + "|---");
            Query q = jpa.createQuery(hql);
            List<TrainingAlert> persistentObjects = q.getResultList();
            ArrayList<TrainingAlert> newTrainingAlert = new ArrayList<TrainingAlert>();
            for (Iterator iter = persistentObjects.iterator(); iter.hasNext();) {
            	TrainingAlert curAlert = (TrainingAlert)iter.next();
            	// alertEnabled starts as false and becomes true only when enabled is exactly 1, so
            	// any other stored value shows as disabled.
            	curAlert.setAlertEnabled(false);
            	if(curAlert.getEnabled() ==1) curAlert.setAlertEnabled(true);
                newTrainingAlert.add(curAlert);
            }
            // Every matching alert comes back in one response, which reports no further rows and a
            // length equal to the list size.
            return new VOListResponse(newTrainingAlert, false, newTrainingAlert.size());
        } catch (Throwable th) {
            th.printStackTrace();
            return new ErrorResponse(th.getMessage());
        } finally {
            if (jpa != null) jpa.close();
        }
    }

    /**
     * Callback method invoked on deleting grid selected rows.
     */
    public Response deleteRecords(ArrayList persistentObjects) throws Exception {
        EntityManager jpa = emf.createEntityManager();
        EntityTransaction t = jpa.getTransaction();
        t.begin();
        try {
            for (Object o : persistentObjects) {
                // remove needs a managed entity, and the grid's objects are detached from this new
                // entity manager, so each one is merged first and the managed copy is removed.
                jpa.remove(jpa.merge(o));
            }
            t.commit();
            return new VOListResponse(persistentObjects, false, persistentObjects.size());
        } catch (Throwable th) {
            th.printStackTrace();
            t.rollback();
            return new ErrorResponse(th.getMessage());
        } finally {
            try {
                jpa.close();
            } catch (Exception ey) {
                ey.printStackTrace();
            }
        }
    }
}
