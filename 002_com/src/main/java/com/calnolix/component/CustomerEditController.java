/*
 * Drives a modal dialog that shows, inserts, updates or deletes one customer record, and serves as
 * the FormController callback target of a CustomerDetailFrame. The constructor picks read-only
 * mode and reloads when a customer key is given, or insert mode otherwise, then shows the dialog.
 * The form calls loadData to fetch the record, insertRecord, updateRecord or deleteRecord to
 * persist changes, and beforeEditData or beforeDeleteData to allow or block actions. Each
 * persistence method opens its own EntityManager from the shared factory. Country, industry,
 * province and city selections resolve to stored entities, and typed text creates new ones. The
 * logged-in member id, the member group and the cached customer drive the permission checks.
 */
package com.calnolix.component;

import com.calnolix.controller.CityController;
import com.calnolix.controller.CountryController;
import com.calnolix.controller.IndustryDao;
import com.calnolix.controller.LicenseVerifier;
import com.calnolix.controller.MemberGroupDao;
import com.calnolix.controller.ProvinceController;
import com.calnolix.controller.SysMemberDao;
import com.calnolix.entity.City;
import com.calnolix.entity.Country;
import com.calnolix.entity.Customer;
import com.calnolix.entity.Industry;
import com.calnolix.entity.MemberGroup;
import com.calnolix.entity.Province;
import com.calnolix.swingcomponent.ComboItem;
import com.calnolix.utils.CurrentGroupProvider;
import com.calnolix.utils.SwingUtils;
import com.calnolix.utils.SessionContext;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.tortatro.swing.form.client.Form;
import org.tortatro.swing.form.client.FormController;
import org.tortatro.swing.message.receive.java.ErrorResponse;
import org.tortatro.swing.message.receive.java.Response;
import org.tortatro.swing.message.receive.java.VOResponse;
import org.tortatro.swing.message.receive.java.ValueObject;
import org.tortatro.swing.util.java.Consts;

/**
 * One instance serves one dialog. Its customerId starts as the key passed in, or null for a new
 * record, and insertRecord replaces it with the new key.
 */
public final class CustomerEditController extends FormController {
  // contains reference to application database
  private EntityManagerFactory entityManagerFactory = null;

  // contains reference to detail frame
  private CustomerDetailFrame detailFrame = null;

  // contains a key for retrieving data onto the form
  private String customerId = null;

  {
    new MemberGroupDao();
  }

  private CountryController countryService = new CountryController();
  private IndustryDao industryService = new IndustryDao();
  private ProvinceController provinceService = new ProvinceController();
  private CityController cityService = new CityController();

  /**
   * Cached record used by the ownership checks in updateRecord, deleteRecord, beforeDeleteData and
   * beforeEditData. Only loadCustomer and insertRecord assign it, so one of them must run before
   * those checks dereference it.
   */
  private Customer customer = null;

  /**
   * Read from the session once, while field initializers run before the constructor body. Later
   * comparisons call longValue() on it, so the session must hold this attribute when the
   * controller is built.
   */
  private Long memberLoginId = (Long)SessionContext.getInstance().getAttribute("memberLoginId");

  /**
   * Captured at construction, so group permission changes made later do not affect this dialog.
   */
  private MemberGroup currentMemberGroup = CurrentGroupProvider.getCurrentGroup();

  /**
   * Looks the customer up by primary key, parsing customerId as a Long, and caches it in the
   * customer field. With a null key, or when the lookup throws, the previously cached value is
   * returned, which is null on a fresh controller.
   */
  public final Customer loadCustomer() {
    try {
      EntityManager em = entityManagerFactory.createEntityManager();
      if (customerId != null) {
        customer = em.find(Customer.class, Long.parseLong(customerId));
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return customer;
  }

  /**
   * Form Controller class constructor.
   * Creates the detail frame and shows it inside a modal dialog.
   * @param customerFrame CustomerFrame
   * @param customerId String key of the customer to load, null to insert a new one
   * @param factory EntityManagerFactory
   */
  public CustomerEditController(CustomerFrame customerFrame,
                                String customerId,EntityManagerFactory factory) {
    super();

    this.customerFrame = customerFrame;
    this.customerId = customerId;
    this.entityManagerFactory = factory;

    // customerId and entityManagerFactory are assigned first because the panel reload in read-only
    // mode leads to loadData, which parses the one and uses the other.
    detailFrame = new CustomerDetailFrame(this,factory);

    if (customerId != null) {
      detailFrame.getMainPanel().setMode(Consts.READONLY);
      detailFrame.getMainPanel().reload();
    }
    else {
      detailFrame.getMainPanel().setMode(Consts.INSERT);
    }

    dialog = new JDialog(customerFrame,true);
    dialog.add(detailFrame);
    dialog.setSize(690,630);
    dialog.setTitle("客户详细资料编辑");
    dialog.setModal(true);
    dialog.setLocationRelativeTo(this.customerFrame);
    dialog.setIconImage(SwingUtils.loadImageIcon("eye_16x16.gif").getImage());
    // The dialog is modal, so setVisible(true) blocks until it closes, and the constructor returns
    // only after editing ends.
    dialog.setVisible(true);
  }

	/**
	 * Returns every stored Country. If creating the manager or running the query fails, the error
	 * is printed and the empty list created above is returned.
	 */
	public final List<Country> loadCountries() {
		List result = new ArrayList();
		Query query;
		EntityManager em = null;
		try {
			em = entityManagerFactory.createEntityManager();

			query = em.createQuery("select p from Country p ");
			result = query.getResultList();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// em is still null when createEntityManager threw, so close() fails here and that
			// failure is swallowed along with any other close error.
			try {
				em.close();
			} catch (Exception ex) {
				;
			}
		}
		return result;
	}

  /**
   * Callback method.
   * Callback based on FormController, function executed to return data for the specific VO value
   * object type Customer
   * @param c Class
   * @return Response
   */
  public final Response loadData(Class c) {
    // Fetches the customer by id with a query and wraps it in a VOResponse. A null or non-numeric
    // customerId makes parseLong throw. A missing row makes getSingleResult throw
    // NoResultException. Either way the catch returns an ErrorResponse with the exception message.
    // The customer field is not updated here.
    EntityManager em = null;
    try {
        Query query;
        Customer result;
    	em = entityManagerFactory.createEntityManager();

    	query = em.createQuery("select p from Customer p where p.customerId = :customerId");
    	query.setParameter("customerId", Long.parseLong(customerId));
    	result = (Customer) query.getSingleResult();
        return (result == null ? new ErrorResponse("No data found.") : new VOResponse(result));
        
    }
    catch (Exception ex) {
      ex.printStackTrace();
      return new ErrorResponse(ex.getMessage());
    }
    finally{
      try {
        em.close();
      } catch (Exception ex1) {
      }
    }
  }

  /**
   * Method invoked after data loading
   * @param error <CODE>true</CODE> if errors are occurred, <CODE>false</CODE> otherwise
   */
  public final void loadDataCompleted(boolean error) {
  }

  /**
   * Logic: validate inserted values for each attribute,
   * and eventually validate the value object.
   * @param newPersistentObject ValueObject
   * @return Response
   */
  public final Response insertRecord(ValueObject newPersistentObject)
  throws Exception {
    EntityManager em = entityManagerFactory.createEntityManager();
    em.getTransaction().begin();

    // Without a valid license, inserting is limited by the count of customers already stored. For
    // example, with 50 rows the insert is refused, while with 49 it goes on.
    LicenseVerifier verifier = new LicenseVerifier();

    boolean is_valid = verifier.isValid();

    if (!is_valid) {
           Query query3 = em.createQuery(
               "select count(m) from Customer m");
           Long totalResults = (Long) query3.getSingleResult();
           if (totalResults.intValue() >= 50) {
             return new ErrorResponse("添加客户数量已经超过最大值，请先注册软件。");
          }
      }

    // The name check comes after the license check and before any entity is created, so a blank
    // name writes nothing.
    if ("".equals(detailFrame.getTextControl1().getText().trim())) {
        return new ErrorResponse(
            "请输入以下必填项目：\n客户名称");
    }
      try{
        Customer newCustomer = (Customer) newPersistentObject;

              SysMemberDao  msDao = new SysMemberDao();
              //设置客户联系人为当前登录用户
              newCustomer.setContactByEmp(msDao.findById(new Long(memberLoginId.longValue())));
              newCustomer.setDateAdded(new Date());

          //获取当前选择的国家
          Country country = null;
          //如果是下拉框返回项目
          if (detailFrame.getCountryComboBox().getSelectedItem() instanceof ComboItem) {
                country = em.find(Country.class,Long.parseLong(((ComboItem)detailFrame.getCountryComboBox().getSelectedItem()).getKey()));
                newCustomer.setCountry(country);
              }else{
                //如果是手工输入的国家项目，则重新生成一个Country对象
                country = new Country();
                country.setCountryName(detailFrame.getCountryComboBox().getSelectedItem().toString());
                // persist and flush send the new country row inside the open transaction before
                // the province step reads country.getCountryId(). A null selection makes
                // toString() throw, which rolls the whole insert back.
                em.persist(country);
                em.flush();
                newCustomer.setCountry(country);
              }
              //行业
              System.out.println("----->>indus:"+detailFrame.getIndustryJComboBox().getSelectedItemKey());
              Industry indus = null;
              // A non-null key selects an existing industry. Otherwise a new Industry named after
              // the typed text is stored with parent id 0 and sort id 1.
              if (detailFrame.getIndustryJComboBox().getSelectedItemKey() != null) {
                indus = em.find(Industry.class,detailFrame.getIndustryJComboBox().getSelectedItemKey());
                newCustomer.setCustIndustry(indus);
              } else {
                indus = new Industry();
                indus.setIndusName(detailFrame.getIndustryJComboBox().getSelectedItem().toString());
                indus.setIndusPid(new Long(0));
                indus.setSortid(1);
                em.persist(indus);
                em.flush();
                newCustomer.setCustIndustry(indus);
                System.out.println("----->>indus:"+indus.getIndusName());
              }
              System.out.println(indus.getIndusName()+detailFrame.getIndustryJComboBox().getSelectedItem());
      
              //设置省份选项
              Province prov = null;

              // Province keys are parsed as Integer, while country and city keys are parsed as
              // Long. With no selection at all, prov stays null and the customer gets no province.
              if (detailFrame.getProvJComboBox().getSelectedItem() instanceof ComboItem) {
                ComboItem citm = (ComboItem)detailFrame.getProvJComboBox().getSelectedItem();
                prov = em.find(Province.class,Integer.parseInt(citm.getKey()));
                newCustomer.setCustProvince(prov);
                
              }else if (detailFrame.getProvJComboBox().getSelectedItem() !=null) {//选项值不存在than-创建新值
                prov = new Province();
                prov.setProvName(detailFrame.getProvJComboBox().getSelectedItem().toString());
                // country comes from the step above. If em.find returned null for its key, this
                // call throws and everything flushed so far rolls back.
                prov.setCountryId(country.getCountryId().intValue());
                em.persist(prov);
                em.flush();
                newCustomer.setCustProvince(prov);
              }

              //城市选项
              //如果选择了城市，则
              City city = null;
              if (detailFrame.getCityJComboBox().getSelectedItem() != null &&
                 (detailFrame.getCityJComboBox().getSelectedItem() instanceof ComboItem)) {
                 ComboItem citm = (ComboItem)detailFrame.getCityJComboBox().getSelectedItem();
                 city = em.find(City.class,Long.parseLong(citm.getKey()));
              } else if (detailFrame.getCityJComboBox().getSelectedItem() != null) {//选项值不存在than-创建新值
                 city = new City();
                 city.setCityName(detailFrame.getCityJComboBox().getSelectedItem().toString());
                 // A new city is linked to a province only when one was resolved and its id is
                 // positive. For example, with no province selected the city is stored without a
                 // province id.
                 if(prov !=null && prov.getProvId() !=null && prov.getProvId()>0){
                   city.setProvId(prov.getProvId().longValue());
                 }
                 em.persist(city);
                 em.flush();
              }
              // Runs on every path, so with no city selection the customer's city is set to null.
              newCustomer.setCustCity(city);
              
              em.persist(newCustomer);
              em.getTransaction().commit();
              this.customerId = newCustomer.getCustomerId().toString();//确保插入后，保存时可更新，而不是重新插入数据
              // Caching the new customer lets beforeEditData and beforeDeleteData check ownership
              // against it right away. The customerFrame reload then refreshes the owner's list.
              this.customer = newCustomer;
              customerFrame.reloadData();
        return new VOResponse(newCustomer);
         }
        catch (Exception ex) {
          ex.printStackTrace();
          // The rollback also discards any country, industry, province or city rows flushed
          // earlier in this transaction.
          em.getTransaction().rollback();
          return new ErrorResponse(ex.getMessage());
        }finally{
          try {
            em.close();
          } catch (Exception ex2) {
            ex2.printStackTrace();
          }
        }
  }

  /**
   * Logic: validate changed values for each attribute,
   * and eventually validate the value object.
   * @param oldPersistentObject ValueObject
   * @param persistentObject ValueObject
   * @return Response
   */
  public final Response updateRecord(ValueObject oldPersistentObject,
                                     ValueObject persistentObject) throws
      Exception {
          // Applies the edited values to the stored customer inside one transaction. It checks
          // ownership first, resolves the lookup selections as insertRecord does, copies the plain
          // fields, then commits and refreshes the owning frame.
          EntityManager em = null;
          try{
          em = entityManagerFactory.createEntityManager();
          em.getTransaction().begin();
          Customer updateCustomer = (Customer) persistentObject;
          SessionContext sc = SessionContext.getInstance();
          // Writes the id captured at construction back into the session, so later readers see the
          // same member this dialog used.
          sc.put("memberLoginId", memberLoginId);//重新设置SessionContext中Memberlogin的值
          //判断是否有更新客户资料的权限
          if(currentMemberGroup.getViewOwnCustomerOnly() ==1 && customer.getContactByEmp() != null && customer.getContactByEmp().getMemberId().longValue() != memberLoginId.longValue()){
            // Refusal applies when the group's ViewOwnCustomerOnly flag is 1 and the cached
            // customer belongs to another member, e.g. contact 7 while member 5 is logged in. The
            // check reads the cached customer field, not the edited object. This return leaves the
            // transaction open and the manager unclosed.
            return new ErrorResponse("没有权限修改其他系统用户的客户资料。");
          }

           new SysMemberDao();
           // Changes go onto this managed instance loaded by the edited object's id, not onto the
           // detached object the form passed in.
           Customer c = em.find(Customer.class,updateCustomer.getCustomerId());
           Country country=null;
            //如果是下拉框返回项目
            if (detailFrame.getCountryComboBox().getSelectedItem() instanceof ComboItem) {
               country = em.find(Country.class, Long.parseLong( ( (ComboItem)detailFrame.getCountryComboBox().
                    getSelectedItem()).getKey())
                    );
                c.setCountry(country);
            }else{//手工输入的项目
                country = new Country();
                country.setCountryName(detailFrame.getCountryComboBox().getSelectedItem().toString());
                em.persist(country);
                em.flush();
                c.setCountry(country);
                System.out.println(detailFrame.getCountryComboBox().getSelectedItem());
            }

            //行业
            Industry indus = null;
            if (detailFrame.getIndustryJComboBox().getSelectedItemKey() !=null) {
                indus = em.find(Industry.class, detailFrame.getIndustryJComboBox().
                    getSelectedItemKey());
                c.setCustIndustry(indus);
            }else{
              indus = new Industry();
              indus.setIndusName(detailFrame.getIndustryJComboBox().getSelectedItem().toString());
              indus.setIndusPid(new Long(0));
              indus.setSortid(1);
              em.persist(indus);
              em.flush();
              c.setCustIndustry(indus);
            }
            System.out.println("------"+indus.getIndusName()+(detailFrame.getIndustryJComboBox().getSelectedItem()));
            //如果选择了省份，则获取省份的key
            Province prov=null;
            Object citm = detailFrame.getProvJComboBox().getSelectedItem();
             // A chosen item selects an existing province by its integer key; typed text makes a new one.
             if(citm instanceof ComboItem){
               prov = em.find(Province.class,new Integer(((ComboItem) citm).getKey()));
               c.setCustProvince(prov);
             }else if(citm != null) {
               prov = new Province();
               prov.setProvName(detailFrame.getProvJComboBox().getSelectedItem().toString());
               prov.setCountryId(country.getCountryId().intValue());
               em.persist(prov);
               em.flush();
               c.setCustProvince(prov);
             }

              System.out.println(" >>>>>City："+detailFrame.getCityJComboBox().getSelectedItem());
              System.out.println(" >>>>>Province："+detailFrame.getProvJComboBox().getSelectedItem());
              //创建新的城市,并与新省份关联
              City city = null;
              if (detailFrame.getCityJComboBox().getSelectedItem() != null &&
                  (detailFrame.getCityJComboBox().getSelectedItem() instanceof ComboItem)) {
                  ComboItem citmp = (ComboItem) detailFrame.getCityJComboBox().
                      getSelectedItem();
                  city = em.find(City.class, Long.parseLong(citmp.getKey()));
               } else if(detailFrame.getCityJComboBox().getSelectedItem() != null && !"".equals(detailFrame.getCityJComboBox().getSelectedItem())){
                   // Unlike insertRecord, an empty-string entry is skipped here, so the customer's
                   // city is cleared instead of a blank city being created.
                   city = new City();
                   city.setCityName(detailFrame.getCityJComboBox().
                                   getSelectedItem().toString());
                   // A new city takes the province's id when a province was resolved above.
                   if (prov != null) city.setProvId(prov.getProvId().longValue());
                   em.persist(city);
                   em.flush();
                
              }
              // A null city, from no selection or an empty entry, clears the stored city.
              c.setCustCity(city);


             // Only the fields listed here are copied from the form. Attributes not copied, such
             // as the contact member and date added set at insert, keep their stored values.
             c.setTel(updateCustomer.getTel());
             c.setWebsite(updateCustomer.getWebsite());
             c.setAddr(updateCustomer.getAddr());
             c.setBank(updateCustomer.getBank());
             c.setBankAccount(updateCustomer.getBankAccount());
             c.setBusiness(updateCustomer.getBusiness());
             c.setCustRequirement(updateCustomer.getCustRequirement());
             c.setCustomerName(updateCustomer.getCustomerName());
             c.setCustomerType(updateCustomer.getCustomerType());
             c.setPostCode(updateCustomer.getPostCode());
             c.setImAccount(updateCustomer.getImAccount());
             c.setEmail(updateCustomer.getEmail());
             c.setTaxNo(updateCustomer.getTaxNo());
             c.setLegalPerson(updateCustomer.getLegalPerson());
             c.setMemo(updateCustomer.getMemo());
             c.setSourceFrom(updateCustomer.getSourceFrom());
             c.setContactPerson(updateCustomer.getContactPerson());
             c.setCustCode(updateCustomer.getCustCode());
             c.setMobile(updateCustomer.getMobile());
             c.setFax(updateCustomer.getFax());
      
             // The managed changes are flushed and committed in one transaction. Any failure here
             // reaches the catch, which rolls back.
             em.flush();
             em.persist(c);
             em.getTransaction().commit();
             
             this.customerFrame.reloadData();
             // The response carries the form's object rather than the managed instance c.
             return new VOResponse(updateCustomer);
        }
       catch (Exception ex) {
         ex.printStackTrace();
        // The rollback undoes rows flushed for new countries, industries, provinces or cities, as
        // well as the customer changes.
        em.getTransaction().rollback();
        return new ErrorResponse(ex.getMessage());
       }
      finally{
        try {
          em.close();
        } catch (Exception ex1) {
         ex1.printStackTrace();
        }
      }
  }

  /**
   * Logic: delete into database data related to the value object received as parameter.
   * @param persistentObject ValueObject
   * @return Response
   */
  public final Response deleteRecord(ValueObject persistentObject) throws
      Exception {
        EntityManager em = null;
        // The manager is created before the permission check. The check uses the cached customer
        // field, not the object passed in.
        em = entityManagerFactory.createEntityManager();
        boolean is_permited = false;
        // Deleting is allowed when the group's CanChangeAllCustomer flag equals 1, or when the
        // customer has no contact member or it is the logged-in member, as in beforeDeleteData. A
        // null flag never grants permission on its own.
        if((currentMemberGroup.getCanChangeAllCustomer() !=null 
            && (currentMemberGroup.getCanChangeAllCustomer() ==null || currentMemberGroup.getCanChangeAllCustomer() ==1))||
              customer.getContactByEmp() == null ||
              customer.getContactByEmp().getMemberId() == memberLoginId.longValue()) {
             //如果具有删除所有用户资料的权限直接执行删除操作
              is_permited = true;
         }

        if(is_permited){
              try{
                em.getTransaction().begin();
                Customer deleteCustomer = (Customer) persistentObject;
                // The object from the form is not attached to this manager, so merge returns a
                // managed copy that remove can act on. Failures are reported without an explicit
                // rollback.
                em.remove(em.merge(deleteCustomer));
                em.getTransaction().commit();
                this.customerFrame.reloadData();
                return new VOResponse(deleteCustomer);
              }
             catch (Exception ex) {
               ex.printStackTrace();
               return new ErrorResponse(ex.getMessage());
             }
            finally{
              try {
                em.close();
              } catch (Exception ex1) {
               ex1.printStackTrace();
              }
            }
          }
          // Reached only when the permission check above fails.
          return new ErrorResponse("没有权限删除其他用户的客户资料。");

  }

  /**
   * Callback method invoked before data are deleted.
   * @return boolean true to allow deleting, false to abort deleting
   */
  public final boolean beforeDeleteData(Form f)
  {
    // Allows deleting when the group flag CanChangeAllCustomer is 1, when the cached customer has
    // no contact member, or when the contact is the logged-in member. For example, with flag 0,
    // contact 7 and login 5, a message is shown and false is returned. With flag 1 the result is
    // true for any customer.
    boolean _ok = false;
    //超级权限直接过
    if((currentMemberGroup.getCanChangeAllCustomer() !=null 
        && (currentMemberGroup.getCanChangeAllCustomer() ==null || currentMemberGroup.getCanChangeAllCustomer() ==1))||
          customer.getContactByEmp()== null ||
          customer.getContactByEmp().getMemberId() == memberLoginId.longValue()) {
         _ok =  true;
    }else {
      JOptionPane.showMessageDialog(dialog,"没有权限删除其他用户的客户资料。");
    }

    return _ok;
  }


  /**
   * Callback method invoked before data are updated.
   * @return boolean true to allow updating, false to abort updating
   */
  public final boolean beforeEditData(Form f) {
        // Uses the same rule as beforeDeleteData, based on CanChangeAllCustomer. updateRecord then
        // checks the separate ViewOwnCustomerOnly flag, so a member allowed here can still be
        // refused when saving.
        boolean _ok = false;
         
       //超级权限直接过
    if((currentMemberGroup.getCanChangeAllCustomer() !=null 
        && (currentMemberGroup.getCanChangeAllCustomer() ==null || currentMemberGroup.getCanChangeAllCustomer() ==1))||
          customer.getContactByEmp() == null ||
          customer.getContactByEmp().getMemberId() == memberLoginId.longValue()) {
         _ok =  true;
    }else {
      JOptionPane.showMessageDialog(dialog, "没有权限编辑其他用户的客户资料。");
    }
    
    return _ok;
  }

  /**
   * Owner of the modal dialog. Its reloadData runs after each successful insert, update or delete.
   */
  private CustomerFrame customerFrame = null;

  /**
   * Created in the constructor. It serves as the parent of the permission-denied message boxes.
   */
  private JDialog dialog;

}
