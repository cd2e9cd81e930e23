/*
 * Opens the online help page in the system browser through Desktop. Every exception, including an
 * unsupported desktop, is swallowed, so a failure shows nothing.
 */
package cn.calnolix;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URI;

final class OnlineHelpAction
  implements ActionListener
{
  OnlineHelpAction(MainMenu mainMenu)
  {
  }

  @Override
  public final void actionPerformed(ActionEvent event)
  {
    try {
      Desktop.getDesktop().browse(new URI("http://www.crm-vendor.example/crm-help/"));
    }
    catch (Exception e)
    {
    }
  }
}
