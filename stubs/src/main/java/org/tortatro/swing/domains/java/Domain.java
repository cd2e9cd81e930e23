/* Stand-in for the org.tortatro.swing framework (no registry serves it): written from the project's callers. */
package org.tortatro.swing.domains.java;

import java.util.LinkedHashMap;
import java.util.Map;

/** A named list of (code, description) pairs, registered in the ClientSettings domain table (no column of the
    project names a domain, so they are only kept). */
public class Domain {

  private final String domainId;
  private final Map<Object, String> pairs = new LinkedHashMap<Object, String>();

  public Domain(String domainId) {
    this.domainId = domainId;
  }

  public String getDomainId() {
    return domainId;
  }

  public void addDomainPair(Object code, String description) {
    pairs.put(code, description);
  }
}
