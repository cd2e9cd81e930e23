/*
 * JPA entity for course_series, annotated on its getters. It owns a many-to-many link to Course
 * through the join table courses_of_series, so saving a series writes its link rows; Course maps
 * no link back. The courses list starts empty, so addCourse works on a new series.
 */
package com.calnolix.entity;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;

import org.tortatro.swing.message.receive.java.ValueObjectImpl;

/**
 * CourseSeries entity: a series of courses (training edition).
 */
@Entity
@Table(name = "course_series")
public class CourseSeries extends ValueObjectImpl implements java.io.Serializable {

	// Fields

	private Integer courseSeriesId;
	private String seriesName;
	private Integer seriesType;
	private String intro;
	private Double fee;
	private String memo;
	/**
	 * Never null unless setCourses is given null, in which case addCourse would throw
	 * NullPointerException.
	 */
	private List<Course> courses = new ArrayList<Course>();

	// Constructors

	/** default constructor */
	public CourseSeries() {
	}

	// Property accessors
	@Id
	@Column(name = "COURSE_SERIES_ID", unique = true, nullable = false)
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public Integer getCourseSeriesId() {
		// Null until the series is persisted and the identity column assigns it.
		return this.courseSeriesId;
	}

	public void setCourseSeriesId(Integer courseSeriesId) {
		this.courseSeriesId = courseSeriesId;
	}

	@Column(name = "SERIES_NAME")
	public String getSeriesName() {
		return this.seriesName;
	}

	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}

	@Column(name = "SERIES_TYPE")
	public Integer getSeriesType() {
		return this.seriesType;
	}

	public void setSeriesType(Integer seriesType) {
		this.seriesType = seriesType;
	}

	@Column(name = "INTRO")
	public String getIntro() {
		return this.intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	/**
	 * A nullable Double, so a series need have no fee.
	 */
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

	/**
	 * The courses of the series, linked through courses_of_series.
	 */
	@ManyToMany
	@JoinTable(name = "courses_of_series", joinColumns = @JoinColumn(name = "COURSE_SERIES_ID"), inverseJoinColumns = @JoinColumn(name = "COURSE_ID"))
	public List<Course> getCourses() {
		// Returns the live list, so changes made through it are what gets saved with the series.
		return this.courses;
	}

	public void setCourses(List<Course> courses) {
		this.courses = courses;
	}

	public void addCourse(Course course) {
		// There is no duplicate check, so the same course added twice appears twice in the list.
		this.courses.add(course);
	}

}
