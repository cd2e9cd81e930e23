/*
 * Configures a lookup for courses whose data locator answers two kinds of request. One checks a
 * typed code against the course table over a JDBC connection. The other loads pages of Course
 * entities through a JPA EntityManager. After installing the locator, the constructor links five
 * lookup attributes to parent attributes of the same name and sets which grid columns show, filter
 * and sort. The EntityManagerFactory passed in serves every page load, while code validation takes
 * its connection from DatabaseConfig instead.
 */
package com.calnolix.controller.training;

import com.calnolix.bean.CustomerBean;
import com.calnolix.entity.Course;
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

public  final class CourseLookupController  extends LookupController {

	/**
	 * Held for loadData, which opens one EntityManager per page request and closes it in its
	 * finally block.
	 */
	private final EntityManagerFactory entityManagerFactory;

	
  public CourseLookupController(EntityManagerFactory entityManagerFactory) {
	  this.entityManagerFactory=entityManagerFactory;
    this.setLookupDataLocator(new LookupDataLocator() {
		
		// Runs a parameterised select on COURSE_ID with the typed code as the only bound value,
		// and attributeNames tells QueryUtil which column fills each Course attribute. An empty
		// VOListResponse is still returned, after a dialog has been shown.
		public Response  validateCode(String code) {
			List errorList = new ArrayList();
			Connection conn=null;
			Response result=null;
		    try {
				DatabaseConfig.getInstance();
				conn = DatabaseConfig.getConnection();
				String sql="select COURSE_ID,COURSE_NAME,INTRODUCTION,TEACHER,COURSE_FEE,MEMO,COURSE_HOURS,COURSE_TIME " +
						" from course  where COURSE_ID=?"; 		
				System.out.println("----validateCode:"+sql+ " code:"+code);
			    Map attributeNames=new HashMap();
			    attributeNames.put("courseId","COURSE_ID");
			    attributeNames.put("courseName","COURSE_NAME");
			    attributeNames.put("introduction","INTRODUCTION");
			    attributeNames.put("teacher","TEACHER");
			    attributeNames.put("courseFee","COURSE_FEE");
			    attributeNames.put("memo","MEMO");
			    attributeNames.put("courseHours","COURSE_HOURS");
			    attributeNames.put("courseTime","COURSE_TIME");
			    ArrayList values=new ArrayList();
			    values.add(code);
			    // The flag arguments and a fresh GridParams are passed as they stand; the result
			    // is either a VOListResponse of Course objects or an ErrorResponse.
			    result = QueryUtil.getQuery(
			      conn, sql, values, attributeNames, Course.class, "Y", "N", new GridParams(), true);
			    if(result instanceof ErrorResponse) System.out.println("-----------error:"+result.getErrorMessage());
			    else  System.out.println("-----------course rows:"+((VOListResponse)result).getRows().size());
			    // An ErrorResponse is returned as it is, with the database's message.
			    if(result instanceof ErrorResponse) return result;
			    List<Course> rows=((VOListResponse)result).getRows();			      
			    // A code that matches nothing gives zero rows, so the dialog appears and the empty
			    // list is still returned below; a matching code gives one row.
			    if(rows.size()<=0) JOptionPane.showMessageDialog(null, "代码不正确");
			  }
			  catch (Exception ex) {
				  ex.printStackTrace();
			    // Any exception, including a failure to get the connection, becomes an
			    // ErrorResponse carrying the exception message.
			    return new ErrorResponse(ex.getMessage());
			  }
			  finally {
			    try { conn.close(); } catch (Exception ex1) {}
			  }

			  return result;
			  
		  }
  	  
  	  // Fetches pages of Course rows through PagedQuery, handing it the grid's filter and sort
  	  // state plus a data query and a count query that have no extra condition or bound
  	  // parameters. The rows are copied into a new list and wrapped again with the page's
  	  // more-rows flag and total result length.
  	  public Response loadData(
  	      int action,
  	      int startIndex,
  	      Map filteredColumns,
  	      ArrayList currentSortedColumns,
  	      ArrayList currentSortedVersusColumns,
  	      Class valueObjectType) {
  	      EntityManager em = null;
  	      try {
  	      String hql="select m from Course m" ;
  	      String condition="";
  	      // Rows per block, so with startIndex 0 one call returns at most 50 rows and isMoreRows
  	      // reports whether a further block exists.
  	      int blockSize = 50;
  	      Object[] parameter=new Object[0];
  		  // The count query reads the same entity with the same empty condition as the data query,
  		  // so the reported total matches the rows that can be paged through.
  		  String customCountHQLCommand="select count(m) from  Course m "+condition;
  		    String customHQLCommand = hql+condition;
  		    System.out.println(valueObjectType + "----" + customHQLCommand);
  		    em = entityManagerFactory.createEntityManager();
  		    VOListResponse response = (VOListResponse) org.tortatro.swing.paging.PagedQuery.queryPage(action,
  		            startIndex,
  		            blockSize, filteredColumns,
  		            currentSortedColumns,
  		            currentSortedVersusColumns,
  		            CustomerBean.class, customHQLCommand,
  		            customCountHQLCommand, parameter,em);
  		    
  		    List<Course> rows=response.getRows();
  		    List<Course> courses=new ArrayList<Course>();
  		    // The copy keeps the order of the page rows.
  		    for(int i=0;i<rows.size();i++){
  			new CustomerBean();
  			Course course_=rows.get(i);
  			courses.add(course_);
  		    }
  		    return new VOListResponse( 
  		    		courses,
  		    		response.isMoreRows(),
  		    		response.getResultSetLength());
  	      }
  	      catch (Throwable ex) {
  	    	  ex.printStackTrace();
  	        return new ErrorResponse(ex.getMessage());
  	      }
  	      finally {
  	        // em stays null only when createEntityManager was never reached or failed, so the
  	        // check avoids closing a manager that does not exist.
  	        if (em != null) em.close();
  	      }
  	  }

  	  // Returns a model holding one empty root node.
  	  public Response getTreeModel(javax.swing.JTree tree) {
  	    return new VOResponse(new DefaultTreeModel(new TortaTroTreeNode()));
  	  }

    });

    //specify the class name value object...
    this.setLookupValueObjectClassName("com.calnolix.entity.Course");

    // add lookup column - parent column connections (values from lookup columns are set in parent columns...)
    this.addLookup2ParentLink("courseId", "courseId");
    // With the courseId link above, five attributes are copied into same-named parent attributes;
    // courseFee, courseHours and memo are loaded but not copied.
    this.addLookup2ParentLink("courseName", "courseName");
    this.addLookup2ParentLink("introduction", "introduction");
    this.addLookup2ParentLink("teacher", "teacher");
    this.addLookup2ParentLink("courseTime", "courseTime");
    
    
    // Hides every column first, so only the columns switched on below appear in the grid.
    this.setAllColumnVisible(false);
    this.setVisibleColumn("courseId", true);
    this.setVisibleColumn("courseName", true);
    this.setVisibleColumn("teacher", true);
    this.setVisibleColumn("courseFee", true);
    this.setVisibleColumn("introduction", true);
    this.setVisibleColumn("teacher", true);
    this.setVisibleColumn("courseHours", true);
    this.setVisibleColumn("courseTime", true);

    // Only courseName can be filtered and only courseId sorted.
    this.setFilterableColumn("courseName",true);
    this.setSortableColumn("courseId", true);


    //if gridFilterButton=true grid filter button will appear on the lookup panel
    this.setGridFilterButton(true);

    //if showNavigatorBar=true a toolbar with navigation buttons will appear on the grid panel
    this.setShowNavigatorBar(true);

    //specify grid size
    this.setFramePreferedSize(new Dimension(750,500));

  }

}
