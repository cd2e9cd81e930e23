/*
 * Shows a frame with a read-only table of two sample staff records. On a left double click it
 * prints every cell of the selected row and opens AddStaffDialog. The anonymous JTable subclass
 * makes all cells non-editable, so a double click selects a row rather than starting an edit.
 * Because the dialog is modal and shows itself in its constructor, showInfo does not return until
 * the dialog is hidden.
 */
package demo35;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * 员工信息表窗口，双击表格行时打印该行内容并打开添加职员对话框，
 * 继承JFrame主框架
 */
public class DblClickNewWinTestTable extends JFrame {
    JTable tb;
    JPanel p = new JPanel();
    public DblClickNewWinTestTable() {

        this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        this.setLocation(112, 0);
        this.setSize(700, 420);
        Object columnNames[] = { "档案号", "姓名", "年龄", "性别", "婚姻状况", "职业", "联系电话" };
        Object rowData[][] = {
            { "010110", "张三", "28", "男", "已婚", "教师", "13900000000"},
            { "010110", "李四", "28", "男", "已婚", "教师", "13900000000"}
        };
        tb = new JTable(rowData, columnNames) {
    		private static final long serialVersionUID = -5054097061866747662L;
    		public boolean isCellEditable(int row,int column){
    			return false;
    		} 
    	};
        tb.setPreferredScrollableViewportSize(new Dimension(639, 232));
        tb.setRowHeight(20);
        tb.setRowSelectionAllowed(true);
        tb.setSelectionBackground(Color.lightGray);
        tb.setSelectionForeground(Color.white);
        tb.setGridColor(Color.black);
        tb.setShowGrid(true);
        tb.setShowHorizontalLines(true);
        tb.setShowVerticalLines(true);
        tb.setBackground(Color.white);
        tb.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                // Both conditions must hold, so a single click or a double click with another
                // button does nothing.
                if (evt.getButton() == MouseEvent.BUTTON1 && evt.getClickCount() == 2) { // 左键双击
                	int j = DblClickNewWinTestTable.this.tb.getModel().getColumnCount();
                	for (int i = 0; i < j; i++) {
                		// Each value is followed by a space, and the println after the loop ends
                		// the line after the last column.
                		System.out.print(DblClickNewWinTestTable.this.tb.getModel().getValueAt(DblClickNewWinTestTable.this.tb.getSelectedRow(), i).toString() + " ");
                		//here is the string value of the selected cell
                	}
                    System.out.println();
                    showInfo();
                }
            }
        });
        JScrollPane scr = new JScrollPane(tb);
        scr.setBackground(Color.white);
        p.add(scr);
        this.add(p);
        this.setVisible(true);
    }

    void showInfo() {
    	// Passing this frame as the owner ties the modal dialog to it.
    	new AddStaffDialog(this);
    }

    public static void main(String args[]) {
        new DblClickNewWinTestTable();
    }
}
