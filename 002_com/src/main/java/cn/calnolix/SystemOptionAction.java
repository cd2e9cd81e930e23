/*
 * Opens a modal 730x450 dialog for the basic system options, whose panel works through the owner's
 * shared entity manager factory. The dialog is stored in the owner's shared field so the close
 * listener can reach it.
 */
package cn.calnolix;

import com.calnolix.component.SystemOptionPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

final class SystemOptionAction
  implements ActionListener
{
  private MainMenu owner;

  SystemOptionAction(MainMenu owner)
  {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent event) {
    this.owner.dialog = new JDialog(this.owner.mainWindow);
    SystemOptionPanel optionPanel = new SystemOptionPanel(this.owner.entityManagerFactory);

    this.owner.dialog.getContentPane().add(optionPanel);
    this.owner.dialog.setSize(730, 450);
    this.owner.dialog.setModal(true);
    this.owner.dialog.setLocationRelativeTo(this.owner.mainWindow);
    this.owner.dialog.setTitle("系统基本选项管理");
    // Pressing Escape anywhere in the focused dialog hides and disposes it through that listener.
    this.owner.dialog.getRootPane().registerKeyboardAction(this.owner.closeListener, "command", KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

    this.owner.dialog.setVisible(true);
  }
}
