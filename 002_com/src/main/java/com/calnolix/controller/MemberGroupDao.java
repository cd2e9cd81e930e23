package com.calnolix.controller;

import com.calnolix.entity.MemberGroup;

import java.util.logging.Level;

public class MemberGroupDao {

	/**
	 * Returns the managed copy; the argument itself stays detached. Committing is up to the caller.
	 */
	public MemberGroup update(MemberGroup detachedInstance) {
		EntityManagerHelper.log("updating MemberGroup instance", Level.INFO, null);
		try {
			MemberGroup result = EntityManagerHelper.getEntityManager().merge(detachedInstance);
			EntityManagerHelper.log("update successful", Level.INFO, null);
			return result;
		} catch (RuntimeException re) {
			EntityManagerHelper.log("update failed", Level.SEVERE, re);
			throw re;
		}
	}

	public MemberGroup findById(Long id) {
		try {
			// Returns null when no group has this id.
			return EntityManagerHelper.getEntityManager().find(MemberGroup.class, id);
		} catch (RuntimeException re) {
			EntityManagerHelper.log("find failed", Level.SEVERE, re);
			throw re;
		}
	}

}
