/*
 * JPA entity for one row of CUSTOMER_ORDER, the header of a sales order: serial number, customer,
 * contact details, handler, dates, status, audit flag, product total and memo. The customer is
 * kept both as a plain CUSTOMER_ID and as copied name, contact, phone and address text, so the
 * order keeps the details it was given even if the Customer row changes later. Two many-to-one
 * links load the SysMember who entered the order and the OrderStatus row, and every other property
 * is a plain column. The mapping is on the getters, and the database assigns the key.
 */
package com.calnolix.entity.sales;

import com.calnolix.entity.SysMember;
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
 * CustomerOrder entity: a sales order.
 */
@Entity
@Table(name = "CUSTOMER_ORDER")
public class CustomerOrder extends ValueObjectImpl implements java.io.Serializable {

	// Fields

	private Long orderId;
	private String orderSerialNo;
	private Long customerId;
	private String customerName;
	private String contactMan;
	private String tel;
	private String address;
	private String handler;
	private SysMember memberInput;
	private Date dateOrder;
	private Date dateCreated;
	private OrderStatus orderStatus;
	private Integer audited;
	private Double productTotalMoney;
	private String memo;

	// Constructors

	/** default constructor */
	public CustomerOrder() {
	}

	// Property accessors
	@Id
	@Column(name = "ORDER_ID", unique = true, nullable = false)
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public Long getOrderId() {
		return this.orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	@Column(name = "ORDER_SERIAL_NO")
	public String getOrderSerialNo() {
		return this.orderSerialNo;
	}

	public void setOrderSerialNo(String orderSerialNo) {
		this.orderSerialNo = orderSerialNo;
	}

	@Column(name = "CUSTOMER_ID")
	public Long getCustomerId() {
		// Unlike CUSTOMER_ID in Contactman, CustomerProduct and QuotationRec, this column is not
		// declared NOT NULL, so an order can be stored without a customer id.
		return this.customerId;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	@Column(name = "CUSTOMER_NAME")
	public String getCustomerName() {
		return this.customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	@Column(name = "CONTACT_MAN")
	public String getContactMan() {
		return this.contactMan;
	}

	public void setContactMan(String contactMan) {
		this.contactMan = contactMan;
	}

	@Column(name = "TEL")
	public String getTel() {
		return this.tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	@Column(name = "ADDRESS")
	public String getAddress() {
		return this.address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	@Column(name = "HANDLER")
	public String getHandler() {
		// Free text, separate from memberInput, so it names a handler without linking to a
		// SysMember row.
		return this.handler;
	}

	public void setHandler(String handler) {
		this.handler = handler;
	}

	/**
	 * The member who entered the order.
	 */
	@ManyToOne
	@JoinColumn(name = "MEMBER_INPUT")
	public SysMember getMemberInput() {
		return this.memberInput;
	}

	public void setMemberInput(SysMember memberInput) {
		this.memberInput = memberInput;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "DATE_ORDER")
	public Date getDateOrder() {
		return this.dateOrder;
	}

	public void setDateOrder(Date dateOrder) {
		this.dateOrder = dateOrder;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "DATE_CREATED")
	public Date getDateCreated() {
		return this.dateCreated;
	}

	public void setDateCreated(Date dateCreated) {
		this.dateCreated = dateCreated;
	}

	@ManyToOne
	@JoinColumn(name = "ORDER_STATUS")
	public OrderStatus getOrderStatus() {
		// Eager by JPA default, like memberInput, so each loaded order also loads its status row.
		// The value is null when ORDER_STATUS is empty.
		return this.orderStatus;
	}

	public void setOrderStatus(OrderStatus orderStatus) {
		this.orderStatus = orderStatus;
	}

	@Column(name = "AUDITED")
	public Integer getAudited() {
		return this.audited;
	}

	public void setAudited(Integer audited) {
		this.audited = audited;
	}

	@Column(name = "PRODUCT_TOTAL_MONEY")
	public Double getProductTotalMoney() {
		// A Double, so a value such as 0.1 is held in binary floating point and is not exact. The
		// class only stores the value it is given.
		return this.productTotalMoney;
	}

	public void setProductTotalMoney(Double productTotalMoney) {
		this.productTotalMoney = productTotalMoney;
	}

	@Column(name = "MEMO")
	public String getMemo() {
		return this.memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

}
