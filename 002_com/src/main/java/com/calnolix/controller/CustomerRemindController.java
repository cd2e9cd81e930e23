package com.calnolix.controller;

import com.calnolix.component.CustomerFrame;
import com.calnolix.entity.CustomerRemind;

import javax.persistence.EntityManagerFactory;

/**
 * 事务提醒Controller
 * 
 * Controls the reminders (事务提醒) grid of CustomerFrame: the CustomerRemind rows of the selected customer, listed, inserted, edited
 * and deleted as CustomerProductController does for products.
 */
public class CustomerRemindController extends CustomerProductController {

	public CustomerRemindController(EntityManagerFactory emf,CustomerFrame customerFrame) {
		super(emf, customerFrame, CustomerRemind.class);
	}
}
