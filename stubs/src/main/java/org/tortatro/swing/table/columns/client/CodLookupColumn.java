/* Stand-in for the org.tortatro.swing framework (no registry serves it): written from the project's callers. */
package org.tortatro.swing.table.columns.client;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

import org.tortatro.swing.lookup.client.LookupController;
import org.tortatro.swing.message.receive.java.ValueObject;
import org.tortatro.swing.table.client.VOListTableModel;

/**
 * A column of codes checked through a LookupController: a typed code is validated (the linked attributes of the
 * found row go into the row value object), and the cell's button opens the lookup list.
 */
public class CodLookupColumn extends Column {

  private LookupController lookupController;

  public CodLookupColumn() {
  }

  public void setLookupController(LookupController lookupController) {
    this.lookupController = lookupController;
  }

  @Override
  public void writeValue(Component parent, Object vo, Object value) throws Exception {
    String code = value == null ? "" : value.toString().trim();
    if (code.equals(format(readValue(vo)))) {
      return;
    }
    super.writeValue(parent, vo, code.length() == 0 ? null : code);
    if (lookupController != null && code.length() > 0) {
      lookupController.validateCode(parent, code, (ValueObject) vo);
    }
  }

  @Override
  public TableCellEditor createEditor() {
    return new LookupCellEditor();
  }

  private class LookupCellEditor extends AbstractCellEditor implements TableCellEditor, ActionListener {

    private final JPanel panel = new JPanel(new BorderLayout());
    private final JTextField field = new JTextField();
    private final JButton button = new JButton("...");
    private JTable table;
    private int row;

    LookupCellEditor() {
      button.setMargin(new Insets(0, 2, 0, 2));
      button.setFocusable(false);
      button.addActionListener(this);
      field.addActionListener(e -> stopCellEditing());
      panel.add(field, BorderLayout.CENTER);
      panel.add(button, BorderLayout.EAST);
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int col) {
      this.table = table;
      this.row = row;
      field.setText(format(value));
      return panel;
    }

    public Object getCellEditorValue() {
      return field.getText();
    }

    /** The button: open the lookup list for the edited row. */
    public void actionPerformed(ActionEvent e) {
      VOListTableModel model = (VOListTableModel) table.getModel();
      int editedRow = row;
      cancelCellEditing();
      if (lookupController == null) {
        return;
      }
      model.beforeChange(editedRow);
      try {
        lookupController.openLookup(table, model.getObjectForRow(editedRow));
      } catch (Throwable ex) {
        ex.printStackTrace();
        JOptionPane.showMessageDialog(table, String.valueOf(ex), getColumnName(), JOptionPane.ERROR_MESSAGE);
      }
      model.fireTableRowsUpdated(editedRow, editedRow);
    }
  }
}
