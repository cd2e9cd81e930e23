/*
 * Builds a Swing editor for a category hierarchy: the constructor lays out a tree beside four
 * action buttons and fills its model from a Hashtable that ProductCategoryDao returns, which maps
 * each parent key to a list of child JObject entries. displayTree clears the shared root node and
 * adds its children again by recursing through digui from the root key, so the model keeps the
 * same root object across reloads. Each button handler reads the last selected node and asks for
 * input through JOptionPane. It then calls the DAO with the relevant key, rebuilds the tree and
 * calls updateUI. Rename and delete also expand every path afterwards.
 */
package com.calnolix.component.sales;

import com.calnolix.bean.JObject;
import com.calnolix.controller.ProductCategoryDao;

import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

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
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Panel for editing the product category tree. The tree is loaded from ProductCategoryDao and shown
 * under a fixed root with key "0". Every add, rename or delete writes to the database first and
 * then rebuilds the whole tree from it.
 */
public class ProductCategoryPanel extends JPanel {
	/**
	 * Shared root node, created once in assemblyTreeNode and reused by every handler's displayTree
	 * call, so the model built in the constructor keeps pointing at it after each reload.
	 */
	DefaultMutableTreeNode root = null;
	DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
	private DefaultTreeModel model;
	JDialog proCatDialog;
	private JButton jButton1;
	private JButton jButton2;
	private JButton jButton3;
	private JButton jButton4;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JPanel jPanel3;
	private JScrollPane jScrollPane1;
	private JTree jTree1;
	/**
	 * Current recursion level inside expandTree; it is incremented before each child call and
	 * decremented after it, so it is back to 0 once expandAll returns.
	 */
	int depth = 0;

	/**
	 * Creates new form ProductCategoryPanel
	 */
	public ProductCategoryPanel(JDialog proCatDialog) {
		// This must run first because it creates jTree1, which the model and renderer below are
		// attached to.
		initComponents();
		this.proCatDialog = proCatDialog;
		/**
		 * 设置树的结点
		 */
		assemblyTreeNode();

		// The model wraps the root built just above; later reloads change that same node in place
		// rather than replacing the model.
		model = new DefaultTreeModel(root);
		jTree1.setModel(model);

		// 设置叶子、关闭和展开图标
		renderer.setLeafIcon(loadIcon("Folder-Generic.png"));
		renderer.setClosedIcon(loadIcon("folder.gif"));
		renderer.setOpenIcon(loadIcon("expandedfolder.gif"));
		jTree1.setCellRenderer(renderer);
	}

	private void assemblyTreeNode() {
		// The root carries key "0", the key digui starts from, so top-level categories are the
		// table entries listed under "0"; the handlers also use this key to recognise the root.
		root = new DefaultMutableTreeNode(new JObject("0", "所有"));
		displayTree(root);

	}

	public void displayTree(DefaultMutableTreeNode root) {
		// Clearing first keeps a reload from appending a second copy of every category beside the
		// old children.
		root.removeAllChildren();
		ProductCategoryDao categoryManager = new ProductCategoryDao();
		Hashtable table = categoryManager.findCategoryTree();
		// The recursion starts from the root's own key, which is "0" for the root built in
		// assemblyTreeNode.
		digui(table, root, ((JObject) root.getUserObject()).getKey());
	}

	/**
	 * 递归方法:载入所有类别
	 * 
	 * @param table
	 * @param parent
	 * @param key
	 */
	public void digui(Hashtable table, DefaultMutableTreeNode parent, String key) {
		ArrayList arrayList = null;
		// A key with no entry in the table has no children, which ends this branch. Example: with
		// the table {"0" -> [A with key 1], "1" -> [B with key 2]}, the result is root, then A,
		// then B, and the recursion stops at key 2.
		if ((arrayList = (ArrayList) table.get(key)) == null)
			return;
		for (int i = 0; i < arrayList.size(); i++) {
			JObject obj = (JObject) arrayList.get(i);
			DefaultMutableTreeNode newParent = new DefaultMutableTreeNode(obj);
			parent.add(newParent);
			// Depth-first: each child's whole subtree is built before its next sibling is added.
			digui(table, newParent, obj.getKey());
		}
	}

	public void expandAll(JTree tree, boolean expand) {
		// 得到树节点的模型
		TreeModel model = tree.getModel();
		// 树的根节点
		TreeNode root = (TreeNode) model.getRoot();
		// Starts at the model's root, so every node below it is expanded or collapsed.
		expandTree(tree, new TreePath(root), expand);
	}

	private void expandTree(JTree tree, TreePath parent, boolean expand) {
		TreeNode node = (TreeNode) parent.getLastPathComponent();
		if (node.getChildCount() >= 0) {
			for (Enumeration e = node.children(); e.hasMoreElements();) {
				TreeNode n = (TreeNode) e.nextElement();
				// 得到子节点的路径
				TreePath path = parent.pathByAddingChild(n);
				// 扩展深度+1
				depth++;
				System.out.println(depth);
				expandTree(tree, path, expand);
				// 扩展深度-1
				depth--;
			}
		}

		// This runs after the child loop, so all descendants are handled before their own ancestor
		// path.
		if (expand) {
			tree.expandPath(parent);
		} else {
			tree.collapsePath(parent);
		}

	}

	@SuppressWarnings("unchecked")
	private void initComponents() {

		jPanel1 = new javax.swing.JPanel();
		jScrollPane1 = new javax.swing.JScrollPane();
		jTree1 = new javax.swing.JTree();
		jPanel3 = new javax.swing.JPanel();
		jButton1 = new javax.swing.JButton();
		jButton2 = new javax.swing.JButton();
		jButton3 = new javax.swing.JButton();
		jButton4 = new javax.swing.JButton();
		jPanel2 = new javax.swing.JPanel();
		jLabel1 = new javax.swing.JLabel();
		jLabel2 = new javax.swing.JLabel();

		setLayout(new java.awt.BorderLayout());

		jPanel1.setName("jPanel1"); // NOI18N
		jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

		jScrollPane1.setName("jScrollPane1"); // NOI18N

		jTree1.setName("jTree1"); // NOI18N
		jScrollPane1.setViewportView(jTree1);

		// Absolute placement puts the tree's scroll pane at x 0, y 8, with a size of 280 by 300;
		// the button panel is placed beside it at x 280.
		jPanel1.add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 8, 280, 300));

		jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder("类别管理"));
		jPanel3.setName("jPanel3"); // NOI18N

		jButton1.setText("添加同级");
		jButton1.setName("jButton1"); // NOI18N
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});

		jButton2.setText("添加子类");
		jButton2.setName("jButton2"); // NOI18N
		jButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton2ActionPerformed(evt);
			}
		});

		jButton3.setText("修改分类");
		jButton3.setName("jButton3"); // NOI18N
		jButton3.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton3ActionPerformed(evt);
			}
		});

		jButton4.setText("删除分类");
		jButton4.setName("jButton4"); // NOI18N
		jButton4.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton4ActionPerformed(evt);
			}
		});

		GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
		jPanel3.setLayout(jPanel3Layout);
		jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				jPanel3Layout.createSequentialGroup().addGap(22, 22, 22)
						.addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jButton4).addComponent(jButton3)
								.addComponent(jButton2).addComponent(jButton1))
						.addContainerGap(25, Short.MAX_VALUE)));
		jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				jPanel3Layout.createSequentialGroup().addContainerGap().addComponent(jButton1).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(jButton2).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jButton3)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jButton4).addContainerGap(145, Short.MAX_VALUE)));

		jPanel1.add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 0, -1, 310));

		add(jPanel1, java.awt.BorderLayout.CENTER);

		jPanel2.setName("jPanel2"); // NOI18N
		jPanel2.setPreferredSize(new java.awt.Dimension(424, 62));
		jPanel2.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

		jLabel1.setText("<html>增加类别时，需先选择左边框中的类别，然后才能添加<br>其同级类别或子类别</html>");
		jLabel1.setName("jLabel1"); // NOI18N
		jPanel2.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 5, 320, 50));

		jLabel1.getAccessibleContext().setAccessibleName("<html>增加分类时，需先选择左边框里的类别节点，然后才能添加<br>其同级类别或子类别</html>");

		jLabel2.setName("jLabel2"); // NOI18N
		jPanel2.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(38, 15, 20, 20));

		add(jPanel2, java.awt.BorderLayout.PAGE_START);
		// 载入ICON图标
		jLabel2.setIcon(loadIcon("tips.gif"));

	}

	private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
		DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) jTree1.getLastSelectedPathComponent();
		if (selectedNode == null) {
			JOptionPane.showMessageDialog(proCatDialog, "你没有选中任何节点");
			return;
		} else if (((JObject) selectedNode.getUserObject()).getKey().equals("0")) {
			JOptionPane.showMessageDialog(proCatDialog, "不能添加根节点的同级类别节点，只能添加其子类别");
			return;
		}
		System.out.println(selectedNode);
		// A sibling is inserted under the key of the selected node's parent. Example: if the
		// selected node's parent has key 5, the new name is stored under 5.
		DefaultMutableTreeNode parent = (DefaultMutableTreeNode) selectedNode.getParent();
		JObject o = (JObject) parent.getUserObject();
		String newname = JOptionPane.showInputDialog(proCatDialog, "请输入同级类别名称");
		// Cancel yields null and blank input is rejected, so neither case reaches the DAO.
		if (newname == null || "".equals(newname.trim())) {
			return;
		}
		ProductCategoryDao categoryManager = new ProductCategoryDao();
		// A positive count is reported as success; the tree is reloaded whatever the outcome.
		int count = categoryManager.insertCategory(o.getKey(), newname);

		if (count > 0) {
			JOptionPane.showMessageDialog(proCatDialog, "添加成功");
		} else {
			JOptionPane.showMessageDialog(proCatDialog, "添加失败");
		}
		// The reload replaces every node below the root with new ones built from the database, and
		// updateUI redraws the tree with them.
		displayTree(root);
		jTree1.updateUI();
	}

	private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
		DefaultMutableTreeNode selectNode = (DefaultMutableTreeNode) jTree1.getLastSelectedPathComponent();
		if (selectNode == null) {
			JOptionPane.showMessageDialog(proCatDialog, "你没有选中任何节点");
			return;
		}
		System.out.println(selectNode);
		// The selected node itself becomes the parent, so selecting the root adds a top-level
		// category under key "0".
		JObject o = (JObject) selectNode.getUserObject();
		String newname = JOptionPane.showInputDialog(proCatDialog, "请输入子节点名称");
		if (newname == null || "".equals(newname.trim())) {
			return;
		}
		ProductCategoryDao categoryManager = new ProductCategoryDao();
		int count = categoryManager.insertCategory(o.getKey(), newname);
		if (count > 0) {
			JOptionPane.showMessageDialog(proCatDialog, "添加成功");
		} else {
			JOptionPane.showMessageDialog(proCatDialog, "添加失败");
		}
		displayTree(root);
		jTree1.updateUI();
	}

	private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {
		DefaultMutableTreeNode selectNode = (DefaultMutableTreeNode) jTree1.getLastSelectedPathComponent();
		if (selectNode == null) {
			JOptionPane.showMessageDialog(null, "你没有选中任何节点");
			return;
		}
		// 提醒用户是不是要删除
		int result = JOptionPane.showConfirmDialog(null, "确定删除吗?", "", JOptionPane.YES_NO_OPTION);

		// OK_OPTION and YES_OPTION have the same value in JOptionPane, so a Yes answer passes this
		// test.
		if (result == JOptionPane.OK_OPTION) {
			// The root is refused here, before any DAO call is made.
			if (selectNode.isRoot()) {
				JOptionPane.showMessageDialog(proCatDialog, "不能删除根结点");
				return;
			}
			// 从selectNode中得到用户对象,从对象中得到类别编号
			JObject o = (JObject) selectNode.getUserObject();
			// 开始删除
			ProductCategoryDao categoryManager = new ProductCategoryDao();
			int count = categoryManager.deleteCategory(o.getKey());

			// No message is shown when count is 0, but the tree is still reloaded.
			if (count > 0) {
				JOptionPane.showMessageDialog(null, "删除成功");
			}
			displayTree(root);
			jTree1.updateUI();
			// After the rebuild, this opens every level of the new tree.
			expandAll(jTree1, true);
		}
	}

	private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {
		DefaultMutableTreeNode selectNode = (DefaultMutableTreeNode) jTree1.getLastSelectedPathComponent();
		if (selectNode == null) {
			JOptionPane.showMessageDialog(null, "你没有选中任何节点");
			return;
		}
		JObject o = (JObject) selectNode.getUserObject();

		// The node's current text is offered as the default answer.
		String newname = JOptionPane.showInputDialog(proCatDialog, "输入新类别名称", selectNode.toString());
		if (newname == null || "".equals(newname.trim())) {
			return;
		}
		// The label is changed on the selected node's object before the database update;
		// displayTree below then replaces that node with one read back from the DAO.
		o.setLabel(newname);
		selectNode.setUserObject(o);
		System.out.println(selectNode);
		// 保存修改
		ProductCategoryDao categoryManager = new ProductCategoryDao();
		// The return value is not examined here, so the user sees no success or failure message
		// for a rename.
		categoryManager.updateCategoryName(o.getKey(), newname);

		displayTree(root);
		jTree1.updateUI();
		expandAll(jTree1, true);
	}

	private ImageIcon loadIcon(String iconFileName) {
		// Without a leading slash the path resolves relative to this class's package, so icons are
		// looked up in a resource folder next to ProductCategoryPanel.
		URL url = getClass().getResource("resource/" + iconFileName);
		return new ImageIcon(url);
	}

}
