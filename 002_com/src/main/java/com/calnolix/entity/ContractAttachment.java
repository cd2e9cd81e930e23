/*
 * Maps CONTRACT_ATTACHMENT rows as value objects. Each row consists only of an embedded composite
 * key pairing a contract id with an attachment id.
 */
package com.calnolix.entity;

import java.io.Serializable;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.tortatro.swing.message.receive.java.ValueObjectImpl;

/**
 * ContractAttachment entity.
 */
@Entity
@Table(name = "CONTRACT_ATTACHMENT")
public class ContractAttachment extends ValueObjectImpl implements Serializable {
	// Fields

	private ContractAttachmentId id;

	// Constructors

	/** default constructor */
	public ContractAttachment() {
	}

	/** full constructor */
	public ContractAttachment(ContractAttachmentId id) {
		this.id = id;
	}

	// Property accessors
	@EmbeddedId
	@AttributeOverrides( {
			// The overrides tie the key's contractId and attachmentId properties to non-null
			// columns, so these names must match ContractAttachmentId's properties.
			@AttributeOverride(name = "contractId", column = @Column(name = "CONTRACT_ID", nullable = false)),
			@AttributeOverride(name = "attachmentId", column = @Column(name = "ATTACHMENT_ID", nullable = false)) })
	public ContractAttachmentId getId() {
		return this.id;
	}

	public void setId(ContractAttachmentId id) {
		this.id = id;
	}

}
