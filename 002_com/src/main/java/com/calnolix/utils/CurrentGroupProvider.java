package com.calnolix.utils;

import com.calnolix.controller.MemberGroupDao;
import com.calnolix.entity.MemberGroup;

/**
 * The member group of the member who logged in.
 */
public final class CurrentGroupProvider {

	/**
	 * The member is found from the login id in the session, and the group from the member's
	 * userGroup; both are read again on every call.
	 */
	public static MemberGroup getCurrentGroup() {
		long groupId = CurrentMemberHolder.getCurrentMember().getUserGroup();
		return new MemberGroupDao().findById(Long.valueOf(groupId));
	}
}
