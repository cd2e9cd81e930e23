/*
 * JPA entity for one row of QUOTATION_REC: a dated quotation to a customer for a product and
 * model, with a bill number, a price and a memo. The customer is referenced by a plain CUSTOMER_ID
 * number rather than a mapped relationship. The mapping sits on the getters, and the database
 * assigns the key on insert.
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
 * QuotationRec entity: a price quotation given to a customer.
 */
@Entity
@Table(name = "QUOTATION_REC")
public class QuotationRec extends ValueObjectImpl implements java.io.Serializable {

	// Fields

	private Long quotationId;
	private Long customerId;
	private Date qdate;
	private String productName;
	private String model;
	private String quotaBillNum;
	private Long price;
	private String memo;

	// Constructors

	/** default constructor */
	public QuotationRec() {
	}

	// Property accessors
	@Id
	@Column(name = "QUOTATION_ID", unique = true, nullable = false)
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public Long getQuotationId() {
		return this.quotationId;
	}

	public void setQuotationId(Long quotationId) {
		this.quotationId = quotationId;
	}

	@Column(name = "CUSTOMER_ID", nullable = false)
	public Long getCustomerId() {
		// Declared NOT NULL, so a quotation needs a customer id before insert.
		return this.customerId;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "QDATE")
	public Date getQdate() {
		// DATE column that keeps only the day, so two quotations made on the same day cannot be
		// ordered by this value.
		return this.qdate;
	}

	public void setQdate(Date qdate) {
		this.qdate = qdate;
	}

	@Column(name = "PRODUCT_NAME")
	public String getProductName() {
		return this.productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	@Column(name = "MODEL")
	public String getModel() {
		return this.model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	@Column(name = "QUOTA_BILL_NUM")
	public String getQuotaBillNum() {
		return this.quotaBillNum;
	}

	public void setQuotaBillNum(String quotaBillNum) {
		this.quotaBillNum = quotaBillNum;
	}

	@Column(name = "PRICE")
	public Long getPrice() {
		// Whole-number Long, with no currency or unit stored next to it in this table.
		return this.price;
	}

	public void setPrice(Long price) {
		this.price = price;
	}

	@Column(name = "MEMO")
	public String getMemo() {
		return this.memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

}
