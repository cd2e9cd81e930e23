/*
 * A modal Swing dialog that exports a JasperReports template to PDF in the background and then
 * lets the user open the file. The constructor reads JDBC settings from crmconf.properties and
 * lays out a status label, a disabled open button and a close button. doGenRep starts a
 * ReportWorker; its background step calls genCustomerRep and keeps the resulting path in
 * exportPdfRepFile. done() then runs on the event thread, shows the path and enables the open
 * button, which hands the path to cmd.exe. setJasperFile must be called before doGenRep, or
 * nothing happens.
 */
package com.calnolix.swingcomponent;

import com.calnolix.utils.ConfigFiles;
import com.calnolix.utils.DatabaseConfig;
import com.calnolix.utils.SessionHelper;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingWorker;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;

/** 报表导出对话框，在后台生成PDF报表，完成后可打开导出的文件。
 */
public class ReportDialog extends JDialog{

	/**
	 * label shows progress text, which done() replaces with the result.
	 */
	JLabel label;
	JLabel label2;
	
	public JLabel getLabel() {
		return label;
	}


	public void setLabel(JLabel label) {
		this.label = label;
	}


	

	/** 报表模板(.jasper)的资源路径。
	 * 
	 */
	private String jasperFile;
	
	/**报表数据源，为空时使用数据库连接填充报表。
	 * 
	 */
	JRDataSource dataSource;
	

	/**
	 * Read in the constructor; only genCustomerMasterDetailRep connects with driver, jdbcurl and
	 * userName.
	 */
	String driver;
	String userName;
	String jdbcurl;
	String jdbcPwd;
	
	

	public String getJasperFile() {
		return jasperFile;
	}
	
	

	public void setJasperFile(String jasperFile) {
		this.jasperFile = jasperFile;
	}
	
	public JRDataSource getDataSource() {
		return dataSource;
	}

	public void setDataSource(JRDataSource dataSource) {
		this.dataSource = dataSource;
	}

	/**
	 * Fails with a NullPointerException when the session has no "memberLoginId", and with a
	 * ClassCastException when it is not a Long.
	 */
	public ReportDialog(Frame frame) {
		super(frame);
		driver = ConfigFiles.getInstance().readProperty("crmconf.properties", "jdbcDriver");
		userName = ConfigFiles.getInstance().readProperty("crmconf.properties", "jdbcUser");
		jdbcurl = ConfigFiles.getInstance().readProperty("crmconf.properties", "jdbcUrl");
		jdbcPwd = ConfigFiles.getInstance().readProperty("crmconf.properties", "jdbcPassword");
		
		// The Y-axis BoxLayout stacks components top to bottom, with rigid areas as fixed vertical
		// gaps.
		this.setLayout(new BoxLayout(this.getContentPane(), BoxLayout.Y_AXIS));
		this.add(Box.createRigidArea(new Dimension(0, 10)));

		label = new JLabel("系统正在导出报表，请稍候...");
		label.setAlignmentX(Component.CENTER_ALIGNMENT);
		this.add(label);
		this.add(Box.createRigidArea(new Dimension(0, 10)));

		label2 = new JLabel("导出的文件格式为PDF，打开文件前请安装PDF阅读器软件，推荐使用Adobe Reader阅读器。");
		label2.setAlignmentX(Component.CENTER_ALIGNMENT);
		this.add(label2);
		
		this.add(Box.createRigidArea(new Dimension(0, 10)));

		jButton2 = new JButton();
		jButton2.setText("打开文件");
		jButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(final java.awt.event.ActionEvent e) {
				// With "/c" and a file path, cmd.exe hands the file to the program Windows
				// associates with .pdf; the button is enabled only once this path is non-null.
				String[] cm = new String[] {"cmd.exe", "/c",exportPdfRepFile};
				try {
					Runtime.getRuntime().exec(cm);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		});
		// Stays disabled until done() finds an exported path.
		jButton2.setEnabled(false);
		jButton2.setAlignmentX(Component.CENTER_ALIGNMENT);
		this.add(jButton2);

		JLabel ver = new JLabel("Notes, 1.23");
		Font fontFamily = new Font("宋体", Font.BOLD, 12);
		ver.setFont(fontFamily);
		ver.setAlignmentX(Component.CENTER_ALIGNMENT);
		this.add(Box.createRigidArea(new Dimension(0, 30)));

		JButton ok = new JButton("关闭");
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});

		ok.setAlignmentX(Component.CENTER_ALIGNMENT);
		this.add(ok);

		Long userId = (Long) SessionHelper.getInstance().getAttribute("memberLoginId");
		SessionHelper.getInstance().setMemberId(userId.toString());
		
		// APPLICATION_MODAL blocks input to the application's other windows while this dialog is
		// showing.
		ReportDialog.this.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);// 当窗口关闭时,不退出程序
		this.setLocation(100,100);
		this.setSize(530, 400);
	}
	

	/**
	 * Same layout as the Frame constructor, but with no owner, different button and hint texts,
	 * and a 450x450 size.
	 */
	@Deprecated
	public ReportDialog() {
		driver = ConfigFiles.getInstance().readProperty("crmconf.properties", "jdbcDriver");
		userName = ConfigFiles.getInstance().readProperty("crmconf.properties", "jdbcUser");
		jdbcurl = ConfigFiles.getInstance().readProperty("crmconf.properties", "jdbcUrl");
		jdbcPwd = ConfigFiles.getInstance().readProperty("crmconf.properties", "jdbcPassword");
		
		this.setLayout(new BoxLayout(this.getContentPane(), BoxLayout.Y_AXIS));
		this.add(Box.createRigidArea(new Dimension(0, 10)));

		label = new JLabel("系统正在导出报表，请稍候...");
		label.setAlignmentX(Component.CENTER_ALIGNMENT);
		this.add(label);
		this.add(Box.createRigidArea(new Dimension(0, 10)));

		label2 = new JLabel("导出的文件格式为PDF，请安装PDF阅读器软件，推荐使用Adobe Reader阅读器。");
		label2.setAlignmentX(Component.CENTER_ALIGNMENT);
		this.add(label2);
		
		this.add(Box.createRigidArea(new Dimension(0, 10)));

		jButton2 = new JButton();
		jButton2.setText("打开导出报表文件");
		jButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(final java.awt.event.ActionEvent e) {
				String[] cm = new String[] {"cmd.exe", "/c",exportPdfRepFile};
				try {
					Runtime.getRuntime().exec(cm);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		});
		jButton2.setEnabled(false);
		jButton2.setAlignmentX(Component.CENTER_ALIGNMENT);
		this.add(jButton2);

		JLabel ver = new JLabel("Notes, 1.23");
		Font fontFamily = new Font("宋体", Font.BOLD, 12);
		ver.setFont(fontFamily);
		ver.setAlignmentX(Component.CENTER_ALIGNMENT);
		this.add(Box.createRigidArea(new Dimension(0, 30)));

		JButton ok = new JButton("关闭");
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ReportDialog.this.dispose();
			}
		});

		ok.setAlignmentX(Component.CENTER_ALIGNMENT);
		this.add(ok);

		Long userId = (Long) SessionHelper.getInstance().getAttribute("memberLoginId");
		SessionHelper.getInstance().setMemberId(userId.toString());
		
		this.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);// 当窗口关闭时,不退出程序
		this.setLocation(100,100);
		this.setSize(450,450);
	}
	
	public void doGenRep(HashMap param_map){
		// A null template path makes this a silent no-op.
		if(this.jasperFile==null)
			return;
		ReportWorker worker = new ReportWorker(param_map);
		worker.addPropertyChangeListener(new PropertyChangeListener() {

			public void propertyChange(PropertyChangeEvent evt) {
				if ("progress".equals(evt.getPropertyName())) {
					int v = (Integer) evt.getNewValue();
				}
			}
		});

		// execute returns at once; the export runs on a worker thread and the result arrives
		// through done().
		worker.execute();
	}

	// 导出的PDF文件路径
	private String exportPdfRepFile;
	final class ReportWorker extends SwingWorker<Void,Void>{
		private HashMap reportParams;
		/**
		 * Kept so that done() can reach the dialog's label, button and path.
		 */
		private ReportDialog owner;
		public ReportWorker(HashMap params){
			reportParams = params;
			owner = ReportDialog.this;
			
		}
		/*
		 * Main task. Executed in background thread.
		 */
		
		@SuppressWarnings({ "unchecked", "rawtypes" })
		@Override
		public Void doInBackground() {
			return generateReport();

		}

		private Void generateReport() {

			Random random = new Random();
			// Initialize progress property.
			setProgress(0);
			try {
				// genCustomerRep returns null on failure, so exportPdfRepFile becomes null, and
				// done() tests for exactly that.
				String path = genCustomerRep(jasperFile,reportParams);
				exportPdfRepFile = path;
				System.out.println(path);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}
		
		/*
		 * Executed in event dispatching thread
		 */
		@Override
		public void done() {
			Toolkit.getDefaultToolkit().beep();
			// If the export failed, exportPdfRepFile is null: the failure is told and nothing can be opened.
			if (owner.exportPdfRepFile == null) {
				owner.getLabel().setText("导出失败。");
				return;
			}
			// HTML lets the label break the line before the long path and center both lines.
			owner.getLabel().setText("<html><center>导出完成，文件保存在：<br>"+owner.exportPdfRepFile+"</center></html>");
			// Enabled only here, which ensures the open button never runs with a null path.
			owner.jButton2.setEnabled(true);
		}
	}
	
	
	/** 利用JasperReports的JasperFillManager、JasperExportManager、JRLoader生成JasperPrint并导出为PDF文件。
	 * @param jasperFile
	 * @param params
	 * @return 导出文件的绝对路径
	 */
	public String genCustomerRep(String jasperFile,HashMap params){
		System.out.println("gen begin....");
		// realSave remains null unless the export succeeds, which is why every failure returns
		// from the catch block.
		Connection conn = null;
		File realSave=null;
		try {
			// 获取数据库连接
			DatabaseConfig config = DatabaseConfig.getInstance();
			// A connection is taken even when dataSource is set, and it is closed in finally in
			// both cases.
			conn = config.getConnection();			
			File savePath = new File("appdata");
			if (!savePath.exists()) {
				savePath.mkdirs();
			}
			// getResourceAsStream resolves a path without a leading "/" relative to this class's
			// package.
			JasperReport report = (JasperReport) JRLoader.loadObject(getClass().getResourceAsStream(jasperFile));
			Map<String, Object> reportParam = new HashMap<String, Object>();

			JasperPrint jasperPrint = null;
			// A non-null dataSource takes precedence; otherwise the template's own query runs on
			// conn.
			if(this.dataSource!=null)
				jasperPrint= JasperFillManager.fillReport(report,	params, this.dataSource);
			else {
				jasperPrint= JasperFillManager.fillReport(report,	params,conn);
			}

			// The file name comes from the report name, so for a report named "customers" it is
			// appdata/customers.pdf under the working directory, and every export of that report
			// writes to the same path.
			realSave = new File(savePath.getPath(),jasperPrint.getName()+".pdf");
			
			JasperExportManager.exportReportToPdfFile(jasperPrint, realSave.getPath());
			
			System.out.println(conn+"----gen end.......save:"+realSave.getPath());
		} catch (Exception e){
			e.printStackTrace();
			System.out.println("---error while gen pdf:"+e);
			// no file was written: the caller gets null
			return null;
		}finally {
			try {
				// Errors on close are swallowed so that they cannot replace the method's result.
				if(conn!=null)
					conn.close();
			} catch (Exception e) {
				//ignore
			}
		}
		
		// Reached only when the file was written.
		return realSave.getAbsolutePath();
	}
	
	
	// 主从明细报表，使用配置的JDBC参数直接建立连接
	public String genCustomerMasterDetailRep(String jasperFile, HashMap params) throws Exception{
		// Loading the driver class registers it with DriverManager before getConnection is called.
		Class.forName(this.driver);

		// jdbcPwd holds the stored (encoded) form; the database takes the decoded one. Closed on return.
		Connection conn = DriverManager.getConnection(this.jdbcurl, this.userName, DatabaseConfig.getPassword());
		// The try block starts after the connection opens, so finally closes only a connection
		// that exists; any failure propagates to the caller.
		try {
		File savePath = new File("appdata");
		if (!savePath.exists()) {
			savePath.mkdirs();
		}
		JasperReport mainReport= (JasperReport) JRLoader.loadObject(getClass().getResourceAsStream(jasperFile));
		
		JasperPrint jasperPrint= JasperFillManager.fillReport(mainReport,	params,conn);
		
		File realSave = new File(savePath.getPath(),jasperPrint.getName()+".pdf");
		
		
		JasperExportManager.exportReportToPdfFile(jasperPrint, realSave.getPath());
		
		return realSave.getAbsolutePath();
		} finally {
			conn.close();
		}
	}
	/**
	 * Created in the constructors and enabled from ReportWorker.done().
	 */
	private JButton jButton2;

	public JButton getJButton2() {
		return jButton2;
	}
}
