/* Stand-in for the org.tortatro.swing framework (no registry serves it): written from the project's callers. */
package org.tortatro.swing.client;

import javax.swing.JButton;

import org.tortatro.swing.util.client.ClientSettings;

/** (internal) Common base of the grid and form buttons: a plain JButton with a caption from the resources. */
public class GenericButton extends JButton {

  public GenericButton(String key) {
    super(ClientSettings.getInstance().getResources().getResource(key));
    setToolTipText(getText());
    setMargin(new java.awt.Insets(2, 4, 2, 4));
    setFocusable(false);
  }
}
