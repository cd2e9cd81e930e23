/* Stand-in for the org.tortatro.swing framework (no registry serves it): written from the project's callers. */
package org.tortatro.swing.table.java;

import java.util.ArrayList;
import java.util.Map;

import org.tortatro.swing.message.receive.java.Response;

/** Supplies the rows of a GridControl (and of its locked bottom rows). */
public interface GridDataLocator {

  /**
   * Returns a block of rows: a VOListResponse, an ErrorResponse, or null for "nothing to show". action is
   * GridParams.PREVIOUS_BLOCK_ACTION for the previous block (before startIndex), GridParams.LAST_BLOCK_ACTION for the
   * last block, otherwise the block starting at startIndex.
   * filteredColumns maps attribute names to FilterWhereClause[]; currentSortedVersusColumns holds "ASC" or "DESC"
   * for the attribute at the same index of currentSortedColumns.
   */
  Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns,
      ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams);
}
