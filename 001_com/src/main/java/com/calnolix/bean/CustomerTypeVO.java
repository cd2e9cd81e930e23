package com.calnolix.bean;

import org.tortatro.swing.message.receive.java.ValueObjectImpl;

/**
 * Value object for a customer type in the customer type combos.
 */
public class CustomerTypeVO extends ValueObjectImpl {
	/**
	 * Id of the type (CustomerType.typeId), matched with Customer.customerType.
	 */
	private Long customerType;
	/**
	 * 类型名称
	 */
	private String customerTypeName;
	/**
	 * @return the customerType
	 */
	public Long getCustomerType() {
		return customerType;
	}
	/**
	 * @param customerType the customerType to set
	 */
	public void setCustomerType(Long customerType) {
		this.customerType = customerType;
	}
	/**
	 * @return the customer type name
	 */
	public String getCustomerTypeName() {
		return customerTypeName;
	}
	/**
	 * @param customerTypeName the customer type name to set
	 */
	public void setCustomerTypeName(String customerTypeName) {
		this.customerTypeName = customerTypeName;
	}
}
