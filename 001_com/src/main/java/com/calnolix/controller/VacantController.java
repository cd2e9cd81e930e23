/*
 * Declares an empty public controller class with no fields or methods.
 */
package com.calnolix.controller;

public class VacantController {
	
}
