package com.calnolix.utils;

import com.calnolix.controller.MemberGroupController;
import com.calnolix.controller.SysMemberController2;
import com.calnolix.entity.SysMember;

public final class CurrentMemberHolder {

	private static SysMemberController2 memberService;

	static {
		// The controllers are created once, when this class first loads.
		memberService = new SysMemberController2();
		new MemberGroupController();

	}
	private static SysMember currentMember;
	
	public static SysMember getCurrentMember(){
		Long loginId = (Long) SessionHelper.getSession().getAttribute("memberLoginId");
		// The member is looked up again from the session on every call, so the cached field always
		// holds the most recent result.
		currentMember = memberService.findById(loginId);
		return currentMember;
	}
}
