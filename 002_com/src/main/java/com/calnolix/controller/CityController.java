package com.calnolix.controller;

import com.calnolix.entity.City;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;

import org.tortatro.swing.message.receive.java.ErrorResponse;
import org.tortatro.swing.message.receive.java.Response;
import org.tortatro.swing.message.receive.java.VOListResponse;
import org.tortatro.swing.message.receive.java.ValueObject;
import org.tortatro.swing.table.client.GridController;
import org.tortatro.swing.table.java.GridDataLocator;

import org.tortatro.swing.paging.PagedQuery;

/**
 * Grid controller and data locator for City rows. No filter is applied beyond the grid's own
 * column filters and sorting.
 */
public class CityController extends GridController implements GridDataLocator {

  private EntityManagerFactory emf;

  /**
   * Without a factory this is the City DAO on the shared entity manager.
   */
  public CityController() {
  }

  public CityController(EntityManagerFactory emf) {
    this.emf = emf;
  }

  /**
   * Delegates with the property name provId, so the same paging varargs apply.
   */
  public List<City> findByProvId(Object provId, int... rowStartIdxAndCount) {
    return findByProperty("provId", provId, rowStartIdxAndCount);
  }

  public List<City> findByName(String cityName) {
    return findByProperty("cityName", cityName);
  }

  public List<City> findByProperty(String propertyName, Object value, int... rowStartIdxAndCount) {
    EntityManagerHelper.log("finding City instance with property: " + propertyName + ", value: " + value, Level.INFO, null);
    try {
      // propertyName is spliced into the query text and must name a City field; the value is
      // bound.
      final String queryString = "select model from City model where model." + propertyName + "= :propertyValue";

      Query query = EntityManagerHelper.getEntityManager().createQuery(queryString);
      query.setParameter("propertyValue", value);
      if (rowStartIdxAndCount != null && rowStartIdxAndCount.length > 0) {
        int rowStartIdx = Math.max(0, rowStartIdxAndCount[0]);
        if (rowStartIdx > 0) {
          query.setFirstResult(rowStartIdx);
        }

        if (rowStartIdxAndCount.length > 1) {
          int rowCount = Math.max(0, rowStartIdxAndCount[1]);
          if (rowCount > 0) {
            query.setMaxResults(rowCount);
          }
        }
      }
      return query.getResultList();
    } catch (RuntimeException re) {
      EntityManagerHelper.log("find by property name failed", Level.SEVERE, re);
      throw re;
    }
  }

  /**
   * Persists through the shared entity manager; committing is up to the caller.
   */
  public void save(City transientInstance) {
    EntityManagerHelper.log("saving City instance", Level.INFO, null);
    try {
      EntityManagerHelper.getEntityManager().persist(transientInstance);
      EntityManagerHelper.log("save successful", Level.INFO, null);
    } catch (RuntimeException re) {
      EntityManagerHelper.log("save failed", Level.SEVERE, re);
      throw re;
    }
  }

  /**
   * This method is called when the Grid component needs data to fill the container.
   *
   * @param action:        the load action requested by the grid
   * @param startIndex:    row number used to indicate the next set of row to be loaded
   * @param filteredColumns:    filter conditions of the grid
   * @param currentSortedColumns: <code>ArrayList</code> of <code>String</code> objects, that represent the curretn ordered columns
   * @param currentSortedVersusColumns: <code>ArrayList</code> of <code>Integer</code> objects, that specify the order (ASC,DESC,NONE) of previous ordered columns
   * @param valueObjectType:  value object class type
   * @param otherGridParams:  optional parameters
   * @return Response can be:
   * <ul>
   * <li> <code>VOListResponse</code> if data loaded successfully
   * <li> <code>ErrorResponse</code> if an error occours
   * </ul>
   */
  public Response loadData(
      int action,
      int startIndex,
      Map filteredColumns,
      ArrayList currentSortedColumns,
      ArrayList currentSortedVersusColumns,
      Class valueObjectType,
      Map otherGridParams) {

    try {
      ArrayList<Object> customerIds = new ArrayList<Object>();
      // The query has no where clause and no parameters. Filtering and ordering come only from the
      // grid columns, through PagedQuery.
      String hql = "select m from " + City.class.getSimpleName() + " m";
      String criteria = "";

      Object[] param = {};

      Object o = otherGridParams.get("customerId");



      // The criteria is empty, so the count covers the same unrestricted selection as hql, and the
      // grid's total matches its rows.
      String countHql = "select count(m) from " + City.class.getSimpleName() + "   m " +
              criteria;

      System.out.println(valueObjectType + "----" +  hql);

      // Rows are loaded in blocks of 20.
      return (VOListResponse) PagedQuery.queryPage(
          action, startIndex,
          20,
          filteredColumns,
          currentSortedColumns,
          currentSortedVersusColumns,
          City.class,
          hql,
          countHql,
          param,
          emf.createEntityManager()
      );

    }
    catch (Throwable ex) {
      ex.printStackTrace();
      return new ErrorResponse(ex.getMessage());
    }
  }

  /**
   * This method is called when the user click on grid save button.
   *
   * @param rowNumbers          row index of modified rows
   * @param oldPersistentObjects:  <code>ArrayList</code> of old value objects, before the update
   * @param persistentObjects:     <code>ArrayList</code> of value objects to update
   * @return Response can be:
   * <ul>
   * <li> <code>VOListResponse</code> if data saved successfully
   * <li> <code>ErrorResponse</code> if an error occours
   * </ul>
   * @throws Exception for custom errors
   */
  public Response updateRecords(int[] rowNumbers, ArrayList oldPersistentObjects, ArrayList persistentObjects) throws Exception {
    // Each call uses its own EntityManager and a single transaction. Either all rows are saved, or
    // on any error none are.
    EntityManager em = emf.createEntityManager();
    em.getTransaction().begin();
    try {
      // The edited rows arrive detached from the grid, which is why merge is used rather than
      // persist.
      for (Object object: persistentObjects) {
        em.merge(object);
      }
      em.getTransaction().commit();
      return new VOListResponse(persistentObjects, false, persistentObjects.size());
    }
    catch (Throwable ex) {
      ex.printStackTrace();
      if (em.getTransaction().isActive()) em.getTransaction().rollback();
      return new ErrorResponse(ex.getMessage());
    } finally {
      try {
        // Closing in finally releases the EntityManager whatever the outcome. A failure to close
        // is only printed, and the response already chosen is still returned.
        em.close();
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }


  /**
   * This method is called when the user click on grid insert button.
   *
   * @param rowNumbers          row index of inserted rows
   * @param newPersistentObjects:  <code>ArrayList</code> of value objects to insert
   * @return Response can be:
   * <ul>
   * <li> <code>VOListResponse</code> if data saved successfully
   * <li> <code>ErrorResponse</code> if an error occours
   * </ul>
   * @throws Exception for custom errors
   */
  public Response insertRecords(int[] rowNumbers, ArrayList newPersistentObjects) throws Exception {
    // All new rows are persisted in one transaction, so a single constraint failure rolls back the
    // whole batch.
    EntityManager em = emf.createEntityManager();
    em.getTransaction().begin();
    try {
      for (Object object: newPersistentObjects) {
        em.persist(object);
      }
      em.getTransaction().commit();
      return new VOListResponse(newPersistentObjects, false, newPersistentObjects.size());
    }
    catch (Throwable ex) {
      ex.printStackTrace();
      if (em.getTransaction().isActive()) em.getTransaction().rollback();
      return new ErrorResponse(ex.getMessage());
    } finally {
      try {
        em.close();
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }


  /**
   * This method is called when the user click on grid delete button.
   *
   * @param persistentObjects: <code>ArrayList</code> of value objects to delete
   * @return Response can be:
   * <ul>
   * <li> <code>VOListResponse</code> if data deleted successfully
   * <li> <code>ErrorResponse</code> if an error occours
   * </ul>
   * @throws Exception for custom errors
   */
  public Response deleteRecords(ArrayList persistentObjects) throws Exception {
    EntityManager em = emf.createEntityManager();
    em.getTransaction().begin();
    try {
      for (Object object: persistentObjects) {
        // Detached rows must be merged into this EntityManager before remove can accept them.
        em.remove(em.merge(object));
      }
      em.getTransaction().commit();
      return new VOListResponse(persistentObjects, false, persistentObjects.size());
    }
    catch (Throwable ex) {
      ex.printStackTrace();
      if (em.getTransaction().isActive()) em.getTransaction().rollback();
      return new ErrorResponse(ex.getMessage());
    } finally {
      try {
        em.close();
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * Called for a newly created value object; cities need no initialization.
   */
  public void createValueObject(ValueObject valueObject) throws Exception {
  }

  public void doubleClick(int rowNumber, ValueObject persistentObject) {
  }




}
