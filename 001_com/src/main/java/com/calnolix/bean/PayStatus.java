/*
 * Lists the payment states in order: unpaid, paid, refunded.
 */
package com.calnolix.bean;

/**
 * 缴费状态
 */
public enum PayStatus {
	未付款, 已付款, 已退款
}
