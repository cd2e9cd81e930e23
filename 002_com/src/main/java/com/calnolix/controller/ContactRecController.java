/*
 * Backs the contact-record grid for one customer. loadData pages ContactRec rows whose clientId
 * equals the "customerId" grid parameter. Insert, update and delete each run their batch in one
 * transaction on a new EntityManager that is closed afterwards. createValueObject fills a new
 * record from two sources, the customer row selected in the CustomerFrame grid and the logged-in
 * member id kept in SessionContext, so both must be set before a row is added. Errors inside the
 * try blocks are printed and returned as an ErrorResponse.
 */
package com.calnolix.controller;

import com.calnolix.bean.CustomerBean;
import com.calnolix.component.CustomerFrame;
import com.calnolix.entity.ContactRec;

import java.math.BigInteger;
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
 * 客户记录Controller
 * 
 * Controls the associated GridControl and contains the methods corresponding to the actions 
 * performed on it.
 *
 */


public class ContactRecController
extends GridController
implements GridDataLocator
{

	/**
	 * A new EntityManager is created from this factory for each call; none is kept between calls.
	 */
	private EntityManagerFactory emf =null ;
	private CustomerFrame customerFrame;
	
	public ContactRecController(EntityManagerFactory emf,CustomerFrame customerFrame) {
		this.emf = emf;
		this.customerFrame = customerFrame;
	}
	


    public Response loadData(int action,int startIndex,Map filteredColumns,ArrayList currentSortedColumns,ArrayList currentSortedVersusColumns,Class valueObjectType,Map otherGridParams) {
		try {
			String JPQL = "select m from ContactRec m";
			String whereClause = "";

			if(otherGridParams.get("customerId")==null) {

				// When no customer is selected, null is returned instead of a page.
				return null;
			}
			
			JPQL += " where m.clientId = ?1";
			// The grid parameter is named customerId, but the entity field filtered is clientId.
			// The count query embeds the value, while the select binds it as ?1. For example, 12
			// gives "select count(m) from ContactRec m where m.clientId =12".
			whereClause += " where m.clientId ="+otherGridParams.get("customerId");
			
			Object[] paramsArr = new Object[]{otherGridParams.get("customerId")};
			
			String countJql="select count(m) from ContactRec m"+whereClause;
			// paged query, 10 rows per block
			return (VOListResponse)PagedQuery.queryPage(action,startIndex,10,
					filteredColumns,
					currentSortedColumns,
					currentSortedVersusColumns,ContactRec.class,JPQL,countJql,paramsArr,emf.createEntityManager()
					);

		} catch (Throwable t) {
			// Covers failures from the query and from the cast to VOListResponse alike.
			t.printStackTrace();
			return new ErrorResponse(t.getMessage());
		}
    }
	
    
    public Response updateRecords(int rowNumbers[],ArrayList oldPersistentObjects,ArrayList persistentObjects) throws Exception {
		java.util.Iterator iter = null;
		EntityManager em = emf.createEntityManager(); 
		// The transaction is started outside the try, so errors opening the manager or the
		// transaction propagate as exceptions.
		em.getTransaction().begin();
		try {
			System.out.println("size:"+persistentObjects.size());
			Object vo = null; 
			iter = persistentObjects.iterator();
			while(iter.hasNext()) {
				vo = iter.next();
				// merge works on the detached grid objects; the response returns the caller's own
				// objects.
				em.merge(vo);
			}
			em.getTransaction().commit();
			return new VOListResponse( persistentObjects,false,persistentObjects.size());
		} catch (Throwable t) {
			t.printStackTrace();
			// Rollback undoes every object in the batch, not only the failing one.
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
				// persist attaches the given instances, so state set at commit is visible on the
				// returned list.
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


	public Response deleteRecords(ArrayList persistentObjects) throws Exception {
		java.util.Iterator iter = null;
		EntityManager em = emf.createEntityManager(); 
		em.getTransaction().begin();
		try {

			Object vo ; 
			iter = persistentObjects.iterator();
			while(iter.hasNext()) {
				vo = iter.next();
				// Grid objects are detached and remove needs a managed entity, so each one is
				// merged first.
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

	public void createValueObject(ValueObject vo) throws Exception {
		int sel = customerFrame.getCustomerGrid().getSelectedRow();
		
		System.out.println("=====sel:"+sel);

		// The selected customer row must be a CustomerBean; its id links the record to that
		// customer.
		CustomerBean temp =(CustomerBean) customerFrame.getCustomerGrid().getVOListTableModel().getObjectForRow(sel);
		ContactRec m = (ContactRec) vo;
		m.setClientId(temp.getCustomerId());
		Long memberId = (Long) SessionContext.getInstance().getAttribute("memberLoginId");
		// The Long goes through its decimal string to a BigInteger, so 42 becomes "42" and then
		// 42. If the attribute is absent, the string is "null" and the constructor throws
		// NumberFormatException.
		m.setOperator(new BigInteger(memberId+""));
	}
  
}
