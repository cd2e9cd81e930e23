/*
 * Sets up a product lookup. Its data locator pages through all Products entities with a JPQL query
 * and validates a typed code by fetching one PRODUCTS row over JDBC. It returns an empty tree
 * model when a tree is requested. The constructor binds the lookup to the Products class, maps
 * chosen product attributes onto fields of the parent form, and decides which columns show and
 * which can be filtered. Grid pages come from PagedQuery with a new entity manager each time. Code
 * checks go to QueryUtil with a connection from DatabaseConfig.
 */
package com.calnolix.controller;

import com.calnolix.bean.CustomerBean;
import com.calnolix.entity.sales.Products;
import com.calnolix.utils.DatabaseConfig;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManagerFactory;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

import org.tortatro.swing.lookup.client.LookupController;
import org.tortatro.swing.lookup.client.LookupDataLocator;
import org.tortatro.swing.message.receive.java.ErrorResponse;
import org.tortatro.swing.message.receive.java.Response;
import org.tortatro.swing.message.receive.java.VOListResponse;
import org.tortatro.swing.message.receive.java.VOResponse;
import org.tortatro.swing.message.send.java.GridParams;
import org.tortatro.swing.server.QueryUtil;
import org.tortatro.swing.tree.java.TortaTroTreeNode;

import org.tortatro.swing.paging.PagedQuery;

public final class ProductLookupController extends LookupController{

        /**
         * The factory is kept for the locator, which creates a new entity manager on every page
         * load.
         */
        private final EntityManagerFactory entityManagerFactory;
        public ProductLookupController(EntityManagerFactory emf){        
                this.entityManagerFactory=emf;
                // The locator is an anonymous class so it can reach entityManagerFactory; it
                // serves grid pages, code validation and the tree model.
                setLookupDataLocator(new LookupDataLocator() {
                        
                        public final Response loadData(
                                int startRow,
                                int rowsNumber,
                                Map filteredColumns,
                                ArrayList currentSortedColumns,
                                ArrayList currentSortedVersusColumns,
                                Class valueObjectType) {
                                try {
                                        // No where clause is added, so only the grid's filter and
                                        // sort state passed to PagedQuery narrow the rows; the
                                        // count query is built with the same empty clause.
                                        String productHql = "select m"
                                                        + " from Products m";
        
                                        String productWhereClause = "";
                                        Object[] parameters = new Object[] {};
        
                                        String countHql = "select count(m) from  Products m "
                                                        + productWhereClause;
                                    
                                        String hql = productHql + productWhereClause;
                                        System.out.println(valueObjectType
                                                        + "----" + hql);
                                        // startRow, rowsNumber and the grid's filtered and sorted
                                        // columns are forwarded unchanged, together with a new
                                        // entity manager from the factory.
                                        Response res = PagedQuery
                                                        .queryPage(
                                                                        startRow,
                                                                        rowsNumber,
                                                                        50,
                                                                        filteredColumns,
                                                                        currentSortedColumns,
                                                                        currentSortedVersusColumns,
                                                                        CustomerBean.class,
                                                                        hql, countHql,
                                                                        parameters,
                                                                        entityManagerFactory
                                                                                        .createEntityManager());

                                        // If queryPage returns anything other than a
                                        // VOListResponse, this cast throws and the catch turns it
                                        // into an ErrorResponse with that exception's message.
                                        VOListResponse productResponse = (VOListResponse) res;
        
                                        List list = productResponse.getRows();
        
                                        ArrayList newList = new ArrayList();
                                        // Each row is cast to Products, so every row the query
                                        // returns must be a Products entity; the copy keeps the
                                        // order and the count.
                                        for (int i = 0; i < list.size(); i++) {
                                                new CustomerBean();
        
                                                Products bean = (Products) list.get(i);
                                                newList.add(bean);
                                        }
                                        // moreRows and the total length come from the paged
                                        // response, so the navigator reflects the whole result and
                                        // not only this page.
                                        return new VOListResponse(
                                                        newList, productResponse.isMoreRows(),
                                                        productResponse.getResultSetLength());
                                } catch (Throwable ex) {
                                        ex.printStackTrace();
                                        return new ErrorResponse(ex.getMessage());
                                }
                        }
        
                        // The typed code is bound to PRODUCT_ID, not PRODUCT_CODE, so entering 42
                        // matches the product whose PRODUCT_ID is 42.
                        public final Response validateCode(String code) {

                                Connection conn=null;
                                try{
                                // getInstance is called on every validation before a connection is taken.
                                DatabaseConfig.getInstance();
                                conn=DatabaseConfig.getConnection();
        
                                String sql = "";
        
                                sql = "select M.PRODUCT_ID,M.PRODUCT_NAME,M.PRODUCT_CODE,M.UNIT,M.SPECIFICATION,M.SALE_PRICE,M.MEMO "
                                        +" from PRODUCTS M where PRODUCT_ID=?";
        
                                System.out.println("----validateCode:"
                                                + sql + " code:" + code);
        
                                // Keys are Products attribute names and values are the aliased
                                // columns of the select above; each selected column has one entry.
                                Map attribute2dbField = new HashMap();
        
                                attribute2dbField.put("productId", "M.PRODUCT_ID");
                                attribute2dbField.put("productName", "M.PRODUCT_NAME");
                                attribute2dbField.put("productCode", "M.PRODUCT_CODE");
                                attribute2dbField.put("salePrice", "M.SALE_PRICE");
                                attribute2dbField.put("memo", "M.MEMO");
                                attribute2dbField.put("unit", "M.UNIT");
                                attribute2dbField.put("specification", "M.SPECIFICATION");
                              
                                ArrayList values = new ArrayList();
                                // The code is the only bound value, matching the single
                                // placeholder in the SQL.
                                values.add(code);
                                // The connection, SQL, bound value and column map go to QueryUtil
                                // with Products.class as the target type.
                                return QueryUtil
                                                .getQuery(
                                                                conn,
                                                                sql,
                                                                values,
                                                                attribute2dbField,
                                                                Products.class,                                                                  "Y",
                                                                "N",
                                                                new GridParams(), true);}
                                catch (Exception ex) {
                                        ex.printStackTrace();
                                        return new ErrorResponse(
                                                        ex.getMessage());
                                }finally{
                                	// The close is tried even after a failure; if no connection
                                	// was obtained, conn is null, the close throws, and the empty
                                	// catch lets the ErrorResponse still return.
                                	try{
                                    	conn.close();
                                    }
                                    catch (Exception ex) {
                                    	
                                    }
                                }
                        }
        
                        // Returns a tree model whose root node has no children.
                        @Override
                        public Response getTreeModel(JTree tree) {
                                return new VOResponse(new DefaultTreeModel(new TortaTroTreeNode()));
                        }
                });
                
        
                // The class name must match the entity type the locator returns, since rows are
                // Products instances.
                setLookupValueObjectClassName("com.calnolix.entity.sales.Products");
 
        
                // Each link copies a lookup attribute (first) to a parent attribute (second); a
                // chosen product's productCode fills itemCode, salePrice fills price and
                // specification fills model.
                addLookup2ParentLink("productName",
                                "productName");
                addLookup2ParentLink("productId",
                                "productId");
                addLookup2ParentLink("productCode",
                                "itemCode");
                addLookup2ParentLink("salePrice",
                                "price");
                addLookup2ParentLink("unit",
                                "unit");
                addLookup2ParentLink("specification",
                                "model");
                // The dotted path reads catName through the product's productCat association.
                addLookup2ParentLink("productCat.catName",
                                "category");
        
                // All columns are hidden first, so only the columns enabled below appear in the
                // lookup grid.
                setAllColumnVisible(false);
                setVisibleColumn("productId",true);
                setVisibleColumn("productName",true);
                setVisibleColumn("salePrice",true);
                setVisibleColumn("productCode",true);
                setVisibleColumn("salePrice",true);
                setVisibleColumn("unit",true);
                setVisibleColumn("specification",true);
                setVisibleColumn("productCat.catName",true);
                // Only productName and productCode accept filters; the filter button and navigator
                // bar expose filtering and paging in the grid.
                setFilterableColumn("productName", true);
                setFilterableColumn("productCode", true);
                setGridFilterButton(true);
                setShowNavigatorBar(true);
        }

        
}
