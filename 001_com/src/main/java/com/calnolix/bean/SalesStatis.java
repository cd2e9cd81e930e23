package com.calnolix.bean;

import org.tortatro.swing.message.receive.java.ValueObjectImpl;

/**
 * Row of the sales statistics grid: the sales of one period.
 */
public class SalesStatis extends ValueObjectImpl {
	/**
	 * 统计时段，如 2024-3（季度）、2024-05（月）或 2024-05-17（日）
	 */
	private String actionDate;
	/**
	 * 销售数量
	 */
	private Long quantity;
	/**
	 * 销售额
	 */
	private Double moneyAmount;
	/**
	 * @return the period
	 */
	public String getActionDate() {
		return actionDate;
	}
	/**
	 * @param actionDate the period to set
	 */
	public void setActionDate(String actionDate) {
		this.actionDate = actionDate;
	}
	/**
	 * @return the quantity sold
	 */
	public Long getQuantity() {
		return quantity;
	}
	/**
	 * @param quantity the quantity sold to set
	 */
	public void setQuantity(Long quantity) {
		this.quantity = quantity;
	}
	/**
	 * @return the sales amount
	 */
	public Double getMoneyAmount() {
		return moneyAmount;
	}
	/**
	 * @param moneyAmount the sales amount to set
	 */
	public void setMoneyAmount(Double moneyAmount) {
		this.moneyAmount = moneyAmount;
	}
}
