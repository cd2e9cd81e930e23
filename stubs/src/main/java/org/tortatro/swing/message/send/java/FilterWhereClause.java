/* Stand-in for the org.tortatro.swing framework (no registry serves it): written from the project's callers. */
package org.tortatro.swing.message.send.java;

import java.io.Serializable;

/** One filter condition on an attribute: operator is one of =, <>, <, <=, >, >=, like, is null, is not null, in. */
public class FilterWhereClause implements Serializable {

  private final String attributeName;
  private final String operator;
  private final Object value;

  public FilterWhereClause(String attributeName, String operator, Object value) {
    this.attributeName = attributeName;
    this.operator = operator;
    this.value = value;
  }

  public String getAttributeName() {
    return attributeName;
  }

  public String getOperator() {
    return operator;
  }

  /** The value (a java.util.List for "in", null for the null tests). */
  public Object getValue() {
    return value;
  }
}
