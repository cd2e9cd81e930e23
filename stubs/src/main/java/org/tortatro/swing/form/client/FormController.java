/* Stand-in for the org.tortatro.swing framework (no registry serves it): written from the project's callers. */
package org.tortatro.swing.form.client;

import org.tortatro.swing.message.receive.java.ErrorResponse;
import org.tortatro.swing.message.receive.java.Response;
import org.tortatro.swing.message.receive.java.ValueObject;

/** The callbacks a Form calls; subclasses override those they need. */
public class FormController {

  public FormController() {
  }

  /** On Form.reload(): a VOResponse with the value object to show, or an ErrorResponse; null shows nothing. */
  public Response loadData(Class valueObjectClass) {
    return null;
  }

  /** After reload() has shown the loaded value object; error tells that the load failed. */
  public void loadDataCompleted(boolean error) {
  }

  /** On Save in INSERT mode: a VOResponse with the saved value object, or an ErrorResponse. */
  public Response insertRecord(ValueObject newPersistentObject) throws Exception {
    return new ErrorResponse("insertRecord is not implemented");
  }

  /** On Save in EDIT mode: a VOResponse with the saved value object, or an ErrorResponse. */
  public Response updateRecord(ValueObject oldPersistentObject, ValueObject persistentObject) throws Exception {
    return new ErrorResponse("updateRecord is not implemented");
  }

  /** On Delete, once confirmed: a VOResponse, or an ErrorResponse. */
  public Response deleteRecord(ValueObject persistentObject) throws Exception {
    return new ErrorResponse("deleteRecord is not implemented");
  }

  /** On Edit: false keeps the form read-only. */
  public boolean beforeEditData(Form form) {
    return true;
  }

  /** On Delete: false cancels it. */
  public boolean beforeDeleteData(Form form) {
    return true;
  }

  /** After every Form.setMode (Consts.READONLY, INSERT, EDIT). */
  public void modeChanged(int mode) {
  }
}
