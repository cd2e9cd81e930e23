/*
 * JPA entity for one row of COUNTRY, holding a name and a code with a database-generated key. The
 * mapping is on the getters, and Customer refers to it through its COUNTRY column.
 */
package com.calnolix.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.tortatro.swing.message.receive.java.ValueObjectImpl;

/**
 * Country entity.
 */
@Entity
@Table(name = "COUNTRY")
public class Country extends ValueObjectImpl implements java.io.Serializable {

	// Fields

	private Long countryId;
	private String countryName;
	private String code;

	// Constructors

	/** default constructor */
	public Country() {
	}

	// Property accessors
	@Id
	@Column(name = "COUNTRY_ID", unique = true, nullable = false)
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public Long getCountryId() {
		return this.countryId;
	}

	public void setCountryId(Long countryId) {
		this.countryId = countryId;
	}

	@Column(name = "COUNTRY_NAME")
	public String getCountryName() {
		return this.countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	@Column(name = "CODE")
	public String getCode() {
		// Free text with no length, uniqueness or NOT NULL set in the mapping, so a country may
		// have no code or share one with another country.
		return this.code;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
