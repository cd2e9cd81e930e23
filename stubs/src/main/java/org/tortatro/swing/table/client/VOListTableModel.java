/* Stand-in for the org.tortatro.swing framework (no registry serves it): written from the project's callers. */
package org.tortatro.swing.table.client;

import java.awt.Component;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

import org.tortatro.swing.message.receive.java.ValueObject;
import org.tortatro.swing.table.columns.client.Column;
import org.tortatro.swing.util.java.Consts;

/**
 * The rows of a GridControl (data rows only, not its locked bottom rows), one value object a row, with the state of
 * an insert or edit: the rows added, and a copy of each existing row taken before its first change.
 */
public class VOListTableModel extends AbstractTableModel {

  private final Component parent;
  private final List<Column> columns = new ArrayList<Column>();
  private final List rows = new ArrayList();
  private final Set<Object> newRows = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
  private final Map<Object, Object> oldCopies = new IdentityHashMap<Object, Object>();
  private int mode = Consts.READONLY;
  private Object editRow;

  public VOListTableModel(Component parent) {
    this.parent = parent;
  }

  public ValueObject getObjectForRow(int row) {
    return (ValueObject) rows.get(row);
  }

  public int getRowCount() {
    return rows.size();
  }

  public int getColumnCount() {
    return columns.size();
  }

  public Object getValueAt(int row, int column) {
    return columns.get(column).readValue(rows.get(row));
  }

  /** New rows: the columns editable on insert; in edit mode: the columns editable on edit (of the edited row). */
  @Override
  public boolean isCellEditable(int row, int column) {
    Object vo = rows.get(row);
    if (newRows.contains(vo)) {
      return columns.get(column).isEditableOnInsert();
    }
    return mode == Consts.EDIT && columns.get(column).isEditableOnEdit() && (editRow == null || editRow == vo);
  }

  @Override
  public void setValueAt(Object value, int row, int column) {
    beforeChange(row);
    try {
      columns.get(column).writeValue(parent, rows.get(row), value);
    } catch (Throwable ex) {
      ex.printStackTrace();
      JOptionPane.showMessageDialog(parent, String.valueOf(ex.getMessage() == null ? ex : ex.getMessage()),
          columns.get(column).getColumnName(), JOptionPane.ERROR_MESSAGE);
    }
    fireTableRowsUpdated(row, row);
  }

  /** Keeps a copy of an existing row before its first change. */
  public void beforeChange(int row) {
    Object vo = rows.get(row);
    if (!newRows.contains(vo) && !oldCopies.containsKey(vo)) {
      oldCopies.put(vo, copyOf(vo));
    }
  }

  /** A copy of a value object: its public clone(), else a bean-property copy. */
  static Object copyOf(Object vo) {
    try {
      return vo.getClass().getMethod("clone").invoke(vo);
    } catch (Exception ex) {
      try {
        Object copy = vo.getClass().newInstance();
        for (PropertyDescriptor property : Introspector.getBeanInfo(vo.getClass()).getPropertyDescriptors()) {
          if (property.getReadMethod() != null && property.getWriteMethod() != null) {
            property.getWriteMethod().invoke(copy, property.getReadMethod().invoke(vo));
          }
        }
        return copy;
      } catch (Exception ex2) {
        return vo;
      }
    }
  }

  public List<Column> getColumns() {
    return columns;
  }

  public void setColumns(List<Column> newColumns) {
    columns.clear();
    columns.addAll(newColumns);
  }

  /** Replaces the rows and forgets any insert or edit. */
  public void setRows(List newRows) {
    rows.clear();
    if (newRows != null) {
      rows.addAll(newRows);
    }
    clearChanges();
    fireTableDataChanged();
  }

  public List getRows() {
    return rows;
  }

  public void insertRow(int index, Object vo) {
    rows.add(index, vo);
    newRows.add(vo);
    fireTableRowsInserted(index, index);
  }

  /** Sets the mode; in edit mode only editRow is editable when it is not null. */
  public void setMode(int mode, Object editRow) {
    this.mode = mode;
    this.editRow = editRow;
  }

  public boolean isNewRow(Object vo) {
    return newRows.contains(vo);
  }

  /** The copy of a changed row taken before its first change, or null when the row was not changed. */
  public Object getOldCopy(Object vo) {
    return oldCopies.get(vo);
  }

  public void clearChanges() {
    newRows.clear();
    oldCopies.clear();
  }

  public void clearNewRows() {
    newRows.clear();
  }
}
