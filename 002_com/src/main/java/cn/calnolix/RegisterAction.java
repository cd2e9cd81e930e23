/*
 * Opens the software registration dialog, modal and fixed at 580x380, by taking over the content
 * pane of a license frame that is given the dialog.
 */
package cn.calnolix;

import com.calnolix.component.LicenseFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.KeyStroke;

final class RegisterAction
  implements ActionListener
{
  private MainMenu owner;

  RegisterAction(MainMenu owner)
  {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent arg0) {
    this.owner.dialog = new JDialog(this.owner.mainWindow);
    LicenseFrame licenseFrame = new LicenseFrame(this.owner.dialog);
    this.owner.dialog.setContentPane(licenseFrame.getContentPane());
    this.owner.dialog.setModal(true);
    this.owner.dialog.setSize(580, 380);
    this.owner.dialog.setTitle("软件注册");
    this.owner.dialog.setResizable(false);
    this.owner.dialog.setLocationRelativeTo(this.owner.mainWindow);
    // 27 and 2 are the values of KeyEvent.VK_ESCAPE and JComponent.WHEN_IN_FOCUSED_WINDOW, so
    // Escape runs the shared close listener.
    this.owner.dialog.getRootPane().registerKeyboardAction(this.owner.closeListener, "command", KeyStroke.getKeyStroke(27, 0), 2);

    this.owner.dialog.setVisible(true);
  }
}
