/*
 * Looks up a ProductCat by primary key through EntityManagerHelper's entity manager. Each lookup
 * is logged at INFO, and a runtime failure is logged at SEVERE and then rethrown.
 */
package com.calnolix.controller.sales;

import com.calnolix.controller.EntityManagerHelper;
import com.calnolix.entity.ProductCat;

import java.util.logging.Level;

public class ProductCatFinder {

	public ProductCat findById(Long id) {
		EntityManagerHelper.log(
				"finding ProductCat instance with id: " + id, Level.INFO, null);
		try {
			// JPA find returns null when no row has that id.
			return EntityManagerHelper.getEntityManager().find(ProductCat.class, id);
		} catch (RuntimeException re) {
			EntityManagerHelper.log("find failed",
					Level.SEVERE, re);
			throw re;
		}
	}
}
