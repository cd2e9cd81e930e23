/*
 * Loads and saves CustomerOrder entities through the shared EntityManager from
 * EntityManagerHelper. Each call is logged at INFO, and any runtime failure is logged at SEVERE
 * and then rethrown unchanged.
 */
package com.calnolix.controller.sales;

import com.calnolix.controller.EntityManagerHelper;
import com.calnolix.entity.sales.CustomerOrder;

import java.util.logging.Level;

/**
 * Data access object (DAO) for domain model class CustomerOrder.
 */

public class CustomerOrderDao
{


  public CustomerOrderDao()
  {
  }

    public CustomerOrder updateCustomerOrder(CustomerOrder val)  
  {
    EntityManagerHelper.log("updating CustomerOrder instance", Level.INFO, null);
    try
    {
      // merge returns a managed copy, so callers must keep using the returned result; later
      // changes to val itself are not tracked.
      CustomerOrder result = EntityManagerHelper.getEntityManager().merge(val);
      EntityManagerHelper.log("update successful", Level.INFO, null);

      return result;
    }
    catch (RuntimeException re)
    {
      EntityManagerHelper.log("update failed", Level.SEVERE, re);
      throw re;
    }
  }

  public         CustomerOrder findCustomerOrder(Long id)  
  {
    EntityManagerHelper.log("finding CustomerOrder instance with id: " + id, Level.INFO, null);
    try
    {
      // Returns null when no row has this id.
      return EntityManagerHelper.getEntityManager().find(CustomerOrder.class, id);
    }
    catch (RuntimeException re)
    {
      EntityManagerHelper.log("find failed", Level.SEVERE, re);
      throw re;
    }
  }



}
