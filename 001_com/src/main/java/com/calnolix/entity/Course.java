/*
 * JPA entity for the course table, mapped through annotations on its getters, so JPA reads and
 * writes its state through these accessors. The id comes from a database identity column, and
 * courseSeriesName is a transient display value that the database never sees.
 */
package com.calnolix.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.tortatro.swing.message.receive.java.ValueObjectImpl;

/**
 * Course entity: a course of the training edition.
 */
@Entity
@Table(name = "course")
public class Course extends ValueObjectImpl implements java.io.Serializable {

	// Fields

	private Integer courseId;
	private String courseName;
	private String introduction;
	private String teacher;
	private Double courseFee;
	private String memo;
	private String courseHours;
	private String courseTime;
	private String courseSeriesName;

	// Constructors

	/** default constructor */
	public Course() {
	}

	// Property accessors
	@Id
	@Column(name = "COURSE_ID", unique = true, nullable = false)
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public Integer getCourseId() {
		// Null on a new Course until it is persisted, then holds the identity value.
		return this.courseId;
	}

	/**
	 * Leave null for new rows; the database assigns the id.
	 */
	public void setCourseId(Integer courseId) {
		this.courseId = courseId;
	}

	@Column(name = "COURSE_NAME")
	public String getCourseName() {
		return this.courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	@Column(name = "INTRODUCTION")
	public String getIntroduction() {
		return this.introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	@Column(name = "TEACHER")
	public String getTeacher() {
		return this.teacher;
	}

	public void setTeacher(String teacher) {
		this.teacher = teacher;
	}

	/**
	 * A Double wrapper, so a course may have no fee at all (null).
	 */
	@Column(name = "COURSE_FEE")
	public Double getCourseFee() {
		return this.courseFee;
	}

	public void setCourseFee(Double courseFee) {
		this.courseFee = courseFee;
	}

	@Column(name = "MEMO")
	public String getMemo() {
		return this.memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	@Column(name = "COURSE_HOURS")
	public String getCourseHours() {
		return this.courseHours;
	}

	public void setCourseHours(String courseHours) {
		this.courseHours = courseHours;
	}

	@Column(name = "COURSE_TIME")
	public String getCourseTime() {
		return this.courseTime;
	}

	public void setCourseTime(String courseTime) {
		this.courseTime = courseTime;
	}

	/**
	 * Name of the series the course is listed under; set for display, not stored.
	 */
	@Transient
	public String getCourseSeriesName() {
		// JPA neither loads nor saves this value, so a Course read from the database has null here
		// until code fills it.
		return this.courseSeriesName;
	}

	public void setCourseSeriesName(String courseSeriesName) {
		this.courseSeriesName = courseSeriesName;
	}

}
