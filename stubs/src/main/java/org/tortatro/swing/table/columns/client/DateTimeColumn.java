/* Stand-in for the org.tortatro.swing framework (no registry serves it): written from the project's callers. */
package org.tortatro.swing.table.columns.client;

/** A column of dates with time (yyyy-MM-dd HH:mm). */
public class DateTimeColumn extends DateColumn {

  public DateTimeColumn() {
  }

  @Override
  protected String getPattern() {
    return "yyyy-MM-dd HH:mm";
  }
}
