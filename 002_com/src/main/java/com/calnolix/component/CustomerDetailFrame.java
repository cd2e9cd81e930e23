/*
 * Builds the customer detail panel: an TortaTro Form bound to the Customer entity, a toolbar of
 * form buttons, and lookup combos for country, industry, province and city. The constructor first
 * creates and places every control, then loads the customer through the edit controller and
 * preselects each combo from that customer's country, industry, province and city. It then makes a
 * change of province reload the city list. Focus listeners on the name and telephone fields query
 * the customer controller and warn about likely duplicates while the form is in insert mode. A
 * permission check on the session member and current group disables save, edit and delete for
 * customers entered by another member.
 */
package com.calnolix.component;

import com.calnolix.controller.CityController;
import com.calnolix.controller.CustomerController;
import com.calnolix.controller.CustomerTypeDataLocator;
import com.calnolix.controller.IndustryDao;
import com.calnolix.controller.MemberGroupDao;
import com.calnolix.controller.ProvinceController;
import com.calnolix.entity.City;
import com.calnolix.entity.Country;
import com.calnolix.entity.Customer;
import com.calnolix.entity.Industry;
import com.calnolix.entity.MemberGroup;
import com.calnolix.entity.Province;
import com.calnolix.swingcomponent.ComboItem;
import com.calnolix.swingcomponent.KeyValComboBox;
import com.calnolix.swingcomponent.KeyValJComboBox;
import com.calnolix.swingcomponent.KeyValueComboBoxModel;
import com.calnolix.utils.CurrentGroupProvider;
import com.calnolix.utils.SessionContext;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.persistence.EntityManagerFactory;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;
import org.tortatro.swing.client.ComboBoxVOControl;
import org.tortatro.swing.client.DateControl;
import org.tortatro.swing.client.DeleteButton;
import org.tortatro.swing.client.EditButton;
import org.tortatro.swing.client.InsertButton;
import org.tortatro.swing.client.LabelControl;
import org.tortatro.swing.client.ReloadButton;
import org.tortatro.swing.client.SaveButton;
import org.tortatro.swing.client.TextAreaControl;
import org.tortatro.swing.client.TextControl;
import org.tortatro.swing.form.client.Form;
import org.tortatro.swing.util.java.Consts;

public class CustomerDetailFrame extends javax.swing.JPanel {

	/**
	 * Keyed by String; getCountryMap hands out this same map object, so callers see and share any
	 * changes made to it.
	 */
	Map<String, Country> countryMap = new HashMap<String, Country>();
	
	 public Map<String, Country> getCountryMap() {
		return countryMap;
	}

	 private EntityManagerFactory emf ;
	/**
	 * Each panel creates its own lookup controllers; the constructor and the listeners below use
	 * them to query the database.
	 */
	IndustryDao industryDao = new IndustryDao();
	CityController cityDao = new CityController();
	ProvinceController provDao = new ProvinceController();
	/**
	 * Queried on every focus loss of the name and telephone fields to look for existing customers.
	 */
	CustomerController custDao = new CustomerController();
	MemberGroupDao groupDao = new MemberGroupDao();
	
	
	/**
	 * Holds the customer returned by loadCustomer during construction; it stays null when that
	 * call returns null or throws, so the code below guards against null before reading it.
	 */
	Customer custBean = null;
	boolean canDelete = true;
	/**
	 * Left at its default false here; the key-release name check only shows its warning while this
	 * is false.
	 */
	boolean isNoticeCompanyName;
	

	/**
	 * initComponents must run first because every control field is null until it does, and the
	 * listeners below capture those fields.
	 */
	public CustomerDetailFrame(final CustomerEditController customerEditController,EntityManagerFactory emf) {
		 
		initComponents();
		CustomerTypeDataLocator customerTypeDataLocator=null;
		// The emf argument is handed to the type locator, which supplies the rows for the customer
		// type combo.
		customerTypeDataLocator=new CustomerTypeDataLocator(emf);
		
		// The combo reads CustomerTypeVO rows from the locator, shows only their customerTypeName
		// column, and pairs the customerType attribute name between combo row
		// and form value object.
		comboBoxVOControl1.setComboDataLocator(customerTypeDataLocator);
		comboBoxVOControl1.setComboValueObjectClassName("com.calnolix.bean.CustomerTypeVO");
		comboBoxVOControl1.setVisibleColumn("customerTypeName", true);
		comboBoxVOControl1.addCombo2ParentLink("customerType", "customerType");
		// The edit controller drives the form's data operations; it is also used below to load the
		// countries and the customer.
		mainPanel.setFormController(customerEditController);
		
		System.out.println("CustomerDetailFrame------companyName:"+textControl1.getText());
		
		ActionListener ccLisener = new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				// The cast assumes the listener is attached to a TextControl; any other source
				// throws ClassCastException.
				TextControl combo = (TextControl)e.getSource();
				System.out.println("companyName:"+combo.getText());
			}
			
		};		
			
		KeyListener ccKeyLisnener = new KeyListener(){
			@Override
			public void keyTyped(KeyEvent e) {
			}
			@Override
			public void keyPressed(KeyEvent e) {
			}
			@Override
			public void keyReleased(KeyEvent e) {
				int keyChar = e.getKeyCode();
				
				/*
				 * 如果输入相同的客户名称，则警告
				 * 
				 */
				System.out.println(e.getSource());
				System.out.println("------key preess:"+keyChar+"_"+textControl1.getText());
				// Runs a database lookup on every key release, using the full current text of the
				// name field.
				List<Customer> customers = custDao.findByCustomerName(textControl1.getText()) ;
				// Warns only in insert mode, so editing an existing customer whose name matches
				// itself shows no dialog.
				if(customers.size()>0&&mainPanel.getMode()==Consts.INSERT && isNoticeCompanyName == false)
					JOptionPane.showMessageDialog(null,"该名称的客户已存在数据库中，请注意不要重复添加客户资料。" );
				
			}
			
		};	
		// Losing focus, rather than each keystroke, is when the entered name is checked against
		// the database.
		textControl1.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				textControl1_focusLost(e);
			}
			@Override
			public void focusGained(FocusEvent e) {
			}
		});
		
		KeyListener ccKeyLisnener1 = new KeyListener(){
			@Override
			public void keyTyped(KeyEvent e) {
			}
			@Override
			public void keyPressed(KeyEvent e) {
			}
			@Override
			public void keyReleased(KeyEvent e) {
				int keyChar = e.getKeyCode();
				System.out.println("key preess:"+keyChar+"_"+textControl1.getText());
				// The lookup uses the telephone field, while the line above prints the name
				// field's text.
				List<Customer> customers = custDao.findByTel(textControl4.getText()) ;
				if(customers.size()>0&&mainPanel.getMode()==Consts.INSERT)
					JOptionPane.showMessageDialog(null,"该电话的客户已存在数据库中，请注意不要重复添加客户资料。" );
				
			}
			
		};	
		textControl4.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				textControl4_focusLost(e);
			}
		});
			
		// These three lookups run outside the try block, so a failure here escapes the constructor
		// instead of being printed by the catch below.
		List<Country> countries = customerEditController.loadCountries();
		List<Industry> industries = industryDao.findAll();
		List<Province> provinces = provDao.findAll();
		
		try {
			int countrySelectedIndex = 0;
			int indusSelectedInex = 0;
			// May return null; every later use of custBean checks for that.
			custBean = customerEditController.loadCustomer();
			List<City> cities = new ArrayList<City>();
			// Cities are loaded only for the customer's own province; otherwise the list stays
			// empty and the city combo ends up holding only the placeholder entry.
			if(custBean!=null && custBean.getCustProvince()!=null)
				cities = cityDao.findByProvId(custBean.getCustProvince().getProvId());
			Vector<ComboItem> items = new Vector<ComboItem>();
			// Finds the position of the customer's country in the list; for example, with country
			// ids 5, 9, 12 and a customer in country 9, countrySelectedIndex becomes 1.
			for (int i = 0; i < countries.size(); i++) {
				Country cc = countries.get(i);
				// Each item carries the id as a string key and the name as the shown value.
				items.add(new ComboItem(cc.getCountryId().toString(), cc.getCountryName()));
				if(custBean!=null && custBean.getCountry()!=null &&cc.getCountryId().longValue() == custBean.getCountry().getCountryId().longValue())
				{
					countrySelectedIndex=i;
				}
			}
			countryComboBox.setModel(new DefaultComboBoxModel(items));
			// With no countries, index 0 is out of range, JComboBox throws
			// IllegalArgumentException, and the catch below skips all remaining setup.
			countryComboBox.setSelectedIndex(countrySelectedIndex);
			countryComboBox.setEditable(true);
			for (int i = 0; i < industries.size(); i++) {
				Industry s = industries.get(i);
				// Name and id are added in the same order, so list position i holds industry i,
				// and indusSelectedInex can be used directly as the combo index.
				industryJComboBox.addItem(s.getIndusName());
				industryJComboBox.addItemKey(s.getIndusId());
				if(custBean!=null && custBean.getCustIndustry() !=null &&s.getIndusId().equals(custBean.getCustIndustry().getIndusId()))
				{
					indusSelectedInex=i;
				}
			}
			int citySelectedIndex = 0;
			Vector<ComboItem> citiesItems = new Vector<ComboItem>();
			// The placeholder with key "-1" takes index 0, shifting every real city down one slot;
			// this is why the selection below adds 1.
			citiesItems.add(new ComboItem("-1", "请选择或输入"));
			for (int i = 0; i < cities.size(); i++) {
				City s = cities.get(i);
				citiesItems.add(new ComboItem(s.getCityId().toString() , s.getCityName()));
				if(custBean!=null && custBean.getCustCity() !=null && s.getCityId().intValue()==custBean.getCustCity().getCityId())
				{
					// This index counts positions in cities, not in citiesItems, which also holds
					// the placeholder.
					citySelectedIndex=i;
				}
			}

			int provSelectedIndex = 0;
			Vector<ComboItem> provItems = new Vector<ComboItem>();
			// Same placeholder as for cities, so province positions in the combo are also shifted
			// by one.
			provItems.add(new ComboItem("-1", "请选择或输入"));
			for (int i = 0; i < provinces.size(); i++) {
				Province s = provinces.get(i);
				provItems.add(new ComboItem(s.getProvId().toString() , s.getProvName()));
				if(custBean!=null && custBean.getCustProvince() !=null && s.getProvId().longValue() == custBean.getCustProvince().getProvId().longValue() )
				{
					provSelectedIndex=i;
				}
			}

			// The models built above replace the design-time models set in initComponents.
			cityJComboBox.setModel(new DefaultComboBoxModel(citiesItems));
			cityJComboBox.setEditable(true);
			provJComboBox.setModel(new DefaultComboBoxModel(provItems));
			industryJComboBox.setSelectedIndex(indusSelectedInex);
			// cities can only be non-empty when custBean and its province are not null, so
			// custBean is not null here. Example: cities with ids 3 and 7 and a customer in city 7
			// give citySelectedIndex 1, and combo index 2 selects that city past the placeholder.
			if( cities.size()>0 && null!= custBean.getCustCity())
			   cityJComboBox.setSelectedIndex(citySelectedIndex+1);
			provJComboBox.setEditable(true);
			
			// Example: a customer province found at list position 2 is selected at combo index 3,
			// because the placeholder sits at index 0.
			if(custBean != null && custBean.getCustProvince() !=null ){
			   // The province listener is only added further down, so this preselection does not
			   // replace the city list just loaded for the customer.
			   provJComboBox.setSelectedIndex(provSelectedIndex+1);
			}
		ActionListener cityChgListener = new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// Casts the source to KeyValComboBox and the selection to ComboItem; the listener
				// only logs the chosen key and value.
				KeyValComboBox combo = (KeyValComboBox)e.getSource();
				if (!(combo.getSelectedItem() instanceof ComboItem)) return; // a typed-in city is a String
				ComboItem item = (ComboItem)combo.getSelectedItem();
				System.out.println("------cityChg:"+combo.getSelectedItem()+"|"+item.getKey()+"=="+item.getValue());
				
			}};	
			cityJComboBox.addActionListener(cityChgListener);
		
		// Reloads the city list whenever another province is chosen
		ActionListener provChgListener = new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				KeyValComboBox combo = (KeyValComboBox)e.getSource();
				if (!(combo.getSelectedItem() instanceof ComboItem)) return; // a typed-in province has no cities yet
				ComboItem item = (ComboItem)combo.getSelectedItem();
				System.out.println(combo.getSelectedItem()+"|"+item.getKey()+"======provJComboBox:::");
				// The selected key string is parsed as the province id; choosing the placeholder
				// runs the lookup with id -1.
				List<City> cities = cityDao.findByProvId(new Long(item.getKey()));
				// The new list has no placeholder entry, so the new model starts with the first
				// city of the new province selected, or with nothing when the province has no
				// cities.
				Vector<ComboItem> citiesItems = new Vector<ComboItem>();
				for (int i = 0; i < cities.size(); i++) {
					City s = cities.get(i);
					citiesItems.add(new ComboItem(s.getCityId().toString() , s.getCityName()));
				}
				
				// Replacing the model discards the previously chosen city.
				cityJComboBox.setModel(new DefaultComboBoxModel(citiesItems));
				
			}};	
			provJComboBox.addActionListener(provChgListener);
			
			ActionListener blackListener = new ActionListener(){
				
				@Override
				public void actionPerformed(ActionEvent e) {
					// Reads the logged-in member id from the session and the current member group,
					// the same inputs the check below uses.
					Long memberLoginId = (Long)SessionContext.getInstance().getAttribute("memberLoginId");
					MemberGroup memberGroupVO = CurrentGroupProvider.getCurrentGroup();
					
					
					System.out.println("---mebid:"+custBean.getContactByEmp().getMemberId().longValue()+"+"+memberLoginId);
					// A group counts as restricted when its canChangeAllCustomer value is null or
					// anything other than 1; a restricted member may not edit a customer whose
					// entering member has a different id.
					if((memberGroupVO.getCanChangeAllCustomer() == null || (memberGroupVO.getCanChangeAllCustomer() != null && memberGroupVO.getCanChangeAllCustomer().intValue() != 1))&&custBean.getContactByEmp()!=null &&custBean.getContactByEmp().getMemberId().longValue() != memberLoginId.longValue())
					{
						JOptionPane.showMessageDialog(CustomerDetailFrame.this, "没有权限修改其他用户的客户资料。");
						// Switching the form to read-only before reload stops further edits; save
						// and delete are then disabled as well.
						mainPanel.setMode(Consts.READONLY);
						mainPanel.reload();
						saveButton1.setEnabled(false);
						deleteButton1.setEnabled(false);
					}
				}
			};
			
			// Members without the right to change all customers may only edit the customers they entered
			Long memberLoginId = (Long)SessionContext.getInstance().getAttribute("memberLoginId");
			// Example: a group flag of 0, a customer entered by member 12 and a login id of 15
			// disable the buttons; a flag of 1 or a login id of 12 leaves them enabled.
			MemberGroup memberGroupVO = CurrentGroupProvider.getCurrentGroup();
			// Unlike the listener's check, this one also requires custBean to be non-null, so with
			// no loaded customer, or none with an entering member, the buttons stay enabled.
			if((memberGroupVO.getCanChangeAllCustomer() == null ||( memberGroupVO.getCanChangeAllCustomer() != null && memberGroupVO.getCanChangeAllCustomer().intValue() != 1))&&custBean!=null &&custBean.getContactByEmp()!=null &&custBean.getContactByEmp().getMemberId().longValue() != memberLoginId.longValue())
			{
				// Edit is disabled here as well, so the form cannot even enter edit mode for such
				// a customer.
				saveButton1.setEnabled(false);
				editButton1.setEnabled(false);
				deleteButton1.setEnabled(false);
			}
			
		} catch (Exception e1) {
			// Any exception from loading, preselection or the permission check is only printed;
			// the panel is still built, and combos not yet reached keep their "Item" design-time
			// models.
			e1.printStackTrace();
		} 
	}
	/**
	 * Warns when a customer with the entered name already exists.
	 * @param e
	 */
	 void textControl1_focusLost(FocusEvent e) {
			// The query runs before the other tests, even when the field is empty or the form is
			// not in insert mode. The lookup uses the trimmed name while the emptiness test uses
			// the raw text, so a name made only of spaces is queried as an empty string.
			List<Customer> customers = custDao.findByCustomerName(textControl1.getText().trim()) ;
			if(customers.size()>0&&mainPanel.getMode()==Consts.INSERT && !"".equals(textControl1.getText()))
				JOptionPane.showMessageDialog(null,"该客户名称已存在数据库中，请注意不要重复添加客户资料。" );
		}
	 /**
	  * Same check as for the name, for the telephone field; here the text is used untrimmed for
	  * the lookup.
	  */
	 void textControl4_focusLost(FocusEvent e) {
			// The dialog shows only when the lookup finds a match, the form is in insert mode and
			// the field is not empty.
			List<Customer> customers = custDao.findByTel(textControl4.getText()) ;
			if(customers.size()>0&&mainPanel.getMode()==Consts.INSERT && !"".equals(textControl4.getText()))
				JOptionPane.showMessageDialog(null,"该电话的客户已存在数据库中，请注意不要重复添加客户资料。" );
		}

	/**
	 * Creates every control and registers the toolbar buttons with the form. Each field gets an
	 * attributeName naming the Customer property it is bound to, and is placed at fixed
	 * coordinates inside the form.
	 */
	private void initComponents() {

		// Of these four models, model 2 backs the industry combo below.
		keyValueComboBoxModel1 = new KeyValueComboBoxModel();
		keyValueComboBoxModel2 = new KeyValueComboBoxModel();
		keyValueComboBoxModel3 = new KeyValueComboBoxModel();
		keyValueComboBoxModel4 = new KeyValueComboBoxModel();
		mainPanel = new Form();
		labelControl1 = new LabelControl();
        textControl1 = new TextControl();
        labelControl2 = new LabelControl();
        textControl4 = new TextControl();
        textControl5 = new TextControl();
        textControl6 = new TextControl();
        textControl7 = new TextControl();
        textControl9 = new TextControl();
        textControl11 = new TextControl();
        textControl12 = new TextControl();
        labelControl3 = new LabelControl();
        labelControl4 = new LabelControl();
        labelControl5 = new LabelControl();
        labelControl6 = new LabelControl();
        labelControl7 = new LabelControl();
        labelControl8 = new LabelControl();
        labelControl9 = new LabelControl();
        labelControl10 = new LabelControl();
        textControl2 = new TextControl();
        labelControl11 = new LabelControl();
        labelControl12 = new LabelControl();
        labelControl13 = new LabelControl();
        labelControl14 = new LabelControl();
        labelControl15 = new LabelControl();
        labelControl16 = new LabelControl();
        labelControl17 = new LabelControl();
        labelControl18 = new LabelControl();
		textControl13 = new TextControl();
		textControl14 = new TextControl();
		textControl15 = new TextControl();
		labelControl19 = new LabelControl();
		labelControl20 = new LabelControl();
		textControl16 = new TextControl();
		textAreaControl2 = new TextAreaControl();
		comboBoxVOControl1 = new ComboBoxVOControl();
		industryJComboBox = new KeyValJComboBox();
		labelControl21 = new LabelControl();
		textAreaControl3 = new TextAreaControl();
		labelControl22 = new LabelControl();
		textControl3 = new TextControl();
		labelControl23 = new LabelControl();
		textControl8 = new TextControl();
		textControl10 = new TextControl();
		provJComboBox = new KeyValComboBox();
		cityJComboBox = new KeyValComboBox();
		labelControl24 = new LabelControl();
		textControl17 = new TextControl();
		countryComboBox = new KeyValComboBox();
		labelControl25 = new LabelControl();
		dateControl1 = new DateControl();
		labelControl26 = new LabelControl();
		textControl18 = new TextControl();
		jPanel1 = new JPanel();
		insertButton1 = new InsertButton();
		editButton1 = new EditButton();
		saveButton1 = new SaveButton();
		reloadButton1 = new ReloadButton();
		deleteButton1 = new DeleteButton();

		this.setLayout(new BorderLayout());
		mainPanel.setBorder(BorderFactory.createLineBorder(new java.awt.Color(
				0, 0, 0)));
		// The form's value objects are Customer instances, and each control's attributeName refers
		// to a property of that class.
		mainPanel.setVOClassName("com.calnolix.entity.Customer");
		// Registering the buttons lets the form enable and disable them as its mode changes; the
		// constructor may still disable some of them afterwards.
		mainPanel.setDeleteButton(deleteButton1);
		mainPanel.setEditButton(editButton1);
		mainPanel.setInsertButton(insertButton1);
		mainPanel.setReloadButton(reloadButton1);
		mainPanel.setSaveButton(saveButton1);
		// AbsoluteConstraints take x, y, width and height in pixels, where -1 means the
		// component's preferred size.
		mainPanel.setLayout(new AbsoluteLayout());

		labelControl1.setLabel("客户名称：");
		labelControl1.setTextAlignment(SwingConstants.RIGHT);
		mainPanel.add(labelControl1, new AbsoluteConstraints(28, 10, -1, -1));

		// This name field, textControl1, is the one checked for duplicate names.
		textControl1.setAttributeName("customerName");
		mainPanel.add(textControl1, new AbsoluteConstraints(90, 8, 330, -1));

		labelControl2.setLabel("客户类型：");
		labelControl2.setTextAlignment(SwingConstants.RIGHT);
		mainPanel.add(labelControl2, new AbsoluteConstraints(28, 45, -1, -1));

		// The telephone field, textControl4, is checked for duplicate numbers on focus loss.
		textControl4.setAttributeName("tel");
		mainPanel.add(textControl4, new AbsoluteConstraints(90, 140, 130, -1));

		textControl5.setAttributeName("sourceFrom");
		mainPanel.add(textControl5, new AbsoluteConstraints(510, 42, 130, -1));

		textControl6.setAttributeName("fax");
		mainPanel.add(textControl6, new AbsoluteConstraints(310, 140, 130, -1));

		textControl7.setAttributeName("taxNo");
		mainPanel.add(textControl7, new AbsoluteConstraints(450, 230, 190, -1));

		textControl9.setAttributeName("email");
		mainPanel.add(textControl9, new AbsoluteConstraints(310, 180, 130, -1));

		textControl11.setAttributeName("imAccount");
		mainPanel.add(textControl11, new AbsoluteConstraints(510, 180, 130, -1));

		textControl12.setAttributeName("website");
		mainPanel.add(textControl12, new AbsoluteConstraints(90, 180, 130, -1));

		labelControl3.setLabel("客户地址：");
		mainPanel.add(labelControl3, new AbsoluteConstraints(330, 80, -1, -1));

		labelControl4.setLabel("行业类别：");
		mainPanel.add(labelControl4, new AbsoluteConstraints(240, 45, -1, -1));

		labelControl5.setLabel("客户电话：");
		labelControl5.setTextAlignment(SwingConstants.RIGHT);
		mainPanel.add(labelControl5, new AbsoluteConstraints(30, 143, -1, -1));

		labelControl6.setLabel("客户来源：");
		mainPanel.add(labelControl6, new AbsoluteConstraints(450, 45, -1, -1));

		labelControl7.setLabel("传    真：");
		mainPanel.add(labelControl7, new AbsoluteConstraints(240, 143, -1, -1));

		labelControl8.setLabel("省    份：");
		labelControl8.setTextAlignment(SwingConstants.RIGHT);
		mainPanel.add(labelControl8, new AbsoluteConstraints(30, 80, -1, -1));

		labelControl9.setLabel("城市：");
		mainPanel.add(labelControl9, new AbsoluteConstraints(180, 80, -1, -1));

		labelControl10.setLabel("邮    编：");
		mainPanel.add(labelControl10, new AbsoluteConstraints(240, 113, -1, -1));

		textControl2.setAttributeName("postCode");
		mainPanel.add(textControl2, new AbsoluteConstraints(310, 110, 130, -1));

		labelControl11.setLabel("公司网站：");
		mainPanel.add(labelControl11, new AbsoluteConstraints(30, 183, -1, -1));

		labelControl12.setLabel("电子邮箱：");
		mainPanel.add(labelControl12, new AbsoluteConstraints(240, 183, -1, -1));

		labelControl13.setLabel("QQ/MSN：");
		mainPanel.add(labelControl13, new AbsoluteConstraints(460, 183, -1, -1));

		labelControl14.setLabel("国  家：");
		mainPanel.add(labelControl14, new AbsoluteConstraints(460, 10, -1, -1));

		labelControl15.setLabel("法人代表：");
		mainPanel.add(labelControl15, new AbsoluteConstraints(30, 230, -1, -1));

		labelControl16.setLabel("税号：");
		mainPanel.add(labelControl16, new AbsoluteConstraints(390, 230, -1, -1));

		labelControl17.setLabel("开户银行：");
		mainPanel.add(labelControl17, new AbsoluteConstraints(30, 270, -1, -1));

		labelControl18.setLabel("银行帐号：");
		mainPanel.add(labelControl18, new AbsoluteConstraints(390, 270, -1, -1));

		textControl13.setAttributeName("legalPerson");
		mainPanel.add(textControl13, new AbsoluteConstraints(90, 230, 280, -1));

		textControl14.setAttributeName("bank");
		mainPanel.add(textControl14, new AbsoluteConstraints(90, 270, 280, -1));

		textControl15.setAttributeName("bankAccount");
		mainPanel.add(textControl15,
				new AbsoluteConstraints(450, 270, 190, -1));

		labelControl19.setLabel("经营产品：");
		mainPanel.add(labelControl19, new AbsoluteConstraints(30, 310, -1, -1));

		labelControl20.setLabel("备    注：");
		mainPanel.add(labelControl20, new AbsoluteConstraints(30, 340, -1, -1));

		textControl16.setAttributeName("business");
		mainPanel.add(textControl16, new AbsoluteConstraints(90, 310, 550, -1));

		textAreaControl2.setAttributeName("memo");
		mainPanel.add(textAreaControl2, new AbsoluteConstraints(90, 340, 550,
				60));

		comboBoxVOControl1.setAttributeName("customerType");
		mainPanel.add(comboBoxVOControl1, new AbsoluteConstraints(90, 40, 130,
				-1));

		
		// Left editable; its names and keys are only filled in by the constructor, through the
		// model attached here.
		industryJComboBox.setEditable(true);
		industryJComboBox.setDataModel(keyValueComboBoxModel2);
		
		mainPanel.add(industryJComboBox, new AbsoluteConstraints(310, 40, 120, -1));

		labelControl21.setLabel("客户需求：");
		mainPanel
				.add(labelControl21, new AbsoluteConstraints(30, 420, 60, 20));

		textAreaControl3.setAttributeName("custRequirement");
		mainPanel.add(textAreaControl3, new AbsoluteConstraints(90, 420, 550,
				70));

		labelControl22.setLabel("手 机：");
		mainPanel
				.add(labelControl22, new AbsoluteConstraints(460, 143, 45, 20));

		textControl3.setAttributeName("mobile");
		mainPanel.add(textControl3, new AbsoluteConstraints(510, 140, 130, -1));

		labelControl23.setLabel("客户简码：");
		mainPanel.add(labelControl23,
				new AbsoluteConstraints(30, 113, -1, -1));

		textControl8.setAttributeName("custCode");
		mainPanel.add(textControl8, new AbsoluteConstraints(90, 110, 130, -1));

		textControl10.setAttributeName("addr");
		mainPanel.add(textControl10, new AbsoluteConstraints(400, 77, 240, -1));

		// Design-time items; the constructor replaces the province, city and country models. These
		// three combos get no attribute name, so the form does not bind them, and their values are
		// reached through the getters below.
		provJComboBox.setModel(new DefaultComboBoxModel(new String[] { "Item 1",
				"Item 2", "Item 3", "Item 4" }));
		mainPanel.add(provJComboBox, new AbsoluteConstraints(90, 77, 80, -1));

		cityJComboBox.setModel(new DefaultComboBoxModel(new String[] { "Item 1",
				"Item 2", "Item 3", "Item 4" }));
		mainPanel.add(cityJComboBox, new AbsoluteConstraints(220, 77, 80, -1));

		labelControl24.setLabel("录入用户：");
		mainPanel.add(labelControl24,
				new AbsoluteConstraints(30, 510, -1, -1));

		// A nested property path shows the entering member's username; being disabled on both edit
		// and insert makes it display-only.
		textControl17.setAttributeName("contactByEmp.username");
		textControl17.setEnabledOnEdit(false);
		textControl17.setEnabledOnInsert(false);
		mainPanel.add(textControl17, new AbsoluteConstraints(90, 507, 140, -1));

		countryComboBox.setModel(new DefaultComboBoxModel(new String[] {
				"Item 1", "Item 2", "Item 3", "Item 4" }));
		mainPanel.add(countryComboBox, new AbsoluteConstraints(510, 8, 130, -1));

		labelControl25.setLabel("录入日期：");
		mainPanel
				.add(labelControl25, new AbsoluteConstraints(250, 510, -1, -1));

		// The date added is also display-only, disabled on both edit and insert.
		dateControl1.setAttributeName("dateAdded");
		dateControl1.setEnabledOnEdit(false);
		dateControl1.setEnabledOnInsert(false);
		mainPanel.add(dateControl1, new AbsoluteConstraints(320, 507, 130, -1));

		labelControl26.setLabel("联系人：");
		mainPanel
				.add(labelControl26, new AbsoluteConstraints(460, 113, -1, -1));

		textControl18.setAttributeName("contactPerson");
		mainPanel.add(textControl18, new AbsoluteConstraints(510, 110, 130, -1));

		// The form fills the centre of the panel, and the button row is placed above it at
		// PAGE_START.
		this.add(mainPanel, BorderLayout.CENTER);

		jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
		jPanel1.add(insertButton1);
		jPanel1.add(editButton1);
		jPanel1.add(saveButton1);
		jPanel1.add(reloadButton1);
		jPanel1.add(deleteButton1);

		this.add(jPanel1, java.awt.BorderLayout.PAGE_START);

	}

	
/**
 * These getters return the live components rather than their values, so callers act on the same
 * combos the listeners update.
 */
public KeyValComboBox getCityJComboBox() {
		return cityJComboBox;
	}
public KeyValComboBox getProvJComboBox() {
		return provJComboBox;
	}
public  KeyValJComboBox getIndustryJComboBox() {
	return industryJComboBox;
}
public  Form getMainPanel() {
	return mainPanel;
}
public  KeyValComboBox getCountryComboBox() {
	return countryComboBox;
}

/**
 * Exposes the name field that the duplicate-name check reads.
 */
public TextControl getTextControl1() {
	return textControl1;
}

	

	/**
	 * Every control field below is assigned only in initComponents and is null until that method
	 * has run.
	 */
	private org.tortatro.swing.client.ComboBoxVOControl comboBoxVOControl1;
	private org.tortatro.swing.client.DeleteButton deleteButton1;
	private org.tortatro.swing.client.EditButton editButton1;
	private com.calnolix.swingcomponent.KeyValJComboBox industryJComboBox;
	private KeyValComboBox countryComboBox;
	private org.tortatro.swing.client.InsertButton insertButton1;
	private javax.swing.JPanel jPanel1;
	private com.calnolix.swingcomponent.KeyValueComboBoxModel keyValueComboBoxModel1;
	private com.calnolix.swingcomponent.KeyValueComboBoxModel keyValueComboBoxModel2;
	private com.calnolix.swingcomponent.KeyValueComboBoxModel keyValueComboBoxModel3;
	private com.calnolix.swingcomponent.KeyValueComboBoxModel keyValueComboBoxModel4;
	private org.tortatro.swing.client.LabelControl labelControl1;
	private org.tortatro.swing.client.LabelControl labelControl10;
	private org.tortatro.swing.client.LabelControl labelControl11;
	private org.tortatro.swing.client.LabelControl labelControl12;
	private org.tortatro.swing.client.LabelControl labelControl13;
	private org.tortatro.swing.client.LabelControl labelControl14;
	private org.tortatro.swing.client.LabelControl labelControl15;
	private org.tortatro.swing.client.LabelControl labelControl16;
	private org.tortatro.swing.client.LabelControl labelControl17;
	private org.tortatro.swing.client.LabelControl labelControl18;
	private org.tortatro.swing.client.LabelControl labelControl19;
	private org.tortatro.swing.client.LabelControl labelControl2;
	private org.tortatro.swing.client.LabelControl labelControl20;
	private org.tortatro.swing.client.LabelControl labelControl21;
	private org.tortatro.swing.client.LabelControl labelControl22;
	private org.tortatro.swing.client.LabelControl labelControl23;
	private org.tortatro.swing.client.LabelControl labelControl3;
	private org.tortatro.swing.client.LabelControl labelControl4;
	private org.tortatro.swing.client.LabelControl labelControl5;
	private org.tortatro.swing.client.LabelControl labelControl6;
	private org.tortatro.swing.client.LabelControl labelControl7;
	private org.tortatro.swing.client.LabelControl labelControl8;
	private org.tortatro.swing.client.LabelControl labelControl9;
	/**
	 * The TortaTro form that owns the bound controls and the toolbar buttons; its mode (INSERT,
	 * READONLY and so on) gates the duplicate warnings.
	 */
	private Form mainPanel;
	private KeyValComboBox provJComboBox;
	private KeyValComboBox cityJComboBox;
	private org.tortatro.swing.client.ReloadButton reloadButton1;
	private org.tortatro.swing.client.SaveButton saveButton1;
	private org.tortatro.swing.client.TextAreaControl textAreaControl2;
	private org.tortatro.swing.client.TextAreaControl textAreaControl3;
	private org.tortatro.swing.client.TextControl textControl1;
	private org.tortatro.swing.client.TextControl textControl10;
	private org.tortatro.swing.client.TextControl textControl11;
	private org.tortatro.swing.client.TextControl textControl12;
	private org.tortatro.swing.client.TextControl textControl13;
	private org.tortatro.swing.client.TextControl textControl14;
	private org.tortatro.swing.client.TextControl textControl15;
	private org.tortatro.swing.client.TextControl textControl16;
	private org.tortatro.swing.client.TextControl textControl2;
	private org.tortatro.swing.client.TextControl textControl3;
	private org.tortatro.swing.client.TextControl textControl4;
	private org.tortatro.swing.client.TextControl textControl5;
	private org.tortatro.swing.client.TextControl textControl6;
	private org.tortatro.swing.client.TextControl textControl7;
	private org.tortatro.swing.client.TextControl textControl8;
	private org.tortatro.swing.client.TextControl textControl9;
	private org.tortatro.swing.client.LabelControl labelControl24;
	private org.tortatro.swing.client.TextControl textControl17;
	private org.tortatro.swing.client.LabelControl labelControl25;
	private org.tortatro.swing.client.DateControl dateControl1;
	private org.tortatro.swing.client.LabelControl labelControl26;
	private org.tortatro.swing.client.TextControl textControl18;

}
