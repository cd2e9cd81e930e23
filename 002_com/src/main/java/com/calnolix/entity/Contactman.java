/*
 * JPA entity for one row of CONTACTMAN: a person linked to a customer, with department, position,
 * phones, QQ account, address, email and birthday. The link is a plain CUSTOMER_ID number rather
 * than a mapped relationship, so loading a contact loads no Customer object, and contacts are
 * matched to a customer by comparing that id. The annotations on the getters give property access,
 * and the database assigns the key.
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
 * Contactman entity: a contact person of a customer.
 */
@Entity
@Table(name = "CONTACTMAN")
public class Contactman extends ValueObjectImpl implements java.io.Serializable {

	// Fields

	private Long contactmanId;
	private Long customerId;
	private String contactName;
	private String dept;
	private String mobile;
	private String position;
	private Date birthday;
	private String qq;
	private String address;
	private String officeTel;
	private String email;

	// Constructors

	/** default constructor */
	public Contactman() {
	}

	// Property accessors
	@Id
	@Column(name = "CONTACTMAN_ID", unique = true, nullable = false)
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public Long getContactmanId() {
		return this.contactmanId;
	}

	public void setContactmanId(Long contactmanId) {
		this.contactmanId = contactmanId;
	}

	@Column(name = "CUSTOMER_ID", nullable = false)
	public Long getCustomerId() {
		// Declared nullable = false, so a contact is meant to carry a customer id before insert.
		// No foreign key to CUSTOMER is declared in this mapping.
		return this.customerId;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	@Column(name = "CONTACT_NAME")
	public String getContactName() {
		return this.contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	@Column(name = "DEPT")
	public String getDept() {
		return this.dept;
	}

	public void setDept(String dept) {
		this.dept = dept;
	}

	@Column(name = "MOBILE")
	public String getMobile() {
		return this.mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	@Column(name = "POSITION")
	public String getPosition() {
		return this.position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "BIRTHDAY")
	public Date getBirthday() {
		// Mapped as DATE, so only the day is stored and any time of day on the Date is dropped
		// when the row is written.
		return this.birthday;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	@Column(name = "QQ")
	public String getQq() {
		// Held as text, so leading zeros or non-digit characters are kept as entered.
		return this.qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	@Column(name = "ADDRESS")
	public String getAddress() {
		return this.address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	@Column(name = "OFFICE_TEL")
	public String getOfficeTel() {
		return this.officeTel;
	}

	public void setOfficeTel(String officeTel) {
		this.officeTel = officeTel;
	}

	@Column(name = "EMAIL")
	public String getEmail() {
		return this.email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

}
