package com.calnolix.component;

import com.calnolix.controller.LicenseVerifier;
import com.calnolix.controller.SignatureVerify;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.file.Files;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * 软件注册: shows the machine id and takes the registration the user was given, a registered name
 * and its registration code (the signature of the name, in hex). Both are written to mycert.dat in
 * the form LicenseVerifier reads (the name's UTF-8 bytes, then the signature, as two byte arrays)
 * and checked there against mypubkey.dat; a registration that does not verify is taken back and
 * the copy stays unregistered. The frame itself is never shown: its content pane is placed in the
 * dialog passed in, which is closed after a valid registration or a cancel.
 */
public class LicenseFrame extends JFrame {

	private static final String CERT_FILE = "mycert.dat";

	private JDialog dialog;
	private JPanel jPanel1;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JTextField jTextField1;
	private JTextArea jTextArea1;
	private JScrollPane jScrollPane1;
	private JPanel jPanel2;
	private JButton jButton1;
	private JButton jButton2;

	/**
	 * @param dialog the dialog that borrows this frame's content pane
	 */
	public LicenseFrame(JDialog dialog) {
		this.dialog = dialog;
		initComponents();
	}

	private void initComponents() {
		jPanel1 = new JPanel();
		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		jTextField1 = new JTextField();
		jTextArea1 = new JTextArea();
		jScrollPane1 = new JScrollPane();
		jPanel2 = new JPanel();
		jButton1 = new JButton();
		jButton2 = new JButton();

		getContentPane().setLayout(new BorderLayout());
		// The machine id, created and stored on first use as the machine id screen does.
		getContentPane().add(new MachineIdPanel(), BorderLayout.NORTH);

		jPanel1.setBorder(BorderFactory.createTitledBorder("注册信息"));
		jPanel1.setName("jPanel1");
		jPanel1.setLayout(new AbsoluteLayout());

		jLabel1.setText("注册用户名：");
		jLabel1.setName("jLabel1");
		jPanel1.add(jLabel1, new AbsoluteConstraints(40, 20, -1, -1));

		jTextField1.setName("regUserName");
		jPanel1.add(jTextField1, new AbsoluteConstraints(150, 17, 380, -1));

		jLabel2.setText("注册码：");
		jLabel2.setName("jLabel2");
		jPanel1.add(jLabel2, new AbsoluteConstraints(40, 55, -1, -1));

		jTextArea1.setLineWrap(true);
		jTextArea1.setName("regCode");
		jScrollPane1.setViewportView(jTextArea1);
		jPanel1.add(jScrollPane1, new AbsoluteConstraints(150, 52, 380, 70));

		getContentPane().add(jPanel1, BorderLayout.CENTER);

		jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT));
		jButton1.setText("注册");
		jButton1.setName("jButton1");
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				register();
			}
		});
		jPanel2.add(jButton1);
		jButton2.setText("取消");
		jButton2.setName("jButton2");
		jButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				dialog.dispose();
			}
		});
		jPanel2.add(jButton2);
		getContentPane().add(jPanel2, BorderLayout.SOUTH);
	}

	/**
	 * 注册: stores the registration, keeps it when LicenseVerifier accepts it, and otherwise puts
	 * back the certificate file as it was before.
	 */
	private void register() {
		String name = jTextField1.getText().trim();
		String code = jTextArea1.getText().replaceAll("\\s", "");
		if ("".equals(name) || "".equals(code)) {
			JOptionPane.showMessageDialog(dialog, "请输入注册用户名和注册码。");
			return;
		}
		File certFile = new File(CERT_FILE);
		try {
			byte[] previous = certFile.exists() ? Files.readAllBytes(certFile.toPath()) : null;
			boolean valid = false;
			try {
				byte[] signature = SignatureVerify.hexStringToBytes(code.getBytes("UTF-8"));
				ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(certFile));
				oos.writeObject(name.getBytes("UTF-8"));
				oos.writeObject(signature);
				oos.close();
				valid = new LicenseVerifier().isValid();
			} catch (IllegalArgumentException e) {
				// not hex digits: not a registration code
			}
			if (valid) {
				JOptionPane.showMessageDialog(dialog, "软件注册成功，谢谢您的支持。");
				dialog.dispose();
				return;
			}
			if (previous != null) {
				Files.write(certFile.toPath(), previous);
			} else {
				certFile.delete();
			}
			JOptionPane.showMessageDialog(dialog, "注册码无效，软件仍未注册。请核对注册用户名和注册码。");
		} catch (IOException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(dialog, "注册信息保存失败：" + e.getMessage());
		}
	}
}
