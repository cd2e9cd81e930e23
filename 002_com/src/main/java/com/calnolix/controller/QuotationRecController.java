/*
 * Backs a grid of QuotationRec entities limited to one customer, whose id arrives in the grid
 * parameters under customerId. loadData binds that id as a positional parameter in the row query
 * and writes it as text into the count query. New rows take their customer id from the row
 * currently selected in the CustomerFrame's customer grid. Inserts, updates and deletes each run
 * as one transaction on a manager opened and closed per call.
 */
package com.calnolix.controller;

import com.calnolix.bean.CustomerBean;
import com.calnolix.component.CustomerFrame;
import com.calnolix.entity.QuotationRec;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.tortatro.swing.paging.PagedQuery;
import org.tortatro.swing.message.receive.java.ErrorResponse;
import org.tortatro.swing.message.receive.java.Response;
import org.tortatro.swing.message.receive.java.VOListResponse;
import org.tortatro.swing.message.receive.java.ValueObject;
import org.tortatro.swing.table.client.GridController;
import org.tortatro.swing.table.java.GridDataLocator;

public class QuotationRecController extends GridController implements GridDataLocator {
	private EntityManagerFactory emf;
	
	/**
	 * Read only by createValueObject, to find the selected customer.
	 */
	private CustomerFrame customerFrame;
	
	public QuotationRecController(
		EntityManagerFactory emf,CustomerFrame customerFrame) {
		this.emf   = emf;
		this.customerFrame = customerFrame;
	}


	public Response loadData(
		int startIndex,
		int blockSize,
		Map filteredColumns,
		ArrayList currentSortedColumns,
		ArrayList currentSortedVersusColumns,
		Class valueObjectType,
		Map otherGridParams) {
        try {
      
          String sql = "select m from QuotationRec m";
          String groupBy = "";
  
          Object custId = otherGridParams.get("customerId");
          // With no customer id in the parameters the method returns null rather than a Response,
          // and no query is run.
          if(custId == null){
        	  return null;
          }
          // The row query uses positional parameter ?1, which is filled from values[0] below.
          sql +=  
        	  " where m.customerId = " + "?1";
          // The count query gets the id as literal text instead; for example, customerId 7 gives
          // select count(m) from QuotationRec m where m.customerId =7.
          groupBy += " where m.customerId =" + otherGridParams.get("customerId");

          Object[] values = new Object[1];
          values[0] = otherGridParams.get("customerId");
          
          String cnt_str =("select count(m) from QuotationRec m" +
        	groupBy);
  
          return (VOListResponse) PagedQuery.queryPage(
            startIndex,
            blockSize,
            10, //block size used for this grid
            filteredColumns,
            currentSortedColumns,
            currentSortedVersusColumns,
            QuotationRec.class,
            sql,
            cnt_str,
            values,
            emf.createEntityManager());
        }
        catch (Throwable e) {
          e.printStackTrace();
          return new ErrorResponse(e.getMessage());
        }
	}


	/**
	 * All merges run in one transaction, so one failure undoes the whole batch; the size printed
	 * first is the number of edited rows.
	 */
	public Response updateRecords(
		int[] rowNumbers,
		ArrayList oldPersistentObjects,
		ArrayList persistentObjects) throws Exception {
		EntityManager em = emf.createEntityManager();
		em.getTransaction().begin();
		try {
			System.out.println("size:" + persistentObjects.size());
			Iterator it = persistentObjects.iterator();
			while (it.hasNext()) {
				Object r = it.next();
				em.merge(r);
			}
			em.getTransaction().commit();
			return new VOListResponse(
				persistentObjects,
				false,
				persistentObjects.size());
		}
		catch (Throwable t) {
			t.printStackTrace();
			// Undoes every merge already applied in this batch before the error is returned.
			em.getTransaction().rollback();
			return new ErrorResponse(t.getMessage());
		} finally {
			try{
			em.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}


	/**
	 * Persists each new quotation in one transaction and returns the caller's own list, whose
	 * instances persist has made managed.
	 */
	public Response insertRecords(
		int[] rowNumbers,
		ArrayList newValueObjects) throws Exception {
		EntityManager em = emf.createEntityManager();
		em.getTransaction().begin();
		try {
			Iterator it = newValueObjects.iterator();
			while (it.hasNext()) {
				Object r = it.next();

				em.persist(r);
			}
			em.getTransaction().commit();
			return new VOListResponse(
				newValueObjects,
				false,
				newValueObjects.size());
		}
		catch (Throwable t) {
			t.printStackTrace();
			em.getTransaction().rollback();
			return new ErrorResponse(t.getMessage());
		} finally {
			try{
			em.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}


	public void createValueObject(ValueObject vo) throws Exception {
		// The new quotation inherits the customer id of the row selected in the customer grid, so
		// a customer row must be selected before a quotation is added.
		int selectRow = customerFrame.getCustomerGrid().getSelectedRow();
		CustomerBean bean = (CustomerBean)customerFrame.getCustomerGrid().
		  getVOListTableModel().getObjectForRow(selectRow);
		QuotationRec qr = (QuotationRec) vo;
		qr.setCustomerId(bean.getCustomerId());
	}

	public Response deleteRecords(ArrayList persistentObjects) throws Exception {
		EntityManager em = emf.createEntityManager();
		em.getTransaction().begin();
		try {
			Iterator it = persistentObjects.iterator();
			while (it.hasNext()) {
				Object record = it.next();
				// remove only accepts entities managed by this manager, so each grid row is merged
				// into it first.
				record = em.merge(record);
				em.remove(record);
			}
			em.getTransaction().commit();
			return new VOListResponse(
				persistentObjects,
				false,
				persistentObjects.size());
		}
		catch (Throwable t) {
			t.printStackTrace();
			em.getTransaction().rollback();
			return new ErrorResponse(t.getMessage());
		} finally {
			try{
			em.close();
			}catch(Exception e2){
				e2.printStackTrace();
			}
		}
	}


}
