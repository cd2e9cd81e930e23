/*
 * JPA entity for one row of CUSTOMER, the record that several other entities here point at by
 * CUSTOMER_ID. Besides contact, tax and bank text, it holds six many-to-one links, each joined on
 * its own column: CustomerType, Industry, Country, Province, City, and a SysMember. The type
 * column is mapped twice: customerType writes the number, while custType only reads the
 * CustomerType row that number names. The mapping is on the getters, and the database generates
 * the key.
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
 * Customer entity.
 */
@Entity
@Table(name = "CUSTOMER")
public class Customer extends ValueObjectImpl implements java.io.Serializable {

	// Fields

	private Long customerId;
	private String customerName;
	private String custCode;
	/**
	 * Id of the customer type (CustomerType.typeId); custType reads the same column.
	 */
	private Long customerType;
	/**
	 * Filled only when the entity is loaded from the database. After setCustomerType changes the
	 * number, this object still shows the old type until the customer is read again.
	 */
	private CustomerType custType;
	private Industry custIndustry;
	private Country country;
	private Province custProvince;
	private City custCity;
	private SysMember contactByEmp;
	private String addr;
	private String postCode;
	private String tel;
	private String mobile;
	private String fax;
	private String email;
	private String website;
	private String imAccount;
	private String contactPerson;
	private String legalPerson;
	private String taxNo;
	private String bank;
	private String bankAccount;
	private String business;
	private String custRequirement;
	private String memo;
	private String sourceFrom;
	private Date dateAdded;

	// Constructors

	/** default constructor */
	public Customer() {
	}

	// Property accessors
	@Id
	@Column(name = "CUSTOMER_ID", unique = true, nullable = false)
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public Long getCustomerId() {
		return this.customerId;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	@Column(name = "CUSTOMER_NAME")
	public String getCustomerName() {
		return this.customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	@Column(name = "CUST_CODE")
	public String getCustCode() {
		return this.custCode;
	}

	public void setCustCode(String custCode) {
		this.custCode = custCode;
	}

	@Column(name = "CUSTOMER_TYPE")
	public Long getCustomerType() {
		return this.customerType;
	}

	public void setCustomerType(Long customerType) {
		this.customerType = customerType;
	}

	/**
	 * Read-only view of CUSTOMER_TYPE; the type is written through customerType.
	 */
	@ManyToOne
	@JoinColumn(name = "CUSTOMER_TYPE", insertable = false, updatable = false)
	public CustomerType getCustType() {
		return this.custType;
	}

	public void setCustType(CustomerType custType) {
		// Changes only the object in memory. A new customer saved with only custType set, and
		// customerType left null, is inserted with a null CUSTOMER_TYPE.
		this.custType = custType;
	}

	@ManyToOne
	@JoinColumn(name = "INDUSTRY")
	public Industry getCustIndustry() {
		// @ManyToOne fetches eagerly by JPA default, so reading a customer also reads its type,
		// industry, country, province, city and member rows. Each link is null when its column is
		// empty.
		return this.custIndustry;
	}

	public void setCustIndustry(Industry custIndustry) {
		this.custIndustry = custIndustry;
	}

	@ManyToOne
	@JoinColumn(name = "COUNTRY")
	public Country getCountry() {
		return this.country;
	}

	public void setCountry(Country country) {
		this.country = country;
	}

	@ManyToOne
	@JoinColumn(name = "PROVINCE")
	public Province getCustProvince() {
		// Country, province and city are independent links. Nothing in this class checks that the
		// chosen city lies in the province or that the province lies in the country.
		return this.custProvince;
	}

	public void setCustProvince(Province custProvince) {
		this.custProvince = custProvince;
	}

	@ManyToOne
	@JoinColumn(name = "CITY")
	public City getCustCity() {
		return this.custCity;
	}

	public void setCustCity(City custCity) {
		this.custCity = custCity;
	}

	@ManyToOne
	@JoinColumn(name = "CONTACT_BY_EMPNO")
	public SysMember getContactByEmp() {
		// No referencedColumnName is given, so CONTACT_BY_EMPNO holds the primary key of the
		// target, a SysMember's MEMBER_ID.
		return this.contactByEmp;
	}

	public void setContactByEmp(SysMember contactByEmp) {
		this.contactByEmp = contactByEmp;
	}

	@Column(name = "ADDR")
	public String getAddr() {
		return this.addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	@Column(name = "POST_CODE")
	public String getPostCode() {
		return this.postCode;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	@Column(name = "TEL")
	public String getTel() {
		return this.tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	@Column(name = "MOBILE")
	public String getMobile() {
		return this.mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	@Column(name = "FAX")
	public String getFax() {
		return this.fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	@Column(name = "EMAIL")
	public String getEmail() {
		return this.email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	@Column(name = "WEBSITE")
	public String getWebsite() {
		return this.website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	@Column(name = "IM_ACCOUNT")
	public String getImAccount() {
		return this.imAccount;
	}

	public void setImAccount(String imAccount) {
		this.imAccount = imAccount;
	}

	@Column(name = "CONTACT_PERSON")
	public String getContactPerson() {
		return this.contactPerson;
	}

	public void setContactPerson(String contactPerson) {
		this.contactPerson = contactPerson;
	}

	@Column(name = "LEGAL_PERSON")
	public String getLegalPerson() {
		return this.legalPerson;
	}

	public void setLegalPerson(String legalPerson) {
		this.legalPerson = legalPerson;
	}

	@Column(name = "TAX_NO")
	public String getTaxNo() {
		return this.taxNo;
	}

	public void setTaxNo(String taxNo) {
		this.taxNo = taxNo;
	}

	@Column(name = "BANK")
	public String getBank() {
		return this.bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	@Column(name = "BANK_ACCOUNT")
	public String getBankAccount() {
		// Account and tax numbers are kept as text, so leading zeros and separators survive as
		// entered.
		return this.bankAccount;
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	@Column(name = "BUSINESS")
	public String getBusiness() {
		return this.business;
	}

	public void setBusiness(String business) {
		this.business = business;
	}

	@Column(name = "CUST_REQUIREMENT")
	public String getCustRequirement() {
		return this.custRequirement;
	}

	public void setCustRequirement(String custRequirement) {
		this.custRequirement = custRequirement;
	}

	@Column(name = "MEMO")
	public String getMemo() {
		return this.memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	@Column(name = "SOURCE_FROM")
	public String getSourceFrom() {
		return this.sourceFrom;
	}

	public void setSourceFrom(String sourceFrom) {
		this.sourceFrom = sourceFrom;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "DATE_ADDED")
	public Date getDateAdded() {
		// TIMESTAMP column, so the time of day is kept. The class never fills it in, so it stays
		// null unless a caller sets it before insert.
		return this.dateAdded;
	}

	public void setDateAdded(Date dateAdded) {
		this.dateAdded = dateAdded;
	}

}
