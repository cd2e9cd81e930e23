/*
 * Shows a fixed-size Swing window that edits the database settings kept in crmconf.properties and
 * acts on them through three buttons. The jdbc user and password are read once into static fields
 * when the class loads. Each constructor reads the driver, URL, database name and host, and fills
 * the form from them after layout. Save writes every setting back and encrypts a newly typed
 * password through LicenseCodec. Test opens and closes one JDBC connection built from the typed
 * values. Initialise checks a server login, starts mysqladmin to create the database and, after a
 * confirmation, starts the mysql client to load data/schema.sql from the working directory. Test
 * and initialise load the driver class named in the file, not the one typed in, so a changed
 * driver takes effect for them only after save.
 */
package com.calnolix;

import com.jgoodies.looks.plastic.PlasticXPLookAndFeel;
import com.calnolix.utils.ConfigFiles;
import com.calnolix.utils.SwingUtils;
import com.calnolix.utils.LicenseCodec;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Arrays;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;

import org.apache.log4j.Logger;

/**
 * Swing dialog for editing the database settings in crmconf.properties, testing a connection with
 * the values typed in, and creating and loading the schema on the local machine. Every setting is
 * read from and written back to crmconf.properties through ConfigFiles.
 */
public class DbConnectionConfigFrame extends JFrame {

    /**
     * Receives an info line for each failed connection attempt, from the test button's catch block
     * and from tryConnect.
     */
    static Logger logger = Logger.getLogger(DbConnectionConfigFrame.class
            .getName());

    /**
     * Driver class name read from jdbcDriver in the constructor and copied into the driver field;
     * the test and initialise buttons read the file again rather than this value.
     */
    String driver;

    /**
     * Shared by every instance: read from jdbcUser once, when the class loads, and copied into the
     * user field by each constructor. Save writes the file but does not update this field, so a
     * frame opened later in the same run still shows the value read at class load.
     */
    static String userName;

    String jdbcurl;

    /**
     * Holds the stored value of jdbcPassword, which the save button writes in encrypted form. It
     * is never copied into the password field, so the field starts empty and has to be typed in
     * every time before test or initialise; save keeps the stored password while it is empty.
     */
    static String jdbcPwd;

    /**
     * Database name from databaseName, copied into the database field at the end of the
     * constructor.
     */
    String dbname;

    /**
     * Host and port from databaseHost, copied into the host field, in the form the hint describes,
     * for example localhost:3306.
     */
    String host;

    /**
     * Save button; its listener writes six keys to crmconf.properties.
     */
    private JButton jButton1;

    /**
     * Test button; its listener opens and closes one connection built from the typed values.
     */
    private JButton jButton2;

    /**
     * Initialise button; its listener creates the database and loads the schema on the local
     * server.
     */
    private JButton jButton3;

    private JLabel jLabel1;

    private JLabel jLabel2;

    private JLabel jLabel3;

    private JLabel jLabel4;

    private JLabel jLabel5;

    private JLabel jLabel6;

    private JLabel jLabel7;

    private JLabel jLabel8;

    private JLabel jLabel9;

    private JPanel jPanel1;

    private JPanel jPanel2;

    private JPanel jPanel3;

    private JPasswordField jPasswordField1;

    /**
     * Host field in host:port form; it becomes the authority part of every MySQL URL built here
     * and the databaseHost value on save.
     */
    private JTextField jTextField1;

    /**
     * Database name field; its raw text goes into URLs, databaseName and the schema load, while
     * the CREATE command uses a trimmed copy.
     */
    private JTextField jTextField2;

    /**
     * Database user field, passed to JDBC and as the -u argument to both command-line clients.
     */
    private JTextField jTextField3;

    /**
     * Driver class field. Its text is saved to jdbcDriver and compared with the Derby embedded
     * driver name to choose the URL form, but the class that Class.forName loads comes from the
     * file.
     */
    private JTextField jTextField4;

    static {
        // Runs once at class load, before the first constructor, so userName and jdbcPwd are
        // already set when any form is built.
        userName = ConfigFiles.getInstance().readProperty("crmconf.properties", "jdbcUser");
        jdbcPwd = ConfigFiles.getInstance().readProperty("crmconf.properties", "jdbcPassword");
    }

    /** Creates new form DbConnectionConfigFrame */
    public DbConnectionConfigFrame() {
        // Read on every construction, unlike the static fields, so a new frame reflects the latest
        // saved driver, URL, name and host.
        driver = ConfigFiles.getInstance().readProperty("crmconf.properties", "jdbcDriver");
        jdbcurl = ConfigFiles.getInstance().readProperty("crmconf.properties", "jdbcUrl");
        dbname = ConfigFiles.getInstance().readProperty("crmconf.properties", "databaseName");
        host = ConfigFiles.getInstance().readProperty("crmconf.properties", "databaseHost");

        // try to change the L&F
        try {
            // Set before any component is created, so every component built below picks up the
            // Plastic look; on failure the default look stays and the frame is still built.
            UIManager.setLookAndFeel(new PlasticXPLookAndFeel());
        } catch (Exception e) {
            System.out.println("Can't change L&F: " + e);
        }

        // Captured for the anonymous listeners, where this would mean the listener; they use it as
        // the parent of their dialogs.
        final DbConnectionConfigFrame frame = this;

        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jPanel2 = new JPanel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jTextField1 = new JTextField();
        jTextField2 = new JTextField();
        jTextField3 = new JTextField();
        jPasswordField1 = new JPasswordField();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jTextField4 = new JTextField();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        jPanel3 = new JPanel();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jButton3 = new JButton();
        
        // Closing this window ends the whole JVM, not just the frame.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        jPanel1.setName("jPanel1");
        // Preferred size of the title strip at the top; the button strip uses the same 456 x 50.
        jPanel1.setPreferredSize(new Dimension(456, 50));

        jLabel1.setFont(new java.awt.Font("宋体", java.awt.Font.BOLD, 24));
        jLabel1.setText("数据库配置");
        jLabel1.setName("jLabel1");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The title label sits after a fixed 77 px left gap at a fixed 161 px width, and the rest
        // of the row is stretchable space of at least 435 px.
        jPanel1Layout
                .setHorizontalGroup(jPanel1Layout
                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(
                                jPanel1Layout
                                        .createSequentialGroup()
                                        .addGap(77, 77, 77)
                                        .addComponent(jLabel1,
                                                GroupLayout.PREFERRED_SIZE,
                                                161,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addContainerGap(435, Short.MAX_VALUE)));
        // Vertically the title sits between container gaps at a preferred height of 30 px and may
        // grow.
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGroup(
                GroupLayout.Alignment.TRAILING,
                jPanel1Layout.createSequentialGroup().addContainerGap()
                        .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 30, Short.MAX_VALUE)
                        .addContainerGap()));

        // BorderLayout regions: title to the north, form in the centre, buttons to the south.
        getContentPane().add(jPanel1, BorderLayout.NORTH);

        jPanel2.setName("jPanel2");

        jLabel2.setText("服务器地址：");
        jLabel2.setName("jLabel2");

        jLabel3.setText("数据库名称：");
        jLabel3.setName("jLabel3");

        jLabel4.setText("数据库用户：");
        jLabel4.setName("jLabel4");

        jLabel5.setText("数据库密码：");
        jLabel5.setName("jLabel5");

        // Placeholder values, overwritten at the end of the constructor by the stored host, name,
        // user and driver.
        jTextField1.setText("localhost:3306");
        jTextField1.setName("jTextField1");

        jTextField2.setText("crmdemo");
        jTextField2.setName("jTextField2");

        jTextField3.setText("root");
        jTextField3.setName("jTextField3");

        jPasswordField1.setName("jPasswordField1");

        // Hint shown beside the host field on the same baseline row, giving the host:port format.
        jLabel6.setText("格式为：主机IP地址或域名:端口");
        jLabel6.setName("jLabel6");

        jLabel7.setText("数据库驱动：");
        jLabel7.setName("jLabel7");

        jTextField4.setText("com.mysql.jdbc.Driver");
        jTextField4.setName("jTextField4");

        // Hint shown beside the driver field on the same baseline row.
        jLabel8.setText("若不确定请保留默认值。");
        jLabel8.setName("jLabel8");

        // Notice under the form; its HTML text gives it an explicit line break between its two
        // sentences.
        jLabel9
                .setText("<html>说明：“初始化数据库”操作只能用于本机数据库的初始化。<br>如果要安装的数据库位于其他机器，请在其他机器上进行初始化。\n"
                        + "</html>");
        jLabel9.setName("jLabel9");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // Columns left to right: a 33 px margin, the five captions, the input fields with
        // jTextField1 defaulting to 132 px, the two hints beside them, and a fixed 204 px right
        // gap; the notice spans the field and hint columns.
        jPanel2Layout
                .setHorizontalGroup(jPanel2Layout
                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(
                                jPanel2Layout
                                        .createSequentialGroup()
                                        .addGap(33, 33, 33)
                                        .addGroup(
                                                jPanel2Layout
                                                        .createParallelGroup(
                                                                GroupLayout.Alignment.TRAILING,
                                                                false)
                                                        .addComponent(
                                                                jLabel7,
                                                                GroupLayout.Alignment.LEADING,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                Short.MAX_VALUE)
                                                        .addComponent(
                                                                jLabel3,
                                                                GroupLayout.Alignment.LEADING,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                Short.MAX_VALUE)
                                                        .addComponent(
                                                                jLabel2,
                                                                GroupLayout.Alignment.LEADING,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                Short.MAX_VALUE)
                                                        .addComponent(
                                                                jLabel4,
                                                                GroupLayout.Alignment.LEADING,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                Short.MAX_VALUE)
                                                        .addComponent(
                                                                jLabel5,
                                                                GroupLayout.Alignment.LEADING,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                Short.MAX_VALUE))
                                        .addPreferredGap(
                                                LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addGroup(
                                                jPanel2Layout
                                                        .createParallelGroup(
                                                                GroupLayout.Alignment.LEADING)
                                                        .addComponent(
                                                                jLabel9,
                                                                GroupLayout.PREFERRED_SIZE,
                                                                354,
                                                                GroupLayout.PREFERRED_SIZE)
                                                        .addGroup(
                                                                jPanel2Layout
                                                                        .createSequentialGroup()
                                                                        .addGroup(
                                                                                jPanel2Layout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.LEADING,
                                                                                                false)
                                                                                        .addComponent(
                                                                                                jTextField4)
                                                                                        .addComponent(
                                                                                                jPasswordField1)
                                                                                        .addComponent(
                                                                                                jTextField2)
                                                                                        .addComponent(
                                                                                                jTextField3)
                                                                                        .addComponent(
                                                                                                jTextField1,
                                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                                132,
                                                                                                Short.MAX_VALUE))
                                                                        .addPreferredGap(
                                                                                LayoutStyle.ComponentPlacement.UNRELATED)
                                                                        .addGroup(
                                                                                jPanel2Layout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.LEADING,
                                                                                                false)
                                                                                        .addComponent(
                                                                                                jLabel8,
                                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                                Short.MAX_VALUE)
                                                                                        .addComponent(
                                                                                                jLabel6,
                                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                                Short.MAX_VALUE))))
                                        .addGap(204, 204, 204)));
        // Rows top to bottom, each aligned on the text baseline: host with its hint, database
        // name, user, password, driver with its hint, then the notice. The notice has a preferred
        // height of 45 px and takes any spare height.
        jPanel2Layout
                .setVerticalGroup(jPanel2Layout
                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(
                                jPanel2Layout
                                        .createSequentialGroup()
                                        .addGap(32, 32, 32)
                                        .addGroup(
                                                jPanel2Layout
                                                        .createParallelGroup(
                                                                GroupLayout.Alignment.BASELINE)
                                                        .addComponent(jLabel2)
                                                        .addComponent(
                                                                jTextField1,
                                                                GroupLayout.PREFERRED_SIZE,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(jLabel6))
                                        .addPreferredGap(
                                                LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(
                                                jPanel2Layout
                                                        .createParallelGroup(
                                                                GroupLayout.Alignment.BASELINE)
                                                        .addComponent(jLabel3)
                                                        .addComponent(
                                                                jTextField2,
                                                                GroupLayout.PREFERRED_SIZE,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(
                                                LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addGroup(
                                                jPanel2Layout
                                                        .createParallelGroup(
                                                                GroupLayout.Alignment.BASELINE)
                                                        .addComponent(jLabel4)
                                                        .addComponent(
                                                                jTextField3,
                                                                GroupLayout.PREFERRED_SIZE,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                GroupLayout.PREFERRED_SIZE))
                                        .addGap(13, 13, 13)
                                        .addGroup(
                                                jPanel2Layout
                                                        .createParallelGroup(
                                                                GroupLayout.Alignment.BASELINE)
                                                        .addComponent(jLabel5)
                                                        .addComponent(
                                                                jPasswordField1,
                                                                GroupLayout.PREFERRED_SIZE,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(
                                                LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(
                                                jPanel2Layout
                                                        .createParallelGroup(
                                                                GroupLayout.Alignment.BASELINE)
                                                        .addComponent(jLabel7)
                                                        .addComponent(
                                                                jTextField4,
                                                                GroupLayout.PREFERRED_SIZE,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(jLabel8))
                                        .addGap(31, 31, 31)
                                        .addComponent(jLabel9, GroupLayout.DEFAULT_SIZE, 45,
                                                Short.MAX_VALUE)
                                        .addContainerGap()));

        getContentPane().add(jPanel2, BorderLayout.CENTER);

        jPanel3.setName("jPanel3");
        // Button strip with the same preferred size as the title strip.
        jPanel3.setPreferredSize(new Dimension(456, 50));

        jButton1.setText("保存");
        jButton1.setName("jButton1");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Whether this char array is empty decides below whether the stored password is
                // kept or replaced.
                char[] ps = jPasswordField1.getPassword();
                String f = new String(ps);
                LicenseCodec rsa1 = LicenseCodec.getInstance();
                // initialize() runs on every save, before encode, so each save uses a freshly
                // initialised encoder.
                rsa1.initialize();
                // Only the encrypted form of the password goes to the properties file. An empty
                // field (as on open) keeps the stored password.
                String newPwdEncrypted = f.isEmpty() ? ConfigFiles.getInstance().readProperty(
                        "crmconf.properties", "jdbcPassword") : rsa1.encode(f);
                // Six writes follow, one per key. The stored encrypted password was read above,
                // before any of them, so an empty field writes back the value the file held when
                // save was pressed.
                ConfigFiles.getInstance().writeProperty("crmconf.properties", "jdbcUser",
                        jTextField3.getText());
                ConfigFiles.getInstance().writeProperty("crmconf.properties", "jdbcPassword",
                        newPwdEncrypted);
                ConfigFiles.getInstance().writeProperty(
                        "crmconf.properties",
                        "jdbcUrl",
                        "jdbc:mysql://" + jTextField1.getText() + "/"
                                + jTextField2.getText());
                ConfigFiles.getInstance().writeProperty("crmconf.properties", "jdbcDriver",
                        jTextField4.getText());
                ConfigFiles.getInstance().writeProperty("crmconf.properties", "databaseName",
                        jTextField2.getText());
                ConfigFiles.getInstance().writeProperty("crmconf.properties", "databaseHost",
                        jTextField1.getText());
                // Only the file changes here; the frame's instance fields and the static userName
                // and jdbcPwd keep the values they were given earlier.
                JOptionPane.showMessageDialog(frame, "数据库配置已保存");
            }
        });

        jButton2.setText("测试");
        jButton2.setName("jButton2");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                try {
                    // The driver class comes from the file, so it is the last saved one, not the
                    // text in the driver field; a class that cannot be loaded throws and ends in
                    // the failure dialog below.
                    String driver_class = ConfigFiles.getInstance().readProperty("crmconf.properties",
                            "jdbcDriver");
                    Class.forName(driver_class);
                    System.out.println(driver_class);
                    char[] ps = jPasswordField1.getPassword();
                    String dbURL = "";
                    if ("org.apache.derby.jdbc.EmbeddedDriver"
                            .equals(jTextField4.getText())) {
                        dbURL = "jdbc:derby:" + jTextField2.getText();
                    } else {
                        dbURL = "jdbc:mysql://" + jTextField1.getText() + "/"
                                + jTextField2.getText();
                    }
                    System.out.println(dbURL);
                    // The connection is only a yes/no answer and is closed at once.
                    Connection conn = DriverManager.getConnection(dbURL,
                            jTextField3.getText(), new String(ps));
                    conn.close();
                    Arrays.fill(ps, '\0');
                    JOptionPane.showMessageDialog(frame, "数据库连接成功");
                } catch (Exception ex) {
                    // Any failure, from loading the driver to the login itself, is printed, logged
                    // at info level and shown as the same short failure message.
                    ex.printStackTrace();
                    logger.info("数据库连接失败:" + ex.getMessage());
                    JOptionPane.showMessageDialog(frame, "数据库连接失败");
                }
            }
        });

        jButton3.setText("初始化数据库");
        jButton3.setName("jButton3");
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Read once here and used for the login check, for mysqladmin and for the schema
                // load.
                char[] ps = jPasswordField1.getPassword();

                // The canonical path of the working directory is the base for data/schema.sql. If
                // it cannot be resolved, basePath stays empty and the script path becomes
                // separator, data, separator, schema.sql, for example /data/schema.sql on Unix.
                File f = new File(".");
                String basePath = "";
                try {
                    basePath = f.getCanonicalPath();
                    System.out.println(basePath);
                    System.out.println(f.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Connection conn = null;
                // As with the test button, the driver class comes from the saved file.
                String driver_class = ConfigFiles.getInstance().readProperty("crmconf.properties",
                        "jdbcDriver");
                String pwd = new String(ps);
                String dbName = jTextField2.getText().trim();
                String address = jTextField1.getText();
                conn = tryConnect("jdbc:mysql://" + address + "", driver_class,
                        jTextField3.getText(), new String(ps));
                // A null result is the only sign of failure; tryConnect has already logged the
                // cause.
                if (conn == null) {
                    JOptionPane.showMessageDialog(frame,
                            "数据库连接失败，请输入正确的服务器地址、数据库用户名和密码。");
                    return;
                } else {
                    try {
                        // s is the shell-style form of the command, kept only for the masked
                        // console line. The process itself is started from separate arguments with
                        // no shell, so user root and database crmdemo print mysqladmin -h
                        // localhost -uroot -p****** CREATE crmdemo.
                        String s = "mysqladmin -h localhost -u"
                                + jTextField3.getText() + " -p" + pwd
                                + " CREATE " + dbName + "";
                        // mysqladmin always targets localhost, whatever host was typed in. This is
                        // why the notice on screen limits initialisation to the local machine.
                        // start() does not wait for the process, so creating the database can
                        // still be running when the schema load below begins.
                        // the password goes to mysqladmin in its environment, not on its command line
                        ProcessBuilder admin = new ProcessBuilder("mysqladmin", "-h", "localhost",
                                "-u" + jTextField3.getText(), "CREATE", dbName);
                        admin.environment().put("MYSQL_PWD", pwd);
                        admin.start();
                        // the password is masked in the console output
                        System.out.println(s.replace(" -p" + pwd + " ", " -p****** "));
                        // dbURL is worked out here but used by nothing that follows. Any exception
                        // in this block, including a missing mysqladmin binary, is told and ends
                        // the initialisation.
                        Class.forName(driver_class);
                        String dbURL = "";
                        if ("org.apache.derby.jdbc.EmbeddedDriver"
                                .equals(jTextField4.getText())) {
                            dbURL = "jdbc:derby:" + jTextField2.getText();
                        } else {
                            dbURL = "jdbc:mysql://" + address + "/" + dbName;
                        }
                        // This point is reached only if mysqladmin started and the driver class
                        // loaded. After this the char array no longer holds the password, but pwd
                        // still does, for the schema load.
                        Arrays.fill(ps, '\0');
                        System.out.println(true);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        JOptionPane.showMessageDialog(frame, "数据库初始化失败。");
                        return;
                    }
                    // The confirmation is asked after mysqladmin has already been started, so
                    // answering no, or closing the dialog, does not undo the CREATE already
                    // launched and only skips the schema load.
                    int result_flag = JOptionPane
                            .showConfirmDialog(
                                    frame,
                                    "此操作会重新安装所有数据库表及初始化系统默认数据,原数据库已有数据将被全部覆盖。确认要继续吗?",
                                    "信息", JOptionPane.YES_NO_OPTION);
                    if (result_flag == JOptionPane.YES_OPTION) {
                        // For example, a working directory of /opt/app gives
                        // /opt/app/data/schema.sql.
                        String scriptPath = basePath + File.separator + "data"
                                + File.separator + "schema.sql";
                        // The database name passed here is the untrimmed text, while CREATE above
                        // used the trimmed one. Leading or trailing spaces make the two differ.
                        // The success message is shown as soon as the mysql process is started.
                        // load returns without waiting, so this message does not confirm that the
                        // script ran; a missing script or client is told as a failure.
                        if (DbConnectionConfigFrame.load(scriptPath, jTextField2
                                .getText(), jTextField3.getText(), pwd)) {
                            JOptionPane.showMessageDialog(frame, "数据库已经初始化成功。");
                        } else {
                            JOptionPane.showMessageDialog(frame, "数据库初始化失败。");
                        }
                    }
                }
            }
        });

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // One row of buttons in the order test, save, initialise, after a 98 px left margin, with
        // 39 and 34 px gaps between them.
        jPanel3Layout
                .setHorizontalGroup(jPanel3Layout
                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(
                                jPanel3Layout
                                        .createSequentialGroup()
                                        .addGap(98, 98, 98)
                                        .addComponent(jButton2)
                                        .addGap(39, 39, 39)
                                        .addComponent(jButton1)
                                        .addGap(34, 34, 34)
                                        .addComponent(jButton3)
                                        .addContainerGap(277, Short.MAX_VALUE)));
        jPanel3Layout
                .setVerticalGroup(jPanel3Layout
                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(
                                jPanel3Layout
                                        .createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(
                                                jPanel3Layout
                                                        .createParallelGroup(
                                                                GroupLayout.Alignment.BASELINE)
                                                        .addComponent(jButton2)
                                                        .addComponent(
                                                                jButton1)
                                                        .addComponent(jButton3))
                                        .addContainerGap(15, Short.MAX_VALUE)));

        getContentPane().add(jPanel3, BorderLayout.SOUTH);

        pack();
        // Stored settings replace the placeholders; a null value leaves its field empty, because
        // setText(null) clears the text.
        this.jTextField1.setText(host);
        this.jTextField2.setText(dbname);
        this.jTextField3.setText(userName);
        this.jTextField4.setText(driver);
        this.setTitle("星辰客户销售管理软件 2009网络版");
        // The fixed 500 x 400 size replaces the one pack chose, and setResizable(false) keeps it.
        setSize(500, 400);
        this.setResizable(false);
        setIconImage(SwingUtils.loadImageIcon("eye_16x16.gif").getImage());
    }

    /**
     * Tries to open a connection and closes it again; a non-null result
     * means the connection could be made.
     */
    private Connection tryConnect(String dbURL, String driver_class,
            String userName, String pwd) {
        // conn stays null unless getConnection returns. The finally block calls close on it, so a
        // non-null result has already been closed and serves only as a success flag.
        Connection conn = null;
        try {
            // Any failure to load the driver or to connect is logged at info level and swallowed,
            // which leaves conn null.
            Class.forName(driver_class);
            System.out.println(driver_class);
            char[] ps = jPasswordField1.getPassword();
            System.out.println(dbURL);
            conn = DriverManager.getConnection(dbURL, userName, pwd);
        } catch (Exception e) {
            logger.info("数据库连接失败:" + e.getMessage());
        } finally {
            try {
                // A failure inside close is printed, but the non-null conn is still returned, so
                // the attempt counts as a successful connect.
                if (conn != null) {
                    conn.close();
                }
            } catch (SQLException sqle) {
                sqle.printStackTrace();
            }
        }
        return conn;
    }

    /**
     * @param args
     *            the command line arguments
     */
    public static void main(String args[]) {
        // invokeLater runs the task on the Swing event thread, so the frame is built and shown
        // there rather than on the main thread.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new DbConnectionConfigFrame().setVisible(true);
            }
        });
    }

    /**
     * Starts the mysql client with its standard input taken from the script file. It connects with
     * the client's default host, so it loads into the local server under dbName. The call returns
     * once the process has started; the exit status and output are not read. It returns false when
     * the process could not be started.
     */
    public static boolean load(String scriptPath, String dbName, String dbUser,
            String dbPwd) {
        try {
            Runtime rt = Runtime.getRuntime();
            // s mirrors the shell command for the console line only. The process gets separate
            // arguments, and redirectInput stands in for the shell '<'. User root, database
            // crmdemo and script /opt/app/data/schema.sql print mysql -uroot -p****** crmdemo <
            // "/opt/app/data/schema.sql".
            String s = "mysql -u" + dbUser + " -p" + dbPwd + " "
                    + dbName + " < \"" + scriptPath + "\"";
            ProcessBuilder pb = new ProcessBuilder("mysql", "-u" + dbUser, dbName);
            // the password goes to mysql in its environment, not on its command line
            pb.environment().put("MYSQL_PWD", dbPwd);
            // If the script file does not exist, start() fails, and false is returned.
            pb.redirectInput(new File(scriptPath));
            pb.start();
            // the password is masked in the console output
            System.out.println(s.replace(" -p" + dbPwd + " ", " -p****** ") + "  ");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
