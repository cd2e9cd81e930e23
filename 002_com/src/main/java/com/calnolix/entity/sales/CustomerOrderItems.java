/*
 * Holds one order line as a JPA entity whose columns are mapped on the fields, so the persistence
 * provider reads and writes the fields directly and the accessors serve the program's own code.
 * The line points to its order and product by plain ids rather than entity relationships. It keeps
 * copies of the product's code, name, category, model and unit next to its price, quantity,
 * discount and subtotal.
 */
package com.calnolix.entity.sales;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.tortatro.swing.message.receive.java.ValueObjectImpl;

/**
 * CustomerOrderItems entity: one line of a sales order.
 * Mapped on its fields: the discount is set from a plain number.
 */
@Entity
@Table(name = "CUSTOMER_ORDER_ITEMS")
public class CustomerOrderItems extends ValueObjectImpl implements Serializable {

	// Fields

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ITEM_ID", unique = true, nullable = false)
	private Long itemId;

	/**
	 * Must be set before the entity is persisted, since the column is declared not nullable.
	 */
	@Column(name = "ORDER_ID", nullable = false)
	private Long orderId;

	@Column(name = "PRODUCT_ID")
	private Long productId;

	@Column(name = "ITEM_CODE")
	private String itemCode;

	@Column(name = "PRODUCT_NAME")
	private String productName;

	@Column(name = "CATEGORY")
	private String category;

	@Column(name = "MODEL")
	private String model;

	@Column(name = "UNIT")
	private String unit;

	@Column(name = "PRICE")
	private Double price;

	@Column(name = "NUMBER")
	private Long number;

	/**
	 * With field access a null DISCOUNT column loads as null here, even though setDiscount cannot
	 * take null, so callers of getDiscount must allow for it.
	 */
	@Column(name = "DISCOUNT")
	private Double discount;

	/**
	 * Stored as given; nothing in this class computes it from price, number and discount.
	 */
	@Column(name = "SUBTOTAL")
	private Double subtotal;

	// Constructors

	/** default constructor */
	public CustomerOrderItems() {
	}

	// Property accessors

	public Long getItemId() {
		// Null until the row is inserted, because the IDENTITY strategy lets the database assign
		// the key.
		return this.itemId;
	}

	public void setItemId(Long itemId) {
		this.itemId = itemId;
	}

	public Long getOrderId() {
		return this.orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public Long getProductId() {
		return this.productId;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	public String getItemCode() {
		return this.itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getProductName() {
		return this.productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getCategory() {
		return this.category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getModel() {
		return this.model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getUnit() {
		return this.unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public Double getPrice() {
		return this.price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public Long getNumber() {
		return this.number;
	}

	public void setNumber(Long number) {
		this.number = number;
	}

	public Double getDiscount() {
		return this.discount;
	}

	/**
	 * Boxes the primitive, so this setter never stores null.
	 */
	public void setDiscount(double discount) {
		this.discount = Double.valueOf(discount);
	}

	public Double getSubtotal() {
		return this.subtotal;
	}

	public void setSubtotal(Double subtotal) {
		this.subtotal = subtotal;
	}

}
