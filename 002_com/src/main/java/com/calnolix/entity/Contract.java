/*
 * JPA entity for one row of CONTRACT: title, customer, type, memo, amount with currency, signer,
 * status, and three timestamps for creation, expiry and signing. It refers to its customer only by
 * name text and to its type only by a number, so neither a Customer nor a ContractType is loaded
 * with it. Renaming a customer does not change contracts already stored. The mapping sits on the
 * getters, and the database assigns the key on insert.
 */
package com.calnolix.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.tortatro.swing.message.receive.java.ValueObjectImpl;

/**
 * Contract entity.
 */
@Entity
@Table(name = "CONTRACT")
public class Contract extends ValueObjectImpl implements java.io.Serializable {

	// Fields

	private Long contractId;
	private String title;
	private String customerName;
	private Integer contractType;
	private String memo;
	private Long moneySum;
	private String currency;
	private Date timeCreated;
	private Date timeExpired;
	private Date timeSigned;
	private String signer;
	private Integer contractStatus;

	// Constructors

	/** default constructor */
	public Contract() {
	}

	// Property accessors
	@Id
	@Column(name = "CONTRACT_ID", unique = true, nullable = false)
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public Long getContractId() {
		return this.contractId;
	}

	public void setContractId(Long contractId) {
		this.contractId = contractId;
	}

	@Column(name = "TITLE")
	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Column(name = "CUSTOMER_NAME")
	public String getCustomerName() {
		// Stored as text copied onto the contract. No CUSTOMER key or relationship is kept, so
		// lookups by customer have to match on this name.
		return this.customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	/**
	 * Id of the contract type (ContractType.typeId).
	 */
	@Column(name = "CONTRACT_TYPE")
	public Integer getContractType() {
		return this.contractType;
	}

	public void setContractType(Integer contractType) {
		this.contractType = contractType;
	}

	@Column(name = "MEMO")
	public String getMemo() {
		return this.memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	@Column(name = "MONEY_SUM")
	public Long getMoneySum() {
		// A whole-number Long whose unit is not set in this class. It goes with the currency text
		// of the next property.
		return this.moneySum;
	}

	public void setMoneySum(Long moneySum) {
		this.moneySum = moneySum;
	}

	@Column(name = "CURRENCY")
	public String getCurrency() {
		return this.currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "TIME_CREATED")
	public Date getTimeCreated() {
		// All three dates are TIMESTAMP columns, so the time of day is kept. No order between
		// created, signed and expired is checked here.
		return this.timeCreated;
	}

	public void setTimeCreated(Date timeCreated) {
		this.timeCreated = timeCreated;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "TIME_EXPIRED")
	public Date getTimeExpired() {
		return this.timeExpired;
	}

	public void setTimeExpired(Date timeExpired) {
		this.timeExpired = timeExpired;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "TIME_SIGNED")
	public Date getTimeSigned() {
		return this.timeSigned;
	}

	public void setTimeSigned(Date timeSigned) {
		this.timeSigned = timeSigned;
	}

	@Column(name = "SIGNER")
	public String getSigner() {
		return this.signer;
	}

	public void setSigner(String signer) {
		this.signer = signer;
	}

	@Column(name = "CONTRACT_STATUS")
	public Integer getContractStatus() {
		return this.contractStatus;
	}

	public void setContractStatus(Integer contractStatus) {
		this.contractStatus = contractStatus;
	}

}
