/*
 * JPA entity for the CITY table with a database-generated id, a name and the id of its province.
 * The province is a bare Long, not a mapped relation, so loading a city never loads the province,
 * and nothing here checks that the id exists.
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
 * City entity.
 */
@Entity
@Table(name = "CITY")
public class City extends ValueObjectImpl implements java.io.Serializable {

	// Fields

	private Long cityId;
	private String cityName;
	private Long provId;

	// Constructors

	/** default constructor */
	public City() {
	}

	// Property accessors
	@Id
	@Column(name = "CITY_ID", unique = true, nullable = false)
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public Long getCityId() {
		return this.cityId;
	}

	/**
	 * New rows normally leave this null, because the identity column assigns it on insert.
	 */
	public void setCityId(Long cityId) {
		this.cityId = cityId;
	}

	@Column(name = "CITY_NAME")
	public String getCityName() {
		return this.cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	/**
	 * Id of the province (Province.provId) the city lies in.
	 */
	@Column(name = "PROV_ID")
	public Long getProvId() {
		return this.provId;
	}

	public void setProvId(Long provId) {
		this.provId = provId;
	}

}
