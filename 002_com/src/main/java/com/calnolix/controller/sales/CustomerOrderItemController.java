/*
 * Backs the item grid of an order dialog. loadData pages the CustomerOrderItems rows of one order
 * through PagedQuery and stores that order id in a field. The insert, update and delete handlers
 * each write rows in their own entity manager and transaction. After each write, the order's
 * product total is recomputed by OrderTotalCalculator and saved through CustomerOrderDao in a
 * separate EntityManagerHelper transaction. updateRecords, deleteRecords and createValueObject
 * read the id stored by the latest loadData, so a load must come before them, while insertRecords
 * takes the id from the inserted rows.
 */
package com.calnolix.controller.sales;

import com.calnolix.component.sales.OrderListPanel;
import com.calnolix.controller.EntityManagerHelper;
import com.calnolix.entity.sales.CustomerOrder;
import com.calnolix.entity.sales.CustomerOrderItems;

import org.tortatro.swing.paging.PagedQuery;

import java.util.ArrayList;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.tortatro.swing.message.receive.java.ErrorResponse;
import org.tortatro.swing.message.receive.java.Response;
import org.tortatro.swing.message.receive.java.VOListResponse;
import org.tortatro.swing.message.receive.java.ValueObject;
import org.tortatro.swing.table.client.GridController;
import org.tortatro.swing.table.java.GridDataLocator;

public class CustomerOrderItemController extends GridController implements     GridDataLocator {
	/**
	 * Source of the per-call entity managers; the write handlers create one each and close it in
	 * their finally blocks.
	 */
	private EntityManagerFactory emf;
	/**
	 * Supplies the value written to setProductTotalMoney after each insert, update or delete.
	 */
	private OrderTotalCalculator orderTotalCalculator = new OrderTotalCalculator();
	
	/**
	 * Loads and saves the parent CustomerOrder whose total is refreshed after item writes.
	 */
	private CustomerOrderDao customerOrderDAO = new CustomerOrderDao();  
	
	/**
	 * Used here only to print the list grid's selected row in createValueObject.
	 */
	private OrderListPanel listPanel;
	
	/** The order open in the dialog, as the dialog hands it to this grid ("orderId" of loadData). */
	private Long orderId;
	
	public CustomerOrderItemController(EntityManagerFactory emf,
			OrderListPanel listPanel) {
		super();
		this.emf = emf;
		this.listPanel = listPanel;
	}

    public Response loadData(int startRow, int rowsPerPage, Map filteredColumns, 
                             ArrayList currentSortedColumns, ArrayList currentSortedVersusColumns,
                             Class valueObjectType, Map otherGridParams) {
                                 
        try {
            String jpql = "select m from CustomerOrderItems m";
            String countqry="";
            
            // The field is overwritten on every load, with null too, before the check below; a
            // missing "orderId" returns a null response and runs no query.
            orderId = (Long) otherGridParams.get("orderId");
            if(otherGridParams.get("orderId")==null) return null;
            // The page query binds the id as ?1 while the count query has it written into its
            // text; both select the same rows, so the row count matches the pages.
            jpql +=" where m.orderId = ?1";
            countqry +=" where m.orderId ="+otherGridParams.get("orderId");
            Object[] params = new Object[]{otherGridParams.get("orderId")};
            countqry = "select count(m) from CustomerOrderItems   m "+countqry;

            System.out.println("CustomerOrderItemController---" + valueObjectType+ "-------"+jpql+"|"+otherGridParams.get("orderId"));
          
            
            // The grid's filter and sort arguments go to PagedQuery together with both queries,
            // the bound id and a newly created entity manager.
            return (VOListResponse)PagedQuery.queryPage(startRow, rowsPerPage, 10000, 
                 		filteredColumns, 
                 		currentSortedColumns, currentSortedVersusColumns,
                        CustomerOrderItems.class,//ValueObject class
                        jpql, countqry, params,
                        emf.createEntityManager());
        }
        catch (Throwable ex) {
            ex.printStackTrace();
            return new ErrorResponse(ex.getMessage());
        }
    }

    /**
     * Saves edited item rows, then recomputes the stored product total of the order open in the
     * dialog.
     */
    public Response updateRecords(int[] rows, ArrayList oldPersistentObjects, ArrayList persistentObjects) throws Exception {
        EntityManager manager = emf.createEntityManager();
           manager.getTransaction().begin();
           
			// Looked up with the id stored by loadData, and before the try block, so a failure
			// here reaches the caller as an exception rather than as an ErrorResponse.
			CustomerOrder customerOrder = customerOrderDAO.findCustomerOrder(orderId);
			
			// This local copy shadows the field for the rest of the method.
			Long orderId=customerOrder.getOrderId();

          try {
        	  System.out.println("size:"+persistentObjects.size());
            for(Object temp : persistentObjects ) {
            	CustomerOrderItems p=(CustomerOrderItems)temp;
            	// The subtotal is recomputed from price times quantity before merging, replacing
            	// whatever the grid held; for example, price 3 and number 4 give 12.
            	p.setSubtotal(p.getPrice()*p.getNumber().longValue());
                manager.merge(p);
            }

            manager.flush();

            // The items are committed first, so the total is computed after the new subtotals are
            // written; from this point the catch block's rollback no longer undoes them.
            manager.getTransaction().commit();
            
			//计算价格并更更新总金额
			double  total=orderTotalCalculator.calculateOrderTotal(orderId);
			System.out.println("----order totalMoney:"+total);
			// The new total goes into the order loaded before the loop, and it is saved in
			// EntityManagerHelper's transaction, separate from manager's.
			customerOrder.setProductTotalMoney(total);
			// Begin a new local transaction so that we can update the customer
			EntityManagerHelper.beginTransaction();
			customerOrderDAO.updateCustomerOrder(customerOrder);
			EntityManagerHelper.commitTransaction();			
			
            // Returns the objects the grid passed in, now carrying the recomputed subtotals.
            return new VOListResponse(persistentObjects,false,persistentObjects.size());
        }
        catch (Throwable ex) {
            ex.printStackTrace();

            // Rolls back only while the item transaction is still open, that is, when the failure
            // came before its commit.
            if (manager.getTransaction().isActive()) manager.getTransaction().rollback();
            return new ErrorResponse(ex.getMessage());
        }
        finally {
            try {
                // Close failures are printed and swallowed so that they cannot replace the
                // response already chosen.
                manager.close();
            }
            catch (Exception ex1) {
                 ex1.printStackTrace();
            }
          }
    }

    public Response insertRecords(int[] rows, ArrayList newValueObjects) throws Exception {
        EntityManager manager = emf.createEntityManager();
        
		Long orderId= null;
        
        manager.getTransaction().begin();
          try {
              for(Object temp : newValueObjects ) {
                	  CustomerOrderItems p=( CustomerOrderItems)temp;
                	  // Same subtotal rule as updateRecords: price times the number of units.
                	  p.setSubtotal(p.getPrice()*p.getNumber().longValue());
                	 
                      // Each row overwrites orderId, so if the rows belong to several orders, only
                      // the last row's order gets its total recomputed.
                      orderId = p.getOrderId();
                     
                      manager.persist(p);
              }
              // Committing before the recalculation lets the total include the new rows.
              manager.getTransaction().commit();

              // 计算价格并更更新总金额
              CustomerOrder customerOrder = customerOrderDAO.findCustomerOrder(orderId);
              double total = orderTotalCalculator.calculateOrderTotal(orderId);
              System.out.println("----order totalMoney:" + total);
              customerOrder.setProductTotalMoney(total);

              // Begin a new local transaction so that we can update the customer
              EntityManagerHelper.beginTransaction();
              customerOrderDAO.updateCustomerOrder(customerOrder);
              EntityManagerHelper.commitTransaction();

            return new VOListResponse(newValueObjects,false,newValueObjects.size());
        }
        catch (Throwable ex) {
            ex.printStackTrace();

            if (manager.getTransaction().isActive()) manager.getTransaction().rollback();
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

    public Response deleteRecords(ArrayList persistentObjects) throws Exception {
        EntityManager manager = emf.createEntityManager();
         manager.getTransaction().begin();

          try {
            for(Object temp : persistentObjects ) {
                // remove needs a managed entity, so each detached grid row is merged first and the
                // managed copy returned by merge is removed.
                manager.remove(manager.merge(temp));
            }

            manager.getTransaction().commit();
            // The order is chosen by the id stored by loadData, not by the deleted rows.
            CustomerOrder customerOrder = customerOrderDAO.findCustomerOrder(orderId);
            customerOrder.setProductTotalMoney(orderTotalCalculator.calculateOrderTotal(orderId));
            EntityManagerHelper.beginTransaction();
            customerOrderDAO.updateCustomerOrder(customerOrder);
            EntityManagerHelper.commitTransaction();

            return new VOListResponse(persistentObjects,false,persistentObjects.size());
        }
        catch (Throwable ex) {
            ex.printStackTrace();

            if (manager.getTransaction().isActive()) manager.getTransaction().rollback();
            return new ErrorResponse(ex.getMessage());
        }
        finally {
            try {
                manager.close();
            }
            catch (Exception ex1) {
                 ex1.printStackTrace();
            }
        }
    }


    /**
     * New item rows are tied to the order open in the dialog and start with discount 1.
     */
    public void createValueObject(ValueObject newPersistentObject)  throws Exception {
    	// Prints the list panel's selected row; this has no effect on the new item.
    	System.out.println("=====sel:"+this.listPanel.getGridControl1().getSelectedRow());
		//设置orderId
		CustomerOrderItems item=((CustomerOrderItems)newPersistentObject);
		// The id stored by the last loadData is used, so a row created before any load gets a null
		// order id.
		item.setOrderId(orderId);
		item.setDiscount(1);
  	  
    }

    

  
}
