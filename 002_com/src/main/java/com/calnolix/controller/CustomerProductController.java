package com.calnolix.controller;

import com.calnolix.bean.CustomerBean;
import com.calnolix.component.CustomerFrame;
import com.calnolix.entity.CustomerProduct;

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
 * 客户产品Controller
 * 
 * Controls the products (客户产品) grid of CustomerFrame: lists the CustomerProduct rows of the customer whose id
 * GridFrameController.rowChanged puts in the grid's "customerId" parameter, and inserts, edits and
 * deletes them. The reminders and deals grids reuse it with their own entity.
 */
public class CustomerProductController
extends GridController
implements GridDataLocator
{

	private EntityManagerFactory emf =null ;
	private CustomerFrame customerFrame;
	/** The entity of the grid's rows; each has a Long customerId. */
	private Class entityClass;

	public CustomerProductController(EntityManagerFactory emf,CustomerFrame customerFrame) {
		this(emf, customerFrame, CustomerProduct.class);
	}

	protected CustomerProductController(EntityManagerFactory emf,CustomerFrame customerFrame,Class entityClass) {
		this.emf = emf;
		this.customerFrame = customerFrame;
		this.entityClass = entityClass;
	}

    public Response loadData(int action,int startIndex,Map filteredColumns,ArrayList currentSortedColumns,ArrayList currentSortedVersusColumns,Class valueObjectType,Map otherGridParams) {
		try {
			// No customer is selected yet: nothing to show.
			if(otherGridParams.get("customerId")==null) {
				return null;
			}
			Long customerId = (Long) otherGridParams.get("customerId");
			String JPQL = "select m from " + entityClass.getSimpleName() + " m where m.customerId = ?1";
			// The count query (run for the last block) carries the numeric id in its text, as in the
			// sibling controllers; PagedQuery binds to it only the ?n that its text holds.
			String countJql = "select count(m) from " + entityClass.getSimpleName() + " m where m.customerId = " + customerId.longValue();
			Object[] paramsArr = new Object[]{customerId};
			// paged query, 10 rows per block
			return (VOListResponse)PagedQuery.queryPage(action,startIndex,10,
					filteredColumns,
					currentSortedColumns,
					currentSortedVersusColumns,entityClass,JPQL,countJql,paramsArr,emf.createEntityManager()
					);
		} catch (Throwable t) {
			t.printStackTrace();
			return new ErrorResponse(t.getMessage());
		}
    }

    public Response updateRecords(int rowNumbers[],ArrayList oldPersistentObjects,ArrayList persistentObjects) throws Exception {
		EntityManager em = emf.createEntityManager();
		em.getTransaction().begin();
		try {
			// All rows in one transaction: one failure rolls back the whole batch.
			for (Object vo : persistentObjects) {
				em.merge(vo);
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

	public Response insertRecords(int rowNumbers[],ArrayList persistentObjects) throws Exception {
		EntityManager em = emf.createEntityManager();
		em.getTransaction().begin();
		try {
			for (Object vo : persistentObjects) {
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

	/**
	 * The new row belongs to the customer selected in the customer grid.
	 */
	public void createValueObject(ValueObject vo) throws Exception {
		int sel = customerFrame.getCustomerGrid().getSelectedRow();
		CustomerBean temp =(CustomerBean) customerFrame.getCustomerGrid().getVOListTableModel().getObjectForRow(sel);
		vo.getClass().getMethod("setCustomerId", Long.class).invoke(vo, temp.getCustomerId());
	}

	public Response deleteRecords(ArrayList persistentObjects) throws Exception {
		EntityManager em = emf.createEntityManager();
		em.getTransaction().begin();
		try {
			// remove only accepts managed entities, so each detached row is merged first.
			for (Object vo : persistentObjects) {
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
