/*
 * Looks up an OrderStatus by its Integer key through the shared EntityManager from
 * EntityManagerHelper, logging each lookup and logging at SEVERE any runtime failure before
 * rethrowing it.
 */
package com.calnolix.controller.sales;

import com.calnolix.controller.EntityManagerHelper;
import com.calnolix.entity.sales.OrderStatus;

import java.util.logging.Level;

public class OrderStatusDao
{
  public OrderStatusDao()
  {
  }

  public         OrderStatus findOrderStatus(Integer id)  
  {
    EntityManagerHelper.log("finding OrderStatus instance with id: " + id, Level.INFO, null);
    try
    {
      return EntityManagerHelper.getEntityManager().find(OrderStatus.class, id);
    }
    catch (RuntimeException re)
    {
      EntityManagerHelper.log("find failed", Level.SEVERE, re);
      throw re;
    }
  }



}
