/*
 * Tells whether a group holds a permit by loading the group's GroupPermit rows through one static
 * GroupPermitDao and returning true at the first row whose permit id matches, else false.
 */
package com.calnolix.controller;

import com.calnolix.entity.GroupPermit;

import java.util.List;

/**
 * 检查用户组是否拥有某权限
 */
public final class GroupPermitChecker {
	private  static  GroupPermitDao groupPermitDao = new GroupPermitDao();

	public static boolean hasPermit(int groupId,int permitId){
		boolean hasPermit = false;
		Long gid = new Long(groupId);
		List<GroupPermit> list = groupPermitDao.findByGroupId(gid);
		for(int i=0;i<list.size();i++){
			GroupPermit gp = list.get(i);
			int loopId = gp.getPermitId().intValue();
			if(loopId==permitId){
				hasPermit = true;
				break;
			}
		}
		return hasPermit;
	}
}
