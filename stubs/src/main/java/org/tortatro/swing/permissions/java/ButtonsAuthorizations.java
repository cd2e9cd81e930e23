/* Stand-in for the org.tortatro.swing framework (no registry serves it): written from the project's callers. */
package org.tortatro.swing.permissions.java;

import java.util.HashMap;
import java.util.Map;

/** Insert/edit/delete rights per function id (no grid of the project names a function id, so they are only kept). */
public class ButtonsAuthorizations {

  private final Map<String, boolean[]> rights = new HashMap<String, boolean[]>();

  public ButtonsAuthorizations() {
  }

  public void addButtonAuthorization(String functionId, boolean insert, boolean edit, boolean delete) {
    rights.put(functionId, new boolean[] {insert, edit, delete});
  }
}
