package com.calnolix.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.tortatro.swing.message.receive.java.ValueObjectImpl;

/**
 * MemberGroup entity: a role whose permits are rows of GROUP_PERMIT.
 */
@Entity
@Table(name = "MEMBER_GROUP")
public class MemberGroup extends ValueObjectImpl implements java.io.Serializable {

	// Fields

	private Long groupId;
	private String groupName;
	private Integer viewOwnCustomerOnly;
	private Integer canChangeAllCustomer;

	// Constructors

	/** default constructor */
	public MemberGroup() {
	}

	// Property accessors
	@Id
	@Column(name = "GROUP_ID", unique = true, nullable = false)
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public Long getGroupId() {
		return this.groupId;
	}

	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	@Column(name = "GROUP_NAME", nullable = false)
	public String getGroupName() {
		return this.groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * 1: members of the group see only the customers they look after.
	 */
	@Column(name = "VIEW_OWN_CUSTOMER_ONLY")
	public Integer getViewOwnCustomerOnly() {
		return this.viewOwnCustomerOnly;
	}

	public void setViewOwnCustomerOnly(Integer viewOwnCustomerOnly) {
		this.viewOwnCustomerOnly = viewOwnCustomerOnly;
	}

	/**
	 * 1: members of the group may edit and delete every customer.
	 */
	@Column(name = "CAN_CHANGE_ALL_CUSTOMER")
	public Integer getCanChangeAllCustomer() {
		return this.canChangeAllCustomer;
	}

	public void setCanChangeAllCustomer(Integer canChangeAllCustomer) {
		this.canChangeAllCustomer = canChangeAllCustomer;
	}

}
