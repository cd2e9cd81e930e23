/* Stand-in for the org.tortatro.swing framework (no registry serves it): written from the project's callers. */
package org.tortatro.swing.client;

import java.awt.BorderLayout;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

/** A one-line text control. */
public class TextControl extends InputControl {

  private final JTextField field = new JTextField();

  public TextControl() {
    add(field, BorderLayout.CENTER);
  }

  public String getText() {
    return field.getText();
  }

  @Override
  public Object getValue() {
    return field.getText().length() == 0 ? null : field.getText();
  }

  @Override
  public void setValue(Object value) {
    field.setText(value == null ? "" : value.toString());
  }

  /** The listener hears the inner text field, so focusLost fires when the typed text is left. */
  @Override
  public synchronized void addFocusListener(FocusListener listener) {
    if (field == null) {
      super.addFocusListener(listener);
    } else {
      field.addFocusListener(listener);
    }
  }
}
