/* Stand-in for the org.tortatro.swing framework (no registry serves it): written from the project's callers. */
package org.tortatro.swing.table.columns.client;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import org.tortatro.swing.util.java.BeanPaths;

/**
 * (internal) Common base of the grid columns: a column is configured as a component added to the grid's column
 * container, bound to a (dotted) attribute name of the row value objects.
 */
public class Column extends JPanel {

  private String columnName;
  private String headerColumnName;
  private boolean columnRequired = true;
  private boolean columnSortable;
  private boolean columnFilterable;
  private boolean editableOnEdit;
  private boolean editableOnInsert;
  private int preferredWidth = 100;

  public void setColumnName(String columnName) {
    this.columnName = columnName;
  }

  public String getColumnName() {
    return columnName;
  }

  public void setHeaderColumnName(String headerColumnName) {
    this.headerColumnName = headerColumnName;
  }

  public String getHeaderColumnName() {
    return headerColumnName;
  }

  public void setColumnRequired(boolean columnRequired) {
    this.columnRequired = columnRequired;
  }

  public boolean isColumnRequired() {
    return columnRequired;
  }

  public void setColumnSortable(boolean columnSortable) {
    this.columnSortable = columnSortable;
  }

  public boolean isColumnSortable() {
    return columnSortable;
  }

  public void setColumnFilterable(boolean columnFilterable) {
    this.columnFilterable = columnFilterable;
  }

  public boolean isColumnFilterable() {
    return columnFilterable;
  }

  public void setEditableOnEdit(boolean editableOnEdit) {
    this.editableOnEdit = editableOnEdit;
  }

  public boolean isEditableOnEdit() {
    return editableOnEdit;
  }

  public void setEditableOnInsert(boolean editableOnInsert) {
    this.editableOnInsert = editableOnInsert;
  }

  public boolean isEditableOnInsert() {
    return editableOnInsert;
  }

  public void setPreferredWidth(int preferredWidth) {
    this.preferredWidth = preferredWidth;
  }

  public int getPreferredWidthOfColumn() {
    return preferredWidth;
  }

  /** The value shown in the cell of a row. */
  public Object readValue(Object vo) {
    return BeanPaths.get(vo, columnName);
  }

  /** Stores the value an editor returned into a row (converted to the attribute's type). */
  public void writeValue(Component parent, Object vo, Object value) throws Exception {
    BeanPaths.set(vo, columnName, value);
  }

  /** The text of a value, as shown and exported. */
  public String format(Object value) {
    return value == null ? "" : value.toString();
  }

  /** The text of a value in the editor. */
  public String editText(Object value) {
    return format(value);
  }

  /** The value of an edited text; throws when the text is not valid. */
  public Object parse(String text) throws Exception {
    return text;
  }

  public int getAlignment() {
    return SwingConstants.LEFT;
  }

  public TableCellRenderer createRenderer() {
    return new DefaultTableCellRenderer() {
      @Override
      public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus,
          int row, int column) {
        super.getTableCellRendererComponent(table, value, selected, focus, row, column);
        setHorizontalAlignment(getAlignment());
        return this;
      }

      @Override
      protected void setValue(Object value) {
        setText(format(value));
      }
    };
  }

  public TableCellEditor createEditor() {
    final JTextField field = new JTextField();
    field.setHorizontalAlignment(getAlignment());
    return new DefaultCellEditor(field) {
      private Object parsed;

      @Override
      public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int col) {
        super.getTableCellEditorComponent(table, value, selected, row, col);
        field.setText(editText(value));
        field.setBorder(BorderFactory.createLineBorder(Color.BLACK));
        return field;
      }

      @Override
      public boolean stopCellEditing() {
        try {
          parsed = parse(field.getText());
        } catch (Exception ex) {
          field.setBorder(BorderFactory.createLineBorder(Color.RED));
          return false;
        }
        return super.stopCellEditing();
      }

      @Override
      public Object getCellEditorValue() {
        return parsed;
      }
    };
  }
}
