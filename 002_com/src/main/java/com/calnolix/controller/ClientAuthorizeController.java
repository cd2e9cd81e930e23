package com.calnolix.controller;

import com.calnolix.entity.ClientAuthorize;
import com.calnolix.utils.ConfigFiles;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import oracle.toplink.essentials.exceptions.DatabaseException;

import org.tortatro.swing.message.receive.java.ErrorResponse;
import org.tortatro.swing.message.receive.java.Response;
import org.tortatro.swing.message.receive.java.VOListResponse;
import org.tortatro.swing.message.receive.java.ValueObject;
import org.tortatro.swing.table.client.GridController;
import org.tortatro.swing.table.java.GridDataLocator;

import org.tortatro.swing.paging.PagedQuery;

/**
 * Grid controller for client authorization records. Inserts are capped by the maximum authorized
 * count from ConfigFiles.
 */
public class ClientAuthorizeController extends GridController implements
        GridDataLocator {

    private EntityManagerFactory emf;
    
    public ClientAuthorizeController(EntityManagerFactory emf) {
        this.emf = emf;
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
        String hql = "select m from " + ClientAuthorize.class.getSimpleName() + " m";
        String criteria = "";

        Object[] param = {};

        String countHql = "select count(m) from " + ClientAuthorize.class.getSimpleName() + "  m " +
            criteria;

        // Rows are loaded in blocks of 100, with no restriction beyond the grid's own filters.
        VOListResponse response = (VOListResponse) PagedQuery.
                queryPage(action, startIndex,
                        100, filteredColumns,
                        currentSortedColumns,
                        currentSortedVersusColumns,
                        ClientAuthorize.class,
                        hql,
                        countHql,
                        param,
                        emf.createEntityManager()
        );

        return response;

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
  public Response updateRecords(int[] rowNumbers, ArrayList oldPersistentObjects,
      ArrayList persistentObjects) throws Exception {
    EntityManager em = emf.createEntityManager();
    em.getTransaction().begin();
    try {
      for (Object object: persistentObjects) {

        em.merge(object);
      }
      em.getTransaction().commit();
      VOListResponse res = new VOListResponse(persistentObjects, false,persistentObjects.size());
      return res;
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
   * This method is called when the user click on grid insert button.
   * Insertion is refused once the number of authorizations reaches the licensed limit.
   *
   * @param rowNumbers          row index of inserted rows
   * @param newPersistentObjects:  <code>ArrayList</code> of value objects to insert
   * @return Response can be:
   * <ul>
   * <li> <code>VOListResponse</code> if data saved successfully
   * <li> <code>ErrorResponse</code> if an error occours
   * </ul>
   */
  public Response insertRecords(int[] rowNumbers, ArrayList newPersistentObjects) {
        // The limit is checked before any EntityManager or transaction is opened, so a refused
        // insert leaves the database untouched.
        long authorizedCount = ConfigFiles.getInstance().getMaxAuthorizedCount();
        final List s = authorizationRegistry.findAll();
        // Only entries already stored are counted, not the rows being added. With a limit of 5: at
        // 4 stored the batch passes, and at 5 stored every insert is refused.
        if (s.size() >= authorizedCount)
            return new ErrorResponse("软件尚未注册，或已达到系统允许的最大授权数量，不能再添加授权，若需继续添加请进行注册或升级软件。");



    EntityManager em = emf.createEntityManager();
    em.getTransaction().begin();
    try {
      for (Object object: newPersistentObjects) {
        em.persist(object);
      }
      em.getTransaction().commit();
      VOListResponse res = new VOListResponse(newPersistentObjects, false,newPersistentObjects.size());
      return res;
    }
      catch (DatabaseException ex) {
          ex.printStackTrace();
          if (em.getTransaction().isActive()) em.getTransaction().rollback();
          return new ErrorResponse("输入数据有误，请不要输入重复的机器唯一标识码。");
      }
    catch (Exception ex) {
      ex.printStackTrace();
      if (em.getTransaction().isActive()) em.getTransaction().rollback();
      return new ErrorResponse("输入数据有误，请不要输入重复的机器唯一标识码。");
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
        em.remove(em.merge(object));
      }
      em.getTransaction().commit();
      VOListResponse res = new VOListResponse(persistentObjects, false,persistentObjects.size());
      return res;
    }
    catch (Throwable ex) {
      ex.printStackTrace();
      em.getTransaction().rollback();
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
   * Marks a newly created authorization as valid.
   */
  public void createValueObject(ValueObject valueObject) throws Exception {
      // New authorizations start with valid set to 1.
      ClientAuthorize oOopTable = (ClientAuthorize) valueObject;
      oOopTable.setValid(1);
  }

  /**
   * A single registry is shared by all instances and is used only for the limit check on insert.
   */
  private static ClientAuthorizeDao authorizationRegistry = new ClientAuthorizeDao();

}
