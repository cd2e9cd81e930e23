/*
 * Modal dialog that exports a JasperReports report to PDF in the background and then lets the user
 * open the file. Each constructor reads four JDBC settings from a properties file and builds a
 * vertical column of two labels, a disabled open button and a close button. doGenRep needs
 * jasperFile set first. It starts a SwingWorker whose background step fills the compiled report
 * from a database connection and writes the PDF under the appdata directory. done() then puts the
 * saved path in the first label and enables the open button, or shows a failure message when no
 * file was written.
 */
package com.calnolix.swingcomponent;

import com.calnolix.utils.ConfigFiles;
import com.calnolix.utils.DatabaseConfig;
import com.calnolix.utils.SessionContext;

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
import java.util.Random;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;

public  class ReportDialog extends JDialog {
    /**
     * Resource path of the compiled report, loaded with getResourceAsStream. While it is null,
     * doGenRep does nothing.
     */
    private String jasperFile;
    
    public JLabel getLabel() {
        return label;
    }

    public void setLabel(JLabel label) {
        this.label = label;
    }

    JLabel label;
    JLabel label2;

    public String getJasperFile() {
        return jasperFile;
    }

    public void setJasperFile(String jasperFile) {
        this.jasperFile = jasperFile;
    }

    /**
     * JDBC settings read in the constructors. Only genCustomerMasterDetailRep uses them, and it
     * takes the password from DatabaseConfig instead of jdbcPwd.
     */
    String driver;
    String userName;
    String jdbcurl;
    String jdbcPwd;

    public ReportDialog(Frame owner) {
    	
    	    super(owner);
    	    // Each setting is read from crmconf.properties through the ConfigFiles singleton,
    	    // once, when the dialog is built.
    	    driver=ConfigFiles.getInstance().readProperty("crmconf.properties", "jdbcDriver");
    	    userName=ConfigFiles.getInstance().readProperty("crmconf.properties", "jdbcUser");
    	    jdbcurl=ConfigFiles.getInstance().readProperty("crmconf.properties", "jdbcUrl");
    	    jdbcPwd=ConfigFiles.getInstance().readProperty("crmconf.properties", "jdbcPassword");
    	    // Gives the anonymous listeners below a name for this instance, so the close button
    	    // can dispose it.
    	    final ReportDialog dialog = this;
    	    // BoxLayout on the content pane stacks children top to bottom. Each child sets
    	    // CENTER_ALIGNMENT so the column stays centred, and the rigid areas add fixed vertical
    	    // gaps.
    	    dialog.setLayout(new BoxLayout(dialog.getContentPane(),BoxLayout.Y_AXIS));
    	    dialog.add(Box.createRigidArea(new Dimension(0, 10)));
    	    // Text shown while the export runs; done() later replaces it with the result.
    	    label = new JLabel("\u7cfb\u7edf\u6b63\u5728\u5bfc\u51fa\u62a5\u8868\uff0c\u8bf7\u7a0d\u5019...");
    	    label.setAlignmentX(Component.CENTER_ALIGNMENT);
    	    dialog.add(label);
    	    dialog.add(Box.createRigidArea(new Dimension(0, 10)));
    	    label2 = new JLabel("\u5bfc\u51fa\u7684\u6587\u4ef6\u683c\u5f0f\u4e3aPDF\uff0c\u6253\u5f00\u6587\u4ef6\u524d\u8bf7\u5b89\u88c5PDF\u9605\u8bfb\u5668\u8f6f\u4ef6\uff0c\u63a8\u8350\u4f7f\u7528Adobe Reader\u9605\u8bfb\u5668\u3002");
    	    label2.setAlignmentX(Component.CENTER_ALIGNMENT);
    	    dialog.add(label2);
    	    
    	    dialog.add(Box.createRigidArea(new Dimension(0, 10)));
    	    jButton2 = new JButton();
    	    jButton2.setText("\u6253\u5f00\u6587\u4ef6");
                jButton2.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent ae)
                    {
                        // opens the exported PDF with the system's associated program
                        String[] command =
                        {
                            "cmd.exe", "/c",
                            exportPdfRepFile
                        };

                        try
                        {
                            // Only a failure to start cmd.exe is caught and printed; the returned
                            // Process and its exit status are not checked.
                            Runtime.getRuntime().exec(command);
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
        		
    		// Stays disabled until done() has a written path, so the open action is offered only
    		// after a successful export.
    		jButton2.setEnabled(false);
    		jButton2.setAlignmentX(Component.CENTER_ALIGNMENT);
        		dialog.add(jButton2);

    		JLabel label3 = new JLabel("Notes, 1.23");
    		label3.setFont(new Font("宋体", Font.BOLD, 12));
    		label3.setAlignmentX(Component.CENTER_ALIGNMENT);
    		dialog.add(Box.createRigidArea(new Dimension(0, 30)));
    		JButton btnCancel = new JButton("\u5173\u95ED");
    		btnCancel.addActionListener(new ActionListener() {
    			@Override
    			public void actionPerformed(ActionEvent ae) {
    				// Disposing the dialog does not cancel a running export worker.
    				dialog.dispose();
    			}
    		});
    		btnCancel.setAlignmentX(Component.CENTER_ALIGNMENT);
    		dialog.add(btnCancel);
    		// Casts the session attribute to Long; a missing attribute stays null
    		// here, and a value of another type throws ClassCastException.
    		Long userId=(Long) SessionContext.getInstance().getAttribute("memberLoginId");
    		// Application modality blocks input to every other window of the application, and
    		// setVisible(true) blocks the caller until the dialog closes.
    		dialog.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
    		dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    	
    	dialog.setLocation(100, 100);
    	// Size used by the owner constructor; the ownerless constructor uses 450x450.
    	dialog.setSize(530, 400);
    }
    
    /**
     * Builds the same content without an owner frame, with longer open-button text, a shorter
     * second label and a 450x450 size.
     */
    @Deprecated
    public ReportDialog() {
    	driver=ConfigFiles.getInstance().readProperty("crmconf.properties", "jdbcDriver");
    	userName=ConfigFiles.getInstance().readProperty("crmconf.properties", "jdbcUser");
    	jdbcurl=ConfigFiles.getInstance().readProperty("crmconf.properties", "jdbcUrl");
    	jdbcPwd=ConfigFiles.getInstance().readProperty("crmconf.properties", "jdbcPassword");
    	
    	    this.setLayout(new BoxLayout(this.getContentPane(),BoxLayout.Y_AXIS));
    	    this.add(Box.createRigidArea(new Dimension(0, 10)));
    	    label = new JLabel("\u7cfb\u7edf\u6b63\u5728\u5bfc\u51fa\u62a5\u8868\uff0c\u8bf7\u7a0d\u5019...");
    	    label.setAlignmentX(Component.CENTER_ALIGNMENT);
    	    this.add(label);
    	    this.add(Box.createRigidArea(new Dimension(0, 10)));
    	    label2 = new JLabel("\u5bfc\u51fa\u7684\u6587\u4ef6\u683c\u5f0f\u4e3aPDF\uff0c\u8bf7\u5b89\u88c5PDF\u9605\u8bfb\u5668\u8f6f\u4ef6\uff0c\u63a8\u8350\u4f7f\u7528Adobe Reader\u9605\u8bfb\u5668\u3002");
    	    label2.setAlignmentX(Component.CENTER_ALIGNMENT);
    	    this.add(label2);
    	    this.add(Box.createRigidArea(new Dimension(0, 10)));
    	    jButton2 = new JButton();
    	    jButton2.setText("\u6253\u5f00\u5bfc\u51fa\u62a5\u8868\u6587\u4ef6");
                jButton2.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent ae)
                    {
                        String[] command =
                        {
                            "cmd.exe", "/c",
                            exportPdfRepFile
                        };

                        try
                        {
                            Runtime.getRuntime().exec(command);
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
        		
    		jButton2.setEnabled(false);
    		jButton2.setAlignmentX(Component.CENTER_ALIGNMENT);
        		this.add(jButton2);

    		JLabel label3 = new JLabel("Notes, 1.23");
    		label3.setFont(new Font("宋体", Font.BOLD, 12));
    		label3.setAlignmentX(Component.CENTER_ALIGNMENT);
    		this.add(Box.createRigidArea(new Dimension(0, 30)));
    		JButton btnCancel = new JButton("\u5173\u95ED");
    		btnCancel.addActionListener(new ActionListener() {
    			@Override
    			public void actionPerformed(ActionEvent ae) {
    				dispose();
    			}
    		});
    		btnCancel.setAlignmentX(Component.CENTER_ALIGNMENT);
    		this.add(btnCancel);
    		Long userId=(Long) SessionContext.getInstance().getAttribute("memberLoginId");
    		this.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
    		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    	
    	this.setLocation(100, 100);
    	this.setSize(450, 450);
    	
    }
    /**
     * Absolute path of the last written PDF. The worker thread sets it; done() and the open button
     * read it on the event thread.
     */
    private String exportPdfRepFile;
	private JButton jButton2;
    

     /**
      * Returns at once while the export runs on a worker thread. reportParams goes unchanged to
      * JasperFillManager as the report's parameter map.
      */
     public void doGenRep(HashMap reportParams){
    	 
    	if (jasperFile!=null){ 
    		final PdfReportWorker pdfWork = new PdfReportWorker(reportParams);
            pdfWork.addPropertyChangeListener(new PropertyChangeListener() {
			
			
			public void propertyChange(PropertyChangeEvent evt) {
		    if ("progress".equals(evt.getPropertyName())) {
		        int progress = (Integer) evt.getNewValue();
		    } 
			} 
	        });
            // execute schedules doInBackground on a worker thread. This method does not show the
            // dialog, so making it visible is left to the caller.
            pdfWork.execute();
    	}
    	
    	
    }

    /**
     * Fills the report resource named by rptClassName using a DatabaseConfig connection and
     * writes "<print name>.pdf" into the relative "appdata" directory, returning its absolute
     * path.
     */
    public String genCustomerRep(String rptClassName,HashMap reportParams) {
    	
    	System.out.println("gen begin....");

            Connection c=null;
            File finalOutput = null;

            try
            {
                DatabaseConfig.getInstance();
				c = DatabaseConfig.getConnection();
                // Resolved against the process working directory; mkdirs creates it on first use.
                File appDataDir = new File("appdata");

                if (!appDataDir.exists())
                {
                    appDataDir.mkdirs();
                }

                JasperReport jasperRep = (JasperReport) JRLoader.loadObject(
                getClass()
                        .getResourceAsStream(rptClassName));
                HashMap emptyParams=new HashMap();

                // Runs the report's query on the connection, with reportParams supplying its
                // parameter values.
                JasperPrint jasperPrint = JasperFillManager.fillReport(jasperRep,
                        reportParams, c);
                // The file name comes from the report's own name, so a later export of the same
                // report overwrites the earlier PDF. Example: a report named sales goes to
                // appdata/sales.pdf.
                finalOutput = new File(appDataDir.getPath(),
                        jasperPrint.getName() + ".pdf");
                JasperExportManager.exportReportToPdfFile(jasperPrint,
                        finalOutput.getPath());    
                System.out.println(c+"----gen end.......save:"+finalOutput.getPath());    
                
            }
            catch(Exception e)
            {
            	e.printStackTrace();
            	System.out.println("---error while gen pdf:"+e);
            	// no file was written: the caller gets null
            	return null;
            }finally{
            	// Any exception while closing, including when no connection was obtained, is
            	// dropped so it cannot replace the method's result.
            	try{
            		c.close();
            	}catch(Exception ce){
            		
            	}
            }

            // Reached only when the file was written.
            return finalOutput.getAbsolutePath();
    }
    
    /**
     * Keeps the export off the event thread: doInBackground calls generate, and Swing then calls
     * done on the event thread.
     */
    final class PdfReportWorker extends SwingWorker<Void, Void>
    {
        private HashMap reportParams;

        public PdfReportWorker(
            HashMap reportParams)
        {
            this.reportParams=reportParams;
        }

        /**
         * Exceptions from genCustomerRep are caught, so done() still runs; exportPdfRepFile stays
         * null when no file was written, and done() then tells the failure.
         */
        private Void generate()
        {
            Random random = new Random();
            setProgress(0);

            try
            {
                // Written on the worker thread; done() reads it afterwards on the event thread.
                exportPdfRepFile=genCustomerRep(jasperFile,reportParams);
                System.out.println(exportPdfRepFile);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void done()
        {
            // done runs on the event thread, so the label and button can be changed here directly.
            Toolkit.getDefaultToolkit().beep();
            if (exportPdfRepFile == null) {
                // the export failed: nothing to show as saved nor to open
                getLabel().setText("\u5BFC\u51FA\u5931\u8D25\u3002");
                return;
            }
            // The HTML break puts the message and the path on two centred lines inside the label.
            getLabel().setText("<html><center>\u5BFC\u51FA\u5B8C\u6210\uFF0C\u6587\u4EF6\u4FDD\u5B58\u5728\uFF1A<br>"+exportPdfRepFile+"</center></html>");
            jButton2.setEnabled(true);
        }

		@Override
		public Void doInBackground() throws Exception {
			return generate();
		}
    }
    /**
     * Like genCustomerRep, but connects through DriverManager with the dialog's own JDBC settings
     * and lets every exception propagate; the connection is closed when it returns.
     */
    public String genCustomerMasterDetailRep(String rptClassName,HashMap reportParams) throws Exception {
            Connection c = null;

            File finalOutput = null;
            // Loads the driver class named in the properties, so a missing class throws before any
            // connection is opened.
            Class.forName(driver);
			// jdbcPwd holds the stored (encoded) form; the database takes the decoded one
			c = DriverManager.getConnection(jdbcurl, userName, DatabaseConfig.getPassword());  	
			// The try begins only after the connection exists, so finally closes a real
			// connection. Nothing is caught here, so fill and export failures reach the caller.
			try {
			File appDataDir = new File("appdata");

            if (!appDataDir.exists())
            {
                appDataDir.mkdirs();
            }

            JasperReport jasperRep = (JasperReport) JRLoader.loadObject(
            getClass()
                    .getResourceAsStream(rptClassName));

            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperRep,
                    reportParams, c);
            finalOutput = new File(appDataDir.getPath(),
                    jasperPrint.getName() + ".pdf");
            JasperExportManager.exportReportToPdfFile(jasperPrint,
                    finalOutput.getPath());    
            

            // Returned from inside the try; finally still closes the connection before the caller
            // receives the path.
            return finalOutput.getAbsolutePath();
			} finally {
				c.close();
			}
    }

	public JButton getJButton2() {
		return jButton2;
	}
} ;
