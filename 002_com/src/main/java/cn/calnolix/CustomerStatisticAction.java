/*
 * Shows customer statistics in a modal 780x600 dialog by moving the content pane of a statistics
 * frame into the dialog. The frame window itself is not shown here.
 */
package cn.calnolix;

import com.calnolix.component.CustomerStatisticFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

final class CustomerStatisticAction
  implements ActionListener
{
  private MainMenu owner;

  CustomerStatisticAction(MainMenu owner)
  {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent event) {
    this.owner.dialog = new JDialog(this.owner.mainWindow);

    CustomerStatisticFrame customerStatisticFrame = new CustomerStatisticFrame();
    this.owner.dialog.getContentPane().add(customerStatisticFrame.getContentPane());
    this.owner.dialog.setSize(780, 600);
    this.owner.dialog.setLocationRelativeTo(this.owner.mainWindow);
    // Escape closes the dialog through the owner's shared close listener. setModal follows this
    // line but still comes before setVisible, which is what modality needs.
    this.owner.dialog.getRootPane().registerKeyboardAction(this.owner.closeListener, "command", KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    this.owner.dialog.setModal(true);
    this.owner.dialog.setVisible(true);
  }
}
