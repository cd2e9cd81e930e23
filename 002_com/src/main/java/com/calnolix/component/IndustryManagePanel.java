/*
 * Edits the INDUSTRY categories as a tree that hangs under one fixed root node. The constructor
 * builds the components, fills the root from the database through displayTree, puts it in the
 * model and expands every row. Each button checks the selection and asks for input. It then calls
 * addIndustry, renameIndustry or deleteIndustry, which write inside an EntityManagerHelper
 * transaction and then call reloadTree; the tree is never changed one node at a time. Each node
 * holds a JObject whose key is the industry id as text, and findIndustry turns that key back into
 * a row.
 */
package com.calnolix.component;

import com.calnolix.bean.JObject;
import com.calnolix.controller.EntityManagerHelper;
import com.calnolix.controller.IndustryDao;
import com.calnolix.entity.Industry;

import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.LayoutStyle;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;

/**
 * Panel for editing the customer industry categories (INDUSTRY). The rows are shown as a tree under
 * a fixed root with key "0": INDUS_PID names the parent row, 0 for a top-level industry. Every add,
 * rename or delete is written to the database first, and then the whole tree is rebuilt from it.
 */
public class IndustryManagePanel extends JPanel {
	/**
	 * The one root node, kept for the whole life of the panel. reloadTree fills it again in place
	 * rather than making a new one, so the model built on it stays in use.
	 */
	DefaultMutableTreeNode root = null;
	DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
	private DefaultTreeModel model;
	JDialog industryDialog;
	IndustryDao industryDao = new IndustryDao();
	private JButton jButton1;
	private JButton jButton2;
	private JButton jButton3;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JPanel jPanel3;
	private JScrollPane jScrollPane1;
	private JTree jTree1;

	/**
	 * displayTree must run before the model is set, and expandAll after, because expandAll walks
	 * the rows the tree shows at that moment.
	 */
	public IndustryManagePanel(JDialog industryDialog) {
		initComponents();
		this.industryDialog = industryDialog;
		root = new DefaultMutableTreeNode(new JObject("0", "所有行业"));
		displayTree(root);
		model = new DefaultTreeModel(root);
		jTree1.setModel(model);
		expandAll();

		renderer.setLeafIcon(loadIcon("Folder-Generic.png"));
		renderer.setClosedIcon(loadIcon("folder.gif"));
		renderer.setOpenIcon(loadIcon("expandedfolder.gif"));
		jTree1.setCellRenderer(renderer);
	}

	/**
	 * Replaces the children of the root with the INDUSTRY rows, each under its parent.
	 */
	public void displayTree(DefaultMutableTreeNode root) {
		// Clearing the children first makes this method repeatable, since reloadTree calls it on
		// the same root each time.
		root.removeAllChildren();
		// Groups the rows by parent id in one pass, so one findAll is enough to build the tree.
		// Example: rows 1 (pid 0), 2 (pid 1) and 3 (pid 0) give {"0":[1,3], "1":[2]}. Siblings
		// keep the order that findAll returns them in.
		Hashtable<String, List<JObject>> table = new Hashtable<String, List<JObject>>();
		for (Industry industry : industryDao.findAll()) {
			String pid = String.valueOf(industry.getIndusPid());
			if (table.get(pid) == null) {
				table.put(pid, new ArrayList<JObject>());
			}
			table.get(pid).add(new JObject(String.valueOf(industry.getIndusId()), industry.getIndusName()));
		}
		// Starts from the root's key "0", so only rows with parent id 0 attach at the top. A row
		// whose parent id matches no row is never reached and is not shown.
		addChildren(table, root, ((JObject) root.getUserObject()).getKey());
	}

	/**
	 * Depth-first: each node's whole subtree is added before its next sibling. A key with no list
	 * in the table ends that branch.
	 */
	private void addChildren(Hashtable<String, List<JObject>> table, DefaultMutableTreeNode parent, String key) {
		if (table.get(key) == null)
			return;
		for (JObject obj : table.get(key)) {
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(obj);
			parent.add(node);
			addChildren(table, node, obj.getKey());
		}
	}

	private void reloadTree() {
		displayTree(root);
		model.reload();
		expandAll();
	}

	private void expandAll() {
		// getRowCount grows as rows are expanded, so the loop also reaches rows that earlier
		// passes opened, and it ends with every level expanded.
		for (int row = 0; row < jTree1.getRowCount(); row++) {
			jTree1.expandRow(row);
		}
	}

	private Industry findIndustry(DefaultMutableTreeNode node) {
		// Looks the row up by the node's key. An id with no row leaves the list empty, and get(0)
		// then throws IndexOutOfBoundsException.
		return industryDao.findByProperty("indusId", Integer.valueOf(((JObject) node.getUserObject()).getKey())).get(0);
	}

	private void initComponents() {

		jPanel1 = new javax.swing.JPanel();
		jScrollPane1 = new javax.swing.JScrollPane();
		jTree1 = new javax.swing.JTree();
		jPanel3 = new javax.swing.JPanel();
		jButton1 = new javax.swing.JButton();
		jButton2 = new javax.swing.JButton();
		jButton3 = new javax.swing.JButton();
		jPanel2 = new javax.swing.JPanel();
		jLabel1 = new javax.swing.JLabel();
		jLabel2 = new javax.swing.JLabel();

		setLayout(new java.awt.BorderLayout());

		jPanel1.setName("jPanel1"); // NOI18N
		jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

		jScrollPane1.setName("jScrollPane1"); // NOI18N

		jTree1.setName("jTree1"); // NOI18N
		jScrollPane1.setViewportView(jTree1);

		jPanel1.add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 8, 280, 300));

		jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder("类别管理"));
		jPanel3.setName("jPanel3"); // NOI18N

		jButton1.setText("添加类别");
		jButton1.setName("jButton1"); // NOI18N
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});

		jButton2.setText("修改类别");
		jButton2.setName("jButton2"); // NOI18N
		jButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton2ActionPerformed(evt);
			}
		});

		jButton3.setText("删除类别");
		jButton3.setName("jButton3"); // NOI18N
		jButton3.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton3ActionPerformed(evt);
			}
		});

		GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
		jPanel3.setLayout(jPanel3Layout);
		// Stacks the three buttons in one right-aligned column, 22 in from the left, with a gap of
		// at least 25 to their right.
		jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				jPanel3Layout.createSequentialGroup().addGap(22, 22, 22)
						.addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jButton3)
								.addComponent(jButton2).addComponent(jButton1))
						.addContainerGap(25, Short.MAX_VALUE)));
		// Places the three buttons top to bottom with unrelated-spacing gaps between them, and a
		// stretchable gap of at least 180 below them.
		jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				jPanel3Layout.createSequentialGroup().addContainerGap().addComponent(jButton1).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(jButton2).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jButton3)
						.addContainerGap(180, Short.MAX_VALUE)));

		jPanel1.add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 0, -1, 310));

		add(jPanel1, java.awt.BorderLayout.CENTER);

		jPanel2.setName("jPanel2"); // NOI18N
		jPanel2.setPreferredSize(new java.awt.Dimension(424, 62));
		jPanel2.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

		jLabel1.setText("<html>添加类别时，需先选择左边框中的上级类别；选择“所有行业”<br>则添加顶级类别</html>");
		jLabel1.setName("jLabel1"); // NOI18N
		jPanel2.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 5, 340, 50));

		jLabel2.setName("jLabel2"); // NOI18N
		jPanel2.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(38, 15, 20, 20));

		add(jPanel2, java.awt.BorderLayout.PAGE_START);
		jLabel2.setIcon(loadIcon("tips.gif"));

	}

	/**
	 * Adds an industry under the selected node; under the root it is a top-level industry. It is
	 * put last among its siblings.
	 */
	private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
		DefaultMutableTreeNode selectNode = (DefaultMutableTreeNode) jTree1.getLastSelectedPathComponent();
		if (selectNode == null) {
			JOptionPane.showMessageDialog(industryDialog, "你没有选中任何节点");
			return;
		}
		String newname = JOptionPane.showInputDialog(industryDialog, "请输入行业类别名称");
		// Cancel returns null, and blank input is ignored, so in both cases nothing is written.
		if (newname == null || "".equals(newname.trim())) {
			return;
		}
		addIndustry(selectNode, newname.trim());
	}

	void addIndustry(DefaultMutableTreeNode parent, String name) {
		Industry industry = new Industry();
		industry.setIndusName(name);
		// The parent's key becomes the parent id. The root's key is "0", so a top-level row gets
		// INDUS_PID 0, which is what displayTree looks for.
		industry.setIndusPid(Long.valueOf(((JObject) parent.getUserObject()).getKey()));
		// The sort id is one past the parent's current child count; for example, a parent with 3
		// children gives 4. This counts the nodes shown in the tree, not rows in the database.
		industry.setSortid(parent.getChildCount() + 1);
		EntityManagerHelper.beginTransaction();
		industryDao.save(industry);
		EntityManagerHelper.commitTransaction();
		reloadTree();
	}

	private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
		DefaultMutableTreeNode selectNode = (DefaultMutableTreeNode) jTree1.getLastSelectedPathComponent();
		if (selectNode == null) {
			JOptionPane.showMessageDialog(industryDialog, "你没有选中任何节点");
			return;
		} else if (selectNode.isRoot()) {
			JOptionPane.showMessageDialog(industryDialog, "不能修改根结点");
			return;
		}
		// The current name is offered as the default text, so the user can edit it rather than
		// retype it.
		String newname = JOptionPane.showInputDialog(industryDialog, "输入新类别名称", selectNode.toString());
		if (newname == null || "".equals(newname.trim())) {
			return;
		}
		renameIndustry(selectNode, newname.trim());
	}

	void renameIndustry(DefaultMutableTreeNode node, String name) {
		// The industry is managed by the shared entity manager, so the commit writes the new name.
		Industry industry = findIndustry(node);
		EntityManagerHelper.beginTransaction();
		industry.setIndusName(name);
		EntityManagerHelper.commitTransaction();
		reloadTree();
	}

	/**
	 * Deletes the selected industry once it has no sub-industries left.
	 */
	private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {
		DefaultMutableTreeNode selectNode = (DefaultMutableTreeNode) jTree1.getLastSelectedPathComponent();
		if (selectNode == null) {
			JOptionPane.showMessageDialog(industryDialog, "你没有选中任何节点");
			return;
		} else if (selectNode.isRoot()) {
			JOptionPane.showMessageDialog(industryDialog, "不能删除根结点");
			return;
		} else if (selectNode.getChildCount() > 0) {
			JOptionPane.showMessageDialog(industryDialog, "请先删除该类别的下级类别");
			return;
		}
		if (JOptionPane.showConfirmDialog(industryDialog, "确定删除吗?", "", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
			return;
		}
		deleteIndustry(selectNode);
	}

	void deleteIndustry(DefaultMutableTreeNode node) {
		Industry industry = findIndustry(node);
		EntityManagerHelper.beginTransaction();
		industryDao.delete(industry);
		EntityManagerHelper.commitTransaction();
		reloadTree();
	}

	private ImageIcon loadIcon(String iconFileName) {
		// The category icons of the product category tree are shared.
		URL url = getClass().getResource("sales/resource/" + iconFileName);
		return new ImageIcon(url);
	}

}
