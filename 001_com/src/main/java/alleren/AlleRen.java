/*
 * Builds a form panel for entering one client record and shows validation feedback beneath it. The
 * constructor creates every widget, adds Beans Binding links from the client property to the email
 * field and the title label, lays out a tabbed panel of labeled fields inside an outer layout,
 * then calls bind() and attaches ValidationMessageListener to the red message label. setClient
 * fires a "client" property change so the bindings can re-read the model. The Cancel handler
 * re-enables the owning window and disposes this panel's frame. main hosts the panel in a new
 * frame that serves as both frame and owner.
 */
package alleren;

import com.jgoodies.looks.plastic.PlasticXPLookAndFeel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class AlleRen extends JPanel {

    /**
     * The bean that the ${client...} expressions read; the constructor sets it to a new
     * ClientModel, but setClient accepts any value, including null.
     */
    private ClientModel client;

    public ClientModel getClient() {
        return client;
    }

    /**
     * Firing "client" lets the bindings, which watch this panel's client property, re-evaluate
     * against the new model. Setting the field without the event would leave the email field and
     * title showing the old model's values. Passing the same non-null instance again fires
     * nothing, because old and new values are equal.
     */
    public void setClient(ClientModel client) {
        ClientModel oldClient = this.client;
        this.client = client;
        firePropertyChange("client", oldClient, client);
    }

    public AlleRen(JFrame frame, JFrame mainwin) {
        // Assigned before any binding is created, so at bind() the ${client.email} expression
        // already has a model to read.
        this.client = new ClientModel();
        // set look & feel - Plastic XP
        try {
            // Set before any component below is created, so each widget built here gets its UI
            // from Plastic XP. On failure the message is printed and the current look and feel
            // stays.
            UIManager.setLookAndFeel(new PlasticXPLookAndFeel());
        } catch (Exception ex) {
            System.out.println("Can't change L&F: " + ex);
        }

        // frame is the window that hosts this panel and mainwin is the window re-enabled on
        // Cancel. main passes the same frame for both.
        this.frame = frame;
        this.mainwin = mainwin;

        // initComponents
        bindingGroup = new BindingGroup();

        sexButtonGroup = new ButtonGroup();
        requiredStringValidator = new RequiredStringValidator();
        emailValidator = new EmailValidator();
        clientInfoPane = new JTabbedPane();
        personalPanel = new JPanel();
        customerNameLabel = new JLabel();
        customerNameTextField = new JTextField();
        mainProductLabel = new JLabel();
        mainProductTextField = new JTextField();
        customerTypeComboBox = new JComboBox();
        addrLabel = new JLabel();
        customerTypeLabel = new JLabel();
        telLabel = new JLabel();
        addrTextField = new JTextField();
        provinceLable = new JLabel();
        provinceField = new JTextField();
        cityLable = new JLabel();
        cityField = new JTextField();
        zoneLabel = new JLabel();
        zoneField = new JTextField();
        jTextField1 = new JTextField();
        jLabel1 = new JLabel();
        jTextField2 = new JTextField();
        jLabel2 = new JLabel();
        jTextField3 = new JTextField();
        jLabel3 = new JLabel();
        jComboBox1 = new JComboBox();
        jLabel4 = new JLabel();
        emailField = new JTextField();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jLabel5 = new JLabel();
        jScrollPane1 = new JScrollPane();
        jTextArea1 = new JTextArea();
        jLabel6 = new JLabel();
        jTextField5 = new JTextField();
        jLabel7 = new JLabel();
        jTextField4 = new JTextField();
        jLabel8 = new JLabel();
        jTextField6 = new JTextField();
        jLabel9 = new JLabel();
        jTextField7 = new JTextField();
        jLabel10 = new JLabel();
        jTextField8 = new JTextField();
        jLabel11 = new JLabel();
        jComboBox2 = new JComboBox();
        usernameLabel = new JLabel();
        clientInfoLabel = new JLabel();
        validationMsgLabel = new JLabel();

        personalPanel.setBorder(BorderFactory.createEtchedBorder());
        customerNameLabel.setText("客户名称：");

        mainProductLabel.setText("主营产品：");
        mainProductTextField.setMaximumSize(new Dimension(21, 21));
        // Four customer types; index 0 stays selected until the user picks another.
        customerTypeComboBox.setModel(new DefaultComboBoxModel(new String[]{"其他客户", "正式客户", "潜在客户", "意向客户"}));

        addrLabel.setText("地    址：");
        customerTypeLabel.setText("客户类型：");
        telLabel.setText("电    话：");
        provinceLable.setText("省    份：");
        cityLable.setText("城市：");
        zoneLabel.setText("地区：");

        jLabel1.setText("  传  真：");
        jLabel2.setText("网    址：");
        jLabel3.setText("客户来源：");
        // As with customerTypeComboBox, the first entry is selected at the start.
        jComboBox1.setModel(new DefaultComboBoxModel(new String[]{"请选择客户来源", "电话联系", "客户推荐", "网络搜索", "QQ联系", "其他联系"}));

        jLabel4.setText("电子邮箱：");
        // READ_WRITE: text typed in the email field is written to client.email, and model changes
        // flow back into the field. The name "email" lets the next line look the binding up, and
        // it is the prefix the listener shows, e.g. "[email] ...".
        bindingGroup.addBinding(
                Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                this,
                ELProperty.create("${client.email}"),
                emailField, BeanProperty.create("text")
                ,
                "email"));
        // With this validator attached, text that EmailValidator rejects is not written to the
        // model. The binding instead reports a VALIDATION_FAILED sync failure, which
        // ValidationMessageListener puts in the red label.
        bindingGroup.getBinding("email").setValidator(emailValidator);
        jButton1.setText("确定");
        // Both buttons route through anonymous listeners to private handlers, which Swing runs on
        // the event dispatch thread.
        jButton1.addActionListener(new ActionListener() {

            public final void actionPerformed(ActionEvent evt) {
                jButtonOKActionPerformed();
            }
        });
        jButton2.setText("取消");
        jButton2.addActionListener(new ActionListener() {

            public final void actionPerformed(ActionEvent evt) {
                jButtonCancelActionPerformed();
            }
        });
        jLabel5.setText("其他信息：");

        // 20 columns by 3 rows gives the text area its preferred size. The vertical group below
        // fixes the enclosing scroll pane at 69 pixels high, so longer text scrolls.
        jTextArea1.setColumns(20);
        jTextArea1.setRows(3);
        jScrollPane1.setViewportView(jTextArea1);

        jLabel6.setText("QQ/MSN：");
        jLabel7.setText("客户需求：");
        jLabel8.setText("联 系 人：");
        jLabel9.setText("开户银行：");
        jLabel10.setText("银行帐号：");
        jLabel11.setText("业 务 员：");
        // Editable, so a name can be typed even though the combo's model starts empty.
        jComboBox2.setEditable(true);
        GroupLayout personalPanelLayout = new GroupLayout(personalPanel);
        personalPanel.setLayout(personalPanelLayout);
        // Horizontally: a 10-pixel indent, then one column holding all thirteen row-start labels,
        // then a column of field rows, each ending in a stretchable container gap. The city and
        // customer-source pairs form a separate branch offset 173 pixels from the left, so they
        // sit mid-row beside fields placed by the main branch. The buttons form a trailing row
        // with fixed gaps of 162, 78 and 165 pixels.
        personalPanelLayout.setHorizontalGroup(
        personalPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(personalPanelLayout.createSequentialGroup()
                .add(10, 10, 10)
                .add(personalPanelLayout.createParallelGroup(GroupLayout.LEADING).add(customerNameLabel).add(mainProductLabel).add(customerTypeLabel).add(provinceLable).add(addrLabel).add(telLabel).add(jLabel2).add(jLabel4).add(jLabel8).add(jLabel9).add(jLabel7).add(jLabel5).add(jLabel11))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(personalPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(personalPanelLayout.createSequentialGroup().add(jTextField4, GroupLayout.PREFERRED_SIZE, 429, GroupLayout.PREFERRED_SIZE).addContainerGap(20, Short.MAX_VALUE))
                    .add(personalPanelLayout.createSequentialGroup().add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 429, GroupLayout.PREFERRED_SIZE).addContainerGap(20, Short.MAX_VALUE))
                    .add(personalPanelLayout.createSequentialGroup().add(jComboBox2, GroupLayout.PREFERRED_SIZE, 164, GroupLayout.PREFERRED_SIZE).addContainerGap(285, Short.MAX_VALUE))
                    .add(personalPanelLayout.createSequentialGroup().add(addrTextField, GroupLayout.DEFAULT_SIZE, 429, Short.MAX_VALUE).addContainerGap(20, Short.MAX_VALUE))
                    .add(personalPanelLayout.createSequentialGroup().add(customerNameTextField, GroupLayout.DEFAULT_SIZE, 429, Short.MAX_VALUE).addContainerGap(20, Short.MAX_VALUE))
                    .add(personalPanelLayout.createSequentialGroup().add(mainProductTextField, GroupLayout.DEFAULT_SIZE, 429, Short.MAX_VALUE).addContainerGap(20, Short.MAX_VALUE))
                    .add(personalPanelLayout.createSequentialGroup().add(jTextField6, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE).add(284, 284, 284))
                    .add(personalPanelLayout.createSequentialGroup().add(customerTypeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(374, Short.MAX_VALUE))
                    .add(personalPanelLayout.createSequentialGroup().add(provinceField, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED, 165, Short.MAX_VALUE).add(zoneLabel).addPreferredGap(LayoutStyle.UNRELATED).add(zoneField, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE).add(100, 100, 100))
                    .add(personalPanelLayout.createSequentialGroup()
                        .add(personalPanelLayout.createParallelGroup(GroupLayout.TRAILING)
                            .add(personalPanelLayout.createSequentialGroup()
                                .add(personalPanelLayout.createParallelGroup(GroupLayout.LEADING).add(jTextField7, GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE).add(jTextField1, GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE).add(emailField, GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(personalPanelLayout.createParallelGroup(GroupLayout.LEADING).add(personalPanelLayout.createParallelGroup(GroupLayout.TRAILING).add(jLabel6).add(jLabel10)).add(jLabel1))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(personalPanelLayout.createParallelGroup(GroupLayout.LEADING).add(personalPanelLayout.createParallelGroup(GroupLayout.LEADING).add(jTextField5, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE).add(jTextField2, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)).add(jTextField8, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)))
                            .add(GroupLayout.LEADING, jTextField3, GroupLayout.PREFERRED_SIZE, 413, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(20, Short.MAX_VALUE))))
            .add(personalPanelLayout.createSequentialGroup().add(173, 173, 173).add(personalPanelLayout.createParallelGroup(GroupLayout.LEADING, false).add(personalPanelLayout.createSequentialGroup().add(cityLable).addPreferredGap(LayoutStyle.RELATED).add(cityField, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)).add(personalPanelLayout.createSequentialGroup().add(jLabel3).addPreferredGap(LayoutStyle.RELATED).add(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).addContainerGap(175, Short.MAX_VALUE))
            .add(GroupLayout.TRAILING, personalPanelLayout.createSequentialGroup().add(162, 162, 162).add(jButton1).add(78, 78, 78).add(jButton2).add(165, 165, 165)));

        // linkSize gives every listed component the same width, that of the widest, so these six
        // long single-row fields line up.
        personalPanelLayout.linkSize(new Component[]{addrTextField, customerNameTextField, jScrollPane1, jTextField3, jTextField4, mainProductTextField}, GroupLayout.HORIZONTAL);

        // The four narrower left-column fields share one width.
        personalPanelLayout.linkSize(new Component[]{emailField, jTextField1, jTextField6, jTextField7}, GroupLayout.HORIZONTAL);

        // The three right-hand fields share one width.
        personalPanelLayout.linkSize(new Component[]{jTextField2, jTextField5, jTextField8}, GroupLayout.HORIZONTAL);

        // Vertically, rows stack in the same order as the label column, and each BASELINE group
        // aligns label text with its field. Components on one row share a group: row three holds
        // customer type and customer source with both combos, and row four holds province, zone
        // and city. The 49-pixel stretchable gap before the buttons takes any extra height, so the
        // buttons move down and the fields stay at the top.
        personalPanelLayout.setVerticalGroup(
        personalPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(personalPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(personalPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(customerNameLabel).add(customerNameTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(personalPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(mainProductLabel).add(mainProductTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(personalPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(customerTypeLabel).add(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel3).add(customerTypeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(personalPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(provinceLable).add(provinceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(zoneField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(zoneLabel).add(cityField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(cityLable))
                .add(8, 8, 8)
                .add(personalPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(addrLabel).add(addrTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(personalPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(telLabel).add(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel1).add(jTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(personalPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(jLabel2).add(jTextField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(3, 3, 3)
                .add(personalPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(jLabel4).add(emailField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel6).add(jTextField5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(personalPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(jLabel8).add(jTextField6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(personalPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(jLabel9).add(jTextField7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel10).add(jTextField8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(personalPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(jLabel7).add(jTextField4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                 .add(personalPanelLayout.createParallelGroup(GroupLayout.LEADING).add(jLabel5).add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(personalPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(jLabel11).add(jComboBox2,GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED, 49, Short.MAX_VALUE)
                .add(personalPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(jButton2).add(jButton1))
                .addContainerGap()));
        // personalPanel becomes the only tab of clientInfoPane.
        clientInfoPane.addTab("客户基本信息", personalPanel);

        usernameLabel.setFont(new Font("Dialog", Font.BOLD, 24));
        // The title shows the client's first name and surname separated by a space and is
        // recomputed when the client property changes. "displayNameTitle" is the name the listener
        // prints in brackets for this binding.
        bindingGroup.addBinding(
                Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                this,
                ELProperty.create("${client.firstName} ${client.surname}"),
                usernameLabel, BeanProperty.create("text")
                ,
                "displayNameTitle"));
        clientInfoLabel.setFont(new Font("宋体", Font.PLAIN, 18));
        clientInfoLabel.setText("新增客户联系人信息");
        // Messages from ValidationMessageListener show up here in red.
        validationMsgLabel.setFont(new Font("宋体", Font.BOLD, 12));
        // Pure red, set on the label that ValidationMessageListener writes to.
        validationMsgLabel.setForeground(new Color(255, 0, 0));
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Outer layout: a title row with the fixed heading followed by the stretchable name label,
        // then the tab pane, then the 495-pixel-wide message row, all between container gaps.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.TRAILING).add(GroupLayout.LEADING, clientInfoPane).add(GroupLayout.LEADING, layout.createSequentialGroup().add(clientInfoLabel).addPreferredGap(LayoutStyle.RELATED).add(usernameLabel, GroupLayout.DEFAULT_SIZE, 364, Short.MAX_VALUE)).add(GroupLayout.LEADING, validationMsgLabel, GroupLayout.PREFERRED_SIZE, 495, GroupLayout.PREFERRED_SIZE)).addContainerGap()));
        // Fixed heights: 27 pixels for the title row, 524 for the tab pane and 18 for the message
        // row. The trailing gap absorbs any extra height.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.BASELINE).add(clientInfoLabel, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE).add(usernameLabel, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.UNRELATED).add(clientInfoPane, GroupLayout.PREFERRED_SIZE, 524, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(validationMsgLabel, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        // bind() runs after both bindings are added, so both start live together. Because the
        // listener is attached afterwards, syncs made during bind() are not reported to it; only
        // later edits change the message label.
        bindingGroup.bind();
        bindingGroup.addBindingListener(new ValidationMessageListener(validationMsgLabel));
    }

    /**
     * Re-enables the owner window before hiding and disposing this panel's frame. From main, both
     * fields hold the same frame, so it is re-enabled and then closed.
     */
    private void jButtonCancelActionPerformed() {
        mainwin.setEnabled(true);
        frame.setVisible(false);
        frame.dispose();
    }

    private void jButtonOKActionPerformed() {
    }


    public static void main(String args[]) {
        // Swing components must be created and shown on the event dispatch thread, so the frame is
        // built inside invokeLater.
        EventQueue.invokeLater(new Runnable() {

            public final void run() {
                // set frame title and its children
                JFrame frame = new JFrame("客户记录 - 新增");
                // Closing this window ends the JVM.
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                AlleRen clientView = new AlleRen(frame, frame);
                frame.getContentPane().add(clientView);
                // pack sizes the frame to the panel's preferred size, which the GroupLayout
                // computes, before the frame is shown.
                frame.pack();
                frame.setVisible(true);
            }
        });
    }
    // Variables declaration - do not modify
    private JTextField addrTextField;
    private JLabel telLabel;
    private JTextField cityField;
    private JLabel cityLable;
    private JLabel clientInfoLabel;
    private JTabbedPane clientInfoPane;
    private JTextField emailField;
    /**
     * The same instance is attached to the "email" binding in the constructor.
     */
    private EmailValidator emailValidator;
    private JLabel customerNameLabel;
    private JTextField customerNameTextField;
    private JButton jButton1;
    private JButton jButton2;
    private JComboBox jComboBox1;
    private JComboBox jComboBox2;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JScrollPane jScrollPane1;
    private JTextArea jTextArea1;
    private JTextField jTextField1;
    private JTextField jTextField2;
    private JTextField jTextField3;
    private JTextField jTextField4;
    private JTextField jTextField5;
    private JTextField jTextField6;
    private JTextField jTextField7;
    private JTextField jTextField8;
    private JComboBox customerTypeComboBox;
    private JLabel customerTypeLabel;
    private JPanel personalPanel;
    private JTextField provinceField;
    private JLabel provinceLable;
    private RequiredStringValidator requiredStringValidator;
    private ButtonGroup sexButtonGroup;
    private JLabel addrLabel;
    private JLabel mainProductLabel;
    private JTextField mainProductTextField;
    private JLabel usernameLabel;
    /**
     * Written only by ValidationMessageListener: it gets a bracketed message on a failed sync and
     * is cleared on a successful one.
     */
    private JLabel validationMsgLabel;
    private JTextField zoneField;
    private JLabel zoneLabel;
    /**
     * Package-visible, unlike the other fields. Both are set once in the constructor and, within
     * this class, read only by the Cancel handler.
     */
    JFrame frame;
    JFrame mainwin;
    /**
     * Owns the "email" and "displayNameTitle" bindings; getBinding finds each by the name given
     * when it was created.
     */
    private BindingGroup bindingGroup;
}
