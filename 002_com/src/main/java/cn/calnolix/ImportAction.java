package cn.calnolix;

import com.calnolix.component.customer.CustomerImportWizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Launches the customer import wizard.
 */
final class ImportAction
  implements ActionListener
{
  ImportAction(MainMenu mainMenu)
  {
  }

  @Override
  public final void actionPerformed(ActionEvent event)
  {
    try
    {
      // An instance is created before the static showImportWizard call; any exception is printed and the
      // menu stays usable.
      new CustomerImportWizard();
      CustomerImportWizard.showImportWizard();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
}
