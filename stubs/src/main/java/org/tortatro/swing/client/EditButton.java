/* Stand-in for the org.tortatro.swing framework (no registry serves it): written from the project's callers. */
package org.tortatro.swing.client;

/** A passive button: the GridControl or Form it is given registers its own listener and manages its enabled state. */
public class EditButton extends GenericButton {

  public EditButton() {
    super("edit");
  }
}
