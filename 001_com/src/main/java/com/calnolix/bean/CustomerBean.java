package com.calnolix.bean;

import com.calnolix.entity.Customer;

/**
 * Row of the customer grid: a Customer plus the name of its customer type. The grid's rows are
 * saved as Customer entities, so this class extends the entity and adds no mapping.
 */
public class CustomerBean extends Customer {
	/**
	 * 客户类型名称
	 */
	private String customerTypeName;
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
