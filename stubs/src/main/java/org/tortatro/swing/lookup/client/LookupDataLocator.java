/* Stand-in for the org.tortatro.swing framework (no registry serves it): written from the project's callers. */
package org.tortatro.swing.lookup.client;

import java.util.ArrayList;
import java.util.Map;

import javax.swing.JTree;

import org.tortatro.swing.message.receive.java.Response;

/** Data of a lookup: the rows of its list dialog and the check of a typed code. */
public abstract class LookupDataLocator {

  public LookupDataLocator() {
  }

  /** A block of rows for the lookup dialog (action and startIndex as for a grid; filters and sorts of the dialog). */
  public abstract Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns,
      ArrayList currentSortedVersusColumns, Class valueObjectType);

  /** The rows matching a typed code: a VOListResponse (no row: the code is not valid) or an ErrorResponse. */
  public abstract Response validateCode(String code);

  /** A tree model for a tree lookup (not used by the stand-in's lookup dialog). */
  public abstract Response getTreeModel(JTree tree);
}
