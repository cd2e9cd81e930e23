/*
 * Loads one TermCourses record for a form, chosen by the term course id given to the constructor.
 * Each loadData call opens its own EntityManager, runs a JPQL query bound to that id and closes
 * the manager afterwards. It returns the entity in a VOResponse, or an ErrorResponse carrying the
 * exception message.
 */
package com.calnolix.controller.training;

import com.calnolix.entity.TermCourses;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;

import org.tortatro.swing.form.client.FormController;
import org.tortatro.swing.message.receive.java.ErrorResponse;
import org.tortatro.swing.message.receive.java.Response;
import org.tortatro.swing.message.receive.java.VOResponse;

public final class TermCoursesFormController extends FormController {

  private EntityManagerFactory entityManagerFactory=null;
  /**
   * Set only in the constructor and bound as the termCourseId parameter on every load.
   */
  private String termCourseId=null;

  public TermCoursesFormController(EntityManagerFactory entityManagerFactory,String termCourseId) {
    this.entityManagerFactory = entityManagerFactory;
    this.termCourseId=termCourseId;
  }

  public Response loadData(Class valueObjectClass) {

      EntityManager entityManager=null;
      try {
        entityManager=entityManagerFactory.createEntityManager();
                Query query = entityManager.createQuery("select p from TermCourses p where p.termCourseId=:termCourseId");
                query.setParameter("termCourseId", termCourseId);
                // getSingleResult throws when no row or more than one row matches, so both cases
                // end in the catch block with an ErrorResponse.
                TermCourses termCourses =(TermCourses) query.getSingleResult();

        if(termCourses!=null)
            return new VOResponse(termCourses);
        else
            return new ErrorResponse("No data found.");
      }
      catch (Exception ex) {
        // something went wrong...
    	  ex.printStackTrace();
        return new ErrorResponse(ex.getMessage());
      }finally{
    	  // Close failures are ignored, so they cannot replace the response that was already
    	  // chosen.
    	  try{entityManager.close();}catch(Exception e){};
      }
  }
}
