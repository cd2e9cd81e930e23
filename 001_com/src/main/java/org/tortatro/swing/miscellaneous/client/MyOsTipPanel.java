package org.tortatro.swing.miscellaneous.client;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.tortatro.swing.miscellaneous.util.client.TipPanelContainer;

/**
 * <p>Description: Panel that shows the tips of a <code>TipPanelContent</code> one at a time: the
 * Prev and Next buttons move through them, the List button opens a <code>MyTipSelectDialog</code>
 * with their titles, and the Close button asks the container to close the panel.</p>
 *
 * @see MyOsTipFrame
 */
public class MyOsTipPanel extends JPanel {

  private TipPanelContainer container = null;
  private JFrame parentFrame = null;
  private String[] tips;
  private String[] titles;
  /** Index of the tip shown. */
  private int index = 0;
  private String imageName = null;

  private JLabel titleLabel = new JLabel();
  private JLabel imageLabel = new JLabel();
  private JTextArea tipArea = new JTextArea();
  private JCheckBox showCheck = new JCheckBox("启动时显示提示", true);
  private JButton buttonPrev = new JButton("上一条");
  private JButton buttonNext = new JButton("下一条");
  private JButton buttonList = new JButton("提示列表");
  private JButton buttonClose = new JButton("关闭");


  /**
   * Constructor.
   * @param container <code>TipPanelContainer</code> window that contains this panel; it is closed by the Close button
   * @param tipPanelContent <code>TipPanelContent</code> object used to retrieve the tips and their titles
   * @param parentFrame <code>JFrame</code> parent window, owner of the tip list dialog (may be null)
   */
  public MyOsTipPanel(TipPanelContainer container,TipPanelContent tipPanelContent,JFrame parentFrame) {
    this.container = container;
    this.parentFrame = parentFrame;
    this.tips = tipPanelContent.getTips();
    this.titles = tipPanelContent.getTitles();
    jbInit();
    showTip(0);
  }


  private void jbInit() {
    this.setLayout(new BorderLayout(5,5));
    this.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
    titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
    tipArea.setEditable(false);
    tipArea.setLineWrap(true);
    tipArea.setWrapStyleWord(true);
    tipArea.setFont(tipArea.getFont().deriveFont(14f));
    buttonPrev.addActionListener(new PrevButtonListener(this));
    buttonNext.addActionListener(new NextButtonListener(this));
    buttonList.addActionListener(new MyOsTipPanelButtonListListener(this));
    buttonClose.addActionListener(new CloseButtonListener(this));
    JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttonsPanel.add(buttonPrev);
    buttonsPanel.add(buttonNext);
    buttonsPanel.add(buttonList);
    buttonsPanel.add(buttonClose);
    JPanel southPanel = new JPanel(new BorderLayout());
    southPanel.add(showCheck,BorderLayout.WEST);
    southPanel.add(buttonsPanel,BorderLayout.EAST);
    this.add(titleLabel,BorderLayout.NORTH);
    this.add(imageLabel,BorderLayout.WEST);
    this.add(new JScrollPane(tipArea),BorderLayout.CENTER);
    this.add(southPanel,BorderLayout.SOUTH);
  }


  /**
   * Show the tip having the specified index (the first one when there are no tips).
   */
  void showTip(int index) {
    this.index = index;
    if (tips.length==0) {
      titleLabel.setText("没有提示");
      tipArea.setText("");
    }
    else {
      titleLabel.setText("提示 "+(index+1)+" / "+tips.length);
      tipArea.setText(tips[index]);
      tipArea.setCaretPosition(0);
    }
    buttonPrev.setEnabled(tips.length>1);
    buttonNext.setEnabled(tips.length>1);
    buttonList.setEnabled(tips.length>0);
  }


  void buttonPrev_actionPerformed(ActionEvent e) {
    showTip((index+tips.length-1)%tips.length);
  }


  void buttonNext_actionPerformed(ActionEvent e) {
    showTip((index+1)%tips.length);
  }


  /**
   * Open the list of the tip titles; the chosen one is shown.
   */
  void buttonList_actionPerformed(ActionEvent e) {
    Window owner = parentFrame!=null ? parentFrame : SwingUtilities.getWindowAncestor(this);
    MyTipSelectDialog dialog = new MyTipSelectDialog(owner,this,titles,index);
    dialog.setVisible(true);
  }


  void buttonClose_actionPerformed(ActionEvent e) {
    container.closeTipPanel();
  }


  /**
   * @param name String name of the image (a class path resource) shown beside the tips; null for none
   */
  public final void setImageName(String name) {
    this.imageName = name;
    URL url = name==null ? null : MyOsTipPanel.class.getClassLoader().getResource(name);
    imageLabel.setIcon(url==null ? null : new ImageIcon(url));
  }


  /**
   * @return String name of the image shown beside the tips
   */
  public final String getImageName() {
    return imageName;
  }


  /**
   * @return boolean true if the show-check is visible, false otherwise
   */
  public final boolean isShowCheck() {
    return showCheck.isVisible();
  }


  /**
   * @param showCheck boolean true to make visible the show-check, false to make it invisible
   */
  public final void setShowCheck(boolean showCheck) {
    this.showCheck.setVisible(showCheck);
  }


  /**
   * @return boolean true if the user keeps the tips shown at start (the show-check is selected)
   */
  public final boolean isShowToolTip() {
    return showCheck.isSelected();
  }


}
