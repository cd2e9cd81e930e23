/* Stand-in for the org.tortatro.swing framework (no registry serves it): written from the project's callers. */
package org.tortatro.swing.message.send.java;

import java.io.Serializable;

/** The parameters of a grid request (QueryUtil.getQuery takes one); it also names the block actions. */
public class GridParams implements Serializable {

  /** Block actions shared by the grid and the paging query: previous block, next/first block, last block. */
  public static final int PREVIOUS_BLOCK_ACTION = 0;
  public static final int NEXT_BLOCK_ACTION = 1;
  public static final int LAST_BLOCK_ACTION = 2;

  public GridParams() {
  }
}
