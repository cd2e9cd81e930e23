/* Stand-in for the org.tortatro.swing framework (no registry serves it): written from the project's callers. */
package org.tortatro.swing.client;

import java.awt.BorderLayout;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.JTextField;

/** A number control with a fixed count of decimals; its value is a BigDecimal, converted to the attribute's type. */
public class NumericControl extends InputControl {

  private final JTextField field = new JTextField();
  private int decimals;

  public NumericControl() {
    field.setHorizontalAlignment(JTextField.RIGHT);
    add(field, BorderLayout.CENTER);
  }

  public void setDecimals(int decimals) {
    this.decimals = decimals;
  }

  /** The typed number, or null when empty; a text that is not a number is refused with its caption. */
  @Override
  public Object getValue() {
    String text = field.getText().trim();
    if (text.length() == 0) {
      return null;
    }
    try {
      return new BigDecimal(text).setScale(decimals, RoundingMode.HALF_UP);
    } catch (NumberFormatException ex) {
      throw new IllegalArgumentException(getCaption() + " " + text);
    }
  }

  @Override
  public void setValue(Object value) {
    field.setText(value == null ? ""
        : new BigDecimal(value.toString()).setScale(decimals, RoundingMode.HALF_UP).toPlainString());
  }
}
