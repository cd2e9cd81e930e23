/*
 * Maps one row of term_courses, a course given in a term, with JPA property access through the
 * getters. The term is a many-to-one link: the term set on this object decides the TERM_ID column
 * that is written. Loading a row also loads its Term, since JPA fetches many-to-one links eagerly
 * by default. The course itself is kept only as the plain COURSE_ID and COURSE_NAME columns, with
 * no relation to another entity.
 */
package com.calnolix.entity;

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
 * TermCourses entity: a course given in a term (training edition).
 */
@Entity
@Table(name = "term_courses")
public class TermCourses extends ValueObjectImpl implements java.io.Serializable {

	// Fields

	private Integer termCourseId;
	/**
	 * Owning side of the link to Term, so this is the value that decides TERM_ID; setting null
	 * writes a null TERM_ID.
	 */
	private Term term;
	private Integer courseId;
	private String courseName;
	private String introduction;
	/**
	 * courseHours and courseTime are plain strings, so no number or time format is checked or
	 * parsed here.
	 */
	private String courseHours;
	private String teacher;
	private String courseTime;
	private String memo;

	// Constructors

	/** default constructor */
	public TermCourses() {
	}

	// Property accessors
	@Id
	@Column(name = "TERM_COURSE_ID", unique = true, nullable = false)
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public Integer getTermCourseId() {
		// Null until the row is inserted; the database assigns it (IDENTITY).
		return this.termCourseId;
	}

	public void setTermCourseId(Integer termCourseId) {
		this.termCourseId = termCourseId;
	}

	@ManyToOne
	@JoinColumn(name = "TERM_ID")
	public Term getTerm() {
		return this.term;
	}

	public void setTerm(Term term) {
		this.term = term;
	}

	@Column(name = "COURSE_ID")
	public Integer getCourseId() {
		return this.courseId;
	}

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

	@Column(name = "COURSE_HOURS")
	public String getCourseHours() {
		return this.courseHours;
	}

	public void setCourseHours(String courseHours) {
		this.courseHours = courseHours;
	}

	@Column(name = "TEACHER")
	public String getTeacher() {
		return this.teacher;
	}

	public void setTeacher(String teacher) {
		this.teacher = teacher;
	}

	@Column(name = "COURSE_TIME")
	public String getCourseTime() {
		return this.courseTime;
	}

	public void setCourseTime(String courseTime) {
		this.courseTime = courseTime;
	}

	@Column(name = "MEMO")
	public String getMemo() {
		return this.memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

}
