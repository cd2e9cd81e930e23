/* Stand-in for the org.tortatro.swing framework (no registry serves it): written from the project's callers. */
package org.tortatro.swing.util.java;

/** Modes of a Form (and of a GridControl). */
public class Consts {

  public static final int READONLY = 0;
  public static final int INSERT = 1;
  public static final int EDIT = 2;
}
