/*
 * Shows the product categories as a tree and lets the user pick one for the product detail panel.
 * The constructor puts the tree above OK and Cancel buttons, fills it by recursion from key "0",
 * expands every row and sets folder icons. OK and a double-click on a row both call
 * selectCategory; Cancel only disposes the dialog. The dialog and the detail panel come from the
 * caller and are kept for these handlers.
 */
package com.calnolix.component.sales;

import com.calnolix.bean.JObject;
import com.calnolix.controller.ProductCategoryDao;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;

/**
 * Category picker of the product form: the product category tree as ProductCategoryPanel shows it;
 * the chosen category (OK or double-click) goes into the detail panel's category id and name, and
 * the dialog closes.
 */
public class ProductCategorySelectPanel extends JPanel {
	/**
	 * Root of the tree. Its user object has key "0", the key that digui starts from, and
	 * selectCategory refuses it as a choice.
	 */
	DefaultMutableTreeNode root = null;
	DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
	JDialog proCatDialog;
	ProductDetailPanel productDetailPanel;
	private JTree jTree1 = new JTree();
	private JButton jButton1 = new JButton("确定");
	private JButton jButton2 = new JButton("取消");

	public ProductCategorySelectPanel(JDialog proCatDialog, ProductDetailPanel productDetailPanel) {
		this.proCatDialog = proCatDialog;
		this.productDetailPanel = productDetailPanel;
		setLayout(new BorderLayout());
		// the dialog is packed to this size
		setPreferredSize(new Dimension(300, 360));
		add(new JScrollPane(jTree1), BorderLayout.CENTER);
		JPanel jPanel1 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		jPanel1.add(jButton1);
		jPanel1.add(jButton2);
		add(jPanel1, BorderLayout.PAGE_END);

		// 所有类别挂在键为"0"的根下
		root = new DefaultMutableTreeNode(new JObject("0", "所有"));
		// The table maps a parent key to an ArrayList of its JObject children, so a category shows
		// up only if its chain of parent keys reaches "0".
		digui(new ProductCategoryDao().findCategoryTree(), root, "0");
		jTree1.setModel(new DefaultTreeModel(root));
		// getRowCount grows as rows open, so the loop also reaches rows that earlier expansions
		// reveal. Expanding row 0, the root, adds its children as rows 1..n, and those are
		// expanded in turn, so the whole tree ends up open.
		for (int i = 0; i < jTree1.getRowCount(); i++) {
			jTree1.expandRow(i);
		}
		// Leaves get one icon and inner categories get a closed or open folder; loadIcon resolves
		// each name against this class's package.
		renderer.setLeafIcon(loadIcon("Folder-Generic.png"));
		renderer.setClosedIcon(loadIcon("folder.gif"));
		renderer.setOpenIcon(loadIcon("expandedfolder.gif"));
		jTree1.setCellRenderer(renderer);

		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				selectCategory();
			}
		});
		jButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				ProductCategorySelectPanel.this.proCatDialog.dispose();
			}
		});
		jTree1.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// The path check ignores double-clicks on empty space below the last row.
				if (e.getClickCount() == 2 && jTree1.getPathForLocation(e.getX(), e.getY()) != null) {
					selectCategory();
				}
			}
		});
	}

	/**
	 * 递归方法:载入所有类别
	 */
	public void digui(Hashtable table, DefaultMutableTreeNode parent, String key) {
		// Each child's key is looked up again beneath it, so the keys in the table must not form a
		// cycle.
		ArrayList arrayList = null;
		// A key with no entry has no children, and the recursion stops there.
		if ((arrayList = (ArrayList) table.get(key)) == null)
			return;
		for (int i = 0; i < arrayList.size(); i++) {
			JObject obj = (JObject) arrayList.get(i);
			DefaultMutableTreeNode newParent = new DefaultMutableTreeNode(obj);
			parent.add(newParent);
			digui(table, newParent, obj.getKey());
		}
	}

	/**
	 * Puts the selected category (not the root) into the detail panel and closes the dialog.
	 */
	public void selectCategory() {
		DefaultMutableTreeNode selectNode = (DefaultMutableTreeNode) jTree1.getLastSelectedPathComponent();
		if (selectNode == null || selectNode.isRoot()) {
			JOptionPane.showMessageDialog(proCatDialog, "你没有选中任何类别");
			return;
		}
		// The node's key becomes the product's category id, and its toString becomes the name
		// shown in the detail panel.
		JObject o = (JObject) selectNode.getUserObject();
		productDetailPanel.setProductCatId(o.getKey());
		productDetailPanel.getProCatNameField().setText(o.toString());
		proCatDialog.dispose();
	}

	private ImageIcon loadIcon(String iconFileName) {
		URL url = getClass().getResource("resource/" + iconFileName);
		return new ImageIcon(url);
	}

}
