/*
 * Updates and looks up SysMember entities through the EntityManagerHelper entity manager, logging
 * failures at SEVERE and rethrowing them.
 */
package com.calnolix.controller;

import com.calnolix.entity.SysMember;

import java.util.logging.Level;

public class SysMemberDao {

	/**
	 * merge returns a managed copy, which callers should use, since the argument stays detached;
	 * the write happens when the caller's transaction commits.
	 */
	public SysMember update(SysMember detachedInstance) {
		EntityManagerHelper.log("updating SysMember instance", Level.INFO, null);
		try {
			SysMember result = EntityManagerHelper.getEntityManager().merge(detachedInstance);
			EntityManagerHelper.log("update successful", Level.INFO, null);
			return result;
		} catch (RuntimeException re) {
			EntityManagerHelper.log("update failed", Level.SEVERE, re);
			throw re;
		}
	}

	/**
	 * find returns null when no member has that id.
	 */
	public SysMember findById(Long id) {
		try {
			return EntityManagerHelper.getEntityManager().find(SysMember.class, id);
		} catch (RuntimeException re) {
			EntityManagerHelper.log("find failed", Level.SEVERE, re);
			throw re;
		}
	}

}
