package com.calnolix.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.tortatro.swing.message.receive.java.ValueObjectImpl;

/**
 * Province entity.
 * Mapped on its fields: the country id is set both from an int and from a Long, so it has two
 * setters.
 */
@Entity
@Table(name = "PROVINCE")
public class Province extends ValueObjectImpl implements Serializable {

	// Fields

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "PROV_ID", unique = true, nullable = false)
	private Integer provId;

	@Column(name = "PROV_NAME")
	private String provName;

	/**
	 * Id of the country (Country.countryId) the province lies in.
	 */
	@Column(name = "COUNTRY_ID")
	private Long countryId;

	// Constructors

	/** default constructor */
	public Province() {
	}

	// Property accessors

	public Integer getProvId() {
		return this.provId;
	}

	public void setProvId(Integer provId) {
		this.provId = provId;
	}

	public String getProvName() {
		return this.provName;
	}

	public void setProvName(String provName) {
		this.provName = provName;
	}

	public Long getCountryId() {
		return this.countryId;
	}

	public void setCountryId(Long countryId) {
		this.countryId = countryId;
	}

	public void setCountryId(long countryId) {
		this.countryId = Long.valueOf(countryId);
	}

}
