/* Stand-in for the org.tortatro.swing framework (no registry serves it): written from the project's callers. */
package org.tortatro.swing.form.client;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.tortatro.swing.client.DeleteButton;
import org.tortatro.swing.client.EditButton;
import org.tortatro.swing.client.GridControl;
import org.tortatro.swing.client.InputControl;
import org.tortatro.swing.client.InsertButton;
import org.tortatro.swing.client.NavigatorBar;
import org.tortatro.swing.client.ReloadButton;
import org.tortatro.swing.client.SaveButton;
import org.tortatro.swing.message.receive.java.ErrorResponse;
import org.tortatro.swing.message.receive.java.Response;
import org.tortatro.swing.message.receive.java.VOResponse;
import org.tortatro.swing.message.receive.java.ValueObject;
import org.tortatro.swing.message.receive.java.ValueObjectImpl;
import org.tortatro.swing.util.client.ClientSettings;
import org.tortatro.swing.util.java.BeanPaths;
import org.tortatro.swing.util.java.Consts;

/**
 * A panel whose controls (every descendant control with an attribute name) show and edit one value object, in
 * READONLY, INSERT or EDIT mode, driven by its buttons and its FormController.
 */
public class Form extends JPanel {

  private String voClassName;
  private FormController formController = new FormController();
  private int mode = Consts.READONLY;
  private final VOModel model = new VOModel();
  /** The value object as it was when EDIT began. */
  private ValueObject oldValueObject;
  /** A value object was loaded or saved once: Reload can then fetch it again. */
  private boolean loaded;
  private JButton insertButton;
  private JButton editButton;
  private JButton saveButton;
  private JButton reloadButton;
  private JButton deleteButton;
  private GridControl grid;
  private Set keyAttributes;
  private boolean reloadGridAfterInsert;
  private boolean reloadGridAfterUpdate;
  private boolean reloadGridAfterDelete;

  public Form() {
  }

  public void setVOClassName(String voClassName) {
    this.voClassName = voClassName;
  }

  public void setFormController(FormController formController) {
    this.formController = formController;
  }

  public VOModel getVOModel() {
    return model;
  }

  public int getMode() {
    return mode;
  }

  public void setInsertButton(InsertButton button) {
    insertButton = link(button, () -> setMode(Consts.INSERT));
  }

  public void setEditButton(EditButton button) {
    editButton = link(button, this::edit);
  }

  public void setSaveButton(SaveButton button) {
    saveButton = link(button, this::save);
  }

  public void setReloadButton(ReloadButton button) {
    reloadButton = link(button, this::reloadOrCancel);
  }

  public void setDeleteButton(DeleteButton button) {
    deleteButton = link(button, this::delete);
  }

  private JButton link(JButton button, Action action) {
    button.addActionListener(e -> run(action));
    updateButtons();
    return button;
  }

  /**
   * The form follows grid: after a successful insert, update or delete (as the flags say) the grid is reloaded and
   * the row with the form's keyAttributes selected again; navBar (may be null) moves the grid's selection and
   * reloads the form.
   */
  public void linkGrid(GridControl grid, Set keyAttributes, boolean reloadAfterInsert, boolean reloadAfterUpdate,
      boolean reloadAfterDelete, NavigatorBar navBar) {
    this.grid = grid;
    this.keyAttributes = keyAttributes;
    this.reloadGridAfterInsert = reloadAfterInsert;
    this.reloadGridAfterUpdate = reloadAfterUpdate;
    this.reloadGridAfterDelete = reloadAfterDelete;
    if (navBar != null) {
      grid.setNavBar(navBar);
      navBar.addAfterMoveListener(e -> {
        if (mode != Consts.READONLY) {
          setMode(Consts.READONLY);
        }
        reload();
      });
    }
  }

  /**
   * READONLY disables the controls; INSERT shows a new value object of the VO class; EDIT keeps a copy of the
   * value object as the old one. The buttons follow a change of mode; then the controller hears modeChanged.
   */
  public void setMode(int newMode) {
    try {
      if (newMode == Consts.INSERT) {
        model.setValueObject((ValueObject) Class.forName(voClassName).newInstance());
      } else if (newMode == Consts.EDIT) {
        ValueObject vo = model.getValueObject();
        oldValueObject = vo instanceof ValueObjectImpl ? (ValueObject) ((ValueObjectImpl) vo).clone() : vo;
      }
    } catch (Exception ex) {
      ex.printStackTrace();
      showError(String.valueOf(ex));
      return;
    }
    boolean changed = newMode != mode;
    mode = newMode;
    refreshControls();
    for (InputControl control : controls()) {
      control.setEnabled(mode == Consts.INSERT ? control.isEnabledOnInsert()
          : mode == Consts.EDIT && control.isEnabledOnEdit());
    }
    if (changed) {
      updateButtons();
    }
    run(() -> formController.modeChanged(newMode));
  }

  /** Loads the value object through the controller's loadData and shows it; the mode does not change. */
  public void reload() {
    Response response;
    try {
      response = formController.loadData(Class.forName(voClassName));
    } catch (Throwable ex) {
      ex.printStackTrace();
      response = new ErrorResponse(String.valueOf(ex.getMessage()));
    }
    if (response instanceof ErrorResponse) {
      showError(response.getErrorMessage());
      run(() -> formController.loadDataCompleted(true));
    } else if (response instanceof VOResponse) {
      model.setValueObject((ValueObject) ((VOResponse) response).getVo());
      loaded = true;
      refreshControls();
      run(() -> formController.loadDataCompleted(false));
    }
  }

  /** (internal) Shows the value object's attributes in the bound controls. */
  public void refreshControls() {
    for (InputControl control : controls()) {
      try {
        control.readFrom(model.getValueObject());
      } catch (RuntimeException ex) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * (internal) Writes the controls that are enabled in this mode (but skip) into the value object; an error is shown
   * and gives false.
   */
  public boolean pullControls(Component skip) {
    try {
      for (InputControl control : controls()) {
        if (control != skip && (mode == Consts.INSERT && control.isEnabledOnInsert()
            || mode == Consts.EDIT && control.isEnabledOnEdit())) {
          control.writeTo(model.getValueObject());
        }
      }
      return true;
    } catch (RuntimeException ex) {
      ex.printStackTrace();
      showError(ex.getCause() != null ? String.valueOf(ex.getCause().getMessage()) : String.valueOf(ex.getMessage()));
      return false;
    }
  }

  private void edit() {
    if (model.getValueObject() != null && formController.beforeEditData(this)) {
      setMode(Consts.EDIT);
    }
  }

  /** Checks the required controls, then saves through insertRecord or updateRecord; an error keeps the mode. */
  private void save() throws Exception {
    if (mode == Consts.READONLY) {
      return;
    }
    for (InputControl control : controls()) {
      if (control.isRequired() && control.isEnabled() && control.isEmpty()) {
        showError(ClientSettings.getInstance().getResources().getResource("a mandatory attribute is empty") + ": "
            + control.getCaption());
        return;
      }
    }
    if (!pullControls(null)) {
      return;
    }
    int savedMode = mode;
    Response response = mode == Consts.INSERT ? formController.insertRecord(model.getValueObject())
        : formController.updateRecord(oldValueObject, model.getValueObject());
    if (response instanceof ErrorResponse) {
      showError(response.getErrorMessage());
      return;
    }
    if (response instanceof VOResponse) {
      model.setValueObject((ValueObject) ((VOResponse) response).getVo());
    }
    loaded = true;
    setMode(Consts.READONLY);
    if (savedMode == Consts.INSERT ? reloadGridAfterInsert : reloadGridAfterUpdate) {
      reloadGrid();
    }
  }

  private void delete() throws Exception {
    ValueObject vo = model.getValueObject();
    if (vo == null || !formController.beforeDeleteData(this) || JOptionPane.showConfirmDialog(this,
        ClientSettings.getInstance().getResources().getResource("confirm deletion?"),
        ClientSettings.getInstance().getResources().getResource("attention"),
        JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
      return;
    }
    Response response = formController.deleteRecord(vo);
    if (response instanceof ErrorResponse) {
      showError(response.getErrorMessage());
      return;
    }
    model.setValueObject(null);
    loaded = false;
    setMode(Consts.READONLY);
    if (reloadGridAfterDelete) {
      reloadGrid();
    }
  }

  /** In INSERT or EDIT: cancels (back to READONLY, then the value object is loaded again if one ever was). */
  private void reloadOrCancel() {
    if (mode != Consts.READONLY) {
      setMode(Consts.READONLY);
    }
    if (loaded) {
      reload();
    } else {
      model.setValueObject(null);
      refreshControls();
    }
  }

  /** Reloads the linked grid and selects again the row whose key attributes equal the form's value object. */
  private void reloadGrid() {
    if (grid == null) {
      return;
    }
    grid.reloadData();
    ValueObject vo = model.getValueObject();
    for (int row = 0; vo != null && keyAttributes != null && row < grid.getVOListTableModel().getRowCount(); row++) {
      Object candidate = grid.getVOListTableModel().getObjectForRow(row);
      boolean same = !keyAttributes.isEmpty();
      for (Iterator it = keyAttributes.iterator(); it.hasNext() && same;) {
        String key = it.next().toString();
        same = String.valueOf(BeanPaths.get(vo, key)).equals(String.valueOf(BeanPaths.get(candidate, key)));
      }
      if (same) {
        grid.setSelectedRow(row);
        return;
      }
    }
  }

  private void updateButtons() {
    boolean readOnly = mode == Consts.READONLY;
    enable(insertButton, readOnly);
    enable(editButton, readOnly);
    enable(deleteButton, readOnly);
    enable(saveButton, !readOnly);
    enable(reloadButton, true);
  }

  private static void enable(JButton button, boolean enabled) {
    if (button != null) {
      button.setEnabled(enabled);
    }
  }

  /** The bound controls: every descendant control with an attribute name. */
  private List<InputControl> controls() {
    List<InputControl> controls = new ArrayList<InputControl>();
    collect(this, controls);
    return controls;
  }

  private static void collect(Container container, List<InputControl> controls) {
    for (Component component : container.getComponents()) {
      if (component instanceof InputControl && ((InputControl) component).getAttributeName() != null) {
        controls.add((InputControl) component);
      } else if (component instanceof Container) {
        collect((Container) component, controls);
      }
    }
  }

  /** Runs a button action or a project callback; an exception is printed and shown, never thrown on. */
  private void run(Action action) {
    try {
      action.run();
    } catch (Throwable ex) {
      ex.printStackTrace();
      showError(String.valueOf(ex.getMessage()));
    }
  }

  private interface Action {
    void run() throws Exception;
  }

  private void showError(String message) {
    JOptionPane.showMessageDialog(this, message,
        ClientSettings.getInstance().getResources().getResource("error"), JOptionPane.ERROR_MESSAGE);
  }
}
