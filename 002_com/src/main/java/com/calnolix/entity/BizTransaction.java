/*
 * JPA entity for the BIZ_TRANSACTION table, mapped by annotations on its getters, with an id that
 * the database identity column assigns on insert. customerId is a plain non-null Long, not a
 * relation. The customer grids filter on it with "where m.customerId = ?1" and fill it in before a
 * new row is inserted. The three date fields are mapped date-only, so any time of day is dropped
 * when they are stored.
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
 * BizTransaction entity: a deal closed with a customer.
 */
@Entity
@Table(name = "BIZ_TRANSACTION")
public class BizTransaction extends ValueObjectImpl implements java.io.Serializable {

	// Fields

	private Long transId;
	/**
	 * Declared nullable = false in the mapping, so a row saved without a customer is refused by
	 * the database.
	 */
	private Long customerId;
	private Date transDate;
	private String transName;
	private String product;
	private String model;
	private Double amount;
	private Double price;
	private String invoiceMade;
	private String payStatus;
	private Date goodsDeliverDate;
	private Date goodsArriveDate;
	/**
	 * Free text, not linked to any user record.
	 */
	private String handler;

	// Constructors

	/** default constructor */
	public BizTransaction() {
	}

	// Property accessors
	@Id
	@Column(name = "TRANS_ID", unique = true, nullable = false)
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public Long getTransId() {
		return this.transId;
	}

	public void setTransId(Long transId) {
		this.transId = transId;
	}

	@Column(name = "CUSTOMER_ID", nullable = false)
	public Long getCustomerId() {
		return this.customerId;
	}

	/**
	 * Must keep exactly this name and its Long parameter.
	 * CustomerProductController.createValueObject finds it by reflection as setCustomerId(Long),
	 * so renaming it or changing it to long makes creating a new deal row fail there.
	 */
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	/**
	 * TemporalType.DATE stores only the calendar date, so a value set at 14:30 reads back at
	 * midnight of the same day.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "TRANS_DATE")
	public Date getTransDate() {
		return this.transDate;
	}

	public void setTransDate(Date transDate) {
		this.transDate = transDate;
	}

	@Column(name = "TRANS_NAME")
	public String getTransName() {
		return this.transName;
	}

	public void setTransName(String transName) {
		this.transName = transName;
	}

	@Column(name = "PRODUCT")
	public String getProduct() {
		return this.product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	@Column(name = "MODEL")
	public String getModel() {
		return this.model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	@Column(name = "AMOUNT")
	public Double getAmount() {
		return this.amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	@Column(name = "PRICE")
	public Double getPrice() {
		return this.price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	@Column(name = "INVOICE_MADE")
	public String getInvoiceMade() {
		return this.invoiceMade;
	}

	public void setInvoiceMade(String invoiceMade) {
		this.invoiceMade = invoiceMade;
	}

	@Column(name = "PAY_STATUS")
	public String getPayStatus() {
		return this.payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	/**
	 * The delivery and arrival dates are also date-only, and nothing here keeps arrival on or
	 * after delivery.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "GOODS_DELIVER_DATE")
	public Date getGoodsDeliverDate() {
		return this.goodsDeliverDate;
	}

	public void setGoodsDeliverDate(Date goodsDeliverDate) {
		this.goodsDeliverDate = goodsDeliverDate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "GOODS_ARRIVE_DATE")
	public Date getGoodsArriveDate() {
		return this.goodsArriveDate;
	}

	public void setGoodsArriveDate(Date goodsArriveDate) {
		this.goodsArriveDate = goodsArriveDate;
	}

	@Column(name = "HANDLER")
	public String getHandler() {
		return this.handler;
	}

	public void setHandler(String handler) {
		this.handler = handler;
	}

}
