/* Stand-in for the org.tortatro.swing framework (no registry serves it): written from the project's callers. */
package org.tortatro.swing.client;

/** A passive button: the GridControl or Form it is given registers its own listener and manages its enabled state. */
public class FilterButton extends GenericButton {

  public FilterButton() {
    super("filter");
  }

  private String attributeName;

  /** Attribute preselected in the filter dialog (ignored when the grid has no such filterable column). */
  public void setAttributeName(String attributeName) {
    this.attributeName = attributeName;
  }

  public String getAttributeName() {
    return attributeName;
  }
}
