/* Stand-in for the org.tortatro.swing framework (no registry serves it): written from the project's callers. */
package org.tortatro.swing.table.columns.client;

/** A column of text. */
public class TextColumn extends Column {

  public TextColumn() {
  }
}
