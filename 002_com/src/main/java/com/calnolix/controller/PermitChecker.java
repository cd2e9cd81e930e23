package com.calnolix.controller;

import com.calnolix.entity.GroupPermit;

import java.util.ArrayList;
import java.util.List;

public final class PermitChecker {
	private static GroupPermitDao groupPermitDao = new GroupPermitDao();

	/**
	 * Returns true only if the group has a GroupPermit row whose permitId equals permitId; a group
	 * with no rows has no permit.
	 */
	public static boolean hasPermit(int groupId,int permitId){
		boolean isPermiec = false;
		int permiGroupId=groupId;
		List<GroupPermit> gPs = new ArrayList<GroupPermit>();
		gPs = groupPermitDao.findByGroupId(permiGroupId);
		for (int o = 0; o < gPs.size(); o++) {
			GroupPermit gPermit = gPs.get(o);
			// The stored ID is compared as an int, so it must fit in that range.
			if (gPermit.getPermitId().intValue()==permitId) {
				isPermiec=true;
				break;
			}
		}
		return isPermiec;
	}
}
