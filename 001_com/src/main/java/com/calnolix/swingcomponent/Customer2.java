/*
 * Holds a customer's name, location and id, and renders them as one line such as
 * "Customer[name:Helen location:Oregon idNumber:12]".
 */
package com.calnolix.swingcomponent;

final class Customer2 {
	String name;
	private String location;
	int idNumber;
	Customer2(String name, String location, int idNumber) {
		this.name = name;
		this.location = location;
		this.idNumber = idNumber;
	}
	public final String toString() {
		return "Customer[name:" + name + " location:" + location +
				" idNumber:" + idNumber + "]";
	}
}
