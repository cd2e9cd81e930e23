/* Stand-in for the org.tortatro.swing framework (no registry serves it): written from the project's callers. */
package org.tortatro.swing.message.receive.java;

import java.io.Serializable;

/** What a data locator or controller callback returns to a grid, form or lookup. */
public abstract class Response implements Serializable {

  /** The message of an error response; null for the others. */
  public String getErrorMessage() {
    return null;
  }
}
