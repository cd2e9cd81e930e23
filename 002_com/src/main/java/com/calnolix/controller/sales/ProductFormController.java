package com.calnolix.controller.sales;

import com.calnolix.component.sales.ProductDetailPanel;
import com.calnolix.component.sales.ProductPanel;
import com.calnolix.entity.sales.Products;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;
import javax.swing.JDialog;

import org.tortatro.swing.form.client.FormController;
import org.tortatro.swing.message.receive.java.ErrorResponse;
import org.tortatro.swing.message.receive.java.Response;
import org.tortatro.swing.message.receive.java.VOResponse;
import org.tortatro.swing.message.receive.java.ValueObject;
import org.tortatro.swing.util.java.Consts;

import com.calnolix.utils.DatabaseConfig;
import com.calnolix.utils.SwingUtils;

/**
 * Form controller for the modal product detail dialog, used both to show an existing product and
 * to enter a new one.
 */
public final class ProductFormController extends FormController{

  private ProductCatFinder productCatDao = new ProductCatFinder();
  
  private ProductDetailPanel productDetailPanel=null;
  
  private String productId=null;
  
  private ProductPanel productPanel = null;
  
  private EntityManagerFactory emf = null;
  
  private JDialog dialog;
  
  

  /**
   * Builds and shows the dialog; as it is modal, the constructor blocks until the dialog closes.
   */
  public ProductFormController(ProductPanel productPanel,String productId,EntityManagerFactory emf) {
	  new OrderStatusDao();
	  this.productPanel = productPanel;
	  this.productId=productId;
      this.emf = emf;
      
      productDetailPanel = new ProductDetailPanel(emf,this,productPanel);
      
      dialog = new JDialog();
      dialog.setTitle("货品资料");
      
      // A non-null productId loads that product for viewing; null opens the form in insert mode.
      if( productId != null)
      {
    	 // show the existing product
    	 productDetailPanel.getForm1().setMode(Consts.READONLY);
    	 productDetailPanel.getForm1().reload();
      }
      else
    	  // enter a new product
    	  productDetailPanel.getForm1().setMode(Consts.INSERT);
      
      dialog .add(productDetailPanel);
      
      dialog.setSize( 500, 350);
      dialog.setIconImage(SwingUtils.loadImageIcon("eye_16x16.gif").getImage());
      dialog.setModal(true);
      SwingUtils.centerComponent(dialog);
      // Must come last: a modal setVisible blocks, so every setup step has to run first.
      dialog.setVisible(true);
      
      
      
  }
  
  /**
   * Load the product shown in this form.
   * @param persistentObjectType the type of value object related to the form
   * @return persistent object returned by the load method
   */
  public final Response loadData(Class persistentObjectType) {
	  
	   // The grid selection takes priority over the id passed in; productId is updated to the
	   // selected row's product.
	   int row = productPanel.getGridControl1().getSelectedRow();
	   if( row != -1 )
	   {
		   Products product =( Products) productPanel.getGridControl1().getVOListTableModel().getObjectForRow(row);
		   productId = product.getProductId().toString(); 
	   }
		 
	   EntityManager em = null;
       try {
         em = emf.createEntityManager();
         
         // productId is concatenated into the query text, so it must be a numeric id string.
         Query query = em.createQuery("select p from Products p where p.productId="+productId);
         // getSingleResult throws when no row or several rows match, so a missing product goes to
         // the catch block as an ErrorResponse.
         Products result = (Products)query.getSingleResult();
         if( result == null )
        	 return new ErrorResponse("没有数据.");
         else
         {
        	 System.out.println("----------OrderPanel loadData:" + result.getProductId());
        	 return new VOResponse(result);
         }
       } catch (Exception ex) {
        ex.printStackTrace();
        return new ErrorResponse(ex.getMessage());
      } finally {
           try {
					// em stays null if createEntityManager failed; the resulting exception is
					// swallowed here.
					em.close();
	    	  } catch (Exception ex) {

	      }
       }


  }


  /**
   * This method is called when this form is in status LOAD_IN_PROGRESS,
   * that is immediately after the data loading from the server.
   * If this FormController is inside a GridController, the grid will be blocked
   * until this method is executed.
   * @param error flag that indicates if an error occurred during the data loading:
   * if true, an error occurred; if false, no error occurs.
   */
  public final void loadDataCompleted(boolean error) {
  }


   /**
   * Callback method invoked when the user inserts new data in this form and
   * click on save button.
   * In this method you have to save the new record in your data base.
   * @param persistentObject new value object to save
   * @throws Exception any kind of error that will be reported into the form
   * @return a response that notifies about the successful or unsuccessful form submission; example of successful response: new VoResponse(aValueObject);
   */
  public final Response insertRecord(ValueObject persistentObject) throws Exception {
	  
       EntityManager em = emf.createEntityManager();
       em.getTransaction().begin();

        Products vo = (Products)persistentObject;
	    try {
	        
	    	/**
	    	 * 缺省值
	    	 */
	    	if( vo.getStockUpLimit() == null ) vo.setStockUpLimit(0);
	    	// Missing stock limits default to 0 before persisting.
	    	if( vo.getStockLowLimit() == null ) vo.setStockLowLimit(0);
	    	
	    	// The category id from the detail panel must parse as a long; a null or non-numeric id
	    	// throws and rolls back the insert.
	    	vo.setProductCat( productCatDao.findById(Long.parseLong( productDetailPanel.getProductCatId() ) ));
	    	
           em.persist(vo);
           em.getTransaction().commit();
           // The id is read after commit, when the generated key is set; it keeps this form
           // pointing at the new product.
           productId = vo.getProductId().toString(); 
           this.productPanel.getGridControl1().reloadData();
           
           return   new VOResponse(vo);
         } catch (Exception ex) {
           ex.printStackTrace();
           em.getTransaction().rollback();
           return   new ErrorResponse(ex.getMessage());
         }finally{
	          	 try {
					em.close();
				} catch (Exception ex1) {
					ex1.printStackTrace();
				}
	        }
  }


  /**
   * Callback method invoked when the user changes data in this form and
   * click on save button.
   * In this method you have to save data in your data base.
   * @param oldPersistentObject value object with old data
   * @param persistentObject value object with changed data to store
   * @throws Exception any kind of error that will be reported into the form
   * @return a response that notifies about the successful or unsuccessful data updating; example of successful response: new VoResponse(aValueObject);
   */
  public final Response updateRecord(ValueObject oldPersistentObject, ValueObject persistentObject) throws Exception {
	  

	  
	   // Only the fields copied below are saved; every other field of the edited object is
	   // ignored.
	   Products product =(Products) persistentObject;
	   
	   EntityManager em = null;
	   try {
	      em = emf.createEntityManager();
	      em.getTransaction().begin();
	      
	      // load the managed instance and copy the changed fields into it
	      Products p_product =  em.find(Products.class, product.getProductId());
	      
	      p_product.setMemo(product.getMemo());
	      p_product.setBarcode(product.getBarcode());
	      p_product.setProductName(product.getProductName());
	      p_product.setSalePrice( product.getSalePrice());
	      p_product.setInStockPrice( product.getInStockPrice());
	      p_product.setSpecification( product.getSpecification());
	      p_product.setUnit( product.getUnit());
	      p_product.setStockLowLimit(product.getStockLowLimit());
	      p_product.setStockUpLimit(product.getStockUpLimit());
	      p_product.setProductCode( product.getProductCode());
	      
	      // The category is changed only when the panel has a category id; otherwise the stored
	      // category is kept.
	      if( this.productDetailPanel.getProductCatId() != null )
	    	  p_product.setProductCat( productCatDao.findById(Long.parseLong(this.productDetailPanel.getProductCatId())) );
	      
	      em.flush();
	      em.persist(p_product);
	      em.getTransaction().commit(); 
	      
	      // The list grid is reloaded after commit so it shows the saved values.
	      this.productPanel.getGridControl1().reloadData();
	      
	      return   new VOResponse(p_product);
	   } catch (Exception ex) {
	      ex.printStackTrace();
	      em.getTransaction().rollback();
	      return   new ErrorResponse(ex.getMessage());
	   } finally {
	          try {
	        	  em.close();
	          } catch (Exception ex) {
	              ex.printStackTrace();
	          }
	   }

  }

  /**
   * Callback method invoked when the user want to delete the current record and
   * click on delete button.
   * In this method you have to delete the current record from your data base.
   * @param persistentObject value object to delete
   * @throws Exception any kind of error that will be reported into the form
   * @return a response that notifies about the successful or unsuccessful data deleting; example of successful response: new VoResponse(aValueObject);
   */
  public final Response deleteRecord(ValueObject persistentObject) throws Exception {
	  
	    // Deletes by plain JDBC outside JPA, so no entity cascade or EntityManager state takes
	    // part.
	    Connection       m_con = null;
	    PreparedStatement statement = null;
	    
	    try {
	    	
	      Products product =(Products) persistentObject;
	      
	      DatabaseConfig.getInstance();
	      m_con = DatabaseConfig.getConnection();
	      statement = m_con.prepareStatement("delete from PRODUCTS where PRODUCT_ID=?");
	      
	      
	      // Binds the product id as a long to the single placeholder.
	      statement.setLong( 1,  product.getProductId() );
	      // delete the product
	      statement.execute(); 
	      
	      this.productPanel.getGridControl1().reloadData();
	     
	      return   new VOResponse(product);
	    } catch (Exception ex) {
	      ex.printStackTrace();
	      return new ErrorResponse(ex.getMessage());
	    } finally{
	    	 try {
	    		 // If the connection or statement was never created, close throws a
	    		 // NullPointerException, which is not a SQLException and so leaves this method.
	    		 statement.close();
	    		 m_con.close();
	    	 } catch(SQLException ex ){
	    	 }
	    }
      

  }


  /**
   * This method is called when the form changes its functioning mode.
   * @param mode can be one of the following values: Consts.READONLY, Consts.EDIT, Consts.INSERT
   */
  public final void modeChanged(int mode) {
  }




  
  /**
   * Returns the product in the selected grid row, or null with no selection; as a side effect it
   * sets productId to that product.
   */
  public final Products getSelectedProduct()
  {
 	 Products ret = null;
	 int row = productPanel.getGridControl1().getSelectedRow();
     if( row != -1 ){
	  	 
	     ret= (Products) productPanel.getGridControl1().getVOListTableModel().getObjectForRow(row);
	     productId =  ret.getProductId().toString() ;
	     
     }
      
     return ret;
 
  } 

}
