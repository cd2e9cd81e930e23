/* Stand-in for the org.tortatro.swing framework (no registry serves it): written from the project's callers. */
package org.tortatro.swing.table.columns.client;

/** A column of times of day (HH:mm). */
public class TimeColumn extends DateColumn {

  public TimeColumn() {
  }

  @Override
  protected String getPattern() {
    return "HH:mm";
  }
}
