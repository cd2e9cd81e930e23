/*
 * Updates and loads SysMember entities on the shared entity manager from EntityManagerHelper.
 * Failures are logged at SEVERE and rethrown.
 */
package com.calnolix.controller;

import com.calnolix.entity.SysMember;

import java.util.logging.Level;

/**
 * 这个DAO类提供方法访问
 * 从数据库表SysMember
 */
public class SysMemberController2 {

	/**
	 * 更新SysMember中持久化的实例
	 * 
	 * @param instance
	 *            原持久化的SysMember实例
	 * @return 更新后的SysMember实例
	 */
	public SysMember update(SysMember instance) {
		EntityManagerHelper.log("updating SysMember instance", Level.INFO, null);
		try {
			// merge returns a managed copy, and the argument stays detached, so callers should
			// keep working with the returned object.
			SysMember result = (SysMember) EntityManagerHelper.getEntityManager().merge(instance);
			EntityManagerHelper.log("update successful", Level.INFO, null);
			return result;
		} catch (RuntimeException re) {
			EntityManagerHelper.log("update failed", Level.SEVERE, re);
			throw re;
		}
	}

	/**
	 * 通过Id的查找SysMember
	 * 
	 * @param id
	 *            SysMember的Id
	 * @return 映射后的SysMember实例
	 */
	public SysMember findById(Long id) {
		EntityManagerHelper.log("finding SysMember instance with id: " + id, Level.INFO,
				null);
		try {
			// find returns null when no member has this id, and it throws IllegalArgumentException
			// for a null id.
			SysMember instance = (SysMember) EntityManagerHelper.getEntityManager().find(
					SysMember.class, id);
			return instance;
		} catch (RuntimeException re) {
			EntityManagerHelper.log("find failed", Level.SEVERE, re);
			throw re;
		}
	}
}
