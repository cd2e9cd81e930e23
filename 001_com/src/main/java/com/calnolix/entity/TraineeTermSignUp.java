/*
 * Maps one row of trainee_term_signup, a trainee's sign-up for a term, with JPA property access
 * through the getters. The TERM_ID column is mapped twice: termId is the writable copy and term is
 * a read-only many-to-one view of the same column. A sign-up is therefore moved to another term by
 * calling setTermId, and term shows that change only once the row is read again. Trainee contact
 * details and the term name, course series name and hours are stored as this row's own columns, so
 * later edits to the term or trainee do not change them.
 */
package com.calnolix.entity;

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
 * TraineeTermSignUp entity: a trainee (a customer) signed up for a term (training edition).
 */
@Entity
@Table(name = "trainee_term_signup")
public class TraineeTermSignUp extends ValueObjectImpl implements java.io.Serializable {

	// Fields

	private Integer signUpId;
	private Long traineeId;
	private Integer termId;
	/**
	 * Setting this object changes nothing in the database, because its join column is neither
	 * inserted nor updated; it is filled when the row is loaded.
	 */
	private Term term;
	private String traineeName;
	private String mobile;
	private String email;
	private String address;
	private String traineeCardNo;
	private String termName;
	private String courseSeriesName;
	private String courseHours;
	/**
	 * Stored as a DATE, so any time of day is dropped.
	 */
	private Date fromDate;
	/**
	 * amountPayed and payStatus are boxed, so an unset value is null, not zero; the codes
	 * payStatus can take are not defined in this class.
	 */
	private Double amountPayed;
	private Integer payStatus;
	private String memo;

	// Constructors

	/** default constructor */
	public TraineeTermSignUp() {
	}

	// Property accessors
	@Id
	@Column(name = "SIGNUP_ID", unique = true, nullable = false)
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public Integer getSignUpId() {
		// Null until the insert, when the database assigns it (IDENTITY).
		return this.signUpId;
	}

	public void setSignUpId(Integer signUpId) {
		this.signUpId = signUpId;
	}

	/**
	 * Id of the trainee (Customer.customerId).
	 */
	@Column(name = "TRAINEE_ID")
	public Long getTraineeId() {
		return this.traineeId;
	}

	public void setTraineeId(Long traineeId) {
		this.traineeId = traineeId;
	}

	@Column(name = "TERM_ID")
	public Integer getTermId() {
		return this.termId;
	}

	/**
	 * The only way to change TERM_ID; keep it equal to the id of term when both are set, because
	 * only this value is written.
	 */
	public void setTermId(Integer termId) {
		this.termId = termId;
	}

	/**
	 * Read-only view of TERM_ID; the term is written through termId.
	 */
	@ManyToOne
	@JoinColumn(name = "TERM_ID", insertable = false, updatable = false)
	public Term getTerm() {
		return this.term;
	}

	public void setTerm(Term term) {
		this.term = term;
	}

	@Column(name = "TRAINEE_NAME")
	public String getTraineeName() {
		return this.traineeName;
	}

	public void setTraineeName(String traineeName) {
		this.traineeName = traineeName;
	}

	@Column(name = "MOBILE")
	public String getMobile() {
		return this.mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	@Column(name = "EMAIL")
	public String getEmail() {
		return this.email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	@Column(name = "ADDRESS")
	public String getAddress() {
		return this.address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	@Column(name = "TRAINEE_CARD_NO")
	public String getTraineeCardNo() {
		return this.traineeCardNo;
	}

	public void setTraineeCardNo(String traineeCardNo) {
		this.traineeCardNo = traineeCardNo;
	}

	@Column(name = "TERM_NAME")
	public String getTermName() {
		return this.termName;
	}

	public void setTermName(String termName) {
		this.termName = termName;
	}

	@Column(name = "COURSE_SERIES_NAME")
	public String getCourseSeriesName() {
		return this.courseSeriesName;
	}

	public void setCourseSeriesName(String courseSeriesName) {
		this.courseSeriesName = courseSeriesName;
	}

	@Column(name = "COURSE_HOURS")
	public String getCourseHours() {
		return this.courseHours;
	}

	public void setCourseHours(String courseHours) {
		this.courseHours = courseHours;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "FROM_DATE")
	public Date getFromDate() {
		return this.fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	@Column(name = "AMOUNT_PAYED")
	public Double getAmountPayed() {
		return this.amountPayed;
	}

	public void setAmountPayed(Double amountPayed) {
		this.amountPayed = amountPayed;
	}

	@Column(name = "PAY_STATUS")
	public Integer getPayStatus() {
		return this.payStatus;
	}

	public void setPayStatus(Integer payStatus) {
		this.payStatus = payStatus;
	}

	@Column(name = "MEMO")
	public String getMemo() {
		return this.memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

}
