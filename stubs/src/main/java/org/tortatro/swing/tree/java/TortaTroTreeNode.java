/* Stand-in for the org.tortatro.swing framework (no registry serves it): written from the project's callers. */
package org.tortatro.swing.tree.java;

import javax.swing.tree.DefaultMutableTreeNode;

/** A tree node for tree models returned by lookup locators. */
public class TortaTroTreeNode extends DefaultMutableTreeNode {

  public TortaTroTreeNode() {
  }
}
