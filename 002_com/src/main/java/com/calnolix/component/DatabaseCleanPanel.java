package com.calnolix.component;

import com.calnolix.controller.JdbcTableHelper;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * 数据库清理面板: the user ticks the tables of business records to empty and confirms; each ticked
 * table is emptied with JdbcTableHelper.deleteAllFromTable and the dialog that holds the panel
 * closes. Settings, users, permissions and the option lists are not offered.
 */
public class DatabaseCleanPanel extends JPanel {
	/**
	 * Table names as the program's SQL writes them, and the label shown for each.
	 */
	private static final String[][] TABLES = {
			{ "CUSTOMER", "客户资料" },
			{ "CONTACTMAN", "客户联系人" },
			{ "CONTACT_REC", "业务联系记录" },
			{ "QUOTATION_REC", "商品报价记录" },
			{ "CUSTOMER_PRODUCT", "客户产品" },
			{ "CUSTOMER_REMIND", "事务提醒" },
			{ "BIZ_TRANSACTION", "成交记录" },
			{ "CUSTOMER_ORDER", "销售订单" },
			{ "CUSTOMER_ORDER_ITEMS", "订单明细" },
			{ "PAYMENT_REC", "收款记录" },
			{ "CONTRACT", "合同" },
			{ "ATTACHMENT", "合同附件记录" } };

	private JDialog dialog;
	private JLabel jLabel1;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JButton jButton1;
	private JButton jButton2;
	private JCheckBox[] checkBoxes;

	/**
	 * @param dialog the dialog that shows this panel; it is closed after a clean or a cancel
	 */
	public DatabaseCleanPanel(JDialog dialog) {
		this.dialog = dialog;
		initComponents();
	}

	private void initComponents() {
		jLabel1 = new JLabel();
		jPanel1 = new JPanel();
		jPanel2 = new JPanel();
		jButton1 = new JButton();
		jButton2 = new JButton();

		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		jLabel1.setText("jLabel1");
		jLabel1.setName("jLabel1");
		add(jLabel1, BorderLayout.NORTH);

		jPanel1.setBorder(BorderFactory.createTitledBorder("请选择要清理的数据"));
		jPanel1.setName("jPanel1");
		jPanel1.setLayout(new GridLayout(0, 2));
		checkBoxes = new JCheckBox[TABLES.length];
		for (int i = 0; i < TABLES.length; i++) {
			checkBoxes[i] = new JCheckBox(TABLES[i][1]);
			checkBoxes[i].setName(TABLES[i][0]);
			jPanel1.add(checkBoxes[i]);
		}
		add(jPanel1, BorderLayout.CENTER);

		jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT));
		jButton1.setText("清理");
		jButton1.setName("jButton1");
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				clean();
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
		add(jPanel2, BorderLayout.SOUTH);
	}

	/**
	 * 清空所选的表: asks once, then deletes every row of each ticked table and closes the dialog.
	 */
	private void clean() {
		List<String> tables = new ArrayList<String>();
		for (JCheckBox checkBox : checkBoxes) {
			if (checkBox.isSelected()) {
				tables.add(checkBox.getName());
			}
		}
		if (tables.isEmpty()) {
			JOptionPane.showMessageDialog(this, "请选择要清理的数据。");
			return;
		}
		int answer = JOptionPane.showConfirmDialog(this, "所选数据将被全部删除，且不能恢复。确定要清理吗？",
				"数据库清理", JOptionPane.YES_NO_OPTION);
		if (answer != JOptionPane.YES_OPTION) {
			return;
		}
		JdbcTableHelper helper = new JdbcTableHelper();
		for (String table : tables) {
			helper.deleteAllFromTable(table);
		}
		helper.close();
		dialog.dispose();
	}

	public JLabel getJLabel1() {
		return jLabel1;
	}
}
