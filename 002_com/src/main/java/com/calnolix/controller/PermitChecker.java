/*
 * Answers whether a group holds a permit. It loads all GroupPermit rows for the group through one
 * static GroupPermitDao and scans them for a matching permit id.
 */
package com.calnolix.controller;

import com.calnolix.entity.GroupPermit;

import java.util.ArrayList;
import java.util.List;

public final class PermitChecker {
	private static GroupPermitDao groupPermitDao = new GroupPermitDao();

	public static boolean hasPermit(int groupId,int permitId){
		boolean permitted = false;
		List<GroupPermit> gPs = new ArrayList<GroupPermit>();
		gPs = groupPermitDao.findByGroupId(groupId);
		// The scan stops at the first match; a group with no rows gives false.
		for (int i = 0; i < gPs.size(); i++) {
			GroupPermit gPermit = gPs.get(i);
			if (gPermit.getPermitId().intValue()==permitId) {
				permitted=true;
				break;
			}
		}
		return permitted;
	}
}
