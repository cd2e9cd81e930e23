/*
 * Lists the two sex values in order: female, male.
 */
package com.calnolix.bean;

/**
 * 性别
 */
public enum Sex {
	女, 男
}
