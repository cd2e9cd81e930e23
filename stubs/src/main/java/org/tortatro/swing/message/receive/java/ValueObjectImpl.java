/* Stand-in for the org.tortatro.swing framework (no registry serves it): written from the project's callers. */
package org.tortatro.swing.message.receive.java;

/** Base class of the project's value objects and entities; it holds no state of its own. */
public class ValueObjectImpl implements ValueObject {

  public ValueObjectImpl() {
  }

  /** A shallow copy, kept by grids and forms as the "old" value of a row. */
  @Override
  public Object clone() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException ex) {
      throw new IllegalStateException(ex);
    }
  }
}
