/* Stand-in for the org.tortatro.swing framework (no registry serves it): written from the project's callers. */
package org.tortatro.swing.message.receive.java;

/** A failed call: the grid, form or lookup shows its message and keeps its state. */
public class ErrorResponse extends Response {

  private final String errorMessage;

  public ErrorResponse(String errorMessage) {
    this.errorMessage = errorMessage;
  }

  @Override
  public String getErrorMessage() {
    return errorMessage;
  }
}
