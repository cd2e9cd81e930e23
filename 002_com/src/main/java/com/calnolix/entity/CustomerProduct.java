/*
 * JPA entity for one row of CUSTOMER_PRODUCT, a product entry attached to a customer with title,
 * specification, model, production ability, purchase amount and memo. It points at its customer
 * through a plain CUSTOMER_ID number rather than a relationship, so no Customer object is loaded
 * with it. The mapping is on the getters, and the database assigns the key.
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
 * CustomerProduct entity: a product a customer makes or buys.
 */
@Entity
@Table(name = "CUSTOMER_PRODUCT")
public class CustomerProduct extends ValueObjectImpl implements java.io.Serializable {

	// Fields

	private Long cpId;
	private Long customerId;
	private String title;
	private String specification;
	private String model;
	private String productionAbility;
	private String purchaseAmount;
	private String memo;

	// Constructors

	/** default constructor */
	public CustomerProduct() {
	}

	// Property accessors
	@Id
	@Column(name = "CP_ID", unique = true, nullable = false)
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public Long getCpId() {
		return this.cpId;
	}

	public void setCpId(Long cpId) {
		this.cpId = cpId;
	}

	@Column(name = "CUSTOMER_ID", nullable = false)
	public Long getCustomerId() {
		// Declared NOT NULL, so each product must carry a customer id before insert. No foreign
		// key to CUSTOMER is declared here.
		return this.customerId;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	@Column(name = "TITLE")
	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Column(name = "SPECIFICATION")
	public String getSpecification() {
		return this.specification;
	}

	public void setSpecification(String specification) {
		this.specification = specification;
	}

	@Column(name = "MODEL")
	public String getModel() {
		return this.model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	@Column(name = "PRODUCTION_ABILITY")
	public String getProductionAbility() {
		return this.productionAbility;
	}

	public void setProductionAbility(String productionAbility) {
		this.productionAbility = productionAbility;
	}

	@Column(name = "PURCHASE_AMOUNT")
	public String getPurchaseAmount() {
		// Held as free text rather than a number, so amounts cannot be summed or compared
		// numerically without parsing. The same holds for productionAbility.
		return this.purchaseAmount;
	}

	public void setPurchaseAmount(String purchaseAmount) {
		this.purchaseAmount = purchaseAmount;
	}

	@Column(name = "MEMO")
	public String getMemo() {
		return this.memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

}
