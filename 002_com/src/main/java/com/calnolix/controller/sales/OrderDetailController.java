/*
 * Runs a modal order dialog opened from the order list and acts as its form controller, loading,
 * inserting, updating and deleting one CustomerOrder. The constructor builds an OrderPanel. With
 * an order id it puts the form in read-only mode and reloads it; without one it starts an insert
 * with an empty item grid. loadData finds the order through JPA using the row selected in the list
 * grid, falling back to the stored orderId. After a load or insert, the order id is pushed into
 * the parameters of the panel's two detail grids so they reload for that order. Inserts and
 * updates each use their own EntityManager and transaction, while deletes go through plain JDBC.
 */
package com.calnolix.controller.sales;

import com.calnolix.component.MyModalFrame;
import com.calnolix.component.sales.OrderListPanel;
import com.calnolix.component.sales.OrderPanel;
import com.calnolix.controller.CustomerController;
import com.calnolix.entity.sales.CustomerOrder;
import com.calnolix.entity.sales.OrderStatus;
import com.calnolix.swingcomponent.ComboItem;
import com.calnolix.utils.DatabaseConfig;
import com.calnolix.utils.CurrentMemberHolder;
import com.calnolix.utils.SwingUtils;

import cn.calnolix.OrderStatusProvider;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;

import org.tortatro.swing.form.client.FormController;
import org.tortatro.swing.message.receive.java.ErrorResponse;
import org.tortatro.swing.message.receive.java.Response;
import org.tortatro.swing.message.receive.java.VOResponse;
import org.tortatro.swing.message.receive.java.ValueObject;
import org.tortatro.swing.util.java.Consts;

/**
 * 订单详情控制器
 * 
 */
public final class OrderDetailController extends FormController {

	/**
	 * Supplies OrderStatus entities by integer id: id 1 for new orders, and the combo's key for
	 * updates.
	 */
	private OrderStatusDao orderStatusDao = new OrderStatusDao();
	private CustomerController customerController = new CustomerController();

	/**
	 * Created in the constructor and used by every later method; it holds the form, the item grid
	 * (gridControl3), a second grid (gridControl4) and the status combo.
	 */
	private OrderPanel orderPanel = null;

	/**
	 * Text form of the current order id; null means a new order. loadData, insertRecord and
	 * getSelectedOrder overwrite it, and loadData parses it back with Long.valueOf.
	 */
	private String orderId = null;
	private OrderListPanel listPanel = null;
	private EntityManagerFactory entityManagerFactory = null;

	private MyModalFrame dialog;

	public final String getOrderId() {
		return orderId;
	}

	public final OrderListPanel getListPanel() {
		return listPanel;
	}

	/**
	 * 类构造
	 */
	public OrderDetailController(OrderListPanel listPanel, String orderId,
			EntityManagerFactory entityManagerFactory) {
		this.listPanel = listPanel;
		this.orderId = orderId;
		this.entityManagerFactory = entityManagerFactory;
		// The dialog is owned by the list panel's main window, and the true flag makes it modal.
		dialog = new MyModalFrame(listPanel.getMainwin(), true);
		dialog.setTitle("订单详情");
		// The panel must exist before the form mode is set below; it gets this controller plus the
		// list panel and dialog it works with.
		orderPanel = new OrderPanel(entityManagerFactory, this, listPanel,
				dialog);
		if (orderId != null) {
			// 只读模式
			orderPanel.getForm1().setMode(Consts.READONLY);
			// In read-only mode the form is filled before the dialog is shown.
			orderPanel.getForm1().reload();
		} else {
			// 新建订单
			orderPanel.getForm1().setMode(Consts.INSERT);
			orderPanel.getGridControl3().clearData();
		}
		dialog.add(orderPanel);
		dialog.setSize(760, 580);
		dialog.setIconImage(SwingUtils.loadImageIcon("eye_16x16.gif").getImage());
		SwingUtils.centerComponent(dialog);
		dialog.setVisible(true);
	}

	/**
	 * override this method when mode=EDIT or mode=VIEW_DETAIL, in order to load
	 * data into the form.
	 * 
	 * @return VOResponse containing the VO to show, or
	 *         {@link org.tortatro.swing.message.receive.java.ErrorResponse}
	 *         that contains an error message to show into an error dialog
	 */
	public final Response loadData(Class valueObjectClass) {

		CustomerOrder order = null;
		// getSelectedRow returns -1 when no list row is selected; orderId then keeps the value
		// given to the constructor.
		int selectedRow = this.listPanel.getGridControl1().getSelectedRow();
		if (selectedRow != -1) {
			order = (CustomerOrder) this.listPanel.getGridControl1()
					.getVOListTableModel().getObjectForRow(selectedRow);
			this.orderId = order.getOrderId().toString();
		}

		// 编辑的时候加载数据
		EntityManager em = null;
		try {
			em = entityManagerFactory.createEntityManager();
			Query q = em
					.createQuery("select p from CustomerOrder p where p.orderId=:orderId");
			// For example, orderId "42" becomes 42L. A null orderId makes Long.valueOf throw
			// NumberFormatException, which the catch below turns into an ErrorResponse.
			q.setParameter("orderId", Long.valueOf(orderId));
			CustomerOrder result = null;
			if ((result = (CustomerOrder) q.getSingleResult()) != null) {
				System.out
						.println("----------OrderPanel loadData:"
								+ result.getOrderId());
				
				// The index found here is applied to the status combo, so the combo is expected to
				// list the statuses in this same order.
				List list = OrderStatusProvider.getStatuses();
				// 设置订单状态下拉框
				int selectedIndex = 0;
				// The combo index is found by matching the status id against each item's key
				// parsed as an int; if nothing matches, the first item stays selected.
				for(int i=0;i<list.size();i++){
					// Example: status id 3 with keys "1","2","3" gives index 2. A key that is not
					// numeric makes parseInt throw, and the load fails with an ErrorResponse.
					if(result.getOrderStatus().getStatusId().intValue()
							==(Integer.parseInt(((ComboItem)(list.get(i))).getKey()))){
						selectedIndex=i;
						break;
					}
				}
				orderPanel.getOrderStatusComboBox().setSelectedIndex(selectedIndex);
				
				return new VOResponse(result);
			} else {
				return new ErrorResponse("没有数据.");
			}
		} catch (Exception ex) {
			// Every failure is reported to the form as an ErrorResponse carrying the exception's
			// message.
			ex.printStackTrace();
			return new ErrorResponse(ex.getMessage());
		} finally {
			try {
				// Errors while closing are ignored so they cannot replace the response already
				// chosen.
				em.close();
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * 加载订单明细表格数据
	 * 
	 * @param completed
	 */
	public final void loadDataCompleted(boolean completed) {
		// Reads the value object the form currently holds, which in insert mode may have no order
		// id yet.
		CustomerOrder order = (CustomerOrder) orderPanel.getForm1().getVOModel().getValueObject();

		// 非新增模式
		if (this.orderPanel.getForm1().getMode() != Consts.INSERT) {
			// In insert mode the item grid keeps whatever orderId parameter it already had, such
			// as the one insertRecord sets.
			if (order.getOrderId() != null) {
				orderPanel.getGridControl3().getOtherGridParams()
						.put("orderId", order.getOrderId());
			}
		}
		orderPanel.getGridControl3().reloadData();
		
		// Unlike the item grid, this grid gets the order id in every mode, even when it is null.
		orderPanel.getGridControl4().getOtherGridParams()
		.put("orderId", order.getOrderId());
		orderPanel.getGridControl4().reloadData();
	
		
	}

	public final Response insertRecord(ValueObject newPersistentObject)
			throws Exception {
		EntityManager em = null;
		em = entityManagerFactory.createEntityManager();
		// The transaction is begun outside the try, so the catch's rollback always has an active
		// transaction to end.
		em.getTransaction().begin();
		CustomerOrder order = (CustomerOrder) newPersistentObject;
		try {
			order.setMemberInput(CurrentMemberHolder.getCurrentMember());
			// The server fills in the inputting member and the order date; values from the form
			// are ignored.
			order.setDateOrder(new Date());

			// New orders always start with status 1. modeChanged selects combo index 0 so the form
			// shows the same status.
			OrderStatus status = orderStatusDao.findOrderStatus(1);

			order.setOrderStatus(status);
			order.setAudited(0);
			order.setProductTotalMoney(0d);
			// The contact is copied from the customer record; findById's result is dereferenced
			// directly.
			order.setContactMan(customerController.findById(
					order.getCustomerId()).getContactPerson());
			em.persist(order);
			em.getTransaction().commit();
			System.out.println("----insertRecord getCustomerId:::"
					+ order.getCustomerId());
			// 新插入的订单号
			orderId = order.getOrderId().toString();
			// the item and payment grids now belong to the new order
			orderPanel.getGridControl3().getOtherGridParams().put("orderId", order.getOrderId());
			orderPanel.getGridControl3().reloadData();
			orderPanel.getGridControl4().getOtherGridParams().put("orderId", order.getOrderId());
			orderPanel.getGridControl4().reloadData();
			return new VOResponse(order);
		} catch (Exception ex) {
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
	 * update a record
	 */
	public final Response updateRecord(ValueObject oldPersistentObject,
			ValueObject persistentObject) throws Exception {
		EntityManager em = null;
		CustomerOrder order = (CustomerOrder) persistentObject;
		try {
			em = entityManagerFactory.createEntityManager();
			em.getTransaction().begin();
			// The stored order is loaded and only the fields below are copied onto it. Fields not
			// copied, such as totals, audit flag and order date, keep their stored values.
			CustomerOrder o = em.find(CustomerOrder.class,
					order.getOrderId());
			o.setMemo(order.getMemo());
			o.setHandler(order.getHandler());
			o.setCustomerName(order.getCustomerName());
			o.setOrderSerialNo(order.getOrderSerialNo());

			o.setCustomerId(order.getCustomerId());
			o.setAddress(order.getAddress());

			o.setDateCreated(order.getDateCreated());
			// 再次设置联系人
			o.setContactMan(customerController.findById(order.getCustomerId())
					.getContactPerson());
			// The status is changed only when the combo holds a ComboItem; its key must parse as
			// an integer status id.
			if (this.orderPanel.getOrderStatusComboBox().getSelectedItem() instanceof ComboItem) {
				ComboItem orderstatus = (ComboItem) this.orderPanel.getOrderStatusComboBox()
						.getSelectedItem();
				o.setOrderStatus(orderStatusDao.findOrderStatus(Integer
						.parseInt(orderstatus.getKey())));
			}
			// o is already managed, so its changes are written by flush and commit; persist adds
			// nothing here.
			em.flush();
			em.persist(o);
			em.getTransaction().commit();
			return new VOResponse(o);
		} catch (Exception ex) {
			ex.printStackTrace();
			// The rollback discards every field change made above.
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
	 * delete a record
	 */
	public final Response deleteRecord(ValueObject persistentObject) throws Exception {
		Connection conn = null;
		PreparedStatement statement = null;

		try {
			CustomerOrder order = (CustomerOrder) persistentObject;
			DatabaseConfig.getInstance();
			conn = DatabaseConfig.getConnection();

			// 删除item表
			statement = conn
					.prepareStatement("delete from CUSTOMER_ORDER_ITEMS where ORDER_ID=?");
			statement.setLong(1, order.getOrderId());
			statement.execute();
			statement.close();

			statement = conn.prepareStatement(
					"delete from CUSTOMER_ORDER where ORDER_ID=?");
			statement.setLong(1, order.getOrderId());
			statement.execute();

			// 重新返回列表
			listPanel.getGridControl1().reloadData();
			return new VOResponse(order);
		} catch (Exception ex) {
			ex.printStackTrace();
			return new ErrorResponse(ex.getMessage());
		} finally {
			try {
				// Close failures are ignored; only SQLException is caught here.
				statement.close();
				conn.close();
			} catch (SQLException ex1) {
			}
		}
	}

	/**
	 * In insert mode the detail grid buttons stay disabled, because there is no order id for new
	 * rows until insertRecord has run.
	 */
	public final void modeChanged(int mode) {
		// 新增模式
		if (mode == Consts.INSERT) {
			orderPanel.getGridControl3().clearData();
			orderPanel.setEnableGridButtons(false);
			orderPanel.getOrderStatusComboBox().setSelectedIndex(0); // 新订单, the status insertRecord saves
		} else {
			orderPanel.setEnableGridButtons(true);
		}
	}

	/**
	 * Returns null when no list row is selected, and leaves orderId unchanged in that case.
	 */
	public final CustomerOrder getSelectedOrder() {
		int selectedRow = this.listPanel.getGridControl1().getSelectedRow();
		CustomerOrder order = null;
		if (selectedRow != -1) {
			order = (CustomerOrder) this.listPanel.getGridControl1()
					.getVOListTableModel().getObjectForRow(selectedRow);
			this.orderId = order.getOrderId().toString();
		}
		return order;
	}

}
