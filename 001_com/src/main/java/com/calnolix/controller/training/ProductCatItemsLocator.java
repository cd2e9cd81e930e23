/*
 * Supplies the items of a selection list from the product category table. Each ProductCat row,
 * read through a new EntityManager, becomes a CourseTypeVo whose type name is the category name
 * and whose series type is the category id. The full list is returned at once, so the response
 * reports no further rows and a length equal to the list size.
 */
package com.calnolix.controller.training;

import com.calnolix.bean.CourseTypeVo;
import com.calnolix.entity.ProductCat;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;

import org.tortatro.swing.items.client.ItemsDataLocator;
import org.tortatro.swing.message.receive.java.ErrorResponse;
import org.tortatro.swing.message.receive.java.Response;
import org.tortatro.swing.message.receive.java.VOListResponse;

public final class ProductCatItemsLocator  extends ItemsDataLocator {

	/**
	 * Set by the constructor and used on each loadData call to create an EntityManager.
	 */
	private EntityManagerFactory entityManagerFactory=null;
  
  /**
   * constructor
   * @param entityManagerFactory EntityManagerFactory
   */
  public ProductCatItemsLocator(EntityManagerFactory entityManagerFactory) {
	  this.entityManagerFactory=entityManagerFactory;
  }

  
  /**
   * Runs the category query again on each call, so the list reflects the table at that moment.
   */
  public Response loadData(Class valueObjectType) {
	  EntityManager entityManager=null;
	  List vos = null; 
	  
      try {
    	  entityManager=entityManagerFactory.createEntityManager();
    	  Query query=entityManager.createQuery("select c from ProductCat c");
        List<ProductCat> categories = query.getResultList();

         vos = new ArrayList();
        for (int i=0;i<categories.size();i++) {
        	ProductCat category = categories.get(i);

            CourseTypeVo vo = new CourseTypeVo();
            vo.setTypeName(category.getCatName());
            // The id is converted with intValue; a null id throws here and ends in the
            // ErrorResponse below.
            vo.setSeriesType(category.getCatid().intValue());
            vos.add(vo);
        
        }
      }
      catch (Exception ex) {
        ex.printStackTrace();
        return new ErrorResponse(ex.getMessage());
      }
     // Reached only when the query succeeded, so vos is set; an empty table gives an empty list of
     // length zero.
     return new VOListResponse(vos,false,vos.size());	  
  }
}
