/*
 * Shows a modal form for a new staff account, built from a JOptionPane with labelled fields and
 * custom OK and Cancel buttons. Choices reach the dialog as changes to the pane's value: the
 * buttons, closing the window and actionPerformed all set it. propertyChange reacts by checking
 * that the two passwords match on OK and then hiding the dialog. Because the dialog is modal and
 * the constructor ends with setVisible(true), constructing it blocks the caller until the dialog
 * is hidden.
 */
package demo35;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * 添加职员帐户的模态对话框，
 * 由DblClickNewWinTestTable双击表格行时打开
 */
public class AddStaffDialog  extends JDialog
implements ActionListener,PropertyChangeListener {
	public JTextField staffIdTextField;
	public JTextField staffNameTextField;
	public JPasswordField staffPassword1TextField;
	public JPasswordField staffPassword2TextField;
	public JComboBox staffRoleComboBox;
	public JTextField staffPhoneTextField;
	public JTextField staffAddressTextField;
	public JTextField staffEmailTextField;
	/**
	 * The OK text is both the button label and the value propertyChange compares against, so
	 * changing it changes both.
	 */
	private String OKButtonString = "确定";
	private String CancelButtonString = "取消";
	private JOptionPane optionPane;
	
	public AddStaffDialog(JFrame frame) {
		super(frame,"添加职员帐户",true);

	  staffAddressTextField = new JTextField(10);
	  staffEmailTextField = new JTextField(10);
	  staffIdTextField = new JTextField(10);
	  staffNameTextField = new JTextField(10);
	  staffPassword1TextField = new JPasswordField(10);
	  staffPassword2TextField = new JPasswordField(10);
	  staffPhoneTextField = new JTextField(10);
	  staffRoleComboBox = new JComboBox(new String[]{"level1","level2"});
		  // Labels and components alternate, and JOptionPane stacks them vertically in this order.
		  Object[] message = {
				  "职员编号：",
				  staffIdTextField,
				  "职员姓名：",
				  staffNameTextField,
				  "输入密码：",
				  staffPassword1TextField,
				  "密码确认：",
				  staffPassword2TextField,
				  "职员权限：",
				  staffRoleComboBox,
				  "联系电话：",
				  staffPhoneTextField,
				  "家庭住址：",
				  staffAddressTextField,
				  "电子邮件：",
				  staffEmailTextField,
		  };
		  //Create an array specifying the number of dialog buttons
		  //and their text.
		  Object[] options = {OKButtonString, CancelButtonString};
		  // The option strings become the buttons, and clicking one sets the pane's value to that
		  // string; options[0] is the initial choice.
		  optionPane = new JOptionPane(message,
				 JOptionPane.PLAIN_MESSAGE,
				 JOptionPane.OK_CANCEL_OPTION,
				 null,
				 options,
				 options[0]);

	  JPanel p2; 
		 p2 = new JPanel(new BorderLayout()); 
		 p2.add(optionPane,BorderLayout.CENTER);
	     
	  setContentPane(p2);

	  //Handle window closing through the option pane instead of closing directly.
	  setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	  addWindowListener(new WindowAdapter() {
		@Override
		public void windowClosing(WindowEvent we) {
			// CLOSED_OPTION is not the OK string, so propertyChange just hides the dialog without
			// checking the fields.
			optionPane.setValue(new Integer(JOptionPane.CLOSED_OPTION));
		}
	  });
	     
	  //Ensure the text field always gets the first focus.
	  addComponentListener(new ComponentAdapter() {
		@Override
		public void componentShown(ComponentEvent ce) {
			staffIdTextField.requestFocusInWindow();
		}
	  });
	     
	  //Register an event handler that reacts to option pane state changes.
	    optionPane.addPropertyChangeListener(this);
	    
	    this.setSize(320, 450);
	    this.setResizable(false);
	    // All registration above must come first, because for a modal dialog this call blocks
	    // until the dialog is hidden.
	    this.setVisible(true);
	}
	public void propertyChange(PropertyChangeEvent e) {
		String prop = e.getPropertyName();
		
		if (e.getSource() == optionPane
				&& (JOptionPane.VALUE_PROPERTY.equals(prop) ||
						JOptionPane.INPUT_VALUE_PROPERTY.equals(prop))) {
			Object value = optionPane.getValue();
			
			System.out.println(value);
	 
			if (value == JOptionPane.UNINITIALIZED_VALUE) {
				//ignore reset
				return;
			}
	    
			// On OK, only the two password entries are compared, and a mismatch shows an error
			// dialog.
			if (OKButtonString.equals(value)) {
				String staffId = staffIdTextField.getText();
				String staffName = staffNameTextField.getText();
				String staffPassword1Str = new String(staffPassword1TextField.getPassword());
				String staffPassword2Str = new String(staffPassword2TextField.getPassword());
				Object staffRole = staffRoleComboBox.getSelectedItem();
				String staffPhone = staffPhoneTextField.getText();
				String staffAddress = staffAddressTextField.getText();
				String staffEmail = staffEmailTextField.getText();
				if(!staffPassword1Str.equals(staffPassword2Str)) {
					JOptionPane.showMessageDialog(null,"密码输入错误","错误",JOptionPane.ERROR_MESSAGE);
				}
			}
	    
			// Reached for OK, Cancel and window close alike, so the dialog also hides after a
			// password mismatch has been reported.
			this.setVisible(false);
		}
	}
	@Override
	public void actionPerformed(ActionEvent arg0) {
		// Sets the pane value as if OK were clicked, which runs propertyChange through the
		// registered listener.
		this.optionPane.setValue(OKButtonString);
	}
}
