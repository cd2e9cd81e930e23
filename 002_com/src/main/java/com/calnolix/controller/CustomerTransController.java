package com.calnolix.controller;

import com.calnolix.component.CustomerFrame;
import com.calnolix.entity.BizTransaction;

import javax.persistence.EntityManagerFactory;

/**
 * 成交记录Controller
 * 
 * Controls the deals (成交记录) grid of CustomerFrame: the BizTransaction rows of the selected customer, listed, inserted, edited
 * and deleted as CustomerProductController does for products.
 */
public class CustomerTransController extends CustomerProductController {

	public CustomerTransController(EntityManagerFactory emf,CustomerFrame customerFrame) {
		super(emf, customerFrame, BizTransaction.class);
	}
}
