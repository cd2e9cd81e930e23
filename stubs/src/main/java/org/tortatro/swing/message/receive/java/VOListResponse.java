/* Stand-in for the org.tortatro.swing framework (no registry serves it): written from the project's callers. */
package org.tortatro.swing.message.receive.java;

import java.util.List;

/** A block of rows; moreRows tells whether rows follow the block, resultSetLength the rows read (or the total). */
public class VOListResponse extends Response {

  private final List rows;
  private final boolean moreRows;
  private final int resultSetLength;

  public VOListResponse(List rows, boolean moreRows, int resultSetLength) {
    this.rows = rows == null ? new java.util.ArrayList() : rows;
    this.moreRows = moreRows;
    this.resultSetLength = resultSetLength;
  }

  public List getRows() {
    return rows;
  }

  public boolean isMoreRows() {
    return moreRows;
  }

  public int getResultSetLength() {
    return resultSetLength;
  }
}
