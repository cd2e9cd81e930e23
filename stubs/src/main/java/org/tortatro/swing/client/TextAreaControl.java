/* Stand-in for the org.tortatro.swing framework (no registry serves it): written from the project's callers. */
package org.tortatro.swing.client;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** A multi-line text control. */
public class TextAreaControl extends InputControl {

  private final JTextArea area = new JTextArea();

  public TextAreaControl() {
    area.setLineWrap(true);
    area.setWrapStyleWord(true);
    add(new JScrollPane(area), BorderLayout.CENTER);
  }

  @Override
  public Object getValue() {
    return area.getText().length() == 0 ? null : area.getText();
  }

  @Override
  public void setValue(Object value) {
    area.setText(value == null ? "" : value.toString());
    area.setCaretPosition(0);
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    area.setEnabled(enabled);
  }
}
