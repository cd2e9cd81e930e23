/*
 * Backs the order list grid. loadData pages CustomerOrder rows through PagedQuery and narrows them
 * to one order when the grid passes an "orderId" parameter. The insert, update and delete handlers
 * each apply the grid's rows in their own entity manager and transaction, so one failing row rolls
 * back its whole batch. createValueObject fills defaults into a new order. A double click passes
 * the row's order id to OrderDetailController together with this controller's panel and factory.
 */
package com.calnolix.controller.sales;

import com.calnolix.component.MemberManagerPanel;
import com.calnolix.component.sales.OrderListPanel;
import com.calnolix.entity.sales.CustomerOrder;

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

public class OrderListController extends GridController implements GridDataLocator {
	/**
	 * Each load and each write creates its own entity manager from this factory.
	 */
	private EntityManagerFactory emf;
	/**
	 * Handed to OrderDetailController when a row is double-clicked.
	 */
	private OrderListPanel listPanel;

	public OrderListController(EntityManagerFactory emf,
			OrderListPanel listPanel) {
		super();
		this.emf = emf;
		this.listPanel = listPanel;
	}

	public Response loadData(int startRow, int rowsPerPage, Map filteredColumns,
			ArrayList currentSortedColumns,
			ArrayList currentSortedVersusColumns, Class valueObjectType,
			Map otherGridParams) {

		try {
			ArrayList portfolios = new ArrayList();
			String jpql = "select m from CustomerOrder m";
			String countqry = "";

			// Stays empty when no order id is given, so the queries bind nothing and list every
			// order.
			Object[] params=new Object[]{};
			if (otherGridParams.get("orderId") != null) {
				jpql+=" where m.orderId = ?1";
				countqry+=" where m.orderId ="+otherGridParams.get("orderId");
				params = new Object[]{otherGridParams.get("orderId")};				
			}

			// The count query repeats the optional where clause with the id written into its text,
			// so the total matches the page query.
			countqry = "select count(m) from CustomerOrder   m "+countqry;

			 System.out.println(valueObjectType+ "----"+
			 jpql+"|"+otherGridParams.get("orderId"));

		 
			return (VOListResponse) PagedQuery.queryPage(startRow, rowsPerPage, 20,
							filteredColumns, currentSortedColumns,
							currentSortedVersusColumns,
							CustomerOrder.class,// ValueObject class
							jpql, countqry, params,
							emf.createEntityManager());
		} catch (Throwable ex) {
			ex.printStackTrace();
			return new ErrorResponse(ex.getMessage());
		}
	}

    public Response updateRecords(int[] rows, ArrayList oldPersistentObjects, ArrayList persistentObjects) throws Exception {
        EntityManager manager = emf.createEntityManager();
         manager.getTransaction().begin();

          try {
        	  System.out.println("size:"+persistentObjects.size());
            for(Object temp : persistentObjects ) {
                // merge copies each edited detached row onto its stored record; the managed copy
                // it returns is not kept, and the response carries the grid's own objects.
                manager.merge(temp);
            }

            manager.getTransaction().commit();
          
            return new VOListResponse(persistentObjects,false,persistentObjects.size());
        }
        catch (Throwable ex) {
            ex.printStackTrace();

            // A failure on any row rolls back the whole batch, so none of the edits in this call
            // are stored.
            manager.getTransaction().rollback();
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

    public Response insertRecords(int[] rows, ArrayList newValueObjects) throws Exception {
        EntityManager manager = emf.createEntityManager();
        manager.getTransaction().begin();
          try {
              for(Object temp : newValueObjects ) {
            	  // All new rows are committed together, and one failure rolls all of them back in
            	  // the catch block.
            	  manager.persist(temp);

              }

            manager.getTransaction().commit();

            return new VOListResponse(newValueObjects,false,newValueObjects.size());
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
            catch (Exception ex1) {
                 ex1.printStackTrace();
            }
        }
    }

    public Response deleteRecords(ArrayList persistentObjects) throws Exception {
        EntityManager manager = emf.createEntityManager();
         manager.getTransaction().begin();

          try {
            for(Object temp : persistentObjects ) {
                // remove needs a managed instance, so each row is merged first and the copy
                // returned by merge is removed.
                manager.remove(manager.merge(temp));
            }

            manager.getTransaction().commit();

            return new VOListResponse(persistentObjects,false,persistentObjects.size());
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
            catch (Exception ex1) {
                 ex1.printStackTrace();
            }
        }
    }

	/**
	 * Used by createValueObject to load the status assigned to new orders.
	 */
	OrderStatusDao osDao=new OrderStatusDao();
    private MemberManagerPanel memberPanel;

    public void createValueObject(ValueObject newPersistentObject)  throws Exception {
    	
    	CustomerOrder co=((CustomerOrder)newPersistentObject);
    	// New orders start with the status whose id is 1 and with customer id 1.
    	co.setOrderStatus(osDao.findOrderStatus(1));
    	co.setCustomerId(new Long(1));
    }

    public void doubleClick(int rowNumber,ValueObject persistentObject) {
    	CustomerOrder co=((CustomerOrder)persistentObject);
    	// Opens the detail view for the clicked order, passing its id as a string.
    	new OrderDetailController(this.listPanel,co.getOrderId().toString(),this.emf);
    }
    
    public void rowChanged(int rowNumber){
    	System.out.println("rowChanged rowNUM:"+rowNumber);
    	// Returns early for -1; for any other row there is nothing further, so the method only
    	// prints.
    	if(rowNumber==-1) return;
    }

  
}
