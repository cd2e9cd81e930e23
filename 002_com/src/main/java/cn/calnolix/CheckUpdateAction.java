/*
 * Starts an update check from the help menu, passing the main window as parent and the fixed tag
 * "checkUpdate" to the checker.
 */
package cn.calnolix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.calnolix.update.UpdateChecker;

final class CheckUpdateAction
  implements ActionListener
{
  private MainMenu owner;

  CheckUpdateAction(MainMenu owner)
  {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent event) {
    new UpdateChecker(this.owner.mainWindow, "checkUpdate").start();
  }
}
