/* Stand-in for the org.tortatro.swing framework (no registry serves it): written from the project's callers. */
package org.tortatro.swing.client;

import javax.swing.JLabel;

import org.tortatro.swing.util.client.ClientSettings;

/** A static caption; marked "*" when a linked required control asks for it and VIEW_MANDATORY_SYMBOL is set. */
public class LabelControl extends JLabel {

  private String label = "";
  private boolean requiredMark;

  public LabelControl() {
  }

  public void setLabel(String label) {
    this.label = label == null ? "" : label;
    showLabel();
  }

  public String getLabel() {
    return label;
  }

  /** SwingConstants.LEFT, CENTER, RIGHT... */
  public void setTextAlignment(int alignment) {
    setHorizontalAlignment(alignment);
  }

  /** (internal) Set by the control this label names. */
  void setRequiredMark(boolean requiredMark) {
    this.requiredMark = requiredMark;
    showLabel();
  }

  private void showLabel() {
    setText(requiredMark && ClientSettings.VIEW_MANDATORY_SYMBOL ? label + "*" : label);
  }
}
