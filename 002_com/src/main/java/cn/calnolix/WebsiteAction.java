/*
 * Opens the product website in the default browser; any failure, including a missing desktop, is
 * silently ignored.
 */
package cn.calnolix;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URI;

final class WebsiteAction
  implements ActionListener
{
  WebsiteAction(MainMenu mainMenu)
  {
  }

  @Override
  public final void actionPerformed(ActionEvent event)
  {
    try {
      Desktop.getDesktop().browse(new URI("http://www.crm-vendor.example"));
    }
    catch (Exception e)
    {
    }
  }
}
