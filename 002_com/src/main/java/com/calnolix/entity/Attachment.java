/*
 * JPA entity for the ATTACHMENT table, mapped by annotations on its getters, so the provider reads
 * and writes state through these accessors. The id comes from the database identity column and
 * stays null until the row is inserted. The contract is a many-to-one link on CONTRACT_ID, while
 * owner is a plain Long with no mapped relation.
 */
package com.calnolix.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.tortatro.swing.message.receive.java.ValueObjectImpl;

/**
 * Attachment entity: a file uploaded for a contract; the file itself lies at filePath/fileName.
 */
@Entity
@Table(name = "ATTACHMENT")
public class Attachment extends ValueObjectImpl implements java.io.Serializable {

	// Fields

	private Long attachmentId;
	/**
	 * Filled from CONTRACT_ID. No cascade is declared, so persisting an attachment does not
	 * persist a new contract along with it.
	 */
	private Contract contract;
	/**
	 * Kept as a bare number in OWNER; no entity is joined through it.
	 */
	private Long owner;
	private Integer attachType;
	private String title;
	private String filePath;
	private String fileName;
	private Date timeUploaded;

	// Constructors

	/** default constructor */
	public Attachment() {
	}

	// Property accessors
	@Id
	@Column(name = "ATTACHMENT_ID", unique = true, nullable = false)
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public Long getAttachmentId() {
		return this.attachmentId;
	}

	public void setAttachmentId(Long attachmentId) {
		this.attachmentId = attachmentId;
	}

	/**
	 * A many-to-one is fetched eagerly by default, so loading an attachment also loads its
	 * contract.
	 */
	@ManyToOne
	@JoinColumn(name = "CONTRACT_ID")
	public Contract getContract() {
		return this.contract;
	}

	public void setContract(Contract contract) {
		this.contract = contract;
	}

	@Column(name = "OWNER")
	public Long getOwner() {
		return this.owner;
	}

	public void setOwner(Long owner) {
		this.owner = owner;
	}

	@Column(name = "ATTACH_TYPE")
	public Integer getAttachType() {
		return this.attachType;
	}

	public void setAttachType(Integer attachType) {
		this.attachType = attachType;
	}

	@Column(name = "TITLE")
	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Column(name = "FILE_PATH")
	public String getFilePath() {
		return this.filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	@Column(name = "FILE_NAME")
	public String getFileName() {
		return this.fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * TIMESTAMP keeps the time of day as well as the date.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "TIME_UPLOADED")
	public Date getTimeUploaded() {
		return this.timeUploaded;
	}

	public void setTimeUploaded(Date timeUploaded) {
		this.timeUploaded = timeUploaded;
	}

}
