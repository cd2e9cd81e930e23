/*
 * Backs the product list grid. loadData pages all Products rows, handing the grid's filters and
 * sort columns to PagedQuery. The insert, update and delete callbacks each save their batch in one
 * transaction on a fresh EntityManager, rolling back and returning an ErrorResponse on failure. A
 * double click opens the modal product form for that row, and the call returns only when the
 * dialog closes.
 */
package com.calnolix.controller.sales;

import com.calnolix.component.MemberManagerPanel;
import com.calnolix.component.sales.ProductPanel;
import com.calnolix.entity.sales.Products;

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

import org.tortatro.swing.paging.PagedQuery;

public class ProductController extends GridController implements GridDataLocator
{
	private 	EntityManagerFactory emf = null;
	/**
	 * Handed to the product form, which reads the grid's selected row from it and reloads the grid
	 * after each save.
	 */
	private 	ProductPanel listPanel;

   public ProductController(EntityManagerFactory emf,ProductPanel listPanel) {
	super();
	this.emf = emf;
	this.listPanel = listPanel;
   }

   public Response loadData(int startRow,int blockRows,Map filteredColumns,ArrayList sortedColumns,ArrayList sortedVersusColumns, Class valueObjectType,Map otherGridParams) {
	   try {
	    	   
	   System.out.println("#####-filteredColumns:"+ filteredColumns.size() );
	   ArrayList parameters = new ArrayList();
	   String hql = "select m from Products m";
	   String where = "" ;
	   // The base query has no where clause, so no parameters are bound and the count query counts
	   // every product.
	   Object[] params = new Object[]{ };
	   
	   Object orderId = otherGridParams.get("orderId");
	   // build the "count" 'select' query...
	   String hqlCount = "select count(m) from Products   m " + where ;
		    
		    System.out.println(  valueObjectType + "----"+ hql + "|"   );
		   
		   // 20 is passed to PagedQuery as the block size; a new EntityManager is created for
		   // each load.
		   return (VOListResponse)PagedQuery.queryPage(startRow,blockRows,20,filteredColumns,sortedColumns,	sortedVersusColumns, Products.class, hql, hqlCount,	params, this.emf.createEntityManager());
	   }
	   catch (Throwable ex) {
		 ex.printStackTrace();
		 // Any Throwable is returned to the grid as an ErrorResponse with its message.
		 return new ErrorResponse(ex.getMessage());
	   }
   }
   
   public Response updateRecords(int[] rowNumbers, ArrayList oldPersistentObjects, ArrayList persistentObjects) throws Exception
   {
       EntityManager em = emf.createEntityManager();  
       // begin is outside the try, so a failure in creating the EntityManager or starting the
       // transaction reaches the caller as an exception.
       em.getTransaction().begin();
       
       try {
           System.out.println("size:" + persistentObjects.size() );
	       Iterator it = persistentObjects.iterator(); 
	       while(it.hasNext()){
	    	   Object record = it.next();
	    	   // Changes reach the database at commit; there is no explicit flush, so constraint
	    	   // errors surface from commit and still land in the catch.
	    	   em.merge(record);
	       }
	       
	       em.getTransaction().commit();
        return new VOListResponse(persistentObjects,false,persistentObjects.size());  
      } catch (Throwable ex) {
        ex.printStackTrace();
        // Rolling back undoes the whole batch, so a failure on any product leaves none of them
        // saved.
        em.getTransaction().rollback(); 
        return new ErrorResponse(ex.getMessage());
      }  finally  {
           try {
					// Close errors are only printed and never override the returned response.
					em.close();
	    	  } catch (Exception ex) {
	        	ex.printStackTrace();
	      }

	    }

   }

   public Response insertRecords(int[] rowNumbers, ArrayList newValueObjects) throws Exception
   {
       EntityManager em = emf.createEntityManager();
       em.getTransaction().begin();
       try {
        
         // insert each product
         Iterator it = newValueObjects.iterator(); 
	     // Each new product is persisted in the same transaction; one failure rolls back all of
	     // them.
	     while(it.hasNext())
	    	   em.persist(it.next());
         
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
       
       // delete each product
       
	       Iterator it = records.iterator(); 
		    while(it.hasNext()){
		    	 Object record = it.next();
		    	 // Detached rows must be merged into this EntityManager before remove can accept
		    	 // them.
		    	 em.remove(em.merge(record));
	       }
      
       em.getTransaction().commit();
       // The response echoes the rows that were passed in.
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

OrderStatusDao osDao = new OrderStatusDao();
/**
 * New product rows added in the grid get no default values; the form's insertRecord is where stock
 * limits default to 0.
 */
@Override
public void createValueObject(ValueObject newPersistentObject)	throws Exception {
		

}

  private MemberManagerPanel memberPanel;

/**
 * getProductId() must be non-null, because toString() is called on it. The form's own loadData
 * then rereads the id from the grid's selected row. The constructor blocks on the modal dialog, so
 * this method returns only after the form closes.
 */
public void doubleClick(int row, ValueObject persistentObject) {
	Products pp = (Products)persistentObject;
	
	// opens the modal product form dialog
	new ProductFormController(this.listPanel,pp.getProductId().toString(),this.emf);
	
}

public void rowChanged(int row) {
	
    System.out.println("----rowChanged rowNUM:" + row);
    // -1 means no row is selected; otherwise nothing is done beyond printing.
    if( row == -1 ) return;

}

}
