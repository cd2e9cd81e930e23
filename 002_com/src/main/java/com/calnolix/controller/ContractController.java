/*
 * Backs two linked grids on a ContractPanel. Its own grid lists every Contract without a filter,
 * in pages of 10, and saves inserts, updates and deletes each in a single transaction. When the
 * selected contract changes, rowChanged passes that contract's id into the panel's third grid as
 * the "contractId" parameter and reloads it. That grid's loader then reads the id from its
 * parameters. New contracts get status 1 through createValueObject.
 */
package com.calnolix.controller;

import com.calnolix.component.ContractPanel;
import com.calnolix.component.MemberManagerPanel;
import com.calnolix.entity.Contract;
import com.calnolix.entity.SysMember;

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


public class ContractController
extends GridController
implements GridDataLocator
{

	/**
	 * Each data method opens its own EntityManager from this factory; loadData hands its manager
	 * to the paged query.
	 */
	private EntityManagerFactory emf =null ;
	/**
	 * Source of both grids this controller reads from and drives.
	 */
	private ContractPanel contractPanel;
	private MemberManagerPanel memberPanel;
	
	
	public ContractController(EntityManagerFactory emf,ContractPanel contractPanel) {
		this.emf = emf;
		this.contractPanel = contractPanel;
	}




    public Response loadData(int action,int startIndex,Map filteredColumns,ArrayList currentSortedColumns,ArrayList currentSortedVersusColumns,Class valueObjectType,Map otherGridParams) {
		try {
			ArrayList params = new ArrayList(); 
			String JPQL = "select m from Contract m";
			String whereClause = "";

			// Empty because the JPQL has no placeholders; the count query likewise has an empty
			// whereClause and counts all contracts.
			Object[] paramsArr = new Object[]{};
			otherGridParams.get("customerId");
			
			String countJql="select count(m) from Contract   m "+whereClause;
			// paged query, 10 rows per block
			return (VOListResponse)PagedQuery.queryPage(action,startIndex,10,
					filteredColumns,
					currentSortedColumns,
					currentSortedVersusColumns,Contract.class,JPQL,countJql,paramsArr,emf.createEntityManager()
					);
			

		} catch (Throwable t) {
			// Also catches a failed cast of the paged result to VOListResponse.
			t.printStackTrace();
			return new ErrorResponse(t.getMessage());
		}
    }
	
    
    public Response updateRecords(int rowNumbers[],ArrayList oldPersistentObjects,ArrayList persistentObjects) throws Exception {
		java.util.Iterator iter = null;
		EntityManager em = emf.createEntityManager(); 
		// This is outside the try, so a failure here is thrown rather than returned as an
		// ErrorResponse.
		em.getTransaction().begin();
		try {
			System.out.println("size:"+persistentObjects.size());
			Object vo = null; 
			iter = persistentObjects.iterator();
			while(iter.hasNext()) {
				vo = iter.next();
				// Merging copies state into managed copies; the response returns the caller's
				// objects.
				em.merge(vo);
			}
			em.getTransaction().commit();
			return new VOListResponse( persistentObjects,false,persistentObjects.size());
		} catch (Throwable t) {
			t.printStackTrace();
			// Any failure undoes the whole batch.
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
				// persist attaches these same instances, so the returned list reflects what the
				// commit wrote.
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
		
		int sel = contractPanel.getGridControl1().getSelectedRow() ;
		Contract contract = ( Contract )vo ;
		
		// Every contract created through the grid starts with status 1.
		contract.setContractStatus(1);


		
	}



	public void doubleClick(int rowNumber, ValueObject persistentObject) {
		// The cast requires the double-clicked row to hold a Contract. Any other row would throw
		// ClassCastException.
		Contract m =(Contract)  persistentObject;
		System.out.println("member dclick"+ m.getTitle());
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
				// remove requires a managed entity, so the detached grid object is merged first.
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

		System.out.println("rowNUM:"+rowNumber);
		
		// -1 means no row is selected. In that case the detail grid keeps its last contract id and
		// is not reloaded.
		if(rowNumber==-1) {
			return;
		}
		// The row index refers to gridControl1, whose rows must be Contract objects.
		Contract vo = (Contract) contractPanel.getGridControl1().getVOListTableModel().getObjectForRow(rowNumber);


		System.out.println("index:"+rowNumber+"| custId:"+vo.getContractId());

		// The id is stored in the detail grid's parameter map before reloadData, so the reload
		// queries with the new contract. Reversing these two steps would load the previous
		// contract's rows.
		contractPanel.getGridControl3().getOtherGridParams().put("contractId", vo.getContractId());
		
		contractPanel.getGridControl3().reloadData();
		
		
	}
	
	
}
