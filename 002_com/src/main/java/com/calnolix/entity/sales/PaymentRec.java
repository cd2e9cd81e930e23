/*
 * Records one payment against an order as a JPA entity mapped through its getters, so the provider
 * reads and writes each column through a getter and setter pair, and a new persistent property
 * needs both. The order is referenced by its plain id, not by an entity relationship. Besides the
 * amount and date, the payment carries the bank, the account, the payer, the bank transaction
 * number and a memo.
 */
package com.calnolix.entity.sales;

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
 * PaymentRec entity: a payment received for an order.
 */
@Entity
@Table(name = "PAYMENT_REC")
public class PaymentRec extends ValueObjectImpl implements java.io.Serializable {

	// Fields

	private Long paymentId;
	/**
	 * Required by the not-null mapping on getOrderId, so it must be set before persisting.
	 */
	private Long orderId;
	private String paymentBank;
	private String payBankAccount;
	private String paymentPerson;
	private String bankTransactionNo;
	/**
	 * The column has no not-null constraint, so an empty amount loads as null rather than zero.
	 */
	private Double paymentAmount;
	private Date paymentDate;
	private String memo;

	// Constructors

	/** default constructor */
	public PaymentRec() {
	}

	// Property accessors
	@Id
	@Column(name = "PAYMENT_ID", unique = true, nullable = false)
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public Long getPaymentId() {
		// Null until inserted; the database assigns it under the IDENTITY strategy.
		return this.paymentId;
	}

	public void setPaymentId(Long paymentId) {
		this.paymentId = paymentId;
	}

	@Column(name = "ORDER_ID", nullable = false)
	public Long getOrderId() {
		return this.orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	@Column(name = "PAYMENT_BANK")
	public String getPaymentBank() {
		return this.paymentBank;
	}

	public void setPaymentBank(String paymentBank) {
		this.paymentBank = paymentBank;
	}

	@Column(name = "PAY_BANK_ACCOUNT")
	public String getPayBankAccount() {
		return this.payBankAccount;
	}

	public void setPayBankAccount(String payBankAccount) {
		this.payBankAccount = payBankAccount;
	}

	@Column(name = "PAYMENT_PERSON")
	public String getPaymentPerson() {
		return this.paymentPerson;
	}

	public void setPaymentPerson(String paymentPerson) {
		this.paymentPerson = paymentPerson;
	}

	@Column(name = "BANK_TRANSACTION_NO")
	public String getBankTransactionNo() {
		return this.bankTransactionNo;
	}

	public void setBankTransactionNo(String bankTransactionNo) {
		this.bankTransactionNo = bankTransactionNo;
	}

	@Column(name = "PAYMENT_AMOUNT")
	public Double getPaymentAmount() {
		return this.paymentAmount;
	}

	public void setPaymentAmount(Double paymentAmount) {
		this.paymentAmount = paymentAmount;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "PAYMENT_DATE")
	public Date getPaymentDate() {
		// TIMESTAMP keeps the time of day as well as the date.
		return this.paymentDate;
	}

	public void setPaymentDate(Date paymentDate) {
		this.paymentDate = paymentDate;
	}

	@Column(name = "MEMO")
	public String getMemo() {
		return this.memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

}
