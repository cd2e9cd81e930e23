/*
 * Builds the body of the main window: a left navigation column of task panes and a right content
 * frame whose tab pane is swapped for the chosen entry. createNavigation must run first, because
 * it stores the owning window and the entity manager factory that the first customer view and the
 * navigation actions read. Each NavigationAction shares the outer instance's fields, so picking an
 * entry removes the current tabbedPane from contentFrame, builds a new one, and lays the frame out
 * again. The statistics and product-category entries open modal dialogs instead, which Escape
 * closes. Which entries appear depends on PermitChecker results for the group id read once in the
 * constructor.
 */
package cn.calnolix;

import com.jgoodies.forms.factories.Borders;
import com.jgoodies.uif_lite.component.Factory;
import com.jgoodies.uif_lite.panel.SimpleInternalFrame;
import com.calnolix.component.ContractPanel;
import com.calnolix.component.CustomerFrame;
import com.calnolix.component.CustomerFrameFactory;
import com.calnolix.component.CustomerStatisticFrame;
import com.calnolix.component.sales.OrderListPanel;
import com.calnolix.component.sales.OrderStatisticPanel;
import com.calnolix.component.sales.ProductCategoryPanel;
import com.calnolix.component.sales.ProductPanel;
import com.calnolix.controller.EntityManagerHelper;
import com.calnolix.controller.PermitChecker;
import com.calnolix.entity.MemberGroup;
import com.calnolix.utils.CurrentGroupProvider;
import com.calnolix.utils.SessionContext;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.persistence.EntityManagerFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;
import org.jdesktop.swingx.action.AbstractActionExt;

final class MainContentTab {

	/**
	 * Fifty empty rows of four cells, one cell per column name, so the tables built from it show
	 * only blank rows.
	 */
	private Object[][] tableData = new Object[50][4];
	private String[] columnNames = { "编号", "姓名", "分数","级别" };
	/**
	 * One right-hand frame kept for the object's whole life; views are swapped inside it, and its
	 * title follows the chosen navigation entry.
	 */
	SimpleInternalFrame contentFrame = new SimpleInternalFrame("客户记录管理");
	private JComponent navigationSplit;
	private JPanel rootPanel;
	MainWin mainWindow;
	private EntityManagerFactory entityManagerFactory = null;
	/**
	 * Current view's tab pane. This reference is what gets removed from contentFrame before the
	 * next view is added, so it must always point at the pane on show.
	 */
	JTabbedPane tabbedPane = new JTabbedPane();
	/**
	 * Stays 0 when there is no current group, and every permit check then uses 0.
	 */
	private int groupId;
	
    private JPanel contentPanel;
    private JComponent customerPane;

    
    private CustomerFrameFactory customerFrameFactory;
    /**
     * Customer frame most recently built by createTabbedPane; MainWin's toolbar buttons read it
     * when clicked, so they act on the newest customer view.
     */
    CustomerFrame customerFrame;

	/**
	 * Reads the current group only here, so a later change of group does not reach this instance's
	 * permit checks.
	 */
	public MainContentTab() {	
		SessionContext.getInstance().getAttribute("memberLoginId");
		customerFrameFactory = new CustomerFrameFactory();
		MemberGroup group = CurrentGroupProvider.getCurrentGroup();
		System.out.println("MainContentTab-----currGroup:"+group);
		if(group != null) groupId = group.getGroupId().intValue();
	}
		
	/**
     * 创建左侧导航栏
     */
    final JComponent createNavigation(MainWin mainWindow) {
      	// Must be stored before createTabbedPane runs below, because the customer frame is opened
      	// with this window as its owner.
      	this.mainWindow = mainWindow;
		
        // Kept in a field so the navigation actions can hand it to the contract, order and product
        // panels.
        entityManagerFactory = EntityManagerHelper.getEntityManagerFactory();
        System.out.println("in mainContentTab:"+entityManagerFactory);
 
    	//客户资料管理TabbedPane
    	 customerPane = createTabbedPane("客户记录管理");
    	
        // 创建字体
		Font font = new Font("宋体", Font.BOLD, 12);
       // 客户记录管理面板
		JXTaskPaneContainer container = new JXTaskPaneContainer();
		JXTaskPane taskPane1 = new JXTaskPane();
		taskPane1.setTitle("客户管理");
		taskPane1.setFont(font);
		taskPane1.add(new NavigationAction("客户记录管理", "customerMgr",this));	
		
		// The statistics entry needs permit 5, while the customer management entry is always
		// present.
		if(PermitChecker.hasPermit(groupId, 5))
		taskPane1.add(new NavigationAction("客户记录统计", "custRept",this));		
		container.add(taskPane1);
			
		JXTaskPane taskPane2 = new JXTaskPane();
		taskPane2.setTitle("销售订单及货品管理");
		// Each sales entry needs its own permit (20, 24, 23). The pane itself is attached below
		// only if at least one of them passes, so a group with none sees no empty sales pane.
		if(PermitChecker.hasPermit(groupId, 20))taskPane2.add(new NavigationAction("销售订单管理", "salesOrder",this));
		if(PermitChecker.hasPermit(groupId, 24))taskPane2.add(new NavigationAction("货品类别管理", "productMgmt",this));	
		if(PermitChecker.hasPermit(groupId, 23))taskPane2.add(new NavigationAction("货品资料管理", "productManage",this));	
		//有权限时显示销售订单管理导航栏
		if(PermitChecker.hasPermit(groupId, 20)||PermitChecker.hasPermit(groupId, 23)||PermitChecker.hasPermit(groupId, 24))
		container.add(taskPane2);
					
		// The sales analysis pane is built only when permit 25 passes.
		if(PermitChecker.hasPermit(groupId, 25)){
			JXTaskPane taskPane33 = new JXTaskPane();
			taskPane33.add(new NavigationAction("日月季销售分析", "salesStatis",this));
			taskPane33.setTitle("销售统计分析");
			container.add(taskPane33);
		}	
			
		// Built every time but attached only with permit 18; opening it then still needs permit 12
		// before the contract panel appears.
		JXTaskPane taskProject = new JXTaskPane();
		taskProject.setTitle("合同管理");
		taskProject.add(new NavigationAction("合同记录管理", "contractMgr",this));	
		if(PermitChecker.hasPermit(groupId,18))
			container.add(taskProject);
		
		SimpleInternalFrame navigationFrame = new SimpleInternalFrame("系统功能导航");
		navigationFrame.setMinimumSize(new Dimension(100, 200));
		navigationFrame.setPreferredSize(new Dimension(200, 300));
		navigationFrame.add(new JScrollPane(container));
        // 创建导航面板
	    JSplitPane splitPane = Factory.createStrippedSplitPane(SwingConstants.VERTICAL,
                navigationFrame, customerPane, 0.2f);
		// SwingConstants.VERTICAL equals JSplitPane.HORIZONTAL_SPLIT (both are 1), so navigation
		// sits left of the content. With a resize weight of 0.2, widening the window by 100 pixels
		// gives navigation 20 of them and the content 80.
		splitPane.setOpaque(false);  
        navigationSplit = splitPane;  
        // MainWin places this root panel, not the split pane, in the center of its content pane.
        rootPanel = new JPanel(new BorderLayout());
        rootPanel.setOpaque(false); 
        rootPanel.setBorder(Borders.DIALOG_BORDER);
        rootPanel.add(navigationSplit);
        return rootPanel;
    }

    /**
     * 创建客户记录管理事件
     */
	private JComponent createTabbedPane(String title) {
    	
    	// Replaces the field so the next navigation removes this pane; the client property asks
    	// the JGoodies looks to draw no border around the tab content.
    	tabbedPane = new JTabbedPane();
        tabbedPane.putClientProperty("jgoodies.noContentBorder", Boolean.TRUE);
       
        JPanel tabPanel = new JPanel(new BorderLayout());
        contentPanel = new JPanel(new BorderLayout());
        
        JTable table = new JTable(tableData, columnNames);

        // Opens a new customer frame on each call and borrows only its content pane, so the
        // frame's own window is not shown here.
        customerFrame = customerFrameFactory.openCustomerFrame(mainWindow);
		contentPanel.add(customerFrame.getContentPane(), BorderLayout.CENTER);

        JPanel codePanel = new JPanel(new BorderLayout());
        codePanel.add(new JTextArea());
        JSplitPane splitPane = Factory
                .createStrippedSplitPane(
                        SwingConstants.HORIZONTAL,
                        contentPanel,
                        codePanel, 1f - 0.3f);
        splitPane.setOpaque(false);
        
        // Only contentPanel goes into the tab, padded by 5 pixels on every side.
        tabPanel.add(contentPanel, BorderLayout.CENTER);
        tabPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        tabbedPane.addTab(title, tabPanel);
    
        // The tab pane is added to contentFrame and that frame is returned, so the first call
        // supplies the right side of the navigation split and later calls from customerMgr refill
        // the same frame.
        contentFrame.setPreferredSize(new Dimension(500, 400));
        contentFrame.add(tabbedPane);
        return contentFrame;
    }
    

	/**
	 * Navigation entry whose command string picks the view. As an inner class it reads and
	 * replaces the outer instance's tabbedPane, contentPanel and mainWindow directly, besides the
	 * tabpane reference it is given.
	 */
	private final class NavigationAction extends AbstractActionExt {

		MainContentTab tabpane;

		/**
		 * Leaves tabpane null, which skips the title update at the top of actionPerformed.
		 */
		public NavigationAction(String name) {
			super.setName( name);
		}

		public NavigationAction(String name, String command,MainContentTab tabpane) {
			this.tabpane = tabpane;
			super.setName(name);
			if(command != null)	super.setActionCommand(command);	
		}
		
		public final void actionPerformed(ActionEvent event) {
			System.out.println("---"+getName()+getActionCommand());
			Object valueLabel = event.getSource();

			// Commands that open dialogs are left out here, so the content frame keeps the title
			// of the view still shown behind the dialog.
			if(tabpane != null
					&& !"custRept".equals(getActionCommand())
					&& !"productMgmt".equals(getActionCommand())	
					&& !"salesStatis".equals(getActionCommand())
					)
			tabpane.contentFrame.setTitle(getName());
			//客户记录管理事件
			if("customerMgr".equals(getActionCommand())){
				// Removing the current pane first keeps the frame from holding the old and new
				// views at once; createTabbedPane then builds a fresh customer frame and adds it.
				tabpane.contentFrame.remove(tabbedPane);
				createTabbedPane("客户记录管理");
	        	tabpane.contentFrame.setTitle(getName());
			}else if("custMaterialOp".equals(getActionCommand())){
				tabpane.contentFrame.remove(tabbedPane);
				
				// Bulk view: a text area with an import button above it forms the top of a split,
				// since SwingConstants.HORIZONTAL equals VERTICAL_SPLIT (0). A weight of 0.7 gives
				// the top 70% of any extra height.
				tabbedPane = new JTabbedPane();
	            tabbedPane.putClientProperty("jgoodies.noContentBorder", Boolean.TRUE);
	            contentPanel = new JPanel(new BorderLayout());
	            JTable table = new JTable(tableData, columnNames);
	            JScrollPane newpane = new JScrollPane(new JTextArea());   
	            contentPanel.add(newpane, BorderLayout.CENTER);
	            
	            JButton button = new JButton("导入客户资料");
	            button.addActionListener( new ImportAction(null))  ;
	            contentPanel.add(button,BorderLayout.NORTH);
	            
	            JPanel codePanel = new JPanel(new BorderLayout());
	            codePanel.add(new JTextArea());
	            JSplitPane splitPane = Factory
	                    .createStrippedSplitPane(
	                            SwingConstants.HORIZONTAL,
	                            contentPanel,
	                            codePanel, 1f - 0.3f);
	            splitPane.setOpaque(false);
	            tabbedPane.addTab("客户记录批量操作导入导出",splitPane);
	            contentFrame.add(tabbedPane);
			}else if("custRept".equals(getActionCommand())){
				// Modal dialog owned by the main window. setVisible(true) below blocks until it
				// closes, and Escape anywhere in it hides and disposes it through
				// DialogCloseListener.
				JDialog dialog = new JDialog(mainWindow);

                DialogCloseListener dialogCloseListener = new DialogCloseListener(MainContentTab.this, dialog);
                
            	CustomerStatisticFrame proEditor = new CustomerStatisticFrame();
                // Only the statistics frame's content pane moves into the dialog; the frame itself
                // is never shown.
                Container container = proEditor.getContentPane();
                dialog.getContentPane().add(container);
                
                dialog.setSize(780,600);
    	        dialog.setTitle("客户记录统计");
    	        dialog.setLocationRelativeTo(mainWindow);
                dialog.setModal(true);
		        
	            dialog.getRootPane().registerKeyboardAction(dialogCloseListener,
	                    "command", KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
	                    JComponent.WHEN_IN_FOCUSED_WINDOW);
	            dialog.setVisible(true);
				
			}else if("contractMgr".equals(getActionCommand())){
				tabpane.contentFrame.remove(tabbedPane);
				
				tabbedPane = new JTabbedPane();
	            tabbedPane.putClientProperty("jgoodies.noContentBorder", Boolean.TRUE);
	            // Without permit 12 the new tab pane stays empty, so the frame shows a blank area
	            // under this entry's title.
	            if(PermitChecker.hasPermit(groupId,12)){
	            	ContractPanel contractMgrPane = new ContractPanel(entityManagerFactory);
	            	tabbedPane.addTab("合同管理",contractMgrPane);
	            }
			        
				contentFrame.add(tabbedPane);
			}else if("salesOrder".equals(getActionCommand())){
				tabpane.contentFrame.remove(tabbedPane);
				
				tabbedPane = new JTabbedPane();	            

				tabbedPane.addTab("销售订单管理", new OrderListPanel(entityManagerFactory,mainWindow));
	            contentFrame.add(tabbedPane);		        
			}else if("productMgmt".equals(getActionCommand())){
				JDialog dialog = new JDialog(mainWindow);

                DialogCloseListener dialogCloseListener = new DialogCloseListener(MainContentTab.this, dialog);
                ProductCategoryPanel proEditor = new ProductCategoryPanel(dialog);
                dialog.getContentPane().add(proEditor);
                
                // Each dialog has its own fixed size: 780x600 for customer statistics, 450x350
                // here, and 760x550 for sales analysis.
                dialog.setSize(450,350);
    	        dialog.setTitle("货品类别管理");
    	        dialog.setLocationRelativeTo(mainWindow);
                dialog.setModal(true);
		        
	            dialog.getRootPane().registerKeyboardAction(dialogCloseListener,
	                    "command", KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
	                    JComponent.WHEN_IN_FOCUSED_WINDOW);
	            dialog.setVisible(true);	        
			}else if("productManage".equals(getActionCommand())){
				tabpane.contentFrame.remove(tabbedPane);
				
				tabbedPane = new JTabbedPane();	            

				tabbedPane.addTab("货品资料管理", new ProductPanel(entityManagerFactory, mainWindow));
	            contentFrame.add(tabbedPane);		        
			}else if("salesStatis".equals(getActionCommand())){
				JDialog dialog = new JDialog(mainWindow);

                DialogCloseListener dialogCloseListener = new DialogCloseListener(MainContentTab.this, dialog);
                OrderStatisticPanel proEditor = new OrderStatisticPanel(dialog);
                dialog.getContentPane().add(proEditor);
                
                dialog.setSize(760,550);
    	        dialog.setTitle("销售统计分析");
    	        dialog.setLocationRelativeTo(mainWindow);
                dialog.setModal(true);
		        
	            dialog.getRootPane().registerKeyboardAction(dialogCloseListener,
	                    "command", KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
	                    JComponent.WHEN_IN_FOCUSED_WINDOW);
	            dialog.setVisible(true);	        
			}

	        
			// validate lays out the newly added tab pane. repaint is only queued to the event
			// thread, so it draws after this layout is done.
			tabpane.contentFrame.repaint();
	        tabpane.contentFrame.validate();
		}
		  
    }
}
