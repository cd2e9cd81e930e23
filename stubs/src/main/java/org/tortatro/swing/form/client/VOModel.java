/* Stand-in for the org.tortatro.swing framework (no registry serves it): written from the project's callers. */
package org.tortatro.swing.form.client;

import org.tortatro.swing.message.receive.java.ValueObject;

/** The value object a Form shows and edits. */
public class VOModel {

  private ValueObject valueObject;

  public ValueObject getValueObject() {
    return valueObject;
  }

  /** (internal) Set by the Form. */
  void setValueObject(ValueObject valueObject) {
    this.valueObject = valueObject;
  }
}
