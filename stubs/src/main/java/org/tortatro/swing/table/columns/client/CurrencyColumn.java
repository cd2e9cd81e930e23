/* Stand-in for the org.tortatro.swing framework (no registry serves it): written from the project's callers. */
package org.tortatro.swing.table.columns.client;

import org.tortatro.swing.util.client.ClientSettings;

/** A column of money amounts, shown with the resource factory's currency symbol. */
public class CurrencyColumn extends DecimalColumn {

  public CurrencyColumn() {
  }

  @Override
  public String format(Object value) {
    return value == null ? "" : ClientSettings.getInstance().getResources().getCurrencySymbol() + super.format(value);
  }

  @Override
  public Object parse(String text) throws Exception {
    return super.parse(text.replace(ClientSettings.getInstance().getResources().getCurrencySymbol(), ""));
  }
}
