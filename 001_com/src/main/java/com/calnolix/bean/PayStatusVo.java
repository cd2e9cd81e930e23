package com.calnolix.bean;

import org.tortatro.swing.message.receive.java.ValueObjectImpl;

/**
 * Value object for a payment status in the pay status combo.
 */
public class PayStatusVo extends ValueObjectImpl {
	/**
	 * Status code, matched with TraineeTermSignUp.payStatus.
	 */
	private Integer payStatus;
	/**
	 * 状态名称
	 */
	private String payStatusName;

	public PayStatusVo() {
	}

	public PayStatusVo(Integer payStatus, String payStatusName) {
		this.payStatus = payStatus;
		this.payStatusName = payStatusName;
	}
	/**
	 * @return the payStatus
	 */
	public Integer getPayStatus() {
		return payStatus;
	}
	/**
	 * @param payStatus the payStatus to set
	 */
	public void setPayStatus(Integer payStatus) {
		this.payStatus = payStatus;
	}
	/**
	 * @return the status name
	 */
	public String getPayStatusName() {
		return payStatusName;
	}
	/**
	 * @param payStatusName the status name to set
	 */
	public void setPayStatusName(String payStatusName) {
		this.payStatusName = payStatusName;
	}
}
