/*
 * Loads every CustomerType row with a fresh EntityManager and copies each into a CustomerTypeVO
 * holding the type id and name. The result is one VOListResponse with the full size, and any
 * exception becomes an ErrorResponse carrying its message. The EntityManager is closed in finally
 * on both paths.
 */
package com.calnolix.controller;

import com.calnolix.bean.CustomerTypeVO;
import com.calnolix.entity.CustomerType;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;

import org.tortatro.swing.items.client.ItemsDataLocator;
import org.tortatro.swing.message.receive.java.ErrorResponse;
import org.tortatro.swing.message.receive.java.Response;
import org.tortatro.swing.message.receive.java.VOListResponse;

/**
 * Items of the customer-type combos: one CustomerTypeVO per CustomerType row, in a single unpaged
 * list.
 */
public final class CustomerTypeDataLocator extends ItemsDataLocator{

        /**
         * Used for one new EntityManager on each loadData call.
         */
        private EntityManagerFactory entityManagerFactory = null;

        public CustomerTypeDataLocator (EntityManagerFactory entityManagerFactory)
        {
        	this.entityManagerFactory = entityManagerFactory;
        }

        public final Response loadData(Class valueObjectClass) {
        	EntityManager em = null;
                try {
                    em = entityManagerFactory.createEntityManager();
                    Query query=em.createQuery("select c from CustomerType c");
                    List list=query.getResultList();

                    // Each VO takes the type id in customerType and the type name in
                    // customerTypeName.
                    ArrayList result = new ArrayList();
                    for (int i = 0; i < list.size(); i++)
                    {
                            CustomerType ct = (CustomerType) list.get(i);
                            CustomerTypeVO vo = new CustomerTypeVO();
                            vo.setCustomerTypeName(ct.getTypeName());
                            vo.setCustomerType(ct.getTypeId());
                            result.add(vo);
                    }
                    // false marks that no further block follows this list.
                    return new VOListResponse(result, false, result.size());
                }
                catch (Exception ex) {
                        ex.printStackTrace();
                        return new ErrorResponse(ex.getMessage());
                }finally {
                	// em is still null if createEntityManager itself threw, and this check keeps
                	// finally from failing on top of that error.
                	if (em != null) {
                		em.close();
                	}
                }
        }
}
