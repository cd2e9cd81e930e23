/*
 * Opens a modal company-information settings dialog over the main window. The panel gets the
 * shared entity manager factory and the dialog itself, so the dialog must exist before the panel
 * is constructed.
 */
package cn.calnolix;

import com.calnolix.component.CompanyConfPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

final class CompanyInfoAction
  implements ActionListener
{
  private MainMenu owner;

  CompanyInfoAction(MainMenu owner)
  {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent event) {
    this.owner.dialog = new JDialog(this.owner.mainWindow);
    CompanyConfPanel companyConfPanel = new CompanyConfPanel(this.owner.entityManagerFactory, this.owner.dialog);

    this.owner.dialog.getContentPane().add(companyConfPanel);
    this.owner.dialog.setSize(450, 310);
    this.owner.dialog.setModal(true);
    this.owner.dialog.setLocationRelativeTo(this.owner.mainWindow);
    this.owner.dialog.setTitle("公司信息资料设置");
    // Escape while the dialog has focus runs the shared close listener, which hides and disposes
    // the dialog stored in the owner.
    this.owner.dialog.getRootPane().registerKeyboardAction(this.owner.closeListener, "command", KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

    this.owner.dialog.setVisible(true);
  }
}
