/*
 * Maps GROUP_PERMIT rows, each linking one group id to one permit id. It has its own identity key
 * assigned by the database, and the JPA annotations sit on the getters.
 */
package com.calnolix.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.tortatro.swing.message.receive.java.ValueObjectImpl;

/**
 * GroupPermit entity.
 */
@Entity
@Table(name = "GROUP_PERMIT")
public class GroupPermit extends ValueObjectImpl  implements Serializable {

	// Fields

	private Long gpid;
	/**
	 * A plain id column, like permitId; no relationship is mapped, so the row stores only the
	 * numbers.
	 */
	private Long groupId;
	private Long permitId;

	// Constructors

	/** default constructor */
	public GroupPermit() {
	}

	/** full constructor */
	public GroupPermit(Long gpid, Long groupId, Long permitId) {
		this.gpid = gpid;
		this.groupId = groupId;
		this.permitId = permitId;
	}

	// Property accessors
	@Id
	@Column(name = "GPID", unique = true, nullable = false)
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public Long getGpid() {
		return this.gpid;
	}

	/**
	 * The value stays null on a new row until the database assigns it on insert.
	 */
	public void setGpid(Long gpid) {
		this.gpid = gpid;
	}

	/**
	 * Both id columns are non-null, so they must be set before persisting.
	 */
	@Column(name = "GROUP_ID", nullable = false)
	public Long getGroupId() {
		return this.groupId;
	}

	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	@Column(name = "PERMIT_ID", nullable = false)
	public Long getPermitId() {
		return this.permitId;
	}

	public void setPermitId(Long permitId) {
		this.permitId = permitId;
	}

}
