/*
 * JPA entity for one row of CONTRACT_TYPE, a named type with a database-generated key, mapped
 * through its getters.
 */
package com.calnolix.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.tortatro.swing.message.receive.java.ValueObjectImpl;

/**
 * ContractType entity.
 */
@Entity
@Table(name = "CONTRACT_TYPE")
public class ContractType extends ValueObjectImpl implements java.io.Serializable {

	// Fields

	private Long typeId;
	private String typeName;

	// Constructors

	/** default constructor */
	public ContractType() {
	}

	// Property accessors
	@Id
	@Column(name = "TYPE_ID", unique = true, nullable = false)
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public Long getTypeId() {
		return this.typeId;
	}

	public void setTypeId(Long typeId) {
		this.typeId = typeId;
	}

	@Column(name = "TYPE_NAME", nullable = false)
	public String getTypeName() {
		// Declared NOT NULL, so a type needs a name before it is inserted. The mapping sets no
		// uniqueness, so two types may share a name.
		return this.typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

}
