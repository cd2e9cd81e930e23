/*
 * Opens the modal system user and permission management dialog. Unlike several dialog actions
 * here, its panel receives the main window rather than the dialog, along with the shared entity
 * manager factory.
 */
package cn.calnolix;

import com.calnolix.component.MemberManagerPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

final class MemberManagerAction
  implements ActionListener
{
  private MainMenu owner;

  MemberManagerAction(MainMenu owner)
  {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent event) {
    this.owner.dialog = new JDialog(this.owner.mainWindow);
    MemberManagerPanel memberManagerPanel = new MemberManagerPanel(this.owner.entityManagerFactory, this.owner.mainWindow);

    this.owner.dialog.getContentPane().add(memberManagerPanel);
    this.owner.dialog.setSize(680, 480);
    this.owner.dialog.setModal(true);
    this.owner.dialog.setLocation(50, 50);
    // Centering on the main window runs after setLocation, so the 50,50 position is replaced.
    this.owner.dialog.setLocationRelativeTo(this.owner.mainWindow);
    this.owner.dialog.setTitle("系统用户及权限管理");
    // Escape closes the dialog via the owner's shared close listener.
    this.owner.dialog.getRootPane().registerKeyboardAction(this.owner.closeListener, "command", KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

    this.owner.dialog.setVisible(true);
  }
}
