package com.calnolix.controller;

import javax.persistence.EntityManagerFactory;

/**
 * Customer lookup of the order form (OrderPanel): the training customer lookup, whose picked
 * customer also fills the order's customerId and customerName.
 */
public class CustomerLookupController extends com.calnolix.controller.training.CustomerLookupController {

  public CustomerLookupController(EntityManagerFactory entityManagerFactory) {
    super(entityManagerFactory);
    this.addLookup2ParentLink("customerId", "customerId");
    this.addLookup2ParentLink("customerName", "customerName");
  }

}
