/* Stand-in for the org.tortatro.swing framework (no registry serves it): written from the project's callers. */
package org.tortatro.swing.table.columns.client;

import java.text.SimpleDateFormat;

/** A column of dates (yyyy-MM-dd); DateTimeColumn and TimeColumn use other patterns. */
public class DateColumn extends Column {

  public DateColumn() {
  }

  /** The pattern the values are shown and typed in. */
  protected String getPattern() {
    return "yyyy-MM-dd";
  }

  @Override
  public String format(Object value) {
    return value instanceof java.util.Date ? new SimpleDateFormat(getPattern()).format(value) : super.format(value);
  }

  @Override
  public Object parse(String text) throws Exception {
    if (text.trim().length() == 0) {
      return null;
    }
    SimpleDateFormat format = new SimpleDateFormat(getPattern());
    format.setLenient(false);
    return format.parse(text.trim());
  }
}
