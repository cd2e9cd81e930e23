/*
 * Shows machine identifier information in a fixed-size, non-resizable modal dialog whose content
 * pane is replaced by the identifier panel.
 */
package cn.calnolix;

import com.calnolix.component.MachineIdPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.KeyStroke;

final class MachineIdAction
  implements ActionListener
{
  private MainMenu owner;

  MachineIdAction(MainMenu owner)
  {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent s) {
    this.owner.dialog = new JDialog(this.owner.mainWindow);
    MachineIdPanel machineIdPanel = new MachineIdPanel();
    this.owner.dialog.setContentPane(machineIdPanel);
    this.owner.dialog.setModal(true);
    this.owner.dialog.setSize(650, 300);
    this.owner.dialog.setTitle("机器标识码信息");
    this.owner.dialog.setResizable(false);
    this.owner.dialog.setLocationRelativeTo(this.owner.mainWindow);
    // Key code 27 is KeyEvent.VK_ESCAPE and condition 2 is JComponent.WHEN_IN_FOCUSED_WINDOW, so
    // Escape closes the dialog through the owner's close listener.
    this.owner.dialog.getRootPane().registerKeyboardAction(this.owner.closeListener, "command", KeyStroke.getKeyStroke(27, 0), 2);

    this.owner.dialog.setVisible(true);
  }
}
