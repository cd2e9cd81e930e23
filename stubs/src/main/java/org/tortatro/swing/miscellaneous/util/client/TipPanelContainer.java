/* Stand-in for the org.tortatro.swing framework (no registry serves it): written from the project's callers. */
package org.tortatro.swing.miscellaneous.util.client;

/** The window that holds a tip panel; the panel's Close button calls closeTipPanel. */
public interface TipPanelContainer {

  void closeTipPanel();
}
