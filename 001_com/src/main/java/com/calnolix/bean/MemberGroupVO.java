package com.calnolix.bean;

import org.tortatro.swing.message.receive.java.ValueObjectImpl;

/**
 * Value object for a member group in the user group combo.
 */
public class MemberGroupVO extends ValueObjectImpl {
	/**
	 * Id of the group (MemberGroup.groupId), matched with SysMember.userGroup.
	 */
	private Integer userGroup;
	/**
	 * 角色名称
	 */
	private String groupName;
	/**
	 * @return the userGroup
	 */
	public Integer getUserGroup() {
		return userGroup;
	}
	/**
	 * @param userGroup the userGroup to set
	 */
	public void setUserGroup(Integer userGroup) {
		this.userGroup = userGroup;
	}
	/**
	 * @return the group name
	 */
	public String getGroupName() {
		return groupName;
	}
	/**
	 * @param groupName the group name to set
	 */
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
