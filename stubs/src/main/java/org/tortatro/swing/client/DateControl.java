/* Stand-in for the org.tortatro.swing framework (no registry serves it): written from the project's callers. */
package org.tortatro.swing.client;

import java.awt.BorderLayout;
import java.text.ParseException;
import java.util.Date;

import org.jdesktop.swingx.JXDatePicker;
import org.tortatro.swing.util.java.BeanPaths;

/** A date control (also usable outside a Form); null means empty. */
public class DateControl extends InputControl {

  private final JXDatePicker picker = new JXDatePicker();

  public DateControl() {
    picker.setFormats("yyyy-MM-dd");
    add(picker, BorderLayout.CENTER);
  }

  /** The date shown, after taking in any typed text; null when empty. */
  public Date getDate() {
    if (picker.getEditor().getText().trim().length() == 0) {
      picker.setDate(null);
      return null;
    }
    try {
      picker.commitEdit();
    } catch (ParseException ex) {
      // an unparsable text keeps the last valid date
    }
    return picker.getDate();
  }

  @Override
  public Object getValue() {
    return getDate();
  }

  @Override
  public void setValue(Object value) {
    picker.setDate((Date) BeanPaths.convert(value, Date.class));
  }
}
