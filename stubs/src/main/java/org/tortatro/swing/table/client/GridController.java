/* Stand-in for the org.tortatro.swing framework (no registry serves it): written from the project's callers. */
package org.tortatro.swing.table.client;

import java.util.ArrayList;

import org.tortatro.swing.client.GridControl;
import org.tortatro.swing.message.receive.java.ErrorResponse;
import org.tortatro.swing.message.receive.java.Response;
import org.tortatro.swing.message.receive.java.ValueObject;

/** The callbacks a GridControl makes on the user's actions; subclasses override those they need. */
public class GridController {

  public GridController() {
  }

  /** On Save in insert mode: persist the new rows; VOListResponse on success, ErrorResponse otherwise. */
  public Response insertRecords(int[] rowNumbers, ArrayList newValueObjects) throws Exception {
    return new ErrorResponse("insertRecords is not implemented");
  }

  /** On Save in edit mode: persist the changed rows (persistentObjects), given their copies before the changes. */
  public Response updateRecords(int[] rowNumbers, ArrayList oldPersistentObjects, ArrayList persistentObjects)
      throws Exception {
    return new ErrorResponse("updateRecords is not implemented");
  }

  /** On Delete: remove the selected rows. */
  public Response deleteRecords(ArrayList persistentObjects) throws Exception {
    return new ErrorResponse("deleteRecords is not implemented");
  }

  /** On Insert, before the new row appears: fill its defaults. */
  public void createValueObject(ValueObject newPersistentObject) throws Exception {
  }

  /** On a double-click on a row in read-only mode. */
  public void doubleClick(int rowNumber, ValueObject persistentObject) {
  }

  /** After the selected row changed (-1: none), once the grid has set its buttons. */
  public void rowChanged(int rowNumber) {
  }

  /** On Edit: whether the grid may enter edit mode. */
  public boolean beforeEditGrid(GridControl grid) {
    return true;
  }

  /** On Delete: whether the selected rows may be deleted. */
  public boolean beforeDeleteGrid(GridControl grid) {
    return true;
  }
}
