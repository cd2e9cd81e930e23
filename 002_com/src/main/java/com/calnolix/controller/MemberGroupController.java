/*
 * Drives a paged grid of MemberGroup entities, and opens a modal permission-settings dialog when a
 * row is double-clicked. Insert, update and delete each run in one transaction on a manager
 * created from the injected factory and closed afterwards. Each returns the same object list on
 * success or an ErrorResponse on failure. New rows start with viewOwnCustomerOnly set to 1. The
 * frame given at construction is used only to place the dialog.
 */
package com.calnolix.controller;

import com.calnolix.component.GroupPermitSettingPanel;
import com.calnolix.entity.Contactman;
import com.calnolix.entity.MemberGroup;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;

import org.tortatro.swing.paging.PagedQuery;
import org.tortatro.swing.message.receive.java.ErrorResponse;
import org.tortatro.swing.message.receive.java.Response;
import org.tortatro.swing.message.receive.java.VOListResponse;
import org.tortatro.swing.message.receive.java.ValueObject;
import org.tortatro.swing.table.client.GridController;
import org.tortatro.swing.table.java.GridDataLocator;

public class MemberGroupController extends GridController implements GridDataLocator{

  private EntityManagerFactory emf;
  /**
   * Used only as the anchor for placing the double-click dialog.
   */
  private JFrame parentDlg;
  
  public MemberGroupController(EntityManagerFactory emf,JFrame parentDlg) {
    this.emf = emf;
    this.parentDlg = parentDlg;
  }

  /**
   * Lists all MemberGroup rows with no filter of its own; any column filters and sort order the
   * grid supplies go straight to PagedQuery.
   */
  public Response loadData(int startRow, int rowsPerPage, Map filteredColumns,
                           ArrayList currentSortedColumns, ArrayList currentSortedVersusColumns,
                           Class valueObjectType, Map otherGridParams) {
    try {
      String sql = "select m from MemberGroup m";
      String groupBy = "";
      ArrayList values = new ArrayList();
      Object obj = otherGridParams.get("customerId");

      // Count query paired with the select; with groupBy empty it counts every MemberGroup.
      String sql_cnt_str = "select count(m) from MemberGroup " + " " +
          " m " + groupBy;
      return (VOListResponse) PagedQuery.queryPage(startRow, rowsPerPage, 20, filteredColumns, currentSortedColumns,
                                  currentSortedVersusColumns, MemberGroup.class, sql, sql_cnt_str,
                                  values.toArray(), emf.createEntityManager());
    }
    catch (Throwable e) {
      e.printStackTrace();
      return new ErrorResponse(e.getMessage());
    }
  }

  /**
   * All merges share one transaction, so a single failing object rolls back the whole batch.
   */
  public Response updateRecords(int[] rowNumbers, ArrayList oldPersistentObjects,
                                ArrayList persistentObjects) throws Exception {
    EntityManager em = emf.createEntityManager();
    em.getTransaction().begin();
    try {
      Iterator<Object> it = persistentObjects.iterator();
      while (it.hasNext()) {
        Object r = it.next();
        r = em.merge(r);
      }
      em.getTransaction().commit();
      return new VOListResponse(persistentObjects, false, persistentObjects.size());
    }
    catch (Throwable t) {
      t.printStackTrace();
      em.getTransaction().rollback();
      return new ErrorResponse(t.getMessage());
    }
    finally {
      try {
        em.close();
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Persists each new group in one transaction; the response reuses the caller's list because
   * persist makes those same instances managed.
   */
  public Response insertRecords(int[] rowNumbers, ArrayList newValueObjects) throws Exception {
    EntityManager em = emf.createEntityManager();
    em.getTransaction().begin();
    try {
      Iterator<Object> it = newValueObjects.iterator();
      while (it.hasNext()) {
        Object r = it.next();

        em.persist(r);
      }
      em.getTransaction().commit();
      return new VOListResponse(newValueObjects, false, newValueObjects.size());
    }
    catch (Throwable t) {
      t.printStackTrace();
      em.getTransaction().rollback();
      return new ErrorResponse(t.getMessage());
    }
    finally {
      try {
        em.close();
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public Response deleteRecords(ArrayList persistentObjects) throws Exception {
    EntityManager em = emf.createEntityManager();
    em.getTransaction().begin();
    try {
      Iterator<Object> it = persistentObjects.iterator();
      while (it.hasNext()) {
        Object record = it.next();
        // Merging first turns each grid row into an instance managed by this manager, which remove
        // requires.
        record = em.merge(record);
        em.remove(record);
      }
      em.getTransaction().commit();
      return new VOListResponse(persistentObjects, false, persistentObjects.size());
    }
    catch (Throwable t) {
      t.printStackTrace();
      em.getTransaction().rollback();
      return new ErrorResponse(t.getMessage());
    }
    finally {
      try {
        em.close();
      }
      catch (Exception e2) {
        e2.printStackTrace();
      }
    }
  }

  /**
   * The cast expects the grid's value objects to be MemberGroup instances; a different type fails
   * with ClassCastException.
   */
  public void createValueObject(ValueObject vo) throws Exception {
    MemberGroup mg = (MemberGroup) vo;
    mg.setViewOwnCustomerOnly(1);
  }

  /**
   * Builds a modal dialog around GroupPermitSettingPanel for the clicked group; because it is
   * modal, setVisible blocks this call until the dialog closes.
   */
  public void doubleClick(int row, ValueObject persistentObject) {
    MemberGroup mg = (MemberGroup)persistentObject;
    System.out.println("memberGroup dclick:"+mg.getGroupName());
    
    JDialog dlg = new JDialog();
    dlg.setTitle("角色权限设置");
    dlg.setModal(true);
    // Placed relative to the frame passed to the constructor.
    dlg.setLocationRelativeTo(parentDlg);
    GroupPermitSettingPanel panel = new GroupPermitSettingPanel(dlg,mg);
    panel.setCurrGroup(mg);
    panel.getJLabel1().setText(mg.getGroupName());
    dlg.add(panel);
    WindowAdapter wa = new WindowAdapter() {
      @Override
      public final void windowClosing(WindowEvent aE) {
      }
    };
    dlg.pack();
    // The fixed 550 by 450 size replaces whatever size pack computed.
    dlg.setSize(550, 450);
    dlg.setVisible(true);
  }

}
