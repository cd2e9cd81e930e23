/* Stand-in for the org.tortatro.swing framework (no registry serves it): written from the project's callers. */
package org.tortatro.swing.lookup.client;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import org.tortatro.swing.message.receive.java.ErrorResponse;
import org.tortatro.swing.message.receive.java.Response;
import org.tortatro.swing.message.receive.java.VOListResponse;
import org.tortatro.swing.message.receive.java.ValueObject;
import org.tortatro.swing.message.send.java.FilterWhereClause;
import org.tortatro.swing.message.send.java.GridParams;
import org.tortatro.swing.util.client.ClientSettings;
import org.tortatro.swing.util.java.BeanPaths;

/**
 * A lookup: checks a typed code and opens a list to choose from through its LookupDataLocator, and copies the
 * chosen row's linked attributes into the parent value object (a form's or a grid row's).
 */
public class LookupController {

  private LookupDataLocator lookupDataLocator;
  private String lookupValueObjectClassName;
  /** lookup attribute (may be dotted) -> parent attribute, in the order they were added. */
  private final List<String[]> links = new ArrayList<String[]>();
  private boolean allColumnVisible = true;
  private final Map<String, Boolean> visibleColumns = new LinkedHashMap<String, Boolean>();
  private final Set<String> filterableColumns = new HashSet<String>();
  private final Set<String> sortableColumns = new HashSet<String>();
  private boolean gridFilterButton;
  private boolean showNavigatorBar;
  private Dimension framePreferedSize = new Dimension(600, 400);

  public LookupController() {
  }

  public void setLookupDataLocator(LookupDataLocator lookupDataLocator) {
    this.lookupDataLocator = lookupDataLocator;
  }

  public void setLookupValueObjectClassName(String lookupValueObjectClassName) {
    this.lookupValueObjectClassName = lookupValueObjectClassName;
  }

  public void addLookup2ParentLink(String lookupAttributeName, String parentAttributeName) {
    links.add(new String[] {lookupAttributeName, parentAttributeName});
  }

  public void setAllColumnVisible(boolean allColumnVisible) {
    this.allColumnVisible = allColumnVisible;
  }

  public void setVisibleColumn(String attributeName, boolean visible) {
    visibleColumns.put(attributeName, Boolean.valueOf(visible));
  }

  public void setFilterableColumn(String attributeName, boolean filterable) {
    if (filterable) {
      filterableColumns.add(attributeName);
    } else {
      filterableColumns.remove(attributeName);
    }
  }

  public void setSortableColumn(String attributeName, boolean sortable) {
    if (sortable) {
      sortableColumns.add(attributeName);
    } else {
      sortableColumns.remove(attributeName);
    }
  }

  public void setGridFilterButton(boolean gridFilterButton) {
    this.gridFilterButton = gridFilterButton;
  }

  public void setShowNavigatorBar(boolean showNavigatorBar) {
    this.showNavigatorBar = showNavigatorBar;
  }

  public void setFramePreferedSize(Dimension framePreferedSize) {
    this.framePreferedSize = framePreferedSize;
  }

  /**
   * (internal) Checks a typed code through the locator. A row found: its linked attributes are copied into parentVO;
   * no row (or an empty code): the linked parent attributes are cleared; an ErrorResponse: its message is shown.
   * Returns whether a row was found.
   */
  public boolean validateCode(Component parent, String code, ValueObject parentVO) {
    try {
      if (code == null || code.trim().length() == 0) {
        copyLinks(null, parentVO);
        return false;
      }
      Response response = lookupDataLocator.validateCode(code.trim());
      if (response instanceof ErrorResponse) {
        showError(parent, response.getErrorMessage());
        return false;
      }
      List rows = response instanceof VOListResponse ? ((VOListResponse) response).getRows() : null;
      copyLinks(rows == null || rows.isEmpty() ? null : rows.get(0), parentVO);
      return rows != null && !rows.isEmpty();
    } catch (Throwable ex) {
      ex.printStackTrace();
      showError(parent, String.valueOf(ex.getMessage()));
      return false;
    }
  }

  /**
   * (internal) Opens the modal list of the lookup rows; a double-click or OK copies the chosen row's linked
   * attributes into parentVO and returns true.
   */
  public boolean openLookup(Component parent, ValueObject parentVO) {
    try {
      LookupDialog dialog = new LookupDialog(parent, Class.forName(lookupValueObjectClassName));
      dialog.setVisible(true);
      if (dialog.chosen == null) {
        return false;
      }
      copyLinks(dialog.chosen, parentVO);
      return true;
    } catch (Throwable ex) {
      ex.printStackTrace();
      showError(parent, String.valueOf(ex.getMessage()));
      return false;
    }
  }

  /** Copies each linked attribute of row into parentVO; a null row clears the linked parent attributes. */
  private void copyLinks(Object row, ValueObject parentVO) {
    for (String[] link : links) {
      BeanPaths.set(parentVO, link[1], row == null ? null : BeanPaths.get(row, link[0]));
    }
  }

  private static void showError(Component parent, String message) {
    JOptionPane.showMessageDialog(parent, message, resource("error"), JOptionPane.ERROR_MESSAGE);
  }

  private static String resource(String key) {
    return ClientSettings.getInstance().getResources().getResource(key);
  }

  /** The list dialog: a read-only table over the locator's rows, with filter, sort and paging as the flags say. */
  private final class LookupDialog extends JDialog {

    private final Class valueObjectClass;
    private final List<String> columns = new ArrayList<String>();
    private List rows = new ArrayList();
    private int start;
    private boolean moreRows;
    private final Map<String, FilterWhereClause[]> filters = new HashMap<String, FilterWhereClause[]>();
    private final ArrayList<String> sortedColumns = new ArrayList<String>();
    private final ArrayList<String> sortedVersus = new ArrayList<String>();
    private final JTable table = new JTable();
    private final JButton first = new JButton(resource("first"));
    private final JButton previous = new JButton(resource("previous"));
    private final JButton next = new JButton(resource("next"));
    private final JButton last = new JButton(resource("last"));
    private Object chosen;

    private final AbstractTableModel model = new AbstractTableModel() {
      public int getRowCount() {
        return rows.size();
      }

      public int getColumnCount() {
        return columns.size();
      }

      @Override
      public String getColumnName(int column) {
        String name = columns.get(column);
        int index = sortedColumns.indexOf(name);
        return resource(name) + (index < 0 ? "" : "DESC".equals(sortedVersus.get(index)) ? " \u25bc" : " \u25b2");
      }

      @Override
      public Class<?> getColumnClass(int column) {
        Class<?> type = BeanPaths.getType(valueObjectClass, columns.get(column));
        return type != null && !type.isPrimitive() ? type : Object.class;
      }

      public Object getValueAt(int row, int column) {
        return BeanPaths.get(rows.get(row), columns.get(column));
      }
    };

    LookupDialog(Component parent, Class valueObjectClass) throws Exception {
      super(parent instanceof Window || parent == null ? (Window) parent : SwingUtilities.getWindowAncestor(parent),
          ModalityType.APPLICATION_MODAL);
      this.valueObjectClass = valueObjectClass;
      if (allColumnVisible) {
        for (PropertyDescriptor property : Introspector.getBeanInfo(valueObjectClass, Object.class)
            .getPropertyDescriptors()) {
          if (property.getReadMethod() != null && !Boolean.FALSE.equals(visibleColumns.get(property.getName()))) {
            columns.add(property.getName());
          }
        }
      }
      for (Map.Entry<String, Boolean> entry : visibleColumns.entrySet()) {
        if (entry.getValue().booleanValue() && !columns.contains(entry.getKey())) {
          columns.add(entry.getKey());
        }
      }
      table.setModel(model);
      table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      table.addMouseListener(new MouseAdapter() {
        @Override
        public void mouseClicked(MouseEvent e) {
          if (e.getClickCount() == 2 && table.rowAtPoint(e.getPoint()) >= 0) {
            choose();
          }
        }
      });
      table.getTableHeader().addMouseListener(new MouseAdapter() {
        @Override
        public void mouseClicked(MouseEvent e) {
          int column = table.convertColumnIndexToModel(table.columnAtPoint(e.getPoint()));
          if (column >= 0 && sortableColumns.contains(columns.get(column))) {
            sort(columns.get(column));
          }
        }
      });
      getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);

      List<String> filterable = new ArrayList<String>();
      for (String column : columns) {
        if (filterableColumns.contains(column)) {
          filterable.add(column);
        }
      }
      if (gridFilterButton && !filterable.isEmpty()) {
        getContentPane().add(filterPanel(filterable), BorderLayout.NORTH);
      }

      JPanel south = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      if (showNavigatorBar) {
        first.addActionListener(e -> load(GridParams.NEXT_BLOCK_ACTION, 0));
        previous.addActionListener(e -> load(GridParams.PREVIOUS_BLOCK_ACTION, start));
        next.addActionListener(e -> load(GridParams.NEXT_BLOCK_ACTION, start + rows.size()));
        last.addActionListener(e -> load(GridParams.LAST_BLOCK_ACTION, 0));
        south.add(first);
        south.add(previous);
        south.add(next);
        south.add(last);
      }
      JButton ok = new JButton(resource("ok"));
      ok.addActionListener(e -> choose());
      JButton cancel = new JButton(resource("cancel"));
      cancel.addActionListener(e -> dispose());
      south.add(ok);
      south.add(cancel);
      getContentPane().add(south, BorderLayout.SOUTH);
      getRootPane().setDefaultButton(ok);
      setSize(framePreferedSize);
      setLocationRelativeTo(parent);
      load(GridParams.NEXT_BLOCK_ACTION, 0);
    }

    private JPanel filterPanel(final List<String> filterable) {
      final JComboBox<String> attribute = new JComboBox<String>();
      for (String column : filterable) {
        attribute.addItem(resource(column));
      }
      final JTextField value = new JTextField(15);
      JButton filter = new JButton(resource("filter"));
      filter.addActionListener(e -> {
        String name = filterable.get(attribute.getSelectedIndex());
        String text = value.getText().trim();
        if (text.length() == 0) {
          filters.remove(name);
        } else {
          Class<?> type = BeanPaths.getType(valueObjectClass, name);
          filters.put(name, new FilterWhereClause[] {type == null || type == String.class
              ? new FilterWhereClause(name, "like", "%" + text + "%")
              : new FilterWhereClause(name, "=", BeanPaths.convert(text, type))});
        }
        load(GridParams.NEXT_BLOCK_ACTION, 0);
      });
      value.addActionListener(e -> filter.doClick());
      JButton remove = new JButton(resource("remove filter"));
      remove.addActionListener(e -> {
        filters.clear();
        value.setText("");
        load(GridParams.NEXT_BLOCK_ACTION, 0);
      });
      JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      panel.add(attribute);
      panel.add(value);
      panel.add(filter);
      panel.add(remove);
      return panel;
    }

    /** Header click on a sortable column: ascending, descending, unsorted. */
    private void sort(String column) {
      int index = sortedColumns.indexOf(column);
      String versus = index < 0 ? "ASC" : "ASC".equals(sortedVersus.get(index)) ? "DESC" : null;
      sortedColumns.clear();
      sortedVersus.clear();
      if (versus != null) {
        sortedColumns.add(column);
        sortedVersus.add(versus);
      }
      model.fireTableStructureChanged();
      load(GridParams.NEXT_BLOCK_ACTION, 0);
    }

    /** Loads the block the action names: the one before startIndex, the last one, else the one at startIndex. */
    private void load(int action, int startIndex) {
      Response response;
      try {
        response = lookupDataLocator.loadData(action, startIndex, filters, sortedColumns, sortedVersus,
            valueObjectClass);
      } catch (Throwable ex) {
        ex.printStackTrace();
        response = new ErrorResponse(String.valueOf(ex.getMessage()));
      }
      if (response instanceof ErrorResponse) {
        showError(this, response.getErrorMessage());
        return;
      }
      if (response instanceof VOListResponse) {
        VOListResponse list = (VOListResponse) response;
        rows = list.getRows();
        moreRows = list.isMoreRows();
        start = action == GridParams.LAST_BLOCK_ACTION ? Math.max(list.getResultSetLength() - rows.size(), 0)
            : action == GridParams.PREVIOUS_BLOCK_ACTION ? Math.max(start - rows.size(), 0) : startIndex;
      } else {
        rows = new ArrayList();
        moreRows = false;
        start = 0;
      }
      model.fireTableDataChanged();
      if (!rows.isEmpty()) {
        table.setRowSelectionInterval(0, 0);
      }
      first.setEnabled(start > 0);
      previous.setEnabled(start > 0);
      next.setEnabled(moreRows);
      last.setEnabled(moreRows);
    }

    private void choose() {
      int row = table.getSelectedRow();
      if (row >= 0) {
        chosen = rows.get(table.convertRowIndexToModel(row));
        dispose();
      }
    }
  }
}
