/* Stand-in for the org.tortatro.swing framework (no registry serves it): written from the project's callers. */
package org.tortatro.swing.server;

import java.io.Serializable;

/** The user session of a server-side query; the project passes a fresh one. */
public class UserSessionParameters implements Serializable {

  public UserSessionParameters() {
  }
}
