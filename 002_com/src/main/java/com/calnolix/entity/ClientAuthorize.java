/*
 * JPA entity for one row of CLIENT_AUTHORIZE, which describes a client machine by name, id and IP,
 * records when it last logged in, and holds a valid flag. The mapping annotations sit on the
 * getters, so the provider reads and writes the state through these accessors rather than through
 * the fields. The database generates the key on insert, and no relationships to other entities are
 * declared.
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
 * ClientAuthorize entity: a client machine allowed to log in.
 */
@Entity
@Table(name = "CLIENT_AUTHORIZE")
public class ClientAuthorize extends ValueObjectImpl implements java.io.Serializable {

	// Fields

	private Long authId;
	private String machineName;
	private String machineId;
	private String machineIp;
	private Date machineLastLogin;
	private Integer valid;

	// Constructors

	/** default constructor */
	public ClientAuthorize() {
	}

	// Property accessors
	@Id
	@Column(name = "AUTH_ID", unique = true, nullable = false)
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public Long getAuthId() {
		// Null on a new object until the row is inserted, because the database produces the value.
		return this.authId;
	}

	public void setAuthId(Long authId) {
		this.authId = authId;
	}

	@Column(name = "MACHINE_NAME")
	public String getMachineName() {
		return this.machineName;
	}

	public void setMachineName(String machineName) {
		this.machineName = machineName;
	}

	@Column(name = "MACHINE_ID")
	public String getMachineId() {
		return this.machineId;
	}

	public void setMachineId(String machineId) {
		this.machineId = machineId;
	}

	@Column(name = "MACHINE_IP")
	public String getMachineIp() {
		return this.machineIp;
	}

	public void setMachineIp(String machineIp) {
		this.machineIp = machineIp;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "MACHINE_LAST_LOGIN")
	public Date getMachineLastLogin() {
		// Mapped as TIMESTAMP, so both the date and the time of day are kept.
		return this.machineLastLogin;
	}

	public void setMachineLastLogin(Date machineLastLogin) {
		this.machineLastLogin = machineLastLogin;
	}

	@Column(name = "VALID")
	public Integer getValid() {
		// Plain Integer column with no range set in the mapping, so any Integer, including null,
		// can be stored.
		return this.valid;
	}

	public void setValid(Integer valid) {
		this.valid = valid;
	}

}
