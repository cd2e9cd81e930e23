/*
 * JPA entity for one row of SYS_MEMBER, a login account with username, password, real name and
 * group id. Customer and CustomerOrder link to it through many-to-one joins on its MEMBER_ID key.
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
 * SysMember entity: a user of the system.
 * The login reads SYS_MEMBER by column position (1 MEMBER_ID, 2 USERNAME, 4 REAL_NAME, 6 USER_GROUP).
 */
@Entity
@Table(name = "SYS_MEMBER")
public class SysMember extends ValueObjectImpl implements java.io.Serializable {

	// Fields

	private Long memberId;
	private String username;
	private String password;
	private String realName;
	private Integer userGroup;

	// Constructors

	/** default constructor */
	public SysMember() {
	}

	/** constructor used by the login */
	public SysMember(Long memberId, String username, String realName,
			Integer userGroup) {
		// Leaves password null, so an object built here must have a password set before it is
		// saved, because PASSWORD is declared NOT NULL.
		this.memberId = memberId;
		this.username = username;
		this.realName = realName;
		this.userGroup = userGroup;
	}

	// Property accessors
	@Id
	@Column(name = "MEMBER_ID", unique = true, nullable = false)
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public Long getMemberId() {
		return this.memberId;
	}

	public void setMemberId(Long memberId) {
		this.memberId = memberId;
	}

	@Column(name = "USERNAME", nullable = false)
	public String getUsername() {
		return this.username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	@Column(name = "PASSWORD", nullable = false)
	public String getPassword() {
		return this.password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Column(name = "REAL_NAME")
	public String getRealName() {
		return this.realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	/**
	 * Id of the member group (MemberGroup.groupId).
	 */
	@Column(name = "USER_GROUP", nullable = false)
	public Integer getUserGroup() {
		// Held as a plain number rather than a relationship, so no MemberGroup is loaded with the
		// member, and the group has to be looked up separately by this id.
		return this.userGroup;
	}

	public void setUserGroup(Integer userGroup) {
		this.userGroup = userGroup;
	}

}
