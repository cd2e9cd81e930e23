/*
 * Wizard page where the user picks the Excel file to import. The file-chooser button writes the
 * chosen path into a text field whose component name, "uploadFilepath", is the key the import
 * later reads from the wizard settings. validateContents keeps the wizard from moving on while
 * that field is empty. A second field and button open a sample spreadsheet so users can see the
 * expected layout.
 */
package com.calnolix.component.customer;

import java.awt.Component;
import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

import org.netbeans.spi.wizard.WizardPage;

public class FirstPage extends WizardPage {
	public static String USE_BUSY = "useBusy";
	private JButton jButton1;
	private JButton jButton2;
	private JTextField jTextField1;
	private JTextField jTextField2;
	public FirstPage() {
		// The first argument is the page id and the second the title this step shows.
		super("one", "First step");
		initComponents();
	}
	/**
	 * Static because the wizard is built from the page class rather than an instance.
	 */
	public static String getDescription() {
		return "选取要导入的学员Excel文件";
	}
	protected String validateContents(Component c, Object evt) {
		// Only an empty field is rejected; a path to a missing or non-Excel file passes and fails
		// later in the import.
		if("".equals(jTextField1.getText())){
			return "请选择要导入的Excel文件";
		}else{
			return null;
		}
	}
	
	private void initComponents() {
		jTextField1 = new JTextField();
		jButton1 = new JButton();
		jTextField2 = new JTextField();
		jButton2 = new JButton();
		
		setPreferredSize(new java.awt.Dimension(503, 186));
		
		jTextField1.setMaximumSize(new java.awt.Dimension(100, 20));
		// This name is the settings key that the import step uses to read the selected path.
		jTextField1.setName("uploadFilepath");
		
		jButton1.setText("\u9009\u53d6\u6587\u4ef6");
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				Object source = evt.getSource();
				if(source == jButton1){
					JFileChooser chooser = new JFileChooser();
					// Starts browsing in the process working directory; ExcelFileFilter restricts
					// which files the chooser lists.
					chooser.setCurrentDirectory(new File("."));
					chooser.setFileFilter(new ExcelFileFilter());
					int result = chooser.showOpenDialog(FirstPage.this); 
					// Cancelling the dialog leaves any earlier path in place.
					if(result == JFileChooser.APPROVE_OPTION) {
						String path = chooser.getSelectedFile().getPath();
						System.out.println(path);
						jTextField1.setText(path);
					}
				}
			}
		});
		
		jTextField2.setName("excelFileExample");
		jButton2.setText("\u6587\u4ef6\u6837\u4f8b");
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addGap(20, 20, 20)
						.addGroup(layout.createParallelGroup(Alignment.LEADING, false)
								.addComponent(jTextField2)
								.addComponent(jTextField1, GroupLayout.DEFAULT_SIZE, 269, Short.MAX_VALUE))
								.addPreferredGap(ComponentPlacement.RELATED)
								.addGroup(layout.createParallelGroup(Alignment.LEADING, false)
										.addComponent(jButton2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(jButton1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
										.addContainerGap(125, Short.MAX_VALUE))
				);
		layout.setVerticalGroup(
				layout.createParallelGroup(Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addGap(43, 43, 43)
						.addGroup(layout.createParallelGroup(Alignment.BASELINE)
								.addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(jButton1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								.addGap(20, 20, 20)
								.addGroup(layout.createParallelGroup(Alignment.BASELINE)
										.addComponent(jTextField2, GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
										.addComponent(jButton2))
										.addGap(270, 270, 270))
				);
		// A relative name, so the sample file is looked up in the working directory.
		jTextField2.setText("CustomerSample.xls");
		jButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				try {
					// Opens the file with the desktop's default application; a missing file or
					// launch failure only prints the stack trace.
					Desktop.getDesktop().open(new File(jTextField2.getText()));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
}
