/*
 * Terminates the JVM with status 0 whenever the exit menu item fires.
 */
package cn.calnolix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitAction
  implements ActionListener
{
  ExitAction(MainMenu mainMenu)
  {
  }

  @Override
  public final void actionPerformed(ActionEvent event)
  {
    System.exit(0);
  }
}
