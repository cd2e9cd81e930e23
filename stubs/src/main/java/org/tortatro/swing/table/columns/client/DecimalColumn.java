/* Stand-in for the org.tortatro.swing framework (no registry serves it): written from the project's callers. */
package org.tortatro.swing.table.columns.client;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.SwingConstants;

/** A column of decimal numbers, shown with the given number of decimals. */
public class DecimalColumn extends Column {

  private int decimals = -1;

  public DecimalColumn() {
  }

  public void setDecimals(int decimals) {
    this.decimals = decimals;
  }

  @Override
  public String format(Object value) {
    if (!(value instanceof Number)) {
      return super.format(value);
    }
    BigDecimal number = new BigDecimal(value.toString());
    if (decimals < 0) {
      return number.stripTrailingZeros().toPlainString();
    }
    StringBuilder pattern = new StringBuilder("#,##0");
    for (int i = 0; i < decimals; i++) {
      pattern.append(i == 0 ? ".0" : "0");
    }
    return new DecimalFormat(pattern.toString()).format(number);
  }

  @Override
  public String editText(Object value) {
    return value instanceof Number ? new BigDecimal(value.toString()).stripTrailingZeros().toPlainString()
        : super.editText(value);
  }

  @Override
  public Object parse(String text) throws Exception {
    String number = text.replace(",", "").trim();
    return number.length() == 0 ? null : new BigDecimal(number);
  }

  @Override
  public int getAlignment() {
    return SwingConstants.RIGHT;
  }
}
