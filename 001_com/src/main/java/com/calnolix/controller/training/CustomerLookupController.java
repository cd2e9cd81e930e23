/*
 * Configures a customer lookup whose chosen row fills the trainee fields of a parent form. A data
 * locator validates a typed code with a JDBC select on CUSTOMER_ID and loads pages of Customer
 * entities through a JPA EntityManager made from the factory passed to the constructor. The
 * constructor then links lookup attributes to parent attributes and chooses the visible,
 * filterable and sortable grid columns. Each locator method reports failure as an ErrorResponse
 * rather than throwing.
 */
package com.calnolix.controller.training;

import com.calnolix.entity.Customer;
import com.calnolix.utils.DatabaseConfig;

import java.awt.Dimension;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.swing.JOptionPane;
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

public  class CustomerLookupController  extends LookupController {

	/**
	 * Used only by loadData, which creates and closes one EntityManager per page request.
	 */
	private final EntityManagerFactory entityManagerFactory;

	
  public CustomerLookupController(EntityManagerFactory entityManagerFactory) {
	  this.entityManagerFactory=entityManagerFactory;
    this.setLookupDataLocator(new LookupDataLocator() {
		
		// Looks up one customer by the typed code, with the code as the single bound parameter. It
		// returns the VOListResponse from QueryUtil, or an ErrorResponse when the query or the
		// connection fails.
		public Response  validateCode(String code) {
			List errorList = new ArrayList();
			Connection conn=null;
			Response result=null;
		    try {
				DatabaseConfig.getInstance();
				conn = DatabaseConfig.getConnection();
				String sql="select CUSTOMER_ID,CUSTOMER_NAME,EMAIL,MOBILE,ADDR from Customer  where CUSTOMER_ID=?"; 		
				System.out.println("----validateCode:"+sql+ " code:"+code);
			    Map attributeNames=new HashMap();
			    // Maps Customer attribute names to the selected columns; these are the attributes
			    // linked into the parent form.
			    attributeNames.put("customerId","CUSTOMER_ID");
			    attributeNames.put("customerName","CUSTOMER_NAME");
			    attributeNames.put("email","EMAIL");
			    attributeNames.put("mobile","MOBILE");
			    attributeNames.put("addr","ADDR");
			    ArrayList values=new ArrayList();
			    values.add(code);
			    // The result lists Customer objects built from the five mapped columns.
			    result = QueryUtil.getQuery(
			      conn, sql, values, attributeNames, Customer.class, "Y", "N", new GridParams(), true);
			    // An ErrorResponse is returned as it is, with the database's message.
			    if(result instanceof ErrorResponse) return result;
			    List<Customer> rows=((VOListResponse)result).getRows();			      
			    // When no customer has this id the list is empty; a dialog is shown and the empty
			    // response is still returned below.
			    if(rows.size()<=0) JOptionPane.showMessageDialog(null, "代码不正确");
			  }
			  catch (Exception ex) {
				  ex.printStackTrace();
			    // Exceptions, including a failed connection, become an ErrorResponse with the
			    // exception message.
			    return new ErrorResponse(ex.getMessage());
			  }
			  finally {
			    try { conn.close(); } catch (Exception ex1) {}
			  }

			  return result;
			  
		  }
  	  
  	  // Loads a page of Customer entities through PagedQuery, using the grid's filters and sort
  	  // columns together with an unconditioned data query and count query. It returns the rows
  	  // with the page's more-rows flag and total length.
  	  public Response loadData(
  	      int action,
  	      int startIndex,
  	      Map filteredColumns,
  	      ArrayList currentSortedColumns,
  	      ArrayList currentSortedVersusColumns,
  	      Class valueObjectType) {
  	      EntityManager em = null;
  	      try {
  	      String hql="select m from Customer m" ;
  	      String condition="";
  	      // At most 50 rows are fetched per block; isMoreRows in the response tells the grid
  	      // whether more blocks follow.
  	      int blockSize = 50;
  	      Object[] parameter=new Object[0];
  		  // Counts over the same entity and empty condition as the data query, so the total agrees
  		  // with the paged rows.
  		  String customCountHQLCommand="select count(m) from  Customer m "+condition;
  		    String customHQLCommand = hql+condition;
  		    System.out.println(valueObjectType + "----" + customHQLCommand);
  		    em = entityManagerFactory.createEntityManager();
  		    VOListResponse response = (VOListResponse) org.tortatro.swing.paging.PagedQuery.queryPage(action,
  		            startIndex,
  		            blockSize, filteredColumns,
  		            currentSortedColumns,
  		            currentSortedVersusColumns,
  		            Customer.class, customHQLCommand,
  		            customCountHQLCommand, parameter,em);
  		    
  		    List<Customer> rows=response.getRows();
  		    List<Customer> customers=new ArrayList<Customer>();
  		    // Copies the page rows into a new list in their original order.
  		    for(int i=0;i<rows.size();i++){
  			Customer customer_=rows.get(i);
  			customers.add(customer_);
  		    }
  		    return new VOListResponse( 
  		    		customers,
  		    		response.isMoreRows(),
  		    		response.getResultSetLength());
  	      }
  	      catch (Throwable ex) {
  	    	  // Throwable is caught, so errors as well as exceptions are returned as an
  	    	  // ErrorResponse.
  	    	  ex.printStackTrace();
  	        return new ErrorResponse(ex.getMessage());
  	      }
  	      finally {
  	        // Closes the manager on every path; it is null only if creation was never reached or
  	        // failed.
  	        if (em != null) em.close();
  	      }
  	  }

  	  // Supplies a tree model with a single empty root node.
  	  public Response getTreeModel(javax.swing.JTree tree) {
  	    return new VOResponse(new DefaultTreeModel(new TortaTroTreeNode()));
  	  }

    });

    //specify the class name value object...
    this.setLookupValueObjectClassName("com.calnolix.entity.Customer");

    // add lookup column - parent column connections (values from lookup columns are set in parent columns...)
    this.addLookup2ParentLink("customerId", "traineeId");
    // Parent names differ here: customerName fills traineeName and, with the link above,
    // customerId fills traineeId, while addr fills address and email and mobile keep their names.
    this.addLookup2ParentLink("customerName", "traineeName");
    this.addLookup2ParentLink("email", "email");
    this.addLookup2ParentLink("mobile", "mobile");
    this.addLookup2ParentLink("addr", "address");
    
    
    // Hides all columns first, so only the five columns enabled below appear.
    this.setAllColumnVisible(false);
    this.setVisibleColumn("customerId", true);
    this.setVisibleColumn("customerName", true);
    this.setVisibleColumn("email", true);
    this.setVisibleColumn("mobile", true);
    this.setVisibleColumn("addr", true);

    // customerName and mobile can be filtered; customerId and customerName can be sorted.
    this.setFilterableColumn("customerName",true);
    this.setFilterableColumn("mobile",true);
    this.setSortableColumn("customerId", true);
    this.setSortableColumn("customerName", true);


    //if gridFilterButton=true grid filter button will appear on the lookup panel
    this.setGridFilterButton(true);

    //if showNavigatorBar=true a toolbar with navigation buttons will appear on the grid panel
    this.setShowNavigatorBar(true);

    //specify grid size
    this.setFramePreferedSize(new Dimension(750,500));

  }

}
