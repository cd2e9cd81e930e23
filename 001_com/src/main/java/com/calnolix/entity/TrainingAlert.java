/*
 * JPA entity for one row of the training_alert table. Its mapping annotations sit on the getters,
 * so the provider reads and writes through the properties. Each alert belongs to one TermCourses
 * row and holds content, a date, a time of day, a frequency string and a Short enabled flag.
 * frequencyCol, dayWeek and alertEnabled are @Transient screen values that are never stored, and
 * this class does not derive them from the persisted fields.
 */
package com.calnolix.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.tortatro.swing.message.receive.java.ValueObjectImpl;

/*
 * The persistent class for the training_alert database table.
 */
@Entity
@Table(name = "training_alert")
public class TrainingAlert extends ValueObjectImpl implements Serializable {

	// 以下前三个属性为界面转换用，不持久化。
	private String frequencyCol;
	private String dayWeek;
	private Boolean alertEnabled;
	/**
	 * Unlike the three values above, frequency and dayOfWeek are persisted, in the FREQUENCY and
	 * DAY_OF_WEEK columns.
	 */
	private Integer frequency;
	private Integer dayOfWeek;

		/**
		 * Null until the row is inserted, because the database assigns it (IDENTITY strategy).
		 */
		private Integer alertId;

		private TermCourses termCourses;

		private String alertContent;

		private Date alertTime;

		private Date alertDate;
		
		private String frequencyCron;
		
		/**
		 * Stored in ENABLED; setting alertEnabled does not change it, so callers must copy between
		 * the two themselves.
		 */
		private Short enabled;

		/**
		 * JPA uses this no-argument constructor to create instances before filling their
		 * properties.
		 */
		public TrainingAlert() {
		}

		@Transient
		public String getFrequencyCol() {
			return frequencyCol;
		}

		public void setFrequencyCol(String frequencyCol) {
			this.frequencyCol = frequencyCol;
		}

		@Transient
		public String getDayWeek() {
			return dayWeek;
		}

		public void setDayWeek(String dayWeek) {
			this.dayWeek = dayWeek;
		}

		@Transient
		public Boolean getAlertEnabled() {
			return alertEnabled;
		}

		public void setAlertEnabled(Boolean alertEnabled) {
			this.alertEnabled = alertEnabled;
		}

		
		@Column(name = "FREQUENCY")
		public Integer getFrequency() {
			return frequency;
		}

		public void setFrequency(Integer frequency) {
			this.frequency = frequency;
		}

		@Column(name = "DAY_OF_WEEK")
		public Integer getDayOfWeek() {
			return dayOfWeek;
		}

		public void setDayOfWeek(Integer dayOfWeek) {
			this.dayOfWeek = dayOfWeek;
		}

		/**
		 * Leaves alertTime, frequencyCron, enabled, frequency and dayOfWeek null; alertContent
		 * must not be null, since its column is non-nullable.
		 */
		public TrainingAlert(TermCourses termCourses,
				String alertContent, Date alertDate) {

			this.termCourses = termCourses;
			this.alertContent = alertContent;
			this.alertDate = alertDate;

		}

		public TrainingAlert(TermCourses termCourses,
				String alertContent, Date alertTime, Date alertDate, String frequencyCron, Short enabled) {

			this.termCourses = termCourses;
			this.alertContent = alertContent;
			this.alertTime = alertTime;
			this.alertDate = alertDate;
			this.frequencyCron = frequencyCron;
			this.enabled = enabled;
		}

		@Id
		@GeneratedValue(strategy = GenerationType.IDENTITY)
		@Column(name = "ALERT_ID", unique = true, nullable = false)
		public Integer getAlertId() {
			return this.alertId;
		}

		public void setAlertId(Integer alertId) {
			this.alertId = alertId;
		}

		/**
		 * A lazy fetch may return a proxy that loads on first use, which needs an open entity
		 * manager; termCourses must be set before persisting because the join column is
		 * non-nullable.
		 */
		@ManyToOne(fetch = FetchType.LAZY)
		@JoinColumn(name = "TERM_COURSE_ID", nullable = false)
		public TermCourses getTermCourses() {
			return this.termCourses;
		}

		public void setTermCourses(TermCourses termCourses) {
			this.termCourses = termCourses;
		}

		@Column(name = "ALERT_CONTENT", nullable = false, length = 65535)
		public String getAlertContent() {
			return this.alertContent;
		}

		public void setAlertContent(String alertContent) {
			this.alertContent = alertContent;
		}

		/**
		 * TIME keeps only the time of day and getAlertDate's DATE keeps only the calendar day.
		 */
		@Temporal(TemporalType.TIME)
		@Column(name = "ALERT_TIME", length = 8)
		public Date getAlertTime() {
			return this.alertTime;
		}

		public void setAlertTime(Date alertTime) {
			this.alertTime = alertTime;
		}

		@Temporal(TemporalType.DATE)
		@Column(name = "ALERT_DATE", length = 10)
		public Date getAlertDate() {
			return this.alertDate;
		}

		public void setAlertDate(Date alertDate) {
			this.alertDate = alertDate;
		}
		
		@Column(name = "FREQUENCY_CRON")
		public String getFrequencyCron() {
			return this.frequencyCron;
		}

		public void setFrequencyCron(String frequencyCron) {
			this.frequencyCron = frequencyCron;
		}
		

		@Column(name = "ENABLED")
		public Short getEnabled() {
			return this.enabled;
		}
		
		public void setEnabled(Short enabled) {
			this.enabled = enabled;
		}

}
