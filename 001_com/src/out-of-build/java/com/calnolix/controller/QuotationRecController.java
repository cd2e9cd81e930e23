/*
 * Backs the quotation-record grid for one customer: it loads that customer's QuotationRec rows in
 * pages and saves the grid's inserts, edits and deletes through JPA. A new row is stamped with the
 * id of the customer selected in the customer frame's grid. Each write opens its own EntityManager
 * and one transaction for the whole batch, and on any failure it rolls back and returns an
 * ErrorResponse with the exception message.
 */
package com.calnolix.controller;

import com.calnolix.component.CustomerFrame;
import com.calnolix.entity.Customer;
import com.calnolix.entity.QuotationRec;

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

/**
 * 报价记录控制器实现类
 */
public class QuotationRecController  extends GridController implements GridDataLocator {

	private EntityManagerFactory emf;
	private CustomerFrame customerFrame;
	

	public QuotationRecController(EntityManagerFactory emf,CustomerFrame customerFrame) {
		this.emf = emf;
		this.customerFrame = customerFrame;
	}
	
	
	public Response loadData(int startIndex, int blockSize, Map filteredColumns,
			ArrayList currentSortedColumns, ArrayList currentSortedVersusColumns, Class valueObjectClass,
			Map otherGridParams) {
		
		try {
			String hql = "select m from QuotationRec m";
			String countHql = "";
			Object[] values;

			// Without a customerId in the grid parameters, no query runs and null is returned
			// instead of a Response.
			if(otherGridParams.get("customerId")==null){
				return null;
			}else{
				hql +=" where m.customerId = ?1";
				// The leading space in " where" is what separates the clause from the entity
				// alias. For example, customerId 42 gives the count query "select count(m) from
				// QuotationRec m where m.customerId =42".
				countHql += " where m.customerId ="+otherGridParams.get("customerId");
				values = new Object[] { otherGridParams.get("customerId") };
			}

			
			countHql = "select count(m) from QuotationRec m" + countHql;
			// The rows are read through a fresh EntityManager from the factory, separate from the
			// managers that the write methods open.
			return (VOListResponse) org.tortatro.swing.paging.PagedQuery.queryPage(startIndex, blockSize, 10,
					filteredColumns, currentSortedColumns,
					currentSortedVersusColumns, QuotationRec.class, hql,
					countHql, values, emf.createEntityManager());
			
		} catch (Throwable ex) {
			ex.printStackTrace();
			return new ErrorResponse(ex.getMessage());
		}
	}




	@Override
	public Response updateRecords(int[] rowNums, ArrayList oldPersistentObjects, ArrayList persistentObjects)throws Exception {
		EntityManager manager = emf.createEntityManager();
		manager.getTransaction().begin();
		try {
			System.out.println("size:"+persistentObjects.size());
			// Each merged object is one row of the batch; a failure on any row skips the commit
			// and rolls back all of them.
			for (Iterator it = persistentObjects.iterator(); it.hasNext();) {
				Object member = it.next();
			    manager.merge(member);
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
		manager.getTransaction().begin();
		try {
			for (Iterator it = persistentObjects.iterator(); it.hasNext();) {
				Object member = it.next();
			    // persist makes each new grid object managed, and the insert happens at commit in
			    // the same transaction as the rest of the batch.
			    manager.persist(member);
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
	
	
	 /**
	  * The customer in the selected row of the customer frame's grid becomes the default
	  * customerId of the new record, so a customer row must be selected before adding. The cast
	  * assumes the new object is a QuotationRec.
	  */
	 @Override
	 public void createValueObject(ValueObject newPersistentObject)throws Exception {
		 //设置默认值
		 int index = this.customerFrame.getCustomerGrid().getSelectedRow();
		 Customer customer = (Customer)this.customerFrame.getCustomerGrid().getVOListTableModel().getObjectForRow(index);
		 QuotationRec docInfo = (QuotationRec)newPersistentObject;
		 docInfo.setCustomerId(customer.getCustomerId());
	 }
	 
	 @Override
	 public Response deleteRecords(ArrayList persistentObjects) throws Exception {
		EntityManager manager = emf.createEntityManager();
		manager.getTransaction().begin();
		try {
			for (Iterator it = persistentObjects.iterator(); it.hasNext();) {
				Object member = it.next();
			    // remove accepts only managed entities, so each detached grid object is first
			    // merged into this manager.
			    manager.remove(manager.merge(member));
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
