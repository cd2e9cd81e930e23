/*
 * Maps one row of the term table to a JPA entity; because the mapping annotations sit on the
 * getters, the provider reads and writes each column through these getter and setter pairs rather
 * than the fields. The course series of a term is held only as the plain COURSE_SERIES_ID and
 * COURSE_SERIES_NAME columns, with no relation, so nothing here keeps the name in step with the
 * id. TermCourses and TraineeTermSignUp point at a term through its TERM_ID.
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
 * Term entity: one run of a course series (training edition).
 */
@Entity
@Table(name = "term")
public class Term extends ValueObjectImpl implements java.io.Serializable {

	// Fields

	private Integer termId;
	private String termName;
	private String description;
	/**
	 * Boxed, so a term with no fee set reads back as null rather than zero.
	 */
	private Double fee;
	private String memo;
	/**
	 * Only the calendar date reaches the START_DATE and FINISH_DATE columns (TemporalType.DATE);
	 * any time of day set on these values is dropped on save.
	 */
	private Date startDate;
	private Date finishDate;
	private Integer courseSeriesId;
	private String courseSeriesName;
	private Integer seriesType;

	// Constructors

	/** default constructor */
	public Term() {
	}

	// Property accessors
	@Id
	@Column(name = "TERM_ID", unique = true, nullable = false)
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public Integer getTermId() {
		// Null for a new term until the insert; the database then assigns the value (IDENTITY), so
		// new rows should not be given an id by hand.
		return this.termId;
	}

	public void setTermId(Integer termId) {
		this.termId = termId;
	}

	@Column(name = "TERM_NAME")
	public String getTermName() {
		return this.termName;
	}

	public void setTermName(String termName) {
		this.termName = termName;
	}

	@Column(name = "DESCRIPTION")
	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Column(name = "FEE")
	public Double getFee() {
		return this.fee;
	}

	public void setFee(Double fee) {
		this.fee = fee;
	}

	@Column(name = "MEMO")
	public String getMemo() {
		return this.memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "START_DATE")
	public Date getStartDate() {
		return this.startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "FINISH_DATE")
	public Date getFinishDate() {
		return this.finishDate;
	}

	public void setFinishDate(Date finishDate) {
		this.finishDate = finishDate;
	}

	@Column(name = "COURSE_SERIES_ID")
	public Integer getCourseSeriesId() {
		return this.courseSeriesId;
	}

	public void setCourseSeriesId(Integer courseSeriesId) {
		this.courseSeriesId = courseSeriesId;
	}

	@Column(name = "COURSE_SERIES_NAME")
	public String getCourseSeriesName() {
		return this.courseSeriesName;
	}

	public void setCourseSeriesName(String courseSeriesName) {
		this.courseSeriesName = courseSeriesName;
	}

	@Column(name = "SERIES_TYPE")
	public Integer getSeriesType() {
		return this.seriesType;
	}

	public void setSeriesType(Integer seriesType) {
		this.seriesType = seriesType;
	}

}
