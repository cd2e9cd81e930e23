/*
 * Opens a modal dialog for client access authorization settings. A controller and the panel share
 * the owner's entity manager factory. The controller is built first and handed to the panel, so
 * both work against the same persistence unit.
 */
package cn.calnolix;

import com.calnolix.component.ClientAuthorizePanel;
import com.calnolix.controller.ClientAuthorizeController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

final class ClientAuthorizeAction
  implements ActionListener
{
  private MainMenu owner;

  ClientAuthorizeAction(MainMenu owner)
  {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent event) {
    ClientAuthorizeController clientAuthorizeController = new ClientAuthorizeController(this.owner.entityManagerFactory);

    this.owner.dialog = new JDialog(this.owner.mainWindow);
    ClientAuthorizePanel clientAuthorizePanel = new ClientAuthorizePanel(this.owner.entityManagerFactory, clientAuthorizeController);

    this.owner.dialog.getContentPane().add(clientAuthorizePanel);
    this.owner.dialog.setSize(590, 350);
    this.owner.dialog.setModal(true);
    this.owner.dialog.setLocationRelativeTo(this.owner.mainWindow);
    this.owner.dialog.setTitle("客户端访问授权设置");
    // Escape in the focused dialog calls the owner's close listener, which closes whatever dialog
    // the shared field currently holds, here this one.
    this.owner.dialog.getRootPane().registerKeyboardAction(this.owner.closeListener, "command", KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

    this.owner.dialog.setVisible(true);
  }
}
