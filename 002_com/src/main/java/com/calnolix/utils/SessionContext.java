package com.calnolix.utils;

import java.util.HashMap;
import java.util.Map;

import com.calnolix.entity.SysMember;

/**
 * The one session store of the client. The login puts the member's id under "memberLoginId" (a
 * Long), and every screen reads it back from here.
 */
public final class SessionContext {
	private static SessionContext instance = null;
	private final Map<String, Object> attributes = new HashMap<String, Object>();
	private SysMember member;

	private SessionContext() {

	}

	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public synchronized static SessionContext getInstance() {
		if (instance == null) {
			instance = new SessionContext();
		}
		return instance;
	}

	public synchronized void put(String name, Object value) {
		attributes.put(name, value);
	}

	/**
	 * @return the value stored under this name, or null when nothing was put
	 */
	public synchronized Object getAttribute(String name) {
		return attributes.get(name);
	}

	public synchronized void setMember(SysMember member) {
		this.member = member;
	}
}
