/* Stand-in for the org.tortatro.swing framework (no registry serves it): written from the project's callers. */
package org.tortatro.swing.message.receive.java;

import java.io.Serializable;

/** Marker of the objects that grids, forms and lookups show and edit. */
public interface ValueObject extends Serializable, Cloneable {
}
