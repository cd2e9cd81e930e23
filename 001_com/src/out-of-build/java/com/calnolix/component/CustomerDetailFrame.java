/*
 * Builds an editing panel for one customer record: controls placed at fixed coordinates are bound
 * by attribute name to a Customer form, the form is linked to the grid of a CustomerFrame, and a
 * toolbar holds the form's insert, edit, save, reload and delete buttons. The constructor fills
 * the sex, ID card type and status combos, preselects them from the controller's current customer,
 * and then disables editing when the logged-in member's group may not change other members'
 * customers. Leaving the name or telephone field runs a lookup through the customer controller
 * and, in insert mode, warns when a match already exists. The focus handlers and the permission
 * check share custBean and the controller fields set up when the panel is created.
 */
package com.calnolix.component;

import com.calnolix.bean.Sex;
import com.calnolix.bean.TraineeStatus;
import com.calnolix.controller.CityController;
import com.calnolix.controller.CustomerController;
import com.calnolix.controller.EntityFactoryController;
import com.calnolix.controller.IndustryDao;
import com.calnolix.controller.MemberGroupController;
import com.calnolix.controller.ProvinceController;
import com.calnolix.entity.City;
import com.calnolix.entity.Country;
import com.calnolix.entity.Customer;
import com.calnolix.entity.IdCardType;
import com.calnolix.entity.MemberGroup;
import com.calnolix.entity.Province;
import com.calnolix.swingcomponent.KeyValComboBox;
import com.calnolix.swingcomponent.KeyValItem;
import com.calnolix.swingcomponent.KeyValueComboBoxModel;
import com.calnolix.utils.SessionHelper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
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
import org.tortatro.swing.client.ImageControl;
import org.tortatro.swing.client.InsertButton;
import org.tortatro.swing.client.LabelControl;
import org.tortatro.swing.client.ReloadButton;
import org.tortatro.swing.client.SaveButton;
import org.tortatro.swing.client.TextAreaControl;
import org.tortatro.swing.client.TextControl;
import org.tortatro.swing.form.client.Form;
import org.tortatro.swing.util.java.Consts;

public class CustomerDetailFrame extends JPanel {
    
    /**
     * The constructor never fills this map. getCountryMap returns this same instance, so any
     * caller that adds entries changes what every other caller sees.
     */
    Map<String ,Country> countryMap=new HashMap();
    
    public Map<String, Country> getCountryMap() {
        return countryMap;
    }
    
    private EntityManagerFactory emf;    
    
    /**
     * These controllers are created when the panel is created, before the constructor body runs.
     * The focus handlers use custDao, and the permission check at the end of the constructor uses
     * groupDao.
     */
    IndustryDao industryDao=new IndustryDao();
    CityController cityDao=new CityController();
    ProvinceController provDao=new ProvinceController();
    CustomerController custDao=new CustomerController();
    MemberGroupController groupDao=new MemberGroupController();
    /**
     * Set from controller.getCustomer() in the constructor. It stays null if that call returns
     * null or throws, and the permission check then leaves every button enabled.
     */
    Customer custBean=null;
    boolean canDelete=true;
    /**
     * Defaults to false. When true, the name key listener returns before showing its duplicate
     * warning.
     */
    boolean isNoticeCompanyName;
    private ComboBoxVOControl comboBoxVOControl1;
    private DateControl dateControl1;
    private DateControl dateControl2;
    private DeleteButton deleteButton1;
    private EditButton editButton1;
    private ImageControl imageControl1;
    private InsertButton insertButton1;
    private JPanel jPanel1;
    private KeyValComboBox keyValComboBox1;
    private KeyValueComboBoxModel keyValueComboBoxModel1;
    private KeyValueComboBoxModel keyValueComboBoxModel2;
    private KeyValueComboBoxModel keyValueComboBoxModel3;
    private KeyValueComboBoxModel keyValueComboBoxModel4;
    private LabelControl labelControl1;
    private LabelControl labelControl10;
    private LabelControl labelControl12;
    private LabelControl labelControl13;
    private LabelControl labelControl19;
    private LabelControl labelControl2;
    private LabelControl labelControl20;
    private LabelControl labelControl22;
    private LabelControl labelControl24;
    private LabelControl labelControl25;
    private LabelControl labelControl3;
    private LabelControl labelControl4;
    private LabelControl labelControl5;
    private LabelControl labelControl6;
    private LabelControl labelControl7;
    private LabelControl labelControl8;
    private LabelControl labelControl9;
    private Form mainPanel;
    private ReloadButton reloadButton1;
    private SaveButton saveButton1;
    private TextAreaControl textAreaControl2;
    private TextControl textControl1;
    private TextControl textControl10;
    private TextControl textControl11;
    private TextControl textControl16;
    private TextControl textControl17;
    private TextControl textControl2;
    private TextControl textControl3;
    private TextControl textControl4;
    private TextControl textControl5;
    private TextControl textControl9;
    private TextControl textControl6;
    private KeyValComboBox keyValComboBox2;
    private KeyValComboBox keyValComboBox3;
    
    /**
     * Steps run in this order: create the controls, place them, register the buttons with the
     * form, set the form controller, link the grid, replace the placeholder combo models,
     * preselect from the customer, and finally apply the permission check. Only the middle setup
     * sits in a try block; the permission check runs even if that setup throws.
     */
    public CustomerDetailFrame(final CustomerEditController controller,EntityManagerFactory emfm  , CustomerFrame customerGridPanel) {
        super();
       
        this.setLayout(new BorderLayout());
        mainPanel                      = new Form();
        keyValueComboBoxModel1         = new KeyValueComboBoxModel();
        keyValueComboBoxModel2         = new KeyValueComboBoxModel();
        keyValueComboBoxModel3         = new KeyValueComboBoxModel();
        keyValueComboBoxModel4         = new KeyValueComboBoxModel();
        labelControl1                  = new LabelControl();
        textControl1                   = new TextControl();
        labelControl2                  = new LabelControl();
        textControl4                   = new TextControl();
        textControl5                   = new TextControl();
        textControl9                   = new TextControl();
        textControl11                  = new TextControl();
        labelControl3                  = new LabelControl();
        labelControl4                  = new LabelControl();
        labelControl5                  = new LabelControl();
        labelControl6                  = new LabelControl();
        labelControl10                 = new LabelControl();
        textControl2                   = new TextControl();
        labelControl12                 = new LabelControl();
        labelControl13                 = new LabelControl();
        labelControl19                 = new LabelControl();
        labelControl20                 = new LabelControl();
        textControl16                  = new TextControl();
        textAreaControl2               = new TextAreaControl();
        labelControl22                 = new LabelControl();
        textControl3                   = new TextControl();
        textControl10                  = new TextControl();
        labelControl24                 = new LabelControl();
        textControl17                  = new TextControl();
        labelControl25                 = new LabelControl();
        dateControl1                   = new DateControl();
        imageControl1                  = new ImageControl();
        labelControl7                  = new LabelControl();
        labelControl8                  = new LabelControl();
        dateControl2                   = new DateControl();
        keyValComboBox1                = new KeyValComboBox();
        labelControl9                  = new LabelControl();
        textControl6                   = new TextControl();
        keyValComboBox2                = new KeyValComboBox();
        keyValComboBox3                = new KeyValComboBox();
        jPanel1                        = new JPanel();
        insertButton1                  = new InsertButton();
        editButton1                    = new EditButton();
        saveButton1                    = new SaveButton();
        reloadButton1                  = new ReloadButton();
        deleteButton1                  = new DeleteButton();

        mainPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // The form is given the same five button instances that are added to the toolbar panel
        // below. This is how the form and the visible toolbar end up sharing buttons.
        mainPanel.setDeleteButton(deleteButton1);
        mainPanel.setEditButton(editButton1);
        mainPanel.setInsertButton(insertButton1);
        mainPanel.setReloadButton(reloadButton1);
        mainPanel.setSaveButton(saveButton1);

        // The attribute names set on the controls below are property names of this class. Dotted
        // names such as contactByEmp.username follow a path into a related object.
        mainPanel.setVOClassName("com.calnolix.entity.Customer");
        // Each add below uses AbsoluteConstraints(x, y, width, height), where -1 means the
        // component's preferred size. For example, (90, 8, 130, -1) puts the name field 130 pixels
        // wide at x 90 and y 8.
        mainPanel.setLayout(new AbsoluteLayout());

        // 学员名称
        labelControl1.setLabel("学员名称：");
        labelControl1.setTextAlignment(SwingConstants.RIGHT);
        mainPanel.add(labelControl1, new AbsoluteConstraints(28, 10, -1, -1));

        textControl1.setAttributeName("customerName");
        // Only focus loss does work; it hands off to textControl1_focusLost, which queries by
        // customer name.
        textControl1.addFocusListener(new FocusAdapter() {

            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {

                CustomerDetailFrame.this.textControl1_focusLost(e);
            }
        });

        mainPanel.add(textControl1, new AbsoluteConstraints(90, 8, 130, -1));

        // 性别
        labelControl2.setLabel("性别：");
        labelControl2.setTextAlignment(SwingConstants.RIGHT);
        mainPanel.add(labelControl2, new AbsoluteConstraints(240, 10, -1, -1));

        textControl4.setAttributeName("tel");
        // On focus loss, textControl4_focusLost checks the typed telephone number against existing
        // customers.
        textControl4.addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent e) {
                CustomerDetailFrame.this.textControl4_focusLost(e);
            }
});
        mainPanel.add(textControl4, new AbsoluteConstraints(90, 140, 130, -1));
       
        textControl5.setAttributeName("sourceFrom");
        mainPanel.add(textControl5, new AbsoluteConstraints(90, 200, 130, -1));

        textControl9.setAttributeName("email");
        mainPanel.add(textControl9, new AbsoluteConstraints(90, 170, 130, -1));

        textControl11.setAttributeName("imAccount");
        mainPanel.add(textControl11, new AbsoluteConstraints(280, 170, 130, -1));

              labelControl3.setLabel("联系地址：");
              mainPanel.add(labelControl3, new AbsoluteConstraints(30, 80, -1, -1));

        // 证件类型
        labelControl4.setLabel("证件类型：");
        mainPanel.add(labelControl4, new AbsoluteConstraints(30, 40, -1, -1));

        // 联系电话
        labelControl5.setLabel("联系电话：");
        labelControl5.setTextAlignment(SwingConstants.RIGHT);
        mainPanel.add(labelControl5, new AbsoluteConstraints(30, 143, -1, -1));

        // 学员来源
        labelControl6.setLabel("学员来源：");
        mainPanel.add(labelControl6, new AbsoluteConstraints(30, 200, -1, -1));

        // 邮编
        labelControl10.setLabel("邮    编：");
        mainPanel.add(labelControl10, new AbsoluteConstraints(30, 110, -1, -1));

        textControl2.setAttributeName("postCode");
        mainPanel.add(textControl2, new AbsoluteConstraints(90, 110, 130, -1));

        // 电子邮箱
        labelControl12.setLabel("电子邮箱：");
        mainPanel.add(labelControl12, new AbsoluteConstraints(30, 170, -1, -1));

        labelControl13.setLabel("QQ/MSN：");
        mainPanel.add(labelControl13, new AbsoluteConstraints(230, 170, -1, -1));

        // 证件号码
        labelControl19.setLabel("证件号码：");
        mainPanel.add(labelControl19, new AbsoluteConstraints(230, 40, -1, -1));

        // 备注
        labelControl20.setLabel("备    注：");
        mainPanel.add(labelControl20, new AbsoluteConstraints(30, 240, -1, -1));

        textControl16.setAttributeName("idCardNum");
        mainPanel.add(textControl16, new AbsoluteConstraints(290, 40, 120, -1));

        textAreaControl2.setAttributeName("memo");
        mainPanel.add(textAreaControl2, new AbsoluteConstraints(90, 240, 330, 100));

        labelControl22.setLabel("手 机：");
        mainPanel.add(labelControl22, new AbsoluteConstraints(230, 140, 45, 20));

        textControl3.setAttributeName("mobile");
        mainPanel.add(textControl3, new AbsoluteConstraints(280, 140, 130, -1));

        textControl10.setAttributeName("addr");
        mainPanel.add(textControl10, new AbsoluteConstraints(90, 80, 320, -1));

        // 录入用户
        labelControl24.setLabel("录入用户：");
        mainPanel.add(labelControl24, new AbsoluteConstraints(30, 370, -1, -1));

        // Shows the username of the member who entered the record. Because it is disabled in both
        // edit and insert mode, the user cannot type into it.
        textControl17.setAttributeName("contactByEmp.username");
        textControl17.setEnabledOnEdit(false);
        textControl17.setEnabledOnInsert(false);
        
        mainPanel.add(textControl17, new AbsoluteConstraints(90, 370, 140, -1));

        labelControl25.setLabel("录入日期：");
        mainPanel.add(labelControl25, new AbsoluteConstraints(250, 370, -1, -1));

        // Like the entering member's name, the entry date is display only in every mode.
        dateControl1.setAttributeName("dateAdded");
        dateControl1.setEnabledOnEdit(false);
        dateControl1.setEnabledOnInsert(false);
        
        mainPanel.add(dateControl1, new AbsoluteConstraints(320, 370, 130, -1));

        // When an image is chosen, the listener added further down copies only the chosen file's
        // name into the photo text field.
        imageControl1.setAttributeName("photoImage");
        mainPanel.add(imageControl1, new AbsoluteConstraints(460, 50, 170, 180));

        // 照片
        labelControl7.setLabel("学员相片：");
        mainPanel.add(labelControl7, new AbsoluteConstraints(460, 20, -1, -1));

        // 生日
        labelControl8.setLabel("生 日：");
        mainPanel.add(labelControl8, new AbsoluteConstraints(230, 110, -1, -1));

        // 生日
        dateControl2.setAttributeName("birthday");
        mainPanel.add(dateControl2, new AbsoluteConstraints(280, 110, 130, -1));

        // These items are placeholders. Inside the try block they are replaced by the
        // TraineeStatus values; if setup throws before that, the placeholders remain.
        keyValComboBox1.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        mainPanel.add(keyValComboBox1, new AbsoluteConstraints(300, 200, 110, -1));

        // 学员状态
        labelControl9.setLabel("学员状态：");
        mainPanel.add(labelControl9, new AbsoluteConstraints(230, 200, -1, -1));

        // 学员头像
        textControl6.setAttributeName("photo");
        mainPanel.add(textControl6, new AbsoluteConstraints(460, 240, 150, -1));
        
        // Placeholder model; it is later replaced by the two sex items.
        keyValComboBox2.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        mainPanel.add(keyValComboBox2, new AbsoluteConstraints(290, 8, 120, -1));

        // Placeholder model; it is later replaced by one item for each IdCardType constant.
        keyValComboBox3.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        mainPanel.add(keyValComboBox3, new AbsoluteConstraints(90, 40, 130, -1));

        this.add(mainPanel, java.awt.BorderLayout.CENTER);

        jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT));

        jPanel1.add(insertButton1);
        jPanel1.add(editButton1);
        jPanel1.add(saveButton1);
        jPanel1.add(reloadButton1);
        jPanel1.add(deleteButton1);

        // PAGE_START puts the button bar above the form, which fills the center.
        this.add(jPanel1, java.awt.BorderLayout.PAGE_START);

        // The new instance is not kept, so any effect it has comes from its constructor receiving
        // the factory.
        new EntityFactoryController(emfm);
        mainPanel.setFormController(controller);

        HashSet list = new HashSet();
        list.add("customerId");
        // Links the form to the customer grid of the given CustomerFrame. The only attribute name
        // passed is customerId.
        mainPanel.linkGrid(customerGridPanel.getCustomerGrid(), list, true, true, true, null);

        ActionListener actionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ie) {
                TextControl tt = (TextControl) ie.getSource();
                System.out.println("companyName:" + tt.getText());

            }
        };

        //学员图片浏览
        imageControl1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ie) {
                // The action command carries the chosen path, and getName keeps only its last
                // element. For example, "C:/img/face.png" stores "face.png" in the photo field.
                File imgFile = new File(ie.getActionCommand());
                textControl6.setValue(imgFile.getName());
            }
        });

       
        KeyListener keyListener = new KeyListener() {
             private CustomerDetailFrame frame= CustomerDetailFrame.this ;
            @Override
            public void keyTyped(KeyEvent e) {
            }

            @Override
            public void keyPressed(KeyEvent e) {
            }

            // On each key release, this runs a name lookup on the current text. A warning appears
            // only in INSERT mode and only while isNoticeCompanyName is false.
            @Override
            public void keyReleased(KeyEvent e) {
                int code = e.getKeyCode() ;
                System.out.println(e.getSource());
                List list = frame.custDao.findByCustomerName(frame.textControl1.getText());
                if (list.size() > 0) {
                    if (frame.mainPanel.getMode() == Consts.INSERT) {
                        if(frame.isNoticeCompanyName)
                               return;
                        JOptionPane.showMessageDialog(null, "该名称的学员已存在数据库中，请注意不要重复添加学员资料。");
                    }
                }
                
            }
        };
        
        KeyListener keyTelListener = new KeyListener() {
            private CustomerDetailFrame frame = CustomerDetailFrame.this ;

            @Override
            public void keyTyped(KeyEvent e) {
            }

            @Override
            public void keyPressed(KeyEvent e) {
            }

            // Same pattern as the name listener, but it looks up the telephone field. There is no
            // flag to suppress the warning.
            @Override
            public void keyReleased(KeyEvent e) {

                int key = e.getKeyCode();
                System.out.println("key preess:"  + key + "_" + frame.textControl1.getText());
                List list = frame.custDao.findByTel(frame.textControl4.getText());

                if (list.size() > 0) {
                    if (frame.mainPanel.getMode() == Consts.INSERT) {
                        JOptionPane.showMessageDialog(null, "该电话的学员已存在数据库中，请注意不要重复添加学员资料。");
                    }
                }
            }
        };
       
        // This call and the two lookups after it run outside the try block. If any of them throws,
        // the exception leaves the constructor before the panel is finished.
        List countryList = controller.getCountryList();
        
      industryDao.findAll();   
            
       Vector countryVector  = null;
        List provList = provDao.findAll();
        
       System.out.println("------------country "+countryList.size());
        
        try {
            custBean = controller.getCustomer();
          
            List<City> cityList = new ArrayList();

            Country country;
            countryVector = new Vector();
            for (int i = 0; i < countryList.size(); i++) {
                country = (Country) countryList.get(i);
              
                // Each country becomes an item whose key is the id as a string and whose label is
                // the country name.
                countryVector.add(new KeyValItem(country.getCountryId().toString(), country.getCountryName()));
               
                if (custBean != null && custBean.getCountry()!= null) {
                    if (country.getCountryId().longValue() == custBean.getCountry().getCountryId().longValue()) {
                  
                      
                       
                    }
                }
            }
           
            // Sex items use fixed keys "0" and "1" at indexes 0 and 1. The two enum-driven combos,
            // by contrast, are built from their enum's values() order.
            Vector sexVec = new Vector();
            KeyValItem fkvItem = new KeyValItem("0", "女");
            KeyValItem mkvItem = new KeyValItem("1", "男");
            sexVec.add(fkvItem);
            sexVec.add(mkvItem);
            keyValComboBox2.setModel(new DefaultComboBoxModel<KeyValItem>(sexVec));


            Vector idCardTypeVec = new Vector();

    for(IdCardType idct:IdCardType.values())
    {
        // The key is the constant's ordinal as a string, and the label is its declared name. For
        // example, the first IdCardType constant gets key "0" at index 0.
        KeyValItem vkvItem=new KeyValItem(String.valueOf(idct.ordinal()), idct.name());
        idCardTypeVec.add(vkvItem);
    }

            keyValComboBox3.setModel(new DefaultComboBoxModel<KeyValItem>(idCardTypeVec));

            Vector traineeStatusVec = new Vector();
  for(TraineeStatus ts:TraineeStatus.values())
    {
        KeyValItem vkvItem=new KeyValItem(String.valueOf(ts.ordinal()), ts.name());
        traineeStatusVec.add(vkvItem);
    }
            keyValComboBox1.setModel(new DefaultComboBoxModel<KeyValItem>(traineeStatusVec));

           
            // The stored status, ID card type and sex are integer ordinals, and each one is used
            // directly as a combo index. That holds only while each combo lists the enum values in
            // declaration order with nothing before them. For example, traineeStatus 2 selects the
            // third TraineeStatus item. A null value leaves its combo at the first item.
            if (custBean != null) {
                // Ordinals are unique, so at most one constant matches. A stored value outside the
                // enum's range matches none and leaves the combo where it was.
                for(TraineeStatus ts:TraineeStatus.values())
                {
                    if(custBean.getTraineeStatus()!=null && ts.ordinal()==custBean.getTraineeStatus().intValue())
                        keyValComboBox1.setSelectedIndex(ts.ordinal());
                }
                
                 for(IdCardType idt:IdCardType.values())
                 {
                     if(custBean.getIdCardType()!=null && idt.ordinal()==custBean.getIdCardType().intValue())
                         keyValComboBox3.setSelectedIndex(idt.ordinal());
                 }
                 
             for(Sex e1:Sex.values())
             {
                 if(custBean.getSex()!=null && e1.ordinal()==custBean.getSex().intValue())
                      keyValComboBox2.setSelectedIndex(e1.ordinal());
             }
          
   
            }
            KeyValItem cityItem;
            Vector cityVec = new Vector();
            City c;

            // Key "-1" marks the no-choice entry at index 0, so each real city sits one index
            // after its list position.
            cityItem = new KeyValItem("-1", "请选择或输入");
            cityVec.add(cityItem);

            for (int i = 0; i < cityList.size(); i++) {
                c = cityList.get(i);
                cityItem = new KeyValItem(c.getCityId().toString(), c.getCityName());
                cityVec.add(cityItem);

                if (custBean != null && custBean.getCustCity() != null) {
                    City dbcus = custBean.getCustCity();
                    if (c.getCityId().intValue() == dbcus.getCityId().longValue()) {
                      
                          
                       
                    }
                }
            }
          



            KeyValItem provItem;

            Vector provVec = new Vector();
            Province p;
            // As with cities, the placeholder takes index 0, and province i of provList ends up at
            // combo index i + 1.
            provItem = new KeyValItem("-1", "请选择或输入");
            provVec.add(provItem);

            for (int i = 0; i < provList.size(); i++) {
                p = (Province) provList.get(i);
                provItem = new KeyValItem(p.getProvId().toString(), p.getProvName());
                provVec.add(provItem);

                if (custBean != null && custBean.getCustProvince() != null) {
                    Province dbcus = custBean.getCustProvince();
                    if (p.getProvId().intValue() == dbcus.getProvId().intValue()) {
                    
                       
                    }
                }
            }

            ActionListener cityChg = new ActionListener() {
                private CustomerDetailFrame frame = CustomerDetailFrame.this ;

                @Override
                public void actionPerformed(ActionEvent ie) {
                    // The cast requires this listener to be attached only to a KeyValComboBox
                    // whose items are KeyValItem.
                    KeyValComboBox cityJComboBox = (KeyValComboBox) ie.getSource();
                    KeyValItem item = (KeyValItem) cityJComboBox.getSelectedItem();
                    System.out.println("------cityChg:" + cityJComboBox.getSelectedItem() + "|" + item.getKey() + "==" + item.getValue());

                }
            };

            ActionListener provChg = new ActionListener() {
                private CustomerDetailFrame frame = CustomerDetailFrame.this ;

                @Override
                public void actionPerformed(ActionEvent ie) {
                    KeyValComboBox provJComboBox = (KeyValComboBox) ie.getSource();
                    KeyValItem item = (KeyValItem) provJComboBox.getSelectedItem();
                    System.out.println(provJComboBox.getSelectedItem() + "|" + item.getKey() + "======provJComboBox:::");
                    // The selected key is parsed as a Long for the lookup. Choosing the
                    // placeholder passes -1, and a non-numeric key would throw
                    // NumberFormatException.
                    List cityList = frame.cityDao.findByProvId(new Long(item.getKey()));

                    KeyValItem cityItem;
                    City c;
                    Vector cityVec = new Vector();
                    for (int i = 0; i < cityList.size(); i++) {
                        c = (City) cityList.get(i);
                        cityItem = new KeyValItem(c.getCityId().toString(), c.getCityName());
                        cityVec.add(cityItem);
                    }
                }
            };

            ActionListener empListener = new ActionListener() {
                private CustomerDetailFrame frame = CustomerDetailFrame.this ;

                // This is an action-time form of the closing permission check. When the customer
                // belongs to another member, it also switches the form to READONLY and reloads it
                // before disabling save and delete.
                @Override
                public void actionPerformed(ActionEvent ie) {
                     CustomerDetailFrame ti=frame ;
                    // SessionHelper must hold the logged-in member's id under memberLoginId as a
                    // Long; its user group then selects the MemberGroup whose flag decides the
                    // rule.
                    Long mebId = (Long) SessionHelper.getInstance().getAttribute("memberLoginId");
                     int ug=SessionHelper.getInstance().getMember(mebId.toString()).getUserGroup() ;
                     MemberGroup mbgp =ti.groupDao.findById(new Long(ug));
                    
                    System.out.println("---mebid:" + ti.custBean.getContactByEmp().getMemberId().longValue() + "+" + mebId);
                    // Only a canChangeAllCustomer value of exactly 1 grants the right. A null
                    // value, 0 or any other number leads to the owner comparison.
                    if (!(mbgp.getCanChangeAllCustomer() != null && mbgp.getCanChangeAllCustomer().intValue() == 1)) {
                        if (ti.custBean.getContactByEmp() != null) {
                            if (ti.custBean.getContactByEmp().getMemberId().longValue() != mebId.longValue()) {
                                JOptionPane.showMessageDialog(ti, "没有权限修改其他用户的学员资料。");
                                ti.mainPanel.setMode(Consts.READONLY);
                                ti.mainPanel.reload();

                                ti.saveButton1.setEnabled(false);
                                ti.deleteButton1.setEnabled(false);

                            }
                        }
                    }
                }
            };
        } //end try
        catch(Exception err) {err.printStackTrace();}
            // Only members allowed to change all customers may edit records entered by someone else.
            // This check runs after the setup above, also when that setup failed part way.
            Long mebId = (Long) SessionHelper.getInstance().getAttribute("memberLoginId");
                     // The session must hold "memberLoginId" as a Long, and that member must
                     // resolve to a user group with a MemberGroup row, as the edit controller
                     // that builds this panel already requires.
                     int ug=SessionHelper.getInstance().getMember(mebId.toString()).getUserGroup() ;
                     MemberGroup mbgp=groupDao.findById(new Long(ug));
                
            // Same rule as above: the right is granted only when canChangeAllCustomer equals 1, so
            // a null or 0 flag sends control to the owner comparison.
            if (!(mbgp.getCanChangeAllCustomer() != null && mbgp.getCanChangeAllCustomer().intValue() == 1)) {
                // A null customer, or a customer with no contactByEmp, skips the owner comparison
                // and leaves every button enabled.
                if (custBean != null)
                    if (custBean.getContactByEmp() != null)
                    if (custBean.getContactByEmp().getMemberId().longValue() != mebId.longValue()) {
                        // Unlike the action-time check, this one also disables the edit button and
                        // leaves the form's mode unchanged.
                        saveButton1.setEnabled(false);
                        editButton1.setEnabled(false);
                        deleteButton1.setEnabled(false);
                    }
            }
    }

    /**
     * The lookup uses the trimmed text, while the emptiness test uses the raw text. The query runs
     * in every mode, but the warning appears only in INSERT mode with a non-empty field.
     */
    void textControl1_focusLost(FocusEvent e) {
                List list = custDao.findByCustomerName(textControl1.getText().trim());
                if (list.size() > 0) {
                    if (mainPanel.getMode() == Consts.INSERT && !"".equals(textControl1.getText())) {
                        JOptionPane.showMessageDialog(null, "该学员名称已存在数据库中，请注意不要重复添加学员资料。");
                    }
                }
    }
    
    /**
     * The telephone text is passed untrimmed. The query runs even when the field is empty, and the
     * inner test then suppresses the warning.
     */
    void textControl4_focusLost(FocusEvent e) {
        List list = custDao.findByTel(textControl4.getText());
                if (list.size() > 0) {
                    if (mainPanel.getMode() == Consts.INSERT)
                        if(!"".equals(textControl4.getText())){
                        JOptionPane.showMessageDialog(null, "该电话的学员已存在数据库中，请注意不要重复添加学员资料。");
                        }
                }
    }
    /**
     * @return the mainPanel
     */
    public Form getMainPanel() {
        // Returns the Form holding every bound control and registered button, for callers that
        // need to read or change its mode or data.
        return mainPanel;
    }

    /**
     * @return the keyValComboBox2
     */
    public KeyValComboBox getKeyValComboBox2() {
        // Returns the combo holding the two sex items. No attribute name is set on it here, so
        // reading its selected key is left to the caller.
        return keyValComboBox2;
    }

    /**
     * @return the keyValComboBox3
     */
    public KeyValComboBox getKeyValComboBox3() {
        // Returns the ID card type combo, whose item keys are IdCardType ordinals as strings.
        return keyValComboBox3;
    }

    /**
     * @return the keyValComboBox1
     */
    public KeyValComboBox getKeyValComboBox1() {
        // Returns the status combo, whose item keys are TraineeStatus ordinals as strings.
        return keyValComboBox1;
    }

    /**
     * @return the textControl1
     */
    public TextControl getTextControl1() {
        // Returns the field bound to customerName, the same field the name focus check reads.
        return textControl1;
    }

    /**
     * @return the imageControl1
     */
    public ImageControl getImageControl1() {
        // Returns the control bound to photoImage, whose listener writes the chosen file name into
        // the photo field.
        return imageControl1;
    }

    /**
     * @param imageControl1 the imageControl1 to set
     */
    public void setImageControl1(ImageControl imageControl1) {
        // Only the field is replaced. The control placed on the form by the constructor stays in
        // the layout with its listener, and the new control is not added to the panel.
        this.imageControl1 = imageControl1;
    }
    
}
