/*
 * Builds the menu bar for the logged-in user and holds the state its menu actions share. Each
 * action class receives this object, reads its main window, entity manager factory, group id,
 * login id and selected customer id, and writes the current dialog or report dialog back into its
 * fields. Items are gated by PermitChecker against the group id found at construction. The license
 * check at the end of createMenuBar may show a modal notice before the bar is returned.
 */
package cn.calnolix;

import com.jgoodies.looks.demo.Settings;
import com.calnolix.controller.EntityManagerHelper;
import com.calnolix.controller.GroupPermitDao;
import com.calnolix.controller.LicenseVerifier;
import com.calnolix.controller.MemberGroupDao;
import com.calnolix.controller.PermitChecker;
import com.calnolix.entity.MemberGroup;
import com.calnolix.swingcomponent.ReportDialog;
import com.calnolix.utils.CurrentGroupProvider;
import com.calnolix.utils.SessionContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.persistence.EntityManagerFactory;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public final class MainMenu {

    /**
     * Obtained when the menu object is created; the actions pass it to panels and controllers that
     * need persistence.
     */
    EntityManagerFactory entityManagerFactory= EntityManagerHelper.getEntityManagerFactory();

    /**
     * Parent and centering reference for the dialogs the actions open; createMenuBar also reads
     * its content tab.
     */
    MainWin mainWindow;
    
    
    /**
     * Shared Escape handler that closes whatever dialog the dialog field holds when the key is
     * pressed. Each action therefore assigns its new dialog to that field before registering this
     * listener.
     */
    ActionListener closeListener = new ActionListener() {
        @Override
        public final void actionPerformed(ActionEvent event) {
            dialog.setVisible(false);
            dialog.dispose();
        }
    };
    
    
    /**
     * Used by the report actions to read the current group's view-own-customers flag.
     */
    MemberGroupDao groupService = new MemberGroupDao();
    private GroupPermitDao permissionController = new GroupPermitDao();
    
    /**
     * Customer id used by the contact and product report actions; it stays 0 until
     * setSelectedCustomerId is called.
     */
    long selectedCustomerId;
    
    
    public void setSelectedCustomerId(long selectedCustomerId) {
        this.selectedCustomerId = selectedCustomerId;
    }


    /**
     * Read from the session attribute memberLoginId once, as this object is created, so a later
     * change in the session is not seen here.
     */
    Long memberLoginId=(Long) SessionContext.getInstance().getAttribute("memberLoginId");

    /**
     * Group id used by every permission test; it stays 0 when no current group exists at
     * construction.
     */
    int groupId;

    public MainMenu(MainWin mainWin) {
    	this.mainWindow=mainWin;
        // A null group leaves groupId at 0; otherwise the Long id is narrowed with intValue.
        MemberGroup group = CurrentGroupProvider.getCurrentGroup();
        if (group != null) {
            this.groupId = group.getGroupId().intValue();
        }
    }

    JDialog dialog=null;
    ReportDialog reportDialog = new ReportDialog(this.mainWindow);
    /**
     * Requires the main window's content tab and its customer frame to exist, because they are
     * read while the report menu is built.
     */
    public JMenuBar createMenuBar(Settings windowStyleOptions,
                                  ActionListener helpListener, ActionListener aboutListener) {
        JMenuBar jmenubar = new JMenuBar();
        jmenubar.putClientProperty("jgoodies.headerStyle", windowStyleOptions.getMenuBarHeaderStyle());
        jmenubar.putClientProperty("Plastic.borderStyle", windowStyleOptions.getMenuBarPlasticBorderStyle());
        jmenubar.putClientProperty("jgoodies.windows.borderStyle", windowStyleOptions.getMenuBarWindowsBorderStyle());
        jmenubar.putClientProperty("Plastic.is3D", windowStyleOptions.getMenuBar3DHint());
        /*----1. 文件--*/
        JMenu menu=createMenu("文件(F)",'F');
        JMenuItem jmi_changePw=createMnemonicMenuItem("更改密码(T)",'T');
        jmi_changePw.addActionListener(new ChangePasswordAction(this));
        // Each item below is created and wired, but added only when hasPermit returns true for its
        // number; a group lacking permit 1, for example, gets no change-password item.
        if(PermitChecker.hasPermit(groupId, 1)) {
            menu.add(jmi_changePw);
        }
        JMenuItem jmi_memberList=createMnemonicMenuItem("系统用户及权限管理(U)",'U');
        jmi_memberList.addActionListener(new MemberManagerAction(this));
        new ArrayList<>();
        permissionController.findByGroupId(groupId);//找到当前登录用户和权限
        PermitChecker.hasPermit(groupId, 13);

        if(PermitChecker.hasPermit(groupId, 13)) {
            menu.add(jmi_memberList);
        }
        JMenuItem conf=createMnemonicMenuItem("客户行业类别管理(C)",'C');
        conf.addActionListener(new IndustryManageAction(this));
        if(PermitChecker.hasPermit(groupId, 12)) {
            menu.add(conf);
        }
        JMenuItem opt = createMnemonicMenuItem("系统基本选项管理(M)",'M');
        opt.addActionListener(new SystemOptionAction(this));
        if(PermitChecker.hasPermit(groupId, 19)) {
            menu.add(opt);
        }
        JMenuItem companyInfoJmi=createMnemonicMenuItem("公司信息(P)",'P');
        companyInfoJmi.addActionListener(new CompanyInfoAction(this));
        if(PermitChecker.hasPermit(groupId, 21)) {
            menu.add(companyInfoJmi);
        }
        menu.addSeparator();
        JMenuItem clientAuthJmi=createMnemonicMenuItem("客户端访问授权设置(R)",'R');
        clientAuthJmi.addActionListener(new ClientAuthorizeAction(this));
        if(PermitChecker.hasPermit(groupId, 22)) {
            menu.add(clientAuthJmi);
        }
        menu.addSeparator();
        JMenuItem jmi_exit=createMnemonicMenuItem("退出系统(E)",'E');
        jmi_exit.addActionListener(new ExitAction(this));
        // Exit is added with no permission check, so the file menu always has at least this item.
        menu.add(jmi_exit);
        jmenubar.add(menu);
        
        
        
        if(PermitChecker.hasPermit(groupId, 5)) {
            /*----2. 统计--*/
            JMenu menu2=createMenu("统计(S)",'S');
            JMenuItem item2_1 = createMenuItem("客户统计");
            item2_1.addActionListener(new CustomerStatisticAction(this));
            
            if(PermitChecker.hasPermit(groupId, 5)) {
                menu2.add(item2_1);
            }
            jmenubar.add(menu2);

        }
        
        // The data menu is built if any of permits 14, 15 or 8 is held, and each item is then
        // gated on its own; with only permit 8 it contains just the import item.
        if(PermitChecker.hasPermit(groupId, 14)||PermitChecker.hasPermit(groupId, 15)||PermitChecker.hasPermit(groupId, 8)) {
            /*----3. 数据--*/
            JMenu menu3=createMenu("数据(D)",'D');
            JMenuItem databaseBackupJmi = createMenuItem("数据库备份");
            databaseBackupJmi.addActionListener(new BackupAction(this));
            
            if(PermitChecker.hasPermit(groupId, 14)) {
                menu3.add(databaseBackupJmi);
            }
            JMenuItem importJmi = createMenuItem("导入客户数据");
            importJmi.addActionListener(new ImportAction(this));
            
            if(PermitChecker.hasPermit(groupId, 8)) {
                menu3.add(importJmi);
            }
            JMenuItem databaseCleanJmi = createMenuItem("数据库清理");
            databaseCleanJmi.addActionListener(new CleanAction(this));
            
            if(PermitChecker.hasPermit(groupId, 15)) {
                menu3.add(databaseCleanJmi);
            }
            jmenubar.add(menu3);

        }
        
        
        /*----4. 客户报表--*/
        JMenu menu4=createMenu("客户报表(R)",'R');
        JMenuItem report_jmi_1 = createMenuItem("客户资料详细报表");
        report_jmi_1.addActionListener(new CustomerMasterReportAction(this));
        
        if(PermitChecker.hasPermit(groupId, 4)) {
            menu4.add(report_jmi_1);
        }
        JMenuItem report_jmi_2 = createMenuItem("当前客户统计报表");
        report_jmi_2.addActionListener(new CustomerSumReportAction(this));
        
        if(PermitChecker.hasPermit(groupId, 11)) {
            menu4.add(report_jmi_2);
        }
        JMenuItem report_jmi_3 = createMenuItem("当前客户信封打印");
        report_jmi_3.addActionListener(new LetterReportAction(this));
        
        if(PermitChecker.hasPermit(groupId, 10)) {
            menu4.add(report_jmi_3);

        }
        menu4.addSeparator();
        
        final JMenuItem jmi_contactReport = createMenuItem("当前客户联系人报表");
        // The content tab's customer grid must be built before this call. The row read here is
        // only printed; the report actions take their customer from selectedCustomerId.
        final MainContentTab mainContentTab=mainWindow.getMainContentTab();
        int selectedRow=mainContentTab.customerFrame.getCustomerGrid().getSelectedRow();
        System.out.println("=====currentRow:"+selectedRow);

        jmi_contactReport.addActionListener(new ContactReportAction(this));
        
        if(PermitChecker.hasPermit(groupId, 17)) {
            menu4.add(jmi_contactReport);

        }

        final JMenuItem jmi_productReport = createMenuItem("当前客户产品报表");
        
        final MainContentTab mainContentTab1=mainWindow.getMainContentTab();
        mainContentTab1.customerFrame.getCustomerGrid().getSelectedRow();

        jmi_productReport.addActionListener(new ProductReportAction(this));
        
        if(PermitChecker.hasPermit(groupId, 16)) {
            menu4.add(jmi_productReport);

        }
        // The report menu is added to the bar even when the group holds none of permits 4, 11, 10,
        // 17 and 16; it then contains only its separator.
        jmenubar.add(menu4);
        
        /*----5.帮助--*/
        JMenu menu5=createMenu("帮助(H)",'H');
        JMenuItem onhelpjmi=createMnemonicMenuItem("在线系统帮助(P)",'P');
        onhelpjmi.addActionListener(new OnlineHelpAction(this));
		// A non-null helpListener runs alongside OnlineHelpAction on the same click.
		if(helpListener!=null)
		{
			onhelpjmi.addActionListener(helpListener);
		}
        menu5.add(onhelpjmi);
        menu5.addSeparator();
        JMenuItem aboutjmi=createMnemonicMenuItem("关于我们(A)",'A');
        aboutjmi.addActionListener(aboutListener);
        menu5.add(aboutjmi);

        JMenuItem machineidjmi=createMnemonicMenuItem("机器标识码信息(I)",'I');
        machineidjmi.addActionListener(new MachineIdAction(this));
        menu5.add(machineidjmi);

        JMenuItem registerjmi=createMnemonicMenuItem("软件注册(R)",'R');
        registerjmi.addActionListener(new RegisterAction(this));
        menu5.add(registerjmi);
        
        JMenuItem checkUpdatejmi=createMnemonicMenuItem("检查软件更新(U)",'U');
        checkUpdatejmi.addActionListener(new CheckUpdateAction(this));
        menu5.add(checkUpdatejmi);
        JMenuItem accessProductWebsite=createMnemonicMenuItem("访问官方网站(W)",'W');
        accessProductWebsite.addActionListener(new WebsiteAction(this));
        menu5.add(accessProductWebsite);

        jmenubar.add(menu5);
        // The license is checked after the bar is complete. When it is not valid, a modal message
        // is shown, and the method returns only after the user dismisses it.
        LicenseVerifier licenseVerifier= new LicenseVerifier();
        boolean hasRegistered=licenseVerifier.isValid();
        if(!hasRegistered) {
        	JOptionPane.showMessageDialog(mainWindow, "软件还没有注册，客户数量最多只能添加50条记录。请进行软件注册以享用更多功能。软件购买及注册方法请访问：http://www.crm-vendor.example");
        }
        return jmenubar;
    }

    /**
     * No-argument form: groupId is set the same way, but mainWindow stays null, so createMenuBar
     * cannot run on an instance built this way.
     */
    public MainMenu() {
        MemberGroup group = CurrentGroupProvider.getCurrentGroup();
        if (group != null) {
            this.groupId = group.getGroupId().intValue();
        }
    }

    private static JMenu createMenu(String text,char key) {
        JMenu menu=new JMenu(text);
        menu.setMnemonic(key);
        return menu;
    }

    private static JMenuItem createMenuItem(String text) {
        return new JMenuItem(text);
    }

    /**
     * The char is widened to the int mnemonic; uppercase letters equal their KeyEvent codes, so
     * 'F' is the same as VK_F.
     */
    private static JMenuItem createMnemonicMenuItem(String text,char key) {
        return new JMenuItem(text,key);
    }
}
