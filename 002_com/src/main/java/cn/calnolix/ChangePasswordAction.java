/*
 * Opens a modal change-password dialog owned by the main window. The dialog is created and stored
 * in the owner's shared field before the panel, because the panel receives that dialog and the
 * owner's close listener acts on whatever the field holds.
 */
package cn.calnolix;

import com.calnolix.component.ChangePasswordPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

final class ChangePasswordAction
  implements ActionListener
{
  private MainMenu owner;

  ChangePasswordAction(MainMenu owner)
  {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent event) {
    this.owner.dialog = new JDialog(this.owner.mainWindow);
    ChangePasswordPanel changePasswordPanel = new ChangePasswordPanel(this.owner.entityManagerFactory, this.owner.dialog);

    this.owner.dialog.getContentPane().add(changePasswordPanel);
    this.owner.dialog.setSize(450, 290);
    this.owner.dialog.setModal(true);
    this.owner.dialog.setLocationRelativeTo(this.owner.mainWindow);
    this.owner.dialog.setTitle("更改密码");
    // Escape anywhere in the focused dialog fires the shared close listener, which hides and
    // disposes this dialog.
    this.owner.dialog.getRootPane().registerKeyboardAction(this.owner.closeListener, "command", KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

    this.owner.dialog.setVisible(true);
  }
}
