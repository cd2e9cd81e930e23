/*
 * Composite key for a contract–attachment pair, embedded in ContractAttachment. Its equals and
 * hashCode compare both ids by value, which JPA relies on to identify entities with this key.
 */
package com.calnolix.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * ContractAttachmentId entity.
 */
@Embeddable
public class ContractAttachmentId implements Serializable {

	// Fields

	private Long contractId;
	/**
	 * Both ids together form the key; neither column accepts null.
	 */
	private Long attachmentId;

	// Constructors

	/** default constructor */
	public ContractAttachmentId() {
	}

	/** full constructor */
	public ContractAttachmentId(Long contractId, Long attachmentId) {
		this.contractId = contractId;
		this.attachmentId = attachmentId;
	}

	// Property accessors

	@Column(name = "CONTRACT_ID", nullable = false)
	public Long getContractId() {
		return this.contractId;
	}

	public void setContractId(Long contractId) {
		this.contractId = contractId;
	}

	@Column(name = "ATTACHMENT_ID", nullable = false)
	public Long getAttachmentId() {
		return this.attachmentId;
	}

	public void setAttachmentId(Long attachmentId) {
		this.attachmentId = attachmentId;
	}

	/**
	 * Two keys are equal when both ids match, with two nulls counting as a match. For example,
	 * (1,2) equals a second (1,2), but not (1,null).
	 */
	@Override
	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof ContractAttachmentId))
			return false;
		ContractAttachmentId castOther = (ContractAttachmentId) other;

		return ((this.getContractId() == castOther.getContractId()) || (this
				.getContractId() != null && castOther.getContractId() != null && this
				.getContractId().equals(castOther.getContractId())))
				&& ((this.getAttachmentId() == castOther.getAttachmentId()) || (this
						.getAttachmentId() != null
						&& castOther.getAttachmentId() != null && this
						.getAttachmentId()
						.equals(castOther.getAttachmentId())));
	}

	/**
	 * Combines the ids with factors 17 and 37, using 0 for null, so equal keys always hash alike.
	 * Example: (1L,2L) gives 37*17+1=630, then 37*630+2=23312.
	 */
	@Override
	public int hashCode() {
		int result = 17;

		result = 37 * result
				+ (getContractId() == null ? 0 : this.getContractId()
						.hashCode());
		result = 37
				* result
				+ (getAttachmentId() == null ? 0 : this.getAttachmentId()
						.hashCode());
		return result;
	}

}
