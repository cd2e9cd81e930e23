/*
 * Menu handler that opens a modal database-backup dialog over the main window. It stores the
 * dialog in the owner's shared dialog field, so other code there sees the current dialog.
 */
package cn.calnolix;

import com.calnolix.component.DataBackupPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class BackupAction
  implements ActionListener
{
  private MainMenu owner;

  BackupAction(MainMenu owner)
  {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent event) {
    DataBackupPanel dataBackupPanel = new DataBackupPanel();
    this.owner.dialog = new JDialog(this.owner.mainWindow);
    this.owner.dialog.getContentPane().add(dataBackupPanel);
    this.owner.dialog.setSize(450, 310);
    // pack replaces the 450x310 size set just above with the backup panel's preferred size.
    this.owner.dialog.pack();
    this.owner.dialog.setLocationRelativeTo(this.owner.mainWindow);
    this.owner.dialog.setTitle("备份数据库");
    this.owner.dialog.setModal(true);
    this.owner.dialog.setVisible(true);
  }
}
