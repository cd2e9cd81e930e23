/*
 * Describes a product for sale as a JPA entity mapped through its getters, so the provider uses
 * each getter and setter pair. Besides code, name, specification, unit, barcode and memo, it keeps
 * a purchase price and a sale price and two stock limits. It links to its category entity through
 * the CATID column.
 */
package com.calnolix.entity.sales;

import com.calnolix.entity.ProductCat;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.tortatro.swing.message.receive.java.ValueObjectImpl;

/**
 * Products entity: a product for sale.
 */
@Entity
@Table(name = "PRODUCTS")
public class Products extends ValueObjectImpl implements java.io.Serializable {

	// Fields

	private Long productId;
	private String productCode;
	private String productName;
	/**
	 * Holds the category entity itself, not its id; JPA fetches a ManyToOne relationship eagerly
	 * unless told otherwise, so the category row is loaded with the product.
	 */
	private ProductCat productCat;
	private String specification;
	private String unit;
	/**
	 * Kept apart from salePrice; both prices are stored as given and neither is derived from the
	 * other here.
	 */
	private Double inStockPrice;
	private Double salePrice;
	private String barcode;
	/**
	 * The upper and lower stock limits are boxed and may be null when unset; this class neither
	 * compares them nor reads any stock level.
	 */
	private Integer stockUpLimit;
	private Integer stockLowLimit;
	private String memo;

	// Constructors

	/** default constructor */
	public Products() {
	}

	// Property accessors
	@Id
	@Column(name = "PRODUCT_ID", unique = true, nullable = false)
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public Long getProductId() {
		// Null until inserted; IDENTITY lets the database assign it.
		return this.productId;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	@Column(name = "PRODUCT_CODE")
	public String getProductCode() {
		return this.productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	@Column(name = "PRODUCT_NAME")
	public String getProductName() {
		return this.productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	@ManyToOne
	@JoinColumn(name = "CATID")
	public ProductCat getProductCat() {
		// A null category writes a null CATID, since the join column is not marked as required.
		return this.productCat;
	}

	public void setProductCat(ProductCat productCat) {
		this.productCat = productCat;
	}

	@Column(name = "SPECIFICATION")
	public String getSpecification() {
		return this.specification;
	}

	public void setSpecification(String specification) {
		this.specification = specification;
	}

	@Column(name = "UNIT")
	public String getUnit() {
		return this.unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	@Column(name = "IN_STOCK_PRICE")
	public Double getInStockPrice() {
		return this.inStockPrice;
	}

	public void setInStockPrice(Double inStockPrice) {
		this.inStockPrice = inStockPrice;
	}

	@Column(name = "SALE_PRICE")
	public Double getSalePrice() {
		return this.salePrice;
	}

	public void setSalePrice(Double salePrice) {
		this.salePrice = salePrice;
	}

	@Column(name = "BARCODE")
	public String getBarcode() {
		return this.barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	@Column(name = "STOCK_UP_LIMIT")
	public Integer getStockUpLimit() {
		return this.stockUpLimit;
	}

	public void setStockUpLimit(Integer stockUpLimit) {
		this.stockUpLimit = stockUpLimit;
	}

	@Column(name = "STOCK_LOW_LIMIT")
	public Integer getStockLowLimit() {
		return this.stockLowLimit;
	}

	public void setStockLowLimit(Integer stockLowLimit) {
		this.stockLowLimit = stockLowLimit;
	}

	@Column(name = "MEMO")
	public String getMemo() {
		return this.memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

}
