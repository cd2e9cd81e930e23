/* Stand-in for the org.tortatro.swing framework (no registry serves it): internal base of the form controls,
   written from the project's callers. */
package org.tortatro.swing.client;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

import org.tortatro.swing.util.client.ClientSettings;
import org.tortatro.swing.util.java.BeanPaths;

/** (internal) A control a Form binds to the attribute (dotted path) of its value object. */
public abstract class InputControl extends JPanel {

  private String attributeName;
  private boolean required;
  private boolean enabledOnInsert = true;
  private boolean enabledOnEdit = true;
  private LabelControl linkLabel;

  protected InputControl() {
    super(new BorderLayout());
  }

  public void setAttributeName(String attributeName) {
    this.attributeName = attributeName;
  }

  public String getAttributeName() {
    return attributeName;
  }

  public void setRequired(boolean required) {
    this.required = required;
    if (linkLabel != null) {
      linkLabel.setRequiredMark(required);
    }
  }

  public boolean isRequired() {
    return required;
  }

  public void setEnabledOnInsert(boolean enabledOnInsert) {
    this.enabledOnInsert = enabledOnInsert;
  }

  public boolean isEnabledOnInsert() {
    return enabledOnInsert;
  }

  public void setEnabledOnEdit(boolean enabledOnEdit) {
    this.enabledOnEdit = enabledOnEdit;
  }

  public boolean isEnabledOnEdit() {
    return enabledOnEdit;
  }

  /** The label that names this control; it is marked "*" when the control is required. */
  public void setLinkLabel(LabelControl linkLabel) {
    this.linkLabel = linkLabel;
    linkLabel.setRequiredMark(required);
  }

  /** The caption of this control in messages: its label, else the resource of its attribute name. */
  public String getCaption() {
    return linkLabel != null ? linkLabel.getLabel()
        : ClientSettings.getInstance().getResources().getResource(attributeName);
  }

  /** The value shown, typed as the control holds it (null when empty). */
  public abstract Object getValue();

  /** Shows a value (null clears the control). */
  public abstract void setValue(Object value);

  /** Shows the bound attribute of vo (null vo clears the control). */
  public void readFrom(Object vo) {
    setValue(vo == null ? null : BeanPaths.get(vo, attributeName));
  }

  /** Writes the control's value into the bound attribute of vo, converted to the attribute's type. */
  public void writeTo(Object vo) {
    BeanPaths.set(vo, attributeName, getValue());
  }

  public boolean isEmpty() {
    Object value = getValue();
    return value == null || value.toString().trim().length() == 0;
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    for (Component component : getComponents()) {
      component.setEnabled(enabled);
    }
  }
}
