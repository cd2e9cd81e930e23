/*
 * Starts the application and builds its main frame. Look-and-feel options from Settings are
 * applied first, and then the toolbar, the navigation and content area from MainContentTab, and
 * the menu from MainMenu are built on that look. Toolbar buttons reach into mainContentTab when
 * clicked, to add a customer, reload the customer grid or confirm exit. The help and about
 * listeners come from overridable factory methods that the menu shares. Once the frame is complete
 * it is passed to LoginAuthorizer, and main then packs, maximizes and shows it.
 */
package cn.calnolix;

import com.jgoodies.looks.demo.Settings;
import com.jgoodies.looks.LookUtils;
import com.jgoodies.looks.Options;
import com.jgoodies.looks.plastic.PlasticLookAndFeel;
import com.calnolix.component.CustomerEditController;
import com.calnolix.component.DocumentEditorAboutBox;
import com.calnolix.controller.ClientAuthorizeDao;
import com.calnolix.controller.EntityManagerHelper;
import com.calnolix.service.LoginAuthorizer;
import com.calnolix.utils.SwingUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.persistence.EntityManagerFactory;
import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class MainWin extends JFrame  {
	private final Settings settings;
    ClientAuthorizeDao clientAuthorizeDAO = new ClientAuthorizeDao();
	/**
	 * Obtained during field initialization, before the constructor body runs, and passed to the
	 * customer editor by the add-customer button.
	 */
	private EntityManagerFactory emf = EntityManagerHelper.getEntityManagerFactory();
    /**
     * Builds and holds the main menu.
     */
    MainMenu menuBarView;
    private JDialog aboutBox;
    MainContentTab mainContentTab;

	/**
	 * Low-resolution screens get 650x510; others get 730x560.
	 */
	protected static final Dimension PREFERRED_SIZE = LookUtils.IS_LOW_RESOLUTION
		    ? new Dimension(650, 510)
		    : new Dimension(730, 560);
	
    /**
     * Starts this application!
     */
    public static void main(String argv[]) {
	    Settings settings = Settings.createDefault();
	    JFrame frame = new MainWin(settings);
		 frame.pack();
		 // Set after construction, this replaces the DISPOSE_ON_CLOSE the constructor chose, so
		 // closing the window ends the process.
		 frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		 // Maximizing after pack leaves the packed size as the size the window returns to when
		 // restored.
		 frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
		 frame.setVisible(true);
    }

    /**
     * MainWin's constructor takes a settings parameter that
     * is used to choose and configure the look and feel, theme,
     * tool bar and menu bar.
     */
	public MainWin(Settings settings) {

		this.settings = settings;
		// Apply look, theme, and menu options
		// to the static look&feel options.
		Options.setDefaultIconSize(new Dimension(18, 18));
		// These are static JGoodies options, so they must be set before setLookAndFeel below
		// installs the look that reads them.
		Options.setUseNarrowButtons(settings.isUseNarrowButtons());
		// Update some other static defaults
		Options.setTabIconsEnabled(settings.isTabIconsEnabled());
		UIManager.put("jgoodies.popupDropShadowEnabled", settings
				.isPopupDropShadowEnabled());
		// Apply Look settings, if they are Plastic
		LookAndFeel laf = settings.getSelectedLookAndFeel();
		// Plastic's theme, tab style and focus colors are static as well and take effect on
		// install. The Metal check compares exact classes, so only plain Metal is given
		// DefaultMetalTheme.
		if (laf instanceof PlasticLookAndFeel) {
			PlasticLookAndFeel.setPlasticTheme(settings.getSelectedTheme());
			PlasticLookAndFeel.setTabStyle(settings.getPlasticTabStyle());
			PlasticLookAndFeel.setHighContrastFocusColorsEnabled(settings
					.isPlasticHighContrastFocusEnabled());
		} else if (laf.getClass() == MetalLookAndFeel.class) {
			MetalLookAndFeel.setCurrentTheme(new DefaultMetalTheme());
		}

		// Uninstall the UI delegates of throwaway buttons before the look and feel changes.
		JToggleButton dummy = new JRadioButton();
		dummy.getUI().uninstallUI(dummy);
		dummy = new JCheckBox();
		dummy.getUI().uninstallUI(dummy);

		// A failed switch is only printed; the frame is still built with whatever look was active.
		try {
			UIManager.setLookAndFeel(laf);
		} catch (Exception e) {
			System.out.println("Can't change L&F: " + e);
		}

		SwingUtils.applyChineseFont(12);

		/*配置窗口PANEL*/
		JPanel mainPanel = new JPanel(new BorderLayout());

		// A floatable toolbar can be dragged out by the user; the client properties pass the
		// header, border and 3D choices in Settings on to the JGoodies looks.
		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(true);
		toolBar.putClientProperty("JToolBar.isRollover", Boolean.TRUE);
		toolBar
				.putClientProperty("jgoodies.headerStyle", settings
						.getToolBarHeaderStyle());
		toolBar.putClientProperty("Plastic.borderStyle", settings
				.getToolBarPlasticBorderStyle());
		toolBar.putClientProperty("jgoodies.windows.borderStyle", settings
				.getToolBarWindowsBorderStyle());
		toolBar.putClientProperty("Plastic.is3D", settings
				.getToolBar3DHint());
		
		// Create and add the tool bar buttons.
		AbstractButton button = null;
       
		// These listeners read mainContentTab when clicked, not when created, so they see the
		// instance assigned further down and the customer frame it built most recently.
		button = createToolBarButton("new_003.gif", "添加新客户");
		button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {	
            	new CustomerEditController(mainContentTab.customerFrame,null,emf);
                }
        });
        toolBar.add(button);
       
        button = createToolBarButton("refresh.gif", "刷新");
		button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	mainContentTab.customerFrame.getCustomerGrid().reloadData() ;
                }
        });
        toolBar.add(button);
        
        button = createToolBarButton("exit.gif", "退出系统");
		button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {	
                // The dialog's owner is mainContentTab.mainWindow, which createNavigation set to
                // this frame. Only YES exits; NO, or closing the dialog, leaves the application
                // running.
                int n =JOptionPane.showConfirmDialog(mainContentTab.mainWindow,"真的要退出系统吗?","询问信息",JOptionPane.YES_NO_OPTION);
                if( n == JOptionPane.YES_OPTION){
        			System.exit(0);
        		}
            }
        });
        toolBar.add(button);
		
		toolBar.addSeparator();

		// The same listener factory serves the Help menu, and each call makes a separate listener.
		button = createToolBarButton("help.gif", "访问在线帮助文档");
		button.addActionListener(createHelpActionListener());
		toolBar.add(button);

		mainPanel.add(toolBar, BorderLayout.NORTH);
		
        JComponent contentPane=null;
        // Created only after the look and feel is installed, so its components take the new UI
        // delegates; createNavigation also records this frame as the owner for dialogs.
        this.mainContentTab= new MainContentTab();
        contentPane = this.mainContentTab.createNavigation(this);
        
        mainPanel.add(contentPane, BorderLayout.CENTER);
        
		setContentPane(mainPanel);  
		/*配置menubar*/
		setTitle("恒远客户销售管理软件 2009网络版");
		
		// Because it goes through an overridable factory, a subclass can supply its own menu. The
		// menu gets fresh help and about listeners, separate from the toolbar's.
		menuBarView = createMenuBuilder(this);
        setJMenuBar( menuBarView.createMenuBar(settings, createHelpActionListener(), createAboutActionListener()));

        // Assigns the window icon.
        setIconImage(readImageIcon("eye_16x16.gif").getImage());
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// Called last, once toolbar, content and menu are all in place.
		LoginAuthorizer.checkAuthorization(this);
    }

 
    public MainMenu getMenuBarView() {
		return menuBarView;
	}


	protected MainMenu createMenuBuilder(MainWin mainWin) {
        return new MainMenu(mainWin);
    }

    protected ActionListener createAboutActionListener() {
        return new AboutActionListener();
    }

    public MainContentTab getMainContentTab() {
		return mainContentTab;
	}

	// Helper Code *************************************************
	
	private final class AboutActionListener implements ActionListener {
	
	    /**
	     * Builds the about box once, on first use, and then reuses it. Each opening registers the
	     * Escape binding again, which replaces the previous binding for that keystroke, and
	     * closing hides and then disposes the box so the next opening shows it afresh.
	     */
	    public final void actionPerformed(ActionEvent event) {
	        ActionListener closeListener = new ActionListener() {
	            public void actionPerformed(ActionEvent event) {
	                aboutBox.setVisible(false);
	                aboutBox.dispose();
	            }
	        };
	 
	        if (aboutBox == null) {
	        	aboutBox = new DocumentEditorAboutBox(MainWin.this);
	        	aboutBox.setLocationRelativeTo(MainWin.this);

	        }
	        aboutBox.getRootPane().registerKeyboardAction(closeListener,
	                "command", KeyStroke.getKeyStroke("ESCAPE"),
	                JComponent.WHEN_IN_FOCUSED_WINDOW);
	        aboutBox.setVisible(true);
	    }
	}

	/**
     * Centers the given component on the screen.
     */
    protected void locateOnScreen(Component component) {
        // Example: a 730x560 component on a 1280x1024 screen goes to (275, 232); a component
        // larger than the screen gets negative coordinates.
        Dimension paneSize = component.getSize();
        Dimension screenSize = component.getToolkit().getScreenSize();
        component.setLocation(
            (screenSize.width - paneSize.width) / 2,
            (screenSize.height - paneSize.height) / 2);
    }

    /**
     * Creates a tool bar button with the given icon and tool tip.
     */
    protected AbstractButton createToolBarButton(String imgName, String toolTip) {
        AbstractButton b = new JButton(readImageIcon(imgName));
        b.setToolTipText(toolTip);
        // Not focusable, so clicking a toolbar button leaves keyboard focus in the current view.
        b.setFocusable(false);
        return b;
    }

    /**
     * Creates a tool bar toggle button with the given icon and tool tip.
     */
    protected AbstractButton createToolBarRadioButton(String imgName, String toolTip) {
        // A JToggleButton stays pressed until clicked again, unlike the plain button above.
        AbstractButton b = new JToggleButton(readImageIcon(imgName));
        b.setToolTipText(toolTip);
        b.setFocusable(false);
        return b;
    }

    protected static ImageIcon readImageIcon(String filename) {
        // The path is relative to MainWin's package, that is cn/calnolix/resources/images/. A
        // missing file gives a null URL, and the ImageIcon constructor then fails.
        URL url = MainWin.class.getResource(
            "resources/images/" + filename);
        return new ImageIcon(url);
    }

    protected ActionListener createHelpActionListener() {
        return new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                 try {
                    // Uses the Windows command shell to open the help page in the default browser.
                    // Any exception is swallowed, so a failure shows nothing to the user.
                    Runtime.getRuntime().exec("cmd /c start http://www.crm-vendor.example/crm-help/");
                 }catch (Exception ee) {
                 }
            }
        };
    }

    protected static final Dimension bigFrameSize = new Dimension(1020,800);
   
  
}
