/* Stand-in for the org.tortatro.swing framework (no registry serves it): written from the project's callers. */
package org.tortatro.swing.mdi.client;

/** Marker of an MDI application's facade, whose methods the menu calls by name. */
public interface ClientFacade {
}
