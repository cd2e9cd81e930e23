/* Stand-in for the org.tortatro.swing framework (no registry serves it): written from the project's callers. */
package org.tortatro.swing.items.client;

import org.tortatro.swing.message.receive.java.Response;

/** Supplies the items of a combo (ComboVOColumn, ComboBoxVOControl): the rows of a VOListResponse. */
public abstract class ItemsDataLocator {

  public ItemsDataLocator() {
  }

  /** Called once per combo, lazily, with the combo's value object class. */
  public abstract Response loadData(Class valueObjectType);
}
