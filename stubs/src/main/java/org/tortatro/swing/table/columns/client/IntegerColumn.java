/* Stand-in for the org.tortatro.swing framework (no registry serves it): written from the project's callers. */
package org.tortatro.swing.table.columns.client;

import java.math.BigDecimal;

import javax.swing.SwingConstants;

/** A column of whole numbers. */
public class IntegerColumn extends Column {

  public IntegerColumn() {
  }

  @Override
  public Object parse(String text) throws Exception {
    String number = text.trim();
    return number.length() == 0 ? null : Long.valueOf(new BigDecimal(number).longValueExact());
  }

  @Override
  public int getAlignment() {
    return SwingConstants.RIGHT;
  }
}
