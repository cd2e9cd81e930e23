/*
 * Drives the customer grid and its detail grids for the logged-in member, and saves, adds and
 * removes customers through JPA. loadData pages Customer rows through PagedQuery, optionally
 * limited to customers whose contact employee is the current member, and gives the grid
 * CustomerBean copies. A change is allowed when the member's group has canChangeAllCustomer equal
 * to 1 or the customer's contact is the member; this test is repeated in the before-hooks, in
 * rowChanged's button state and inside the write transactions. curGroup is refreshed on each
 * loadData, so every other check uses the group seen by the last load.
 */
package com.calnolix.component;

import cn.calnolix.MainWin;

import com.calnolix.bean.CustomerBean;
import com.calnolix.controller.MemberGroupDao;
import com.calnolix.controller.SysMemberDao;
import com.calnolix.entity.Customer;
import com.calnolix.entity.MemberGroup;
import com.calnolix.utils.CurrentGroupProvider;
import com.calnolix.utils.SessionContext;

import org.tortatro.swing.paging.PagedQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.apache.commons.beanutils.BeanUtils;
import org.tortatro.swing.client.GridControl;
import org.tortatro.swing.message.receive.java.ErrorResponse;
import org.tortatro.swing.message.receive.java.Response;
import org.tortatro.swing.message.receive.java.VOListResponse;
import org.tortatro.swing.message.receive.java.ValueObject;
import org.tortatro.swing.table.client.GridController;
import org.tortatro.swing.table.java.GridDataLocator;

public class GridFrameController extends GridController implements GridDataLocator {

    MemberGroupDao groupDao = new MemberGroupDao();
    private EntityManagerFactory emf = null;
    private CustomerFrame grid = null;
    MainWin mainwin;
    /**
     * Read from the session once, when the controller is built; every owner check and the loadData
     * filter compare against this value.
     */
    Long mebId = (Long) SessionContext.getInstance().getAttribute("memberLoginId");
    /**
     * Group as of construction; loadData replaces it, and the permission checks below read
     * whatever is stored here.
     */
    MemberGroup curGroup = CurrentGroupProvider.getCurrentGroup();
    /**
     * Set from the current group on every loadData call.
     */
    boolean viewOwnCustomerOnly = false;

    /**
     * Builds the CustomerFrame with this controller and the factory; the factory is kept so each
     * data call can open its own EntityManager.
     */
    public GridFrameController(EntityManagerFactory emf, MainWin mainFrame) {
        this.emf = emf;
        this.mainwin = mainFrame;
        grid = new CustomerFrame(this, emf);

    }

    /**
     * The row object is cast to Customer and its id is passed to the editor as a string.
     */
    @Override
    public void doubleClick(int rowNumber, ValueObject persistentObject) {
        Customer customer = (Customer) persistentObject;
        new CustomerEditController(grid, customer.getCustomerId().toString(), emf);

    }

    @Override
    public Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns, ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams) {
        EntityManager customerDao = null;
        try {

            // The optional where clause is appended to both the row query and the count query, so
            // the total length matches the filtered rows. With mebId 7 and the flag on, the row
            // query becomes select m from Customer m where m.contactByEmp.memberId=7.
            String hql = "select m from Customer m";
            String hqlSearch = "";
            curGroup = CurrentGroupProvider.getCurrentGroup();
            System.out.println("loadData>>>> curGroup:" + curGroup);
            // Unboxing compares the flag to 1; a null flag throws here, and the catch below turns
            // that into an ErrorResponse.
            viewOwnCustomerOnly = curGroup.getViewOwnCustomerOnly() == 1;
            if (viewOwnCustomerOnly) {
                hqlSearch += " where  m.contactByEmp.memberId=" + mebId;
            }
            // No bound parameters: the member id is already written into the query text.
            Object[] paramVals = new Object[0];
            String hqlCount = "select count(m) from  Customer m " + hqlSearch;
            hql += hqlSearch;
            customerDao = emf.createEntityManager();
            // Pages hold 20 rows each. This EntityManager is closed once the page is copied.
            VOListResponse response = (VOListResponse) PagedQuery.queryPage(action, startIndex, 20, filteredColumns, currentSortedColumns, currentSortedVersusColumns, CustomerBean.class, hql, hqlCount, paramVals, customerDao);
            // Rows are copied into new CustomerBeans while customerDao is still open, so custType
            // is read before the finally block closes it; the response keeps the page's moreRows
            // flag and total length.
            ArrayList customerVo = new ArrayList();
            List rows = response.getRows();
            for (int i = 0; i < rows.size(); i++) {
                CustomerBean cb = new CustomerBean();
                Customer customer = (Customer) rows.get(i);
                BeanUtils.copyProperties(cb, customer);
                if (customer.getCustType() != null) {
                    cb.setCustomerTypeName(customer.getCustType().getTypeName());
                }
                customerVo.add(cb);
            }
            return new VOListResponse(customerVo, response.isMoreRows(), response.getResultSetLength());
        } catch (Throwable ex) {
            ex.printStackTrace();
            return new ErrorResponse(ex.getMessage());
        } finally {
            if (customerDao != null) {
                customerDao.close();
            }
        }
    }

    /**
     * Allows editing when the group flag is 1, the customer has no contact, or its contact is the
     * current member. The inner null test cannot hold once the outer one passed, so the first part
     * reduces to flag equals 1. Example: flag 0, contact 5, mebId 7 gives false. The parameter
     * hides the field of the same name.
     */
    @Override
    public boolean beforeEditGrid(GridControl grid) {

        CustomerBean selectCustomer = (CustomerBean) grid.getVOListTableModel().getObjectForRow(grid.getSelectedRow());
        System.out.println(selectCustomer + "---beforeDeleteGrid index:" + grid.getSelectedRow());
        if (curGroup.getCanChangeAllCustomer() != null && (curGroup.getCanChangeAllCustomer() == null || curGroup.getCanChangeAllCustomer() == 1) || selectCustomer.getContactByEmp() == null || selectCustomer.getContactByEmp().getMemberId().longValue() == mebId.longValue()) {
            return true;
        }
        return false;
    }

    /**
     * All rows are merged in one transaction; the first row the member may not change rolls back
     * every earlier merge and returns an error, so a batch is saved whole or not at all. A row
     * with no contact throws when read, and the catch rolls back.
     */
    @Override
    public Response updateRecords(int[] rowNumbers, ArrayList oldPersistentObjects, ArrayList persistentObjects) throws Exception {
        EntityManager customerDao = emf.createEntityManager();
        customerDao.getTransaction().begin();
        try {
            System.out.println("size:" + persistentObjects.size());
            for (Object o : persistentObjects) {
                if (curGroup.getCanChangeAllCustomer() != null && curGroup.getCanChangeAllCustomer() == 1 || ((Customer) o).getContactByEmp().getMemberId().longValue() == mebId.longValue()) {
                    customerDao.merge(o);
                } else {
                    customerDao.getTransaction().rollback();
                    return new ErrorResponse("没有权限编辑其他用户的客户资料。");
                }

            }
            customerDao.getTransaction().commit();
            return new VOListResponse(persistentObjects, false, persistentObjects.size());
        } catch (Throwable ex) {

            ex.printStackTrace();
            customerDao.getTransaction().rollback();
            return new ErrorResponse(ex.getMessage());
        } finally {
            // Close failures are only printed, so they cannot replace the response chosen above.
            try {
                customerDao.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }


    }

    /**
     * Persists every row in one transaction with no owner test; any failure rolls back the whole
     * batch.
     */
    @Override
    public Response insertRecords(int[] rowNumbers, ArrayList persistentObjects) throws Exception {
        EntityManager customerDao = emf.createEntityManager();
        customerDao.getTransaction().begin();
        try {
            for (Object o : persistentObjects) {
                customerDao.persist(o);
            }
            customerDao.getTransaction().commit();
            return new VOListResponse(persistentObjects, false, persistentObjects.size());
        } catch (Throwable ex) {
            ex.printStackTrace();
            customerDao.getTransaction().rollback();
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                customerDao.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }


    }

    /**
     * New rows get a fixed addr and the current member as contact, so their creator passes the
     * owner checks later.
     */
    @Override
    public void createValueObject(ValueObject vo) throws Exception {
        Customer customer = (Customer) vo;
        customer.setAddr("gz");
        SysMemberDao memberDao = new SysMemberDao();
        customer.setContactByEmp(memberDao.findById(new Long(mebId)));
    }

    @Override
    public void rowChanged(int selRow) {
        // -1 means no row is selected, so nothing is updated.
        if (selRow == -1) {
            return;
        }
        CustomerBean customer = (CustomerBean) grid.getCustomerGrid().getVOListTableModel().getObjectForRow(selRow);
        mainwin.getMenuBarView().setSelectedCustomerId(customer.getCustomerId().longValue());
        // Taken together, the buttons are enabled exactly when the flag is 1 or the contact is the
        // current member. Flag 0 and no contact: disabled. Flag 1 and no contact: enabled. Flag 0,
        // contact 7, mebId 7: enabled.
        if (curGroup.getCanChangeAllCustomer() != null && (curGroup.getCanChangeAllCustomer() == null || curGroup.getCanChangeAllCustomer() == 1) || customer.getContactByEmp() == null || customer.getContactByEmp().getMemberId().longValue() == mebId.longValue()) {
            if (customer.getContactByEmp() == null && (curGroup.getCanChangeAllCustomer() == null || curGroup.getCanChangeAllCustomer() != null && curGroup.getCanChangeAllCustomer() != 1)) {
                grid.getDeleteButton1().setEnabled(false);
                grid.getEditButton1().setEnabled(false);
            } else {
                grid.getDeleteButton1().setEnabled(true);
                grid.getEditButton1().setEnabled(true);
            }
        } else {
            grid.getDeleteButton1().setEnabled(false);
            grid.getEditButton1().setEnabled(false);
        }
        // Every detail grid gets the new id before any of them reloads, so each reload below runs
        // for the selected customer.
        grid.getContactmanGrid().getOtherGridParams().put("customerId", customer.getCustomerId());
        grid.getGridControl3().getOtherGridParams().put("customerId", customer.getCustomerId());
        grid.getGridControl4().getOtherGridParams().put("customerId", customer.getCustomerId());
        grid.getGridControl5().getOtherGridParams().put("customerId", customer.getCustomerId());
        grid.getGridControl6().getOtherGridParams().put("customerId", customer.getCustomerId());
        grid.getGridControl7().getOtherGridParams().put("customerId", customer.getCustomerId());


        grid.getContactmanGrid().reloadData();
        grid.getGridControl3().reloadData();
        grid.getGridControl4().reloadData();
        grid.getGridControl5().reloadData();
        grid.getGridControl6().reloadData();
        grid.getGridControl7().reloadData();

    }

    /**
     * Allows deleting when the group flag is 1 or the selected customer's contact is the current
     * member; there is no separate case for a customer without a contact.
     */
    @Override
    public boolean beforeDeleteGrid(GridControl grid) {

        CustomerBean selectCustomer = (CustomerBean) grid.getVOListTableModel().getObjectForRow(grid.getSelectedRow());
        System.out.println(selectCustomer + "---beforeDeleteGrid index:" + grid.getSelectedRow());
        if (curGroup.getCanChangeAllCustomer() != null && (curGroup.getCanChangeAllCustomer() == null || curGroup.getCanChangeAllCustomer() == 1) || selectCustomer.getContactByEmp().getMemberId().longValue() == mebId.longValue()) {
            return true;
        }
        return false;
    }

    /**
     * JPA remove accepts only managed entities, and the grid's rows are not managed by this new
     * EntityManager, so each row is merged and the managed copy is removed. One refused row rolls
     * back the whole batch.
     */
    @Override
    public Response deleteRecords(ArrayList persistentObjects) throws Exception {
        EntityManager customerDao = emf.createEntityManager();
        customerDao.getTransaction().begin();
        try {
            for (Object o : persistentObjects) {
                // A null flag falls through to the owner check, as in updateRecords.
                if (curGroup.getCanChangeAllCustomer() != null && curGroup.getCanChangeAllCustomer() == 1 || ((Customer) o).getContactByEmp().getMemberId().longValue() == mebId.longValue()) {
                    customerDao.remove(customerDao.merge(o));
                } else {
                    customerDao.getTransaction().rollback();
                    return new ErrorResponse("没有权限删除其他用户的客户资料。");
                }
            }
            customerDao.getTransaction().commit();
            return new VOListResponse(persistentObjects, false, persistentObjects.size());
        } catch (Throwable ex) {

            ex.printStackTrace();
            customerDao.getTransaction().rollback();
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {// 关闭连接
                customerDao.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public CustomerFrame getGrid() {
        return grid;
    }
}
