/* Stand-in for the org.tortatro.swing framework (no registry serves it): written from the project's callers. */
package org.tortatro.swing.table.columns.client;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import org.tortatro.swing.util.java.BeanPaths;

/**
 * A column of an attached file: the cell shows the file-name attribute; editing chooses a file, whose bytes go into
 * the column's attribute and whose name goes into the file-name attribute.
 */
public class FileColumn extends Column {

  private String fileNameAttributeName;

  public FileColumn() {
  }

  public void setFileNameAttributeName(String fileNameAttributeName) {
    this.fileNameAttributeName = fileNameAttributeName;
  }

  @Override
  public Object readValue(Object vo) {
    return fileNameAttributeName == null ? super.readValue(vo) : BeanPaths.get(vo, fileNameAttributeName);
  }

  @Override
  public void writeValue(Component parent, Object vo, Object value) throws Exception {
    if (value instanceof File) {
      File file = (File) value;
      BeanPaths.set(vo, getColumnName(), Files.readAllBytes(file.toPath()));
      if (fileNameAttributeName != null) {
        BeanPaths.set(vo, fileNameAttributeName, file.getName());
      }
    }
  }

  @Override
  public String format(Object value) {
    return value instanceof byte[] ? ((byte[]) value).length + " bytes" : super.format(value);
  }

  @Override
  public TableCellEditor createEditor() {
    return new FileCellEditor();
  }

  private class FileCellEditor extends AbstractCellEditor implements TableCellEditor, ActionListener {

    private final JButton button = new JButton();
    private File chosen;

    FileCellEditor() {
      button.addActionListener(this);
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int col) {
      chosen = null;
      button.setText(format(value) + " ...");
      return button;
    }

    public Object getCellEditorValue() {
      return chosen;
    }

    public void actionPerformed(ActionEvent e) {
      JFileChooser chooser = new JFileChooser();
      if (chooser.showOpenDialog(button) == JFileChooser.APPROVE_OPTION) {
        chosen = chooser.getSelectedFile();
        stopCellEditing();
      } else {
        cancelCellEditing();
      }
    }
  }
}
