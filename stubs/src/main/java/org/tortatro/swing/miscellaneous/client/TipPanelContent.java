/* Stand-in for the org.tortatro.swing framework (no registry serves it): written from the project's callers. */
package org.tortatro.swing.miscellaneous.client;

/** The tips shown by a tip panel, with their titles (same order). */
public interface TipPanelContent {

  String[] getTips();

  String[] getTitles();
}
