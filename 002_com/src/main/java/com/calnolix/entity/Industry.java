/*
 * Maps one row of the INDUSTRY table to a JPA entity. Its annotations sit on the getters, so the
 * persistence provider reads and writes state through these accessors rather than through the
 * fields. Each instance also exposes the customers that refer to it; that list is loaded lazily
 * from the Customer side of the relation.
 */
package com.calnolix.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

import org.tortatro.swing.message.receive.java.ValueObjectImpl;

/**
 * 
 *  [隶属：CRM客户关系管理系统]
 */
@Entity
@Table(name = "INDUSTRY")
public class Industry extends ValueObjectImpl implements java.io.Serializable {

	// Fields

	private Integer indusId;
	private String indusName;
	private Long indusPid;
	private Integer sortid;
	
	/**
	 * Starts as an empty list, so a new, unsaved instance returns an empty collection rather than
	 * null; for a loaded entity the provider supplies the collection through setCustomers.
	 */
	private List<Customer> customers = new ArrayList<Customer>();
	
	/**
	 * Customer.custIndustry owns the link, so adding a customer to this list alone writes nothing
	 * to the database. Only refresh cascades, so saving or deleting an industry leaves its
	 * customers as they are. The list is fetched on first access, sorted by customerId.
	 */
	@OneToMany(fetch = FetchType.LAZY, cascade = { CascadeType.REFRESH }, mappedBy = "custIndustry")
	@JoinTable(name = "CUSTOMER", joinColumns = @JoinColumn(name = "INDUSTRY"), inverseJoinColumns = @JoinColumn(name = "INDUS_ID"))
	@OrderBy("customerId ASC")
	public List<Customer> getCustomers() {
		return customers;
	}

	public void setCustomers(List<Customer> customers) {
		this.customers = customers;
	}

	// Constructors

	/** default constructor */
	public Industry() {
	}

	/** full constructor */
	public Industry(Integer indusId, String indusName, Long indusPid,
			Integer sortid) {
		this.indusId = indusId;
		this.indusName = indusName;
		this.indusPid = indusPid;
		this.sortid = sortid;
	}

	// Property accessors
	@Id
	@Column(name = "INDUS_ID", unique = true, nullable = false)
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public Integer getIndusId() {
		// The database fills this value from an identity column when a new row is inserted, so it
		// stays null on an unsaved instance unless set by hand.
		return this.indusId;
	}

	public void setIndusId(Integer indusId) {
		this.indusId = indusId;
	}

	/**
	 * This column, INDUS_PID and SORTID are all mapped as non-nullable, so all three must be set
	 * before an insert; the full constructor fills them together.
	 */
	@Column(name = "INDUS_NAME", nullable = false)
	public String getIndusName() {
		return this.indusName;
	}

	public void setIndusName(String indusName) {
		this.indusName = indusName;
	}

	@Column(name = "INDUS_PID", nullable = false)
	public Long getIndusPid() {
		return this.indusPid;
	}

	public void setIndusPid(Long indusPid) {
		this.indusPid = indusPid;
	}

	@Column(name = "SORTID", nullable = false)
	public Integer getSortid() {
		return this.sortid;
	}

	public void setSortid(Integer sortid) {
		this.sortid = sortid;
	}

}
