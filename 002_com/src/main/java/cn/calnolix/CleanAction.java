/*
 * Opens a modal database-cleanup dialog. The dialog is created first and assigned to the owner's
 * shared field, because the cleanup panel takes it as a constructor argument.
 */
package cn.calnolix;

import com.calnolix.component.DatabaseCleanPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class CleanAction
  implements ActionListener
{
  private MainMenu owner;

  CleanAction(MainMenu owner)
  {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent event) {
    this.owner.dialog = new JDialog(this.owner.mainWindow);
    DatabaseCleanPanel databaseCleanPanel = new DatabaseCleanPanel(this.owner.dialog);
    databaseCleanPanel.getJLabel1().setText("数据库清理");
    this.owner.dialog.getContentPane().add(databaseCleanPanel);
    this.owner.dialog.setSize(450, 310);
    // pack overrides the explicit 450x310 size with the panel's preferred size.
    this.owner.dialog.pack();
    this.owner.dialog.setLocationRelativeTo(this.owner.mainWindow);
    this.owner.dialog.setTitle("数据库清理");
    this.owner.dialog.setModal(true);
    this.owner.dialog.setVisible(true);
  }
}
