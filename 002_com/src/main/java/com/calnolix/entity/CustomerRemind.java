/*
 * Maps CUSTOMER_REMIND rows: a reminder with a title and content for one customer id, plus a
 * creation timestamp, a remind date and a from–to time range. The JPA annotations sit on the
 * getters, so the provider reads and writes the fields through these accessors. The key is
 * generated by the database.
 */
package com.calnolix.entity;

import java.io.Serializable;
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
 * CustomerRemind entity.
 */
@Entity
@Table(name = "CUSTOMER_REMIND")
public class CustomerRemind extends ValueObjectImpl implements Serializable {

	// Fields

	private Long rmid;
	/**
	 * Required by the mapping, as is customerId; content and the date fields may be null.
	 */
	private String title;
	private String content;
	private Date dateCreated;
	/**
	 * The remind day and the time window are stored in separate columns: a date here and two times
	 * below.
	 */
	private Date remindDate;
	private Date remindTimeFrom;
	private Date remindTimeTo;
	/**
	 * A plain id column; no relationship to a customer entity is mapped.
	 */
	private Long customerId;

	// Constructors

	/** default constructor */
	public CustomerRemind() {
	}

	/** minimal constructor */
	public CustomerRemind(Long rmid, String title, Long customerId) {
		// Sets just the key and the two columns mapped as non-null.
		this.rmid = rmid;
		this.title = title;
		this.customerId = customerId;
	}

	/** full constructor */
	public CustomerRemind(Long rmid, String title, String content,
			Date dateCreated, Date remindDate, Date remindTimeFrom,
			Date remindTimeTo, Long customerId) {
		this.rmid = rmid;
		this.title = title;
		this.content = content;
		this.dateCreated = dateCreated;
		this.remindDate = remindDate;
		this.remindTimeFrom = remindTimeFrom;
		this.remindTimeTo = remindTimeTo;
		this.customerId = customerId;
	}

	// Property accessors
	@Id
	@Column(name = "RMID", unique = true, nullable = false)
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public Long getRmid() {
		return this.rmid;
	}

	/**
	 * With IDENTITY generation the database assigns this value on insert, so it is null on a new
	 * reminder until it has been persisted.
	 */
	public void setRmid(Long rmid) {
		this.rmid = rmid;
	}

	@Column(name = "TITLE", nullable = false)
	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Column(name = "CONTENT")
	public String getContent() {
		return this.content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Stored with both date and time.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "DATE_CREATED", length = 26)
	public Date getDateCreated() {
		return this.dateCreated;
	}

	public void setDateCreated(Date dateCreated) {
		this.dateCreated = dateCreated;
	}

	/**
	 * Only the date part is stored; any time of day in the Date is dropped.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "REMIND_DATE", length = 10)
	public Date getRemindDate() {
		return this.remindDate;
	}

	public void setRemindDate(Date remindDate) {
		this.remindDate = remindDate;
	}

	/**
	 * Only the time of day is stored; it starts the reminder window.
	 */
	@Temporal(TemporalType.TIME)
	@Column(name = "REMIND_TIME_FROM", length = 8)
	public Date getRemindTimeFrom() {
		return this.remindTimeFrom;
	}

	public void setRemindTimeFrom(Date remindTimeFrom) {
		this.remindTimeFrom = remindTimeFrom;
	}

	/**
	 * Only the time of day is stored; it ends the reminder window.
	 */
	@Temporal(TemporalType.TIME)
	@Column(name = "REMIND_TIME_TO", length = 8)
	public Date getRemindTimeTo() {
		return this.remindTimeTo;
	}

	public void setRemindTimeTo(Date remindTimeTo) {
		this.remindTimeTo = remindTimeTo;
	}

	/**
	 * Must be set before insert, since the column is non-null.
	 */
	@Column(name = "CUSTOMER_ID", nullable = false)
	public Long getCustomerId() {
		return this.customerId;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}
}
