/*
 * Backs a contact-person grid tied to the customer chosen in a CustomerFrame. loadData pages
 * Contactman rows whose customerId matches the "customerId" grid parameter. The insert, update and
 * delete methods each write the passed objects inside one transaction on a fresh EntityManager.
 * createValueObject links a new contact to the customer row currently selected in the frame's
 * customer grid, so that grid must hold CustomerBean rows before a row is added. Failures inside
 * the try blocks are printed and returned as an ErrorResponse instead of thrown.
 */
package com.calnolix.controller;

import com.calnolix.bean.CustomerBean;
import com.calnolix.component.CustomerFrame;
import com.calnolix.entity.Contactman;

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

import org.tortatro.swing.paging.PagedQuery;

import com.calnolix.utils.SessionContext;

/**
 * 联系人管理Controller
 * 
 * Controls the associated GridControl and contains the methods corresponding to the actions 
 * performed on it.
 *
 */


public class ContactManController
extends GridController
implements GridDataLocator
{

	/**
	 * Source of a new EntityManager for each call; no manager is kept open between calls.
	 */
	private EntityManagerFactory emf =null ;
	private CustomerFrame customerFrame;
	/**
	 * Read once when the controller is built, from the session attribute "memberLoginId". It is
	 * null if the attribute is absent at that moment, and a non-Long value throws during
	 * construction.
	 */
	Long mebId = (Long) SessionContext.getInstance().getAttribute("memberLoginId");
	
	
	public ContactManController(EntityManagerFactory emf,CustomerFrame customerFrame) {
		this.emf = emf;
		this.customerFrame = customerFrame;
	}
	

	
    public Response loadData(int action,int startIndex,Map filteredColumns,ArrayList currentSortedColumns,ArrayList currentSortedVersusColumns,Class valueObjectType,Map otherGridParams) {
		try {
			ArrayList params = new ArrayList(); 
			params.add(otherGridParams.get("empCode"));
			String JPQL = "select m from Contactman m";
			String whereClause = "";

			// With no customer chosen, the method returns null rather than an empty page.
			if(otherGridParams.get("customerId")==null) {

				return null;
			}
			
			JPQL += " where m.customerId = ?1";
			// The count query gets the id inline, while the select binds it as ?1 from paramsArr.
			// Both must filter the same column so the total matches the rows. For example,
			// customerId 7 gives "... where m.customerId =7".
			whereClause += " where m.customerId ="+otherGridParams.get("customerId");
			
			Object[] paramsArr = new Object[]{otherGridParams.get("customerId")};
			
			String countJql="select count(m) from Contactman   m "+whereClause;
			// paged query, 10 rows per block
			return (VOListResponse)PagedQuery.queryPage(action,startIndex,10,
					filteredColumns,
					currentSortedColumns,
					currentSortedVersusColumns,Contactman.class,JPQL,countJql,paramsArr,emf.createEntityManager()
					);
			

		} catch (Throwable t) {
			// Any failure, including the cast of the paged result to VOListResponse, ends here and
			// reaches the grid as an ErrorResponse.
			t.printStackTrace();
			return new ErrorResponse(t.getMessage());
		}
    }
	
    
    public Response updateRecords(int rowNumbers[],ArrayList oldPersistentObjects,ArrayList persistentObjects) throws Exception {
		java.util.Iterator iter = null;
		// The transaction is begun before the try, so a failure to open the EntityManager or start
		// the transaction is thrown to the caller, not turned into an ErrorResponse.
		EntityManager em = emf.createEntityManager(); 
		em.getTransaction().begin();
		try {
			System.out.println("size:"+persistentObjects.size());
			Object vo = null; 
			iter = persistentObjects.iterator();
			while(iter.hasNext()) {
				vo = iter.next();
				// merge copies each object's state into a managed instance; the returned response
				// still holds the caller's objects, not the merged copies.
				em.merge(vo);
			}
			em.getTransaction().commit();
			return new VOListResponse( persistentObjects,false,persistentObjects.size());
		} catch (Throwable t) {
			t.printStackTrace();
			// One failing object rolls back every change in the batch.
			em.getTransaction().rollback();
			return new ErrorResponse(t.getMessage());
		}
		finally {
			try {
				em.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
    
	public Response insertRecords(int rowNumbers[],ArrayList persistentObjects) throws Exception {
		java.util.Iterator iter = null;
		EntityManager em = emf.createEntityManager(); 
		em.getTransaction().begin();
		try {
			 
			Object vo = null; 
			iter = persistentObjects.iterator();
			while(iter.hasNext()) {
				vo = iter.next();
				// persist makes the passed object itself managed, so values set at commit land on
				// the same instances returned below.
				em.persist(vo);
			}
			em.getTransaction().commit();
			return new VOListResponse( persistentObjects,false,persistentObjects.size());
		} catch (Throwable t) {
			t.printStackTrace();
			em.getTransaction().rollback();
			return new ErrorResponse(t.getMessage());
		}
		finally {
			try {
				em.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public void createValueObject(ValueObject vo) throws Exception {
		int sel = customerFrame.getCustomerGrid().getSelectedRow();
		
		System.out.println("=====sel:"+sel);

		// The selected row must hold a CustomerBean; its customerId becomes the new contact's link
		// to that customer.
		CustomerBean temp =(CustomerBean) customerFrame.getCustomerGrid().getVOListTableModel().getObjectForRow(sel);
		Contactman m = (Contactman) vo;
		m.setCustomerId(temp.getCustomerId());
	}

    public Response deleteRecords(ArrayList persistentObjects) throws Exception {
		java.util.Iterator iter = null;
		EntityManager em = emf.createEntityManager(); 
		em.getTransaction().begin();
		try {

			Object vo ; 
			iter = persistentObjects.iterator();
			while(iter.hasNext()) {
				vo = iter.next();
				// remove accepts only managed entities, so each grid object is merged first and
				// the managed copy is removed.
				em.remove(em.merge(vo));
			}
			em.getTransaction().commit();
			return new VOListResponse( persistentObjects,false,persistentObjects.size());
		} catch (Throwable t) {
			t.printStackTrace();
			em.getTransaction().rollback();
			return new ErrorResponse(t.getMessage());
		}
		finally {
			try {
				em.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
  
}
