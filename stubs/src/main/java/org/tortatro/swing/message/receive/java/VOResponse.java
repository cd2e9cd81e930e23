/* Stand-in for the org.tortatro.swing framework (no registry serves it): written from the project's callers. */
package org.tortatro.swing.message.receive.java;

/** A single object (a value object, or e.g. a tree model) returned by a callback. */
public class VOResponse extends Response {

  private final Object vo;

  public VOResponse(Object vo) {
    this.vo = vo;
  }

  public Object getVo() {
    return vo;
  }
}
