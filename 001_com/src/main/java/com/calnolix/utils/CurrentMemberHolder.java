/*
 * Returns the member whose id is stored as "memberLoginId" in the session context, querying
 * SysMemberDao on every call and keeping the latest result in a static field.
 */
package com.calnolix.utils;

import com.calnolix.controller.MemberGroupDao;
import com.calnolix.controller.SysMemberDao;
import com.calnolix.entity.SysMember;

public final class CurrentMemberHolder {

	private static SysMemberDao memberService;

	static {
		memberService = new SysMemberDao();
		new MemberGroupDao();

	}
	private static SysMember currentMember;
	
	public static SysMember getCurrentMember(){
		Long loginId = (Long) SessionContext.getInstance().getAttribute("memberLoginId");
		currentMember = memberService.findById(loginId);
		return currentMember;
	}
}
