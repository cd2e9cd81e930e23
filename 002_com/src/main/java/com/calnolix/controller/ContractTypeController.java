/*
 * Backs the contract-type grid on a ContractPanel. loadData pages all ContractType rows, 10 per
 * block, with no filter, and insert, update and delete each save their batch in one transaction. A
 * successful update also reloads the panel's first grid so it shows the changed types; insert and
 * delete do not trigger that reload. The creation, double-click and row-change hooks do nothing,
 * so new rows keep the entity's defaults and selecting a type affects no other grid.
 */
package com.calnolix.controller;

import com.calnolix.component.ContractPanel;
import com.calnolix.component.MemberManagerPanel;
import com.calnolix.entity.ContractType;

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

/**
 * 
 * Controls the associated GridControl and contains the methods corresponding to the actions 
 * performed on it.
 *
 */


public class ContractTypeController
extends GridController
implements GridDataLocator
{

	/**
	 * Each data method creates its own EntityManager from this factory.
	 */
	private EntityManagerFactory emf =null ;
	/**
	 * Used only to reach gridControl1 for the reload after an update.
	 */
	private ContractPanel contractPanel;
	private MemberManagerPanel memberPanel;
	
	
	public ContractTypeController(EntityManagerFactory emf,ContractPanel contractPanel) {
		this.emf = emf;
		this.contractPanel = contractPanel;
	}




    public Response loadData(int action,int startIndex,Map filteredColumns,ArrayList currentSortedColumns,ArrayList currentSortedVersusColumns,Class valueObjectType,Map otherGridParams) {
		try {
			ArrayList params = new ArrayList(); 
			String JPQL = "select m from ContractType m";
			String whereClause = "";

			// Neither query has placeholders, so no values are bound and both run over the whole
			// table.
			Object[] paramsArr = new Object[]{};
			
			String countJql="select count(m) from ContractType   m "+whereClause;
			// paged query, 10 rows per block
			return (VOListResponse)PagedQuery.queryPage(action,startIndex,10,
					filteredColumns,
					currentSortedColumns,
					currentSortedVersusColumns,ContractType.class,JPQL,countJql,paramsArr,emf.createEntityManager()
					);
			

		} catch (Throwable t) {
			// A failed query or a failed cast to VOListResponse both surface as an ErrorResponse.
			t.printStackTrace();
			return new ErrorResponse(t.getMessage());
		}
    }
	
	/**
	 * Silences raw-type warnings from the untyped list and iterator.
	 */
	@SuppressWarnings("unchecked")
    public Response updateRecords(int rowNumbers[],ArrayList oldPersistentObjects,ArrayList persistentObjects) throws Exception
    {
		java.util.Iterator iter = null;
		EntityManager em = emf.createEntityManager(); 
		// The transaction is begun before the try, so failures opening the manager or the
		// transaction are thrown to the caller.
		em.getTransaction().begin();
		try {
			System.out.println("size:"+persistentObjects.size());
			Object vo = null; 
			iter = persistentObjects.iterator();
			while(iter.hasNext()) {
				vo = iter.next();
				em.merge(vo);
			}
			em.getTransaction().commit();
			// This runs only after a successful commit, so the other grid re-reads data that
			// includes these changes; after a rollback no reload happens.
			contractPanel.getGridControl1().reloadData();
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
    
	public Response insertRecords(int rowNumbers[],ArrayList persistentObjects) throws Exception {
		java.util.Iterator iter = null;
		EntityManager em = emf.createEntityManager(); 
		em.getTransaction().begin();
		try {
			 
			Object vo = null; 
			iter = persistentObjects.iterator();
			while(iter.hasNext()) {
				vo = iter.next();
				// Unlike merge, persist attaches the given instances themselves.
				em.persist(vo);
			}
			em.getTransaction().commit();
			return new VOListResponse( persistentObjects,false,persistentObjects.size());
		} catch (Throwable t) {
			t.printStackTrace();
			em.getTransaction().rollback();
			// One failing object rolls back the whole batch.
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

	/**
	 * Leaves new ContractType objects exactly as the grid created them.
	 */
	public void createValueObject(ValueObject vo) throws Exception {
	}



	/**
	 * Double-clicking a type triggers nothing.
	 */
	public void doubleClick(int rowNumber, ValueObject persistentObject) {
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
				// The detached grid object is merged first so that remove gets a managed entity.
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
    /**
     * 
     * @see org.tortatro.swing.table.client.GridController#rowChanged(int)
     */

	public void rowChanged(int rowNumber) {
	}
	
	
}
