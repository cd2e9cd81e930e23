/*
 * Loads every ContractType row with a new entity manager from the injected factory and turns each
 * row into a ContractTypeVO holding its name and numeric id. The VOs go back as one unpaged list
 * response for an items control. Any exception is printed and returned as an ErrorResponse
 * carrying its message, and the entity manager is closed after the load however it ends.
 */
package com.calnolix.controller;

import com.calnolix.bean.ContractTypeVO;
import com.calnolix.entity.ContractType;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;

import org.tortatro.swing.items.client.ItemsDataLocator;
import org.tortatro.swing.message.receive.java.ErrorResponse;
import org.tortatro.swing.message.receive.java.Response;
import org.tortatro.swing.message.receive.java.VOListResponse;

public final class ContractTypeItemsLocator extends ItemsDataLocator{
        
        private EntityManagerFactory entityManagerFactory = null;  
        
        public ContractTypeItemsLocator (EntityManagerFactory entityManagerFactory)
        {
        	this.entityManagerFactory = entityManagerFactory;
                
         
        }
        
        public final Response loadData(Class valueObjectClass) {
        	EntityManager em = null;
                try {

                    em = entityManagerFactory.createEntityManager();
                    Query query=em.createQuery("select c from ContractType c");
                    List list=query.getResultList();


                    ArrayList result = new ArrayList();
                    
                    for (int i = 0; i < list.size(); i++)
                    {
                            ContractType bd = (ContractType) list.get(i);
                            
                            
                            
                            ContractTypeVO vo = new ContractTypeVO();
                            vo.setTypeName(bd.getTypeName());
                            // intValue() unboxes the entity id into the VO's int field; a null id
                            // throws here, and the whole load becomes an ErrorResponse.
                            vo.setContractType(bd.getTypeId().intValue());
                            result.add(vo);
                    }
                    
                    
                    
                    // moreRows is false and the length is the list size, so the client gets the
                    // complete set; three contract types give a result set length of 3.
                    return new VOListResponse(result, false, result.size());
                }
                catch (Exception ex) {
                        ex.printStackTrace();
                        return new ErrorResponse(ex.getMessage());
                }finally {
                	// The close has its own catch so that a failure while closing cannot replace
                	// the response already returned.
                	try {
    					em.close();
    				} catch (Exception ex1) {
    				}
                }
        }
        
        
}
