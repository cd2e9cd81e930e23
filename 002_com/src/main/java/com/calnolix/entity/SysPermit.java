/*
 * Maps one row of SYS_PERMIT to a JPA entity through its annotated getters. PARENT_PERMIT is
 * stored as a plain Long, not as a mapped association, so any linking of rows through it is left
 * to the code that reads these values.
 */
package com.calnolix.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.tortatro.swing.message.receive.java.ValueObjectImpl;

/**
 * SysPermit entity.
 */
@Entity
@Table(name = "SYS_PERMIT")
public class SysPermit extends ValueObjectImpl implements
		java.io.Serializable {

	// Fields

	private Long permitId;
	private String permitName;
	private Integer orderNum;
	private Long parentPermit;
	private Integer enabled;
	
	/**
	 * ENABLED is the only column here without nullable=false, and the full constructor leaves it
	 * out, so a constructed instance carries null until setEnabled is called.
	 */
	@Column(name = "ENABLED")
	public Integer getEnabled() {
		return enabled;
	}

	public void setEnabled(Integer enabled) {
		this.enabled = enabled;
	}

	// Constructors

	/** default constructor */
	public SysPermit() {
	}

	/** full constructor */
	public SysPermit(Long permitId, String permitName, Integer orderNum,
			Long parentPermit) {
		this.permitId = permitId;
		this.permitName = permitName;
		this.orderNum = orderNum;
		this.parentPermit = parentPermit;
	}

	// Property accessors
	@Id	
	@Column(name = "PERMIT_ID", unique = true, nullable = false)
	public Long getPermitId() {
		// PERMIT_ID has no generated value, so the caller must assign the key before the row is
		// persisted.
		return this.permitId;
	}

	public void setPermitId(Long permitId) {
		this.permitId = permitId;
	}

	@Column(name = "PERMIT_NAME", nullable = false, length = 100)
	public String getPermitName() {
		return this.permitName;
	}

	public void setPermitName(String permitName) {
		this.permitName = permitName;
	}

	@Column(name = "ORDER_NUM", nullable = false)
	public Integer getOrderNum() {
		return this.orderNum;
	}

	public void setOrderNum(Integer orderNum) {
		this.orderNum = orderNum;
	}

	@Column(name = "PARENT_PERMIT", nullable = false)
	public Long getParentPermit() {
		return this.parentPermit;
	}

	public void setParentPermit(Long parentPermit) {
		this.parentPermit = parentPermit;
	}

}
