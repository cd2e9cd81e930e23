package org.tortatro.swing.miscellaneous.client;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import org.tortatro.swing.util.client.ClientSettings;

/**
 * <p>Description: Modal dialog listing the tip titles of a <code>MyOsTipPanel</code>: OK or a double
 * click on a title shows that tip in the panel, Cancel only closes the dialog.</p>
 *
 * @see MyOsTipPanel
 */
public class MyTipSelectDialog extends JDialog {

  private MyOsTipPanel tipPanel = null;
  private JList list = null;
  private JButton okButton = new JButton(ClientSettings.getInstance().getResources().getResource("ok"));
  private JButton cancelButton = new JButton(ClientSettings.getInstance().getResources().getResource("cancel"));


  /**
   * Constructor.
   * @param owner <code>Window</code> owner of this dialog (may be null)
   * @param tipPanel <code>MyOsTipPanel</code> panel that shows the chosen tip
   * @param titles String[] tip titles, in the order of the tips
   * @param selectedIndex int index of the title selected at start
   */
  public MyTipSelectDialog(Window owner,MyOsTipPanel tipPanel,String[] titles,int selectedIndex) {
    super(owner,"提示列表",ModalityType.APPLICATION_MODAL);
    this.tipPanel = tipPanel;
    list = new JList(titles);
    list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    if (selectedIndex>=0 && selectedIndex<titles.length)
      list.setSelectedIndex(selectedIndex);
    jbInit();
    this.setSize(400,300);
    this.setLocationRelativeTo(owner);
  }


  private void jbInit() {
    list.addMouseListener(new TipSelectListListener(this));
    okButton.addActionListener(new OkButtonListener(this));
    cancelButton.addActionListener(new MyTipSelectDialogCancelListener(this));
    JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttonsPanel.add(okButton);
    buttonsPanel.add(cancelButton);
    this.getContentPane().add(new JScrollPane(list),BorderLayout.CENTER);
    this.getContentPane().add(buttonsPanel,BorderLayout.SOUTH);
  }


  /**
   * Show the selected tip in the panel and close this dialog.
   */
  void okButton_actionPerformed(ActionEvent e) {
    if (list.getSelectedIndex()!=-1)
      tipPanel.showTip(list.getSelectedIndex());
    this.setVisible(false);
    this.dispose();
  }


  void cancelButton_actionPerformed(ActionEvent e) {
    this.setVisible(false);
    this.dispose();
  }


  /**
   * A double click on a title works as OK.
   */
  void list_mouseClicked(MouseEvent e) {
    if (e.getClickCount()==2 && list.getSelectedIndex()!=-1)
      okButton_actionPerformed(null);
  }


}
