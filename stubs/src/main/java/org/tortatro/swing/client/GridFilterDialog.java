/* Stand-in for the org.tortatro.swing framework (no registry serves it): written from the project's callers. */
package org.tortatro.swing.client;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.tortatro.swing.internationalization.java.ChineseSimplifyOnlyResourceFactory;
import org.tortatro.swing.message.send.java.FilterWhereClause;
import org.tortatro.swing.table.columns.client.Column;
import org.tortatro.swing.util.client.ClientSettings;
import org.tortatro.swing.util.java.BeanPaths;

/** (internal) The FilterButton's dialog: sets or removes the condition on a filterable column of a GridControl. */
class GridFilterDialog extends JDialog {

  private final GridControl grid;
  private final JComboBox attributes = new JComboBox();
  private final JComboBox operators = new JComboBox();
  private final JTextField value = new JTextField(20);
  private final JTextArea current = new JTextArea(4, 30);
  private boolean changed;

  GridFilterDialog(GridControl grid, String preselectedAttribute) {
    super(SwingUtilities.getWindowAncestor(grid), ModalityType.APPLICATION_MODAL);
    this.grid = grid;
    ChineseSimplifyOnlyResourceFactory resources = ClientSettings.getInstance().getResources();
    setTitle(resources.getResource("filter"));
    for (Column column : grid.getColumns()) {
      if (column.isColumnFilterable()) {
        attributes.addItem(column);
        if (column.getColumnName().equals(preselectedAttribute)) {
          attributes.setSelectedItem(column);
        }
      }
    }
    attributes.setRenderer(new DefaultListCellRenderer() {
      @Override
      public Component getListCellRendererComponent(JList list, Object item, int index, boolean selected,
          boolean focus) {
        return super.getListCellRendererComponent(list, item == null ? "" : GridControl.headerOf((Column) item),
            index, selected, focus);
      }
    });
    List<String> names = new ArrayList<String>(java.util.Arrays.asList("=", "<>", ">", ">=", "<", "<=", "like",
        "is null", "is not null"));
    if (ClientSettings.INCLUDE_IN_OPERATOR) {
      names.add("in");
      names.add("not in");
    }
    for (String name : names) {
      operators.addItem(name);
    }
    JPanel fields = new JPanel(new GridLayout(3, 2, 4, 4));
    fields.add(new JLabel(resources.getResource("attribute")));
    fields.add(attributes);
    fields.add(new JLabel(resources.getResource("operator")));
    fields.add(operators);
    fields.add(new JLabel(resources.getResource("value")));
    fields.add(value);
    current.setEditable(false);
    showCurrent();
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(button(resources.getResource("ok"), () -> apply()));
    buttons.add(button(resources.getResource("remove filter"), () -> remove()));
    buttons.add(button(resources.getResource("cancel"), () -> dispose()));
    JPanel content = new JPanel(new BorderLayout(4, 4));
    content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
    content.add(fields, BorderLayout.NORTH);
    content.add(new JScrollPane(current), BorderLayout.CENTER);
    content.add(buttons, BorderLayout.SOUTH);
    setContentPane(content);
    pack();
    setLocationRelativeTo(grid);
  }

  private JButton button(String text, Runnable action) {
    JButton button = new JButton(text);
    button.addActionListener(e -> action.run());
    return button;
  }

  private void showCurrent() {
    StringBuilder text = new StringBuilder();
    for (Iterator it = grid.getFilteredColumns().entrySet().iterator(); it.hasNext();) {
      Map.Entry entry = (Map.Entry) it.next();
      for (FilterWhereClause clause : (FilterWhereClause[]) entry.getValue()) {
        text.append(clause.getAttributeName()).append(' ').append(clause.getOperator()).append(' ')
            .append(clause.getValue() == null ? "" : clause.getValue()).append('\n');
      }
    }
    current.setText(text.toString());
  }

  /** Shows the dialog; whether the filters changed. */
  boolean showDialog() {
    if (attributes.getItemCount() == 0) {
      grid.showError(ClientSettings.getInstance().getResources().getResource("no filterable column"));
      return false;
    }
    setVisible(true);
    return changed;
  }

  private void apply() {
    Column column = (Column) attributes.getSelectedItem();
    String operator = (String) operators.getSelectedItem();
    Object filterValue = null;
    try {
      if (operator.equals("like")) {
        filterValue = value.getText().indexOf('%') < 0 ? "%" + value.getText().trim() + "%" : value.getText();
      } else if (operator.endsWith("in")) {
        List items = new ArrayList();
        for (String item : value.getText().split(",")) {
          items.add(convert(column, item));
        }
        filterValue = items;
      } else if (!operator.startsWith("is")) {
        filterValue = convert(column, value.getText());
        if (filterValue == null) {
          throw new IllegalArgumentException(value.getText());
        }
      }
    } catch (Exception ex) {
      grid.showError(ClientSettings.getInstance().getResources().getResource("value") + ": " + value.getText());
      return;
    }
    grid.getFilteredColumns().put(column.getColumnName(),
        new FilterWhereClause[] {new FilterWhereClause(column.getColumnName(), operator, filterValue)});
    changed = true;
    dispose();
  }

  private Object convert(Column column, String text) throws Exception {
    Object parsed = column.parse(text.trim());
    Class type = BeanPaths.getType(grid.valueObjectClass(), column.getColumnName());
    return type == null ? parsed : BeanPaths.convert(parsed, type);
  }

  private void remove() {
    changed = grid.getFilteredColumns().remove(((Column) attributes.getSelectedItem()).getColumnName()) != null;
    dispose();
  }
}
