/*
 * Backs up the configured database into a directory the user picks: the browse button fills the
 * path field from a directories-only chooser, and the backup button then either calls Derby's
 * SYSCS_BACKUP_DATABASE procedure over a JDBC connection or, for any other configured driver, runs
 * mysqldump through backup(). Driver, URL and database name are read from crmconf.properties for
 * each instance, while the user name and password are read once into static fields when the class
 * loads. Every backup outcome is reported in a message dialog.
 */
package com.calnolix.component;

import com.calnolix.utils.ConfigFiles;
import com.calnolix.utils.DatabaseConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.sql.CallableStatement;
import java.sql.Connection;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * 数据库备份面板
 */
public class DataBackupPanel extends JPanel {
	/**
	 * Compared with the Derby embedded driver class name to choose the backup method.
	 */
	String driver; 
	/**
	 * Static and filled by the static block at class load, so every panel shares the user and
	 * password read then; later configuration changes are not seen.
	 */
	static String userName;
	String jdbcurl;
	static String jdbcPwd;
	String dbname;
	private JButton jButton1;
	private JButton jButton2;
	private JLabel jLabel1;
	private JPanel jPanel1;
	private JTextField jTextField1;

	/**
	 * 构造
	 */
	public DataBackupPanel() {
		// getInstance is called before each property read.
		ConfigFiles.getInstance();
		driver = ConfigFiles.readProperty("crmconf.properties", "jdbcDriver");
		ConfigFiles.getInstance();
		jdbcurl = ConfigFiles.readProperty("crmconf.properties", "jdbcUrl");
		ConfigFiles.getInstance();
		dbname = ConfigFiles.readProperty("crmconf.properties", "databaseName");
		jLabel1 = new JLabel();
		jPanel1 = new JPanel();
		jTextField1 = new JTextField();
		jButton2 = new JButton();
		jButton1 = new JButton();

		// The icon label, the path panel and the backup button are each placed at fixed pixel
		// positions.
		this.setLayout(new AbsoluteLayout());
		jLabel1.setText("jLabel1");
		jLabel1.setName("jLabel1");
		this.add(jLabel1, new AbsoluteConstraints(0, 10, 114,
				254));
		jPanel1.setBorder(BorderFactory.createTitledBorder("数据库备份路径设置"));
		jPanel1.setName("jPanel1");
		jTextField1.setName("jTextField1");
		jButton2.setText("浏览...");
		jButton2.setName("jButton2");
		jButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				if (evt.getSource() == jButton2) {
					JFileChooser fc = new JFileChooser();
					fc.setCurrentDirectory(new File("."));
					BackupDirectoryFilter filter = new BackupDirectoryFilter();
					fc.setFileFilter(filter);
					// Directories-only mode makes a folder the chooser's result, while the filter
					// keeps plain files out of the listing.
					fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
					// 打开目录选择对话框
					int returnVal = fc.showOpenDialog(DataBackupPanel.this);
					if (returnVal == JFileChooser.APPROVE_OPTION) {
						// The text field is the only place the backup code reads the target
						// directory from.
						String dir = fc.getSelectedFile().getAbsolutePath();
						jTextField1.setText(dir);
					}
				}
			}
		});
		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(
		jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
				jPanel1Layout
						.createSequentialGroup()
						.addContainerGap()
						.addComponent(jTextField1, GroupLayout.PREFERRED_SIZE,
								267, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jButton2).addContainerGap(18,
								Short.MAX_VALUE)));

		jPanel1Layout.setVerticalGroup(
		jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
				jPanel1Layout
						.createSequentialGroup()
						.addGap(53, 53, 53)
						.addGroup(
								jPanel1Layout
										.createParallelGroup(
												GroupLayout.Alignment.BASELINE)
										.addComponent(jTextField1,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addComponent(jButton2)).addContainerGap(
								47, Short.MAX_VALUE))); 

		this.add(jPanel1, new AbsoluteConstraints(120, 10, 390,
				150));
		jButton1.setText("备份");
		jButton1.setName("jButton1");
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// The text is trimmed first, so a path of only spaces counts as empty and no
				// connection is opened.
				if ("".equals(jTextField1.getText().trim())) {
					JOptionPane.showMessageDialog(null, "请选择数据库备份目录。");
				} else {
					Connection conn = null;
					try {
						DatabaseConfig.getInstance();
						// The connection is opened for either database, though only the Derby
						// branch uses it; the finally block below closes it in both cases.
						conn = DatabaseConfig.getConnection();
						// The configured driver class decides the method: the embedded Derby
						// driver gets the SQL procedure, any other value goes to mysqldump.
						if ("org.apache.derby.jdbc.EmbeddedDriver"
								.equals(driver)) {
							//derby数据库备份方法
							if (!"".equals(jTextField1.getText())) {
								System.out.println("------正在备份.....");
								// Derby's built-in backup procedure takes the target directory as
								// its single parameter.
								String sql = "CALL SYSCS_UTIL.SYSCS_BACKUP_DATABASE(?)";
								CallableStatement cs = conn
										.prepareCall(sql);
								cs.setString(1,
										jTextField1.getText());
								cs.execute();
								cs.close();									
								JOptionPane.showMessageDialog(null, "备份完成。");
							}
						}else{
							// backup catches and reports its own failures, so none of them reach
							// the catch below.
							backup();
						}
					} catch (Exception ex) {
						ex.printStackTrace();
						JOptionPane.showMessageDialog(null, "备份失败。请检查数据库服务器配置。");
					} finally {
						try {
							if (conn != null) conn.close();
						} catch (Exception ce) {
						}
					}
				}
			}
		});
		this.add(jButton1, new AbsoluteConstraints(330, 180, 
				-1, -1));

		//设置图标
		ImageIcon informationIcon = new ImageIcon(DataBackupPanel.class
				.getResource("/images/backup.png"));
		jLabel1.setIcon(informationIcon);

	}
	/**
	 * mysql备份方法
	 * 
	 * 保存到导出路径mysqlDatabaseDump.sql文件中。
	 * 
	 * 
	 * */
	public void backup() {
		try {
			// 调用mysqldump命令; the password goes to it in its environment, not on its command line
			ProcessBuilder pb = new ProcessBuilder("mysqldump", "-u" + userName,
					"--set-charset=utf8", "--opt", dbname);
			// MYSQL_PWD carries the password in the child's environment; no host option is given,
			// so mysqldump uses its own default connection settings.
			pb.environment().put("MYSQL_PWD", jdbcPwd);
			Process child = pb.start();
			// 设置导出编码为utf8。这里必须是utf8
			// 把进程执行中的控制台输出信息写入.sql文件，即生成了备份文件。注：如果不对控制台信息进行读出，则会导致进程堵塞无法运行

			InputStream in = child.getInputStream();// 控制台的输出信息作为输入流

			InputStreamReader reader = new InputStreamReader(in, "utf8");
			// 以utf8编码读取控制台输出

			String inStr;
			StringBuffer sb = new StringBuffer("");
			String outStr;
			// 组合控制台输出信息字符串
			BufferedReader br = new BufferedReader(reader);
			// Each line is kept with a CRLF ending, so the dump file always uses Windows line
			// breaks, and the whole output is held in memory before anything is written.
			while ((inStr = br.readLine()) != null) {
				sb.append(inStr + "\r\n");
			}
			outStr = sb.toString();
			// mysqldump tells a failure only in its exit code and error stream; no dump file is written then
			if (child.waitFor() != 0) {
				br.close();
				throw new IllegalStateException("mysqldump exited with " + child.exitValue());
			}

			// 要用来做导入用的sql目标文件：
			FileOutputStream fout = new FileOutputStream(jTextField1.getText()+File.separator+"mysqlDatabaseDump.sql");
			OutputStreamWriter writer = new OutputStreamWriter(fout, "utf8");
			writer.write(outStr);
			writer.flush();

			// 关闭输入输出流
			in.close();
			reader.close();
			br.close();
			writer.close();
			fout.close();
			JOptionPane.showMessageDialog(null, "备份成功！备份文件保存在：\n"+jTextField1.getText()+File.separator+"mysqlDatabaseDump.sql");

		} catch (Exception e) {
			// A mysqldump that cannot be started, a nonzero exit and file write errors all end
			// here with the same message.
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, "备份失败。请检查数据库服务器配置。");
		}
	}
	/**
	 * 读取数据库用户名和密码
	 */
	static{
		// Runs once when the class is first loaded, before any constructor, and fills the two
		// static credential fields.
		ConfigFiles.getInstance();
		DataBackupPanel.userName = ConfigFiles.readProperty(
				"crmconf.properties", "jdbcUser");
		DatabaseConfig.getInstance();
		DataBackupPanel.jdbcPwd= DatabaseConfig.getPassword();
	}
}
