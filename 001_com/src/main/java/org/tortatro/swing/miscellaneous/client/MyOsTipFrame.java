package org.tortatro.swing.miscellaneous.client;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JFrame;

import org.tortatro.swing.miscellaneous.util.client.TipPanelContainer;
import org.tortatro.swing.util.client.ClientSettings;

/**
 * <p>Title: TortaTro Framework</p>
 * <p>Description: Frame used to contain the <code>MyOsTipPanel</code>.
 * To show this frame, simply use:
 *
 * <p>For example:
 * <code>
 * (new MyOsTipFrame(tipPanelContent,owner,myFrame)).setVisible(true);
 * </code>
 *</p>
 *
 * @see MyOsTipPanel
 *
 */
public class MyOsTipFrame extends JFrame implements TipPanelContainer {

  MyOsTipPanel tipPanel = null;
  JDialog parent = null;
  JFrame parentFrame = null; // when not null the owner of this frame must disappears when closing this...


  /**
   * Constructor.
   * @param tipPanelContent <code>TipPanelContent</code> object used to retrieve next/prev tips required by this panel
   * @param parent <code>JDialog</code> parent window
   * @param parentFrame <code>JFrame</code> parent window; if not null, it will be closed when closing this frame
   */
  public MyOsTipFrame(TipPanelContent tipPanelContent,JDialog parent,JFrame parentFrame) {
    this.parent = parent;
    this.parentFrame = parentFrame;
    // A failure here is printed and swallowed. tipPanel may then be null, which is why the
    // accessors check it.
    try {
      tipPanel = new MyOsTipPanel(this,tipPanelContent,parentFrame);
      this.getContentPane().add(tipPanel,BorderLayout.CENTER);
      this.setTitle( ClientSettings.getInstance().getResources().getResource("tip of the day") );
      this.setSize(600,300);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }


  /**
   * @param name String image name to be used in background to the tip panel
   */
  public final void setImageName(String name) {
    if (tipPanel!=null)
      tipPanel.setImageName(name);
  }


  /**
   * @return String name of the image name used in background to the tip panel
   */
  public final String getImageName() {
    // Returns null when the panel could not be built.
    if (tipPanel!=null)
      return tipPanel.getImageName();
    else
      return null;
  }


  /**
   * @return boolean true if the show-check is visible, false otherwise
   */
  public final boolean isShowCheck() {
    // Reports the show-check as visible when the panel could not be built.
    if (tipPanel!=null)
      return tipPanel.isShowCheck();
    else
      return true;
  }


  /**
   * @param showCheck boolean true to make visible the show-check, false to make it invisible
   */
  public final void setShowCheck(boolean showCheck) {
    if (tipPanel!=null)
      tipPanel.setShowCheck(showCheck);
  }


  /**
   * Close this frame.
   */
  @Override
  public final void closeTipPanel() {
    // The owner frame is hidden and disposed before this frame. It stays open when parentFrame is
    // null.
    if (parentFrame!=null) {
      parentFrame.setVisible(false);
      parentFrame.dispose();
    }
    this.setVisible(false);
    this.dispose();
  }


  /**
   * @return boolean show-tool-tip flag of the tip panel
   */
  public final boolean isShowToolTip() {
    return tipPanel.isShowToolTip();
  }


}
