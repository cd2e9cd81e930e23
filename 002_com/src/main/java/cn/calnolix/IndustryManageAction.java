/*
 * Opens a modal industry-category management dialog. Its panel is given the dialog, so the dialog
 * is created and stored in the owner's shared field first.
 */
package cn.calnolix;

import com.calnolix.component.IndustryManagePanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

final class IndustryManageAction
  implements ActionListener
{
  private MainMenu owner;

  IndustryManageAction(MainMenu owner)
  {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent event) {
    this.owner.dialog = new JDialog(this.owner.mainWindow);
    IndustryManagePanel industryManagePanel = new IndustryManagePanel(this.owner.dialog);

    this.owner.dialog.getContentPane().add(industryManagePanel);
    this.owner.dialog.setSize(450, 350);
    this.owner.dialog.setModal(true);
    // pack resizes the dialog to the panel's preferred size, replacing the 450x350 set just
    // before.
    this.owner.dialog.pack();
    this.owner.dialog.setLocationRelativeTo(this.owner.mainWindow);
    this.owner.dialog.setTitle("行业类别管理");
    // Escape triggers the shared close listener, which disposes this dialog.
    this.owner.dialog.getRootPane().registerKeyboardAction(this.owner.closeListener, "command", KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

    this.owner.dialog.setVisible(true);
  }
}
