/*
 * Enumerates the kinds of identity document, from resident ID card to soldier's card.
 */
package com.calnolix.entity;

/** 证件类别. */
public enum IdCardType {
	身份证,
	驾驶证,
	台湾居民来往大陆通行证,
	港澳居民来往大陆通行证,
	外籍护照,
	外交护照,
	公务护照, 
	因公普通护照,
	军官证,
	士兵证; 
	private int id;
	public final int getId() {
		return id;
	}
}
