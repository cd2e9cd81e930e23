/*
 * Backs a grid of trainee term sign-ups: it loads either one trainee's sign-ups or one term's
 * sign-ups in pages, and saves the grid's edits, inserts and deletes through JPA. The frame passed
 * to the constructor decides the defaults. From the customer frame, a new row takes the selected
 * customer's id. From the term-courses frame, inserted rows take that grid's termId. Each write
 * method opens its own EntityManager and a single transaction for the whole batch, and turns a
 * failure into an ErrorResponse after rolling back.
 */
package com.calnolix.controller;

import com.calnolix.component.CustomerFrame;
import com.calnolix.component.training.TermCoursesFrame;
import com.calnolix.entity.Customer;
import com.calnolix.entity.TraineeTermSignUp;
import com.calnolix.utils.SessionContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.tortatro.swing.message.receive.java.ErrorResponse;
import org.tortatro.swing.message.receive.java.Response;
import org.tortatro.swing.message.receive.java.VOListResponse;
import org.tortatro.swing.message.receive.java.ValueObject;
import org.tortatro.swing.table.client.GridController;
import org.tortatro.swing.table.java.GridDataLocator;

public class TraineeSignupController extends GridController implements GridDataLocator {

	private EntityManagerFactory emf;
	private CustomerFrame customerFrame;
	private TermCoursesFrame termCoursesFrame;
	/**
	 * Field initialisers run before either constructor body, so a member id must already be stored
	 * in the session under memberLoginId when the controller is built.
	 */
	Long mebId = (Long) SessionContext.getInstance().getAttribute("memberLoginId");
	/**
	 * The group is looked up once per controller and is not refreshed afterwards.
	 */
	int groupId = new SysMemberDao().findById(mebId).getUserGroup();
	

	public TraineeSignupController(EntityManagerFactory emf, CustomerFrame customerFrame) {
		this.emf = emf;
		this.customerFrame = customerFrame;
	}
	
	public TraineeSignupController(EntityManagerFactory emf, TermCoursesFrame termCoursesFrame) {
		this.emf = emf;
		this.termCoursesFrame = termCoursesFrame;
	}
	
	@Override
	public Response loadData(int startIndex, int blockSize, Map filteredColumns,
			ArrayList currentSortedColumns, ArrayList currentSortedVersusColumns, Class valueObjectClass,
			Map otherGridParams) {
		
		try {
			ArrayList params = new ArrayList();
			params.add(otherGridParams.get("empCode"));
			
			
			String hql = "select m from TraineeTermSignUp m";
			String countHql = "";
			Object[] values;

			// customerId takes precedence over termId; with neither set, loadData returns null
			// instead of a Response.
			if( otherGridParams.get("customerId")!=null){
				hql +=" where m.traineeId = ?1";
				// The main query binds the id as ?1, but the count query embeds it as text. For
				// example, customerId 7 gives "select count(m) from TraineeTermSignUp   m  where
				// m.traineeId =7", so both queries filter the same column.
				countHql += " where m.traineeId ="+otherGridParams.get("customerId");
				values = new Object[] { otherGridParams.get("customerId") };
			}else if(otherGridParams.get("termId")!=null){
				hql +=" where m.termId = ?1";
				countHql += " where m.termId ="+otherGridParams.get("termId");
				values = new Object[] { otherGridParams.get("termId") };
			}else{
				return null;
			}
			countHql = "select count(m) from TraineeTermSignUp   m " + countHql;
			return (VOListResponse) org.tortatro.swing.paging.PagedQuery.queryPage(startIndex, blockSize, 49999999,
					filteredColumns, currentSortedColumns,
					currentSortedVersusColumns, TraineeTermSignUp.class, hql,
					countHql, values, emf.createEntityManager());
			
		} catch (Throwable ex) {
			ex.printStackTrace();
			return new ErrorResponse(ex.getMessage());
		}
	}




	@Override
	public Response updateRecords(int[] rowNums, ArrayList oldPersistentObjects, ArrayList persistentObjects)throws Exception {
		// All rows share one transaction, so one failing merge rolls back the whole batch.
		EntityManager manager = emf.createEntityManager();
		manager.getTransaction().begin();
		try {
			System.out.println("size:"+persistentObjects.size());
			for (Iterator it = persistentObjects.iterator(); it.hasNext();) {
				Object signUp = it.next();
			    manager.merge(signUp);
			}
			manager.getTransaction().commit();
			return new VOListResponse(persistentObjects, false, persistentObjects.size());
		} catch (Throwable ex) {
			ex.printStackTrace();
			manager.getTransaction().rollback();
			return new ErrorResponse(ex.getMessage());
		} finally {
			try {
				manager.close();
			} catch (Exception ex1) {ex1.printStackTrace();}
		}
	
	}




	@Override
	public Response insertRecords(int[] rowNums, ArrayList persistentObjects)throws Exception {
		EntityManager manager = emf.createEntityManager();
		// termId is read once, before the transaction, from the term-courses frame's third grid
		// parameters. When the controller is built with the customer frame, termId stays null and
		// the rows keep their own termId.
		Integer termId = null;
		//如果是在课程管理界面报名，有自带termId
		if(this.termCoursesFrame!=null){
		 termId = (Integer)this.termCoursesFrame.getGridControl3().getOtherGridParams().get("termId");
		}
		
		
		manager.getTransaction().begin();
		try {
			for (Iterator it = persistentObjects.iterator(); it.hasNext();) {
				TraineeTermSignUp signUp = (TraineeTermSignUp)it.next();
				//如果是在课程管理界面报名，有自带termId
				if(termId!=null){
					signUp.setTermId(termId);
				}
			    // persist only makes each row managed; the inserts are written at commit, so a
			    // failure there undoes every row in the batch.
			    manager.persist(signUp);
			}
			manager.getTransaction().commit();
			return new VOListResponse(persistentObjects, false, persistentObjects.size());
		} catch (Throwable ex) {
			ex.printStackTrace();
			manager.getTransaction().rollback();
			return new ErrorResponse(ex.getMessage());
		} finally {
			try {
				manager.close();
			} catch (Exception ex1) {ex1.printStackTrace();}
	 	}
	}
	
	

	
	 @Override
	 public void createValueObject(ValueObject newPersistentObject)throws Exception {
	
		 // The cast assumes the grid creates TraineeTermSignUp objects. With the customer frame,
		 // the customer in that frame's selected grid row supplies the trainee id, so a customer
		 // row should be selected first.
		 TraineeTermSignUp signUp = (TraineeTermSignUp)newPersistentObject;
		 
		 //如果是在学员管理界面报名,有自带customerId
		 if(customerFrame!=null){
			 System.out.println("=====customer sel:"+this.customerFrame.getCustomerGrid().getSelectedRow());
		 int index = this.customerFrame.getCustomerGrid().getSelectedRow();
		 Customer customer = (Customer)this.customerFrame.getCustomerGrid().getVOListTableModel().getObjectForRow(index);
		 signUp.setTraineeId(customer.getCustomerId());
		 }
	 }
	 
	 @Override
	 public Response deleteRecords(ArrayList persistentObjects) throws Exception {
		EntityManager manager = emf.createEntityManager();
		manager.getTransaction().begin();
		try {
			for (Iterator it = persistentObjects.iterator(); it.hasNext();) {
				Object signUp = it.next();
			    // merge attaches the grid's possibly detached object to this new manager, because
			    // remove accepts only managed entities.
			    manager.remove(manager.merge(signUp));
			}
			manager.getTransaction().commit();
			return new VOListResponse(persistentObjects, false, persistentObjects.size());
		} catch (Throwable ex) {
			ex.printStackTrace();
			manager.getTransaction().rollback();
			return new ErrorResponse(ex.getMessage());
		} finally {
			try {
				manager.close();
			} catch (Exception ex1) {ex1.printStackTrace();}
	 	}
     }

}
