/*
 * Sums the subtotal of every CustomerOrderItems row for one order id, using the shared
 * EntityManagerHelper entity manager. It returns 0 when the order has no items; query failures are
 * logged at SEVERE and rethrown.
 */
package com.calnolix.controller.sales;

import com.calnolix.controller.EntityManagerHelper;

import java.util.List;
import java.util.logging.Level;

import javax.persistence.Query;

public class OrderTotalCalculator {
	public double calculateOrderTotal(long orderId) {
		EntityManagerHelper.log("---getOrderTotalMoney",Level.INFO,null);
		 try {
		 	Query query = (EntityManagerHelper.getEntityManager()).createQuery("select sum(m.subtotal) " +
		 			"from CustomerOrderItems m  where m.orderId= :orderId");
		 			query.setParameter("orderId", orderId);
		 	List list = query.getResultList();
		 	// 订单没有明细时 sum 为 null
		 	Object total = list.get(0);
		 	// The sum's string form is parsed, so a result of 125.5 gives 125.5d.
		 	return total == null ? 0d : (new Double(total.toString()));
		 } catch (RuntimeException re) {
		 	EntityManagerHelper.log("getOrderTotalMoney failed", Level.SEVERE, re);
		 	throw re;
		 }
	}
}
