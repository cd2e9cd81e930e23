/*
 * Serves the payment grid of one customer order. loadData pages PaymentRec rows for the "orderId"
 * grid parameter and remembers that id, and createValueObject later stamps the id on each new row,
 * so a load must come before rows are added. Insert, update and delete each open their own
 * EntityManager and transaction and save the whole batch at once. On failure they roll back and
 * return an ErrorResponse instead of throwing.
 */
package com.calnolix.controller.sales;

import com.calnolix.component.sales.OrderListPanel;
import com.calnolix.entity.sales.CustomerOrder;
import com.calnolix.entity.sales.PaymentRec;

import java.util.ArrayList;
import java.util.Date;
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

import org.tortatro.swing.paging.PagedQuery;

/**
 * Grid controller and data locator for the payment records of one customer order; the order is the
 * one open in the order dialog.
 */
public class PaymentRecController extends GridController implements GridDataLocator
{
   private	OrderTotalCalculator orderTotalCalculator = new OrderTotalCalculator();
   private 	CustomerOrderDao customerOrderDAO = new CustomerOrderDao();
   /**
    * Source of a new EntityManager for every load and every save; none is kept between calls.
    */
   private 	EntityManagerFactory emf = null;
   private 	OrderListPanel listPanel;
   /** The order open in the dialog, as the dialog hands it to this grid ("orderId" of loadData). */
   private 	Long orderId;
   
   
   public PaymentRecController(EntityManagerFactory emf,OrderListPanel listPanel) {
	super();
	this.emf = emf;
	this.listPanel = listPanel;
   }

   public Response loadData(int startRow,int blockRows,Map filteredColumns,ArrayList sortedColumns,ArrayList sortedVersusColumns, Class valueObjectType,Map otherGridParams) {
	   
	   try {
	   String hql = "select m from PaymentRec m";
	   String where = "";
	   
	   Object orderIdParam = otherGridParams.get("orderId");
	   // orderId is overwritten before the null check, so a load without an order clears it and
	   // the grid gets null rather than a response; a value that is not a Long throws
	   // ClassCastException, which becomes an ErrorResponse below.
	   orderId = (Long) orderIdParam;
	   if(orderIdParam==null) return null;
	   // The row query binds the id as ?1 from params, while the count query embeds it as text;
	   // e.g. id 42 gives "... where m.orderId = ?1" with params {42} and a count of "... where
	   // m.orderId =42". Both must select the same rows for paging totals to match.
	   hql += " where m.orderId = ?1";
	   where += " where m.orderId =" + otherGridParams.get("orderId");
	   Object[] params = new Object[] { otherGridParams.get("orderId")};
	   // build the "count" 'select' query...
	   String hqlCount = "select count(m) from PaymentRec   m " + where;
	   
		   System.out.println(  valueObjectType +"-------"+ hql+"|"+otherGridParams.get("orderId") );
		   
		   
		   // 10000 is passed to PagedQuery as the block size limit; each call opens a new
		   // EntityManager for the query.
		   return (VOListResponse)PagedQuery.queryPage(startRow,blockRows,10000,filteredColumns,sortedColumns,	sortedVersusColumns, PaymentRec.class, hql, hqlCount,	params, this.emf.createEntityManager());
	   }
	   catch (Throwable ex) {
		 ex.printStackTrace();
		 // Every Throwable, including query and cast errors, is reported to the grid as an
		 // ErrorResponse carrying its message.
		 return new ErrorResponse(ex.getMessage());
	   }
   }
   
   public Response updateRecords(int[] rowNumbers, ArrayList oldPersistentObjects, ArrayList persistentObjects) throws Exception
   {
       EntityManager em = emf.createEntityManager();  
       // begin runs outside the try, so a failure here propagates to the caller instead of
       // becoming an ErrorResponse.
       em.getTransaction().begin();
       try {
    	   // update each PaymentRec
	       System.out.println("size:" + persistentObjects.size() );
	       Iterator it = persistentObjects.iterator(); 
	       while(it.hasNext()){
	    	   PaymentRec record = (PaymentRec)it.next();
	    	   // merge copies each grid row's state into this EntityManager; the managed copies
	    	   // are discarded and the response echoes the caller's own objects.
	    	   em.merge(record);
	       }
	       
	       // flush writes the merged changes before commit, so database errors arise inside the
	       // try and reach the rollback.
	       em.flush();
	     
	     em.getTransaction().commit();
         return new VOListResponse(persistentObjects,false,persistentObjects.size());  
       } catch (Throwable ex) {
         ex.printStackTrace();
         // Rolling back undoes the whole batch, so either every row is saved or none is.
         em.getTransaction().rollback(); 
         return new ErrorResponse(ex.getMessage());
       }  finally  {
         try {
					// Close errors are only printed, so they never replace the response already
					// returned.
					em.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
      }

       

    
   }
   
   public Response insertRecords(int[] rowNumbers, ArrayList newValueObjects) throws Exception
   {
       EntityManager em = emf.createEntityManager();
       em.getTransaction().begin();
       try {
        
         // insert each PaymentRec
         Iterator it = newValueObjects.iterator(); 
	       while(it.hasNext()){
	    	   PaymentRec record = (PaymentRec)it.next();
	    	   // The same instances are returned after commit, so anything JPA sets on them while
	    	   // saving, such as a generated key, reaches the grid.
	    	   em.persist(record);
	       }
         
         em.getTransaction().commit();
         return new VOListResponse(newValueObjects,false,newValueObjects.size());  
       } catch (Throwable ex) {
         ex.printStackTrace();
         em.getTransaction().rollback(); 
         return new ErrorResponse(ex.getMessage());
       }    finally  {
           try {
					em.close();
	    	  } catch (Exception ex) {
	        	ex.printStackTrace();
	      }

	    }
   }

@Override
public Response deleteRecords(ArrayList records) throws Exception {
	
     EntityManager em = emf.createEntityManager();
     em.getTransaction().begin();
     try {
    
       // delete each record
       
	       Iterator it = records.iterator(); 
		    while(it.hasNext()){
		    	 Object record = it.next();
		    	  // remove accepts only managed instances, so each detached grid row is merged
		    	  // first and the managed copy is removed.
		    	  em.remove(em.merge(record));
	       }
      
       em.getTransaction().commit();
       return new VOListResponse(records,false,records.size());  
     } catch (Throwable ex) {
       ex.printStackTrace();
       em.getTransaction().rollback(); 
       return new ErrorResponse(ex.getMessage());
     }    finally  {
         try {
					em.close();
	    	  } catch (Exception ex) {
	        	ex.printStackTrace();
	      }

	    }
	
}

/**
 * Fills a new payment row before the user edits it: links it to the order open in the dialog and
 * stamps the current date.
 */
@Override
public void createValueObject(ValueObject newPersistentObject)	throws Exception {
	System.out.println("=====sel:" + this.listPanel.getGridControl1().getSelectedRow());
	
    PaymentRec payment = (PaymentRec)newPersistentObject;
    // Uses the id kept by the last loadData; it is null if that load had no order.
    payment.setOrderId(orderId);
    // The date is taken when the row is created in the grid, not when it is saved.
    payment.setPaymentDate(new Date());
	
}
}
