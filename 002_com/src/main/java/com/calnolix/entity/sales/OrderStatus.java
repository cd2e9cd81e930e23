/*
 * Maps one fixed order state, an id with a required name, with its annotations on the getters, so
 * the persistence provider goes through the getters and setters.
 */
package com.calnolix.entity.sales;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.tortatro.swing.message.receive.java.ValueObjectImpl;

/**
 * OrderStatus entity: the fixed order states (ids given, not generated).
 */
@Entity
@Table(name = "ORDER_STATUS")
public class OrderStatus extends ValueObjectImpl implements java.io.Serializable {

	// Fields

	private Integer statusId;
	private String statusName;

	// Constructors

	/** default constructor */
	public OrderStatus() {
	}

	// Property accessors
	@Id
	@Column(name = "STATUS_ID", unique = true, nullable = false)
	public Integer getStatusId() {
		// No generator is declared, so the id must be set before the entity is persisted.
		return this.statusId;
	}

	public void setStatusId(Integer statusId) {
		this.statusId = statusId;
	}

	@Column(name = "STATUS_NAME", nullable = false)
	public String getStatusName() {
		return this.statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

}
