/*
 * Drives a modal Swing dialog that views, creates, edits and deletes one customer record, acting
 * as the FormController behind a CustomerDetailFrame. The constructor reads the logged-in member
 * and their MemberGroup from the session, then opens the dialog in read-only mode for an existing
 * id or insert mode for a new one. The form calls loadData, insertRecord, updateRecord and
 * deleteRecord, and each opens its own EntityManager. The beforeEditData, beforeDeleteData,
 * updateRecord and deleteRecord methods all check ownership against the cached customer field,
 * which only getCustomer fills, so getCustomer must run before any of them. Photos are stored as
 * files under the appdata directory rather than in the entity.
 */
package com.calnolix.component;

import com.calnolix.controller.BlankController;
import com.calnolix.controller.IndustryDao;
import com.calnolix.controller.LicenseVerifier;
import com.calnolix.controller.MemberGroupController;
import com.calnolix.controller.ProvinceController;
import com.calnolix.controller.CityController;
import com.calnolix.entity.Country;
import com.calnolix.entity.Customer;
import com.calnolix.entity.MemberGroup;
import com.calnolix.entity.SysMember;
import com.calnolix.swingcomponent.KeyValItem;
import com.calnolix.utils.SessionHelper;
import com.calnolix.utils.SwingUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;
import org.tortatro.swing.form.client.Form;
import org.tortatro.swing.form.client.FormController;
import org.tortatro.swing.message.receive.java.ErrorResponse;
import org.tortatro.swing.message.receive.java.Response;
import org.tortatro.swing.message.receive.java.VOResponse;
import org.tortatro.swing.message.receive.java.ValueObject;
import org.tortatro.swing.util.java.Consts;

public class CustomerEditController extends FormController {

	private EntityManagerFactory entityManagerFactory = null;

	private CustomerDetailFrame customerDetailFrame = null;

	/**
	 * Holds the id as text; it is null in insert mode, and insertRecord replaces it with the new
	 * row's id after commit.
	 */
	private String customerId = null;
	
	private MemberGroupController memberGroupController = new MemberGroupController();

	/**
	 * Is filled only by getCustomer, and it stays null until that method runs with a non-null
	 * customerId.
	 */
	private Customer customer = null;
	/**
	 * Comes from the session attribute "memberLoginId" and is compared with a customer's entering
	 * employee in every ownership check.
	 */
	private Long memberLoginId ;
	private int userGroup ;
	private MemberGroup memberGroup ;

	/**
	 * 系统日志记录器
	 */
	private static Logger logger = Logger
			.getLogger(CustomerEditController.class.getName());

	private CustomerFrame customerFrame = null;
	private JDialog dialog = null;

	/**
	 * Looks up the customer by parsing customerId as a long and caches the result in the field. On
	 * a parse or lookup failure it prints the trace and returns the previous cached value.
	 */
	public final Customer getCustomer(){
		try{
			EntityManager em = entityManagerFactory
					.createEntityManager();

			if(customerId!=null){
				customer = em.find(Customer.class, Long.parseLong(customerId));
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return customer;
	}

	/**
	 * 构造函数
	 * 
	 * @param owner
	 * @param customerId
	 * @param entityManagerFactory
	 */
	public CustomerEditController(CustomerFrame owner,
			String customerId, EntityManagerFactory entityManagerFactory) {
		new BlankController();
		
		new IndustryDao();
		new ProvinceController();
		new CityController();
		customer = null ;
		//获取用户信息。
		memberLoginId = (Long)SessionHelper.getInstance().getAttribute("memberLoginId") ;
		// The group number comes from the session's member record and selects the MemberGroup
		// whose flags drive the edit and delete permissions.
		userGroup = SessionHelper.getInstance().getMember(memberLoginId.toString()).getUserGroup();
		memberGroup = memberGroupController.getMemberGroup(new Long(userGroup));
		customerFrame = null ;
		customerFrame = owner ;
		this.customerId = customerId;
		this.entityManagerFactory = entityManagerFactory;
		customerDetailFrame = new CustomerDetailFrame(this,
				entityManagerFactory, owner);

		// With an id, the panel starts read-only and reload pulls the record through loadData.
		// Without one, it opens empty for entry.
		if (customerId != null) {
			customerDetailFrame.getMainPanel().setMode(
					Consts.READONLY);
			customerDetailFrame.getMainPanel().reload();
		} else {
			customerDetailFrame.getMainPanel().setMode(
					Consts.INSERT);
		}
		dialog = new JDialog(owner,true) ;
		dialog.add(customerDetailFrame) ;
		dialog.setSize(690,530);
		dialog.setTitle("学员详细资料编辑") ;
		dialog.setModal(true);
		dialog.setLocationRelativeTo(owner);
		// The dialog is modal, so this call blocks until the user closes it.
		dialog.setVisible(true);
		dialog.setIconImage(SwingUtils.loadImageIcon("eye_16x16.gif").getImage());
	}

	/**
	 * Returns every Country. On any failure it returns the empty list created up front.
	 */
	public final List<Country> getCountryList(){
		List<Country> lists = new ArrayList<Country>();
		EntityManager em = null;
		try{
			em = entityManagerFactory.createEntityManager();

			Query query = em
					.createQuery("select p from Country p ");

			lists = query.getResultList();
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			// This close runs in finally with its exceptions swallowed, which also covers em being
			// null if createEntityManager failed.
			try{
				em.close();
			}catch(Exception ex1){

			}
		}
		return lists;
	}

	/**
	 * Load data from persistence layer.
	 * 
	 * @param valueObjectType
	 *            value object class
	 * @return form response
	 */
	@SuppressWarnings("unchecked")
	public Response loadData(
			Class valueObjectType) {

		EntityManager pm = null;
		try {
			
			pm = this.entityManagerFactory.createEntityManager();

			Query query = pm.createQuery("select p from Customer p where p.customerId=:customerId");
			// If customerId is null or not numeric, Long.valueOf throws, and the catch below turns
			// that into an ErrorResponse.
			query.setParameter("customerId", Long.valueOf(customerId));

			// getSingleResult throws when no row matches, so a missing customer also ends in the
			// catch rather than the else branch.
			Customer member = (Customer) query.getSingleResult();

			if (member != null) {
				//加载photoImage到 vo对象里面。
				if(member.getPhoto()!=null && !"".equals(member.getPhoto())){
					// The stored photo value is only a file name. Its bytes are read from under
					// appdata and attached as photoImage so the form can display them.
					File f = photoFile(member.getPhoto());
					if(f.exists()){
						BufferedInputStream fin = new BufferedInputStream(new FileInputStream(f));
						byte[]data = new byte[(int)f.length()];
						fin.read(data);
						fin.close();
						member.setPhotoImage(data);
					}
				}

				return new VOResponse(member);
			} else {
				return new ErrorResponse("No data found.");
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			return new ErrorResponse(ex.getMessage());
		} finally {
			try {
				pm.close();
			} catch (Exception e1) {
			}
		}
	}

	/**
	 * 数据加载结束后调用。
	 */
	public void loadDataCompleted(boolean error){

	}

	/**
	 * Business logic to execute for insert action.
	 * 
	 * @param newPersistentObject
	 *            value object to insert
	 * @return Response response
	 */
	public Response insertRecord(ValueObject newPersistentObject)
			throws Exception {

		EntityManager em = entityManagerFactory.createEntityManager();
		em.getTransaction().begin();
		
		// If the license check fails, the customer count is capped. For example, with 50 rows
		// already stored, the 51st insert is refused.
		LicenseVerifier licence = new LicenseVerifier();
		boolean verifyResult = licence.verify() ;
		if(verifyResult == false){
			//验证操作员录入的学员数量是否超过现有的限制。
			Query countQuery = em.createQuery("select count(m) from Customer m") ;
			Long memberCount = (Long)countQuery.getSingleResult() ;
			// an unregistered copy holds at most 50 customers
			if(memberCount.intValue()>=50){
				return new ErrorResponse("添加学员数量已经超过最大值，请先注册软件。") ;
			}
		}
		
		// Text control 1 holds the required customer name, and a blank or whitespace-only value is
		// rejected before anything is persisted.
		String regvalStr = customerDetailFrame.getTextControl1().getText() ;
		if("".equals(regvalStr.trim())){
			return new ErrorResponse("请输入以下必填项目："+"\n"+
					"学员名称");
		}
		
		try {
			//Create a new customer
			Customer vo = (Customer) newPersistentObject;
			
			// The logged-in member becomes the entering employee. That is the value the ownership
			// checks later compare against memberLoginId.
			SysMember member = em.find(SysMember.class, new Long(memberLoginId));
			//设置默认的录入员工。
			vo.setContactByEmp(member);
			System.out.println("----member---:"+member.getMemberId());
			vo.setDateAdded(new Date());
			// Sets a default trainee status of 1, which the status combo below overrides only when
			// it holds a KeyValItem.
			vo.setTraineeStatus(1) ;
			//设置证件类型。
			if(customerDetailFrame.getKeyValComboBox3().getSelectedItem() instanceof KeyValItem){
				KeyValItem certificates_obj = (KeyValItem)customerDetailFrame.getKeyValComboBox3().getSelectedItem() ;
				vo.setIdCardType(Integer.parseInt(certificates_obj.getKey())) ;
			}
			
			//设置学员状态。
			if(customerDetailFrame.getKeyValComboBox1().getSelectedItem() instanceof KeyValItem){
      	KeyValItem traineeStatus_obj = (KeyValItem)customerDetailFrame.getKeyValComboBox1().getSelectedItem() ;
      	vo.setTraineeStatus(Integer.parseInt(traineeStatus_obj.getKey())) ;
			}
			
			//设置性别
			if(customerDetailFrame.getKeyValComboBox2().getSelectedItem() instanceof KeyValItem){
      	KeyValItem sex_obj = (KeyValItem)customerDetailFrame.getKeyValComboBox2().getSelectedItem() ;
      	vo.setSex(Integer.parseInt(sex_obj.getKey())) ;
			}
			
			em.persist(vo);
			em.getTransaction().commit();
			//更新customer id
			this.customerId = vo.getCustomerId().toString() ;
			return new VOResponse(vo);
		} catch (Exception ex) {
			ex.printStackTrace();
			logger.info("except:::"+ex.getMessage()+ " "+ex.toString());
			em.getTransaction().rollback();
			return new ErrorResponse(ex.getMessage());
		} finally {
			try {
				em.close();
			} catch (Exception ex1) {
				ex1.printStackTrace();
			}
		}

	}

	/**
	 * Business logic to execute for update action.
	 *
	 * @param oldPersistentObject
	 *            old value object
	 * @param persistentObject
	 *            value object to change
	 * @return Response response
	 */
	public Response updateRecord(ValueObject oldPersistentObject,
			ValueObject persistentObject) throws Exception {

		EntityManager em = null;
		try {
			em = entityManagerFactory.createEntityManager();

			em.getTransaction().begin();

			Customer vo = (Customer) persistentObject;
			
			SessionHelper.getInstance().getMember(memberLoginId.toString()) ;
			// This ownership check uses the cached customer field, filled by getCustomer, and not
			// the submitted value object. A customer with no entering employee may be edited, as in
			// beforeEditData.
			if(memberGroup.getViewOwnCustomerOnly()==1 && customer.getContactByEmp()!=null){
				Long salesId = customer.getContactByEmp().getMemberId() ;
				if(salesId.longValue()!=memberLoginId.longValue()){
					return new ErrorResponse("没有权限修改其他系统用户录入的学员资料。") ;
				}
			}
			

			// memberDB is the managed copy, so the setters below are written out at flush and
			// commit. Fields not copied here, such as the entering employee and dateAdded, keep
			// their stored values.
			Customer memberDB = em.find(Customer.class, vo
					.getCustomerId());

			//设置证件类型。
			if(customerDetailFrame.getKeyValComboBox3().getSelectedItem() instanceof KeyValItem){
      	KeyValItem certificates_obj = (KeyValItem)customerDetailFrame.getKeyValComboBox3().getSelectedItem() ;
      	memberDB.setIdCardType(Integer.parseInt(certificates_obj.getKey())) ;
			}
			
			//设置学员状态。
			System.out.println("---- traineeStatus.....="+customerDetailFrame.getKeyValComboBox1().getSelectedItem());
			if(customerDetailFrame.getKeyValComboBox1().getSelectedItem() instanceof KeyValItem){
      	KeyValItem traineeStatus_obj = (KeyValItem)customerDetailFrame.getKeyValComboBox1().getSelectedItem() ;
      	memberDB.setTraineeStatus(Integer.parseInt(traineeStatus_obj.getKey())) ;
      	
      	System.out.println("---- traineeStatus id.....="+traineeStatus_obj.getKey());
			}
			
			//设置性别
			if(customerDetailFrame.getKeyValComboBox2().getSelectedItem() instanceof KeyValItem){
      	KeyValItem sex_obj = (KeyValItem)customerDetailFrame.getKeyValComboBox2().getSelectedItem() ;
      	memberDB.setSex(Integer.parseInt(sex_obj.getKey())) ;
			}
			
			memberDB.setTel(vo.getTel());
			memberDB.setWebsite(vo.getWebsite());
			memberDB.setAddr(vo.getAddr());
			memberDB.setBirthday(vo.getBirthday());
			memberDB.setIdCardNum(vo.getIdCardNum()) ;
			memberDB.setCustomerName(vo.getCustomerName()) ;
			memberDB.setPostCode(vo.getPostCode());
			memberDB.setImAccount(vo.getImAccount()) ;
			
			memberDB.setEmail(vo.getEmail()) ;
			memberDB.setMemo(vo.getMemo()) ;
			memberDB.setSourceFrom(vo.getSourceFrom());
			memberDB.setMobile(vo.getMobile()) ;
			
			//保存照片到文件里面。
			if(vo.getPhoto()!=null && !"".equals(vo.getPhoto()) ) {
				FileOutputStream fout = new FileOutputStream(photoFile(vo.getPhoto()));
				fout.write(vo.getPhotoImage());
				fout.close();
				memberDB.setPhoto(vo.getPhoto());
			}

			em.flush();
			em.getTransaction().commit();

			return new VOResponse(persistentObject);
		} catch (Exception ex) {
			ex.printStackTrace();
			em.getTransaction().rollback();
			return new ErrorResponse(ex.getMessage());
		} finally {
			try {
				em.close();
			} catch (Exception ex2) {
				ex2.printStackTrace();
			}
		}

	}

	public Response deleteRecord(ValueObject persistentObject)
			throws Exception {

		EntityManager em = entityManagerFactory
				.createEntityManager();
		// Deletion is allowed when the group's flag equals 1, when the customer has no entering
		// employee, or when that employee is the logged-in member. A null flag counts as not
		// granted.
		if ((memberGroup.getCanChangeAllCustomer() != null && memberGroup.getCanChangeAllCustomer() == 1)
				|| customer.getContactByEmp() == null
				|| customer.getContactByEmp().getMemberId().longValue() == memberLoginId.longValue()) {

			try {
				em.getTransaction().begin();

				Customer vo = (Customer) persistentObject;

				// merge returns a managed instance of the possibly detached value object, and
				// remove needs that managed copy.
				em.remove(em.merge(vo));

				em.getTransaction().commit();
				// The owning list frame is refreshed so the deleted row disappears from it.
				this.customerFrame.reloadData() ;
				return new VOResponse(vo);
			} catch (Exception ex) {
				ex.printStackTrace();
				return new ErrorResponse(ex.getMessage());
			} finally {
				try {
					em.close();
				} catch (Exception ex2) {
					ex2.printStackTrace();
				}
			}

		} else {
			return new ErrorResponse("没有权限删除其他用户的学员资料。");
		}

	}

	/**
	 * Applies the same rule as deleteRecord, but shows a message and returns false before the
	 * delete is attempted.
	 */
	public boolean beforeDeleteData(Form form){
	    boolean result = true ;
	    if(memberGroup.getCanChangeAllCustomer()!=null && memberGroup.getCanChangeAllCustomer()==1){
	    	result = true ;
	    }else{
	    	if(customer.getContactByEmp()==null){
	    		result = true ;
	    	}else if(customer.getContactByEmp()!=null){
	    		if(customer.getContactByEmp().getMemberId().longValue()==memberLoginId.longValue()){
	    			result = true ;
	    		}else{
	    			JOptionPane.showMessageDialog(dialog, "没有权限删除其他用户的学员资料。");
	    			result =  false ;
	    		}
	    	}
	    }
	    return result ;
	}

	/**
	 * Resolves a photo name against the canonical appdata directory and rejects any result outside
	 * it. For example, "a/b.jpg" gives appdata/a/b.jpg, while "../x.jpg" resolves beside appdata,
	 * fails the prefix test and throws IOException.
	 */
	private static File photoFile(String photo) throws IOException {
		File base = new File("appdata").getCanonicalFile();
		File f = new File(base, photo).getCanonicalFile();
		// Appending the separator means a sibling directory whose name only starts with "appdata"
		// fails the test, and so does the base directory itself.
		if (!f.getPath().startsWith(base.getPath() + File.separator)) {
			throw new IOException("Invalid photo file name: " + photo);
		}
		return f;
	}

	/**
	 * Uses the same rule as beforeDeleteData. Returning false keeps the form from entering edit
	 * mode for another member's customer.
	 */
	public boolean beforeEditData(Form form){
		boolean result = true ;
		 if(memberGroup.getCanChangeAllCustomer()!=null && memberGroup.getCanChangeAllCustomer()==1){
		    	result = true ;
		    }else{
		    	if(customer.getContactByEmp()==null){
		    		result = true ;
		    	}else if(customer.getContactByEmp()!=null){
		    		if(customer.getContactByEmp().getMemberId().longValue()==memberLoginId.longValue()){
		    			result = true ;
		    		}else{
		    			JOptionPane.showMessageDialog(dialog, "没有权限编辑其他用户的学员资料。");
		    			result =  false ;
		    		}
		    	}
		    }
		return result  ;
	}

}
