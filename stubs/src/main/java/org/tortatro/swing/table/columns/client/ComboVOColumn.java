/* Stand-in for the org.tortatro.swing framework (no registry serves it): written from the project's callers. */
package org.tortatro.swing.table.columns.client;

import java.awt.Component;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.table.TableCellEditor;

import org.tortatro.swing.items.client.ItemsDataLocator;
import org.tortatro.swing.message.receive.java.ErrorResponse;
import org.tortatro.swing.message.receive.java.Response;
import org.tortatro.swing.message.receive.java.VOListResponse;
import org.tortatro.swing.util.java.BeanPaths;

/**
 * A column whose value is chosen among the value objects of an ItemsDataLocator: the key is the item attribute named
 * like the column, the shown text its visible attributes; choosing an item also copies the combo-to-parent links.
 */
public class ComboVOColumn extends Column {

  private ItemsDataLocator comboDataLocator;
  private String comboValueObjectClassName;
  private boolean allColumnVisible = true;
  private final Map<String, Boolean> visibleColumns = new LinkedHashMap<String, Boolean>();
  private final Map<String, String> combo2ParentLinks = new LinkedHashMap<String, String>();
  private final Map<String, Integer> columnWidths = new LinkedHashMap<String, Integer>();
  private List items;

  public ComboVOColumn() {
  }

  public void setComboDataLocator(ItemsDataLocator comboDataLocator) {
    this.comboDataLocator = comboDataLocator;
    items = null;
  }

  public void setComboValueObjectClassName(String comboValueObjectClassName) {
    this.comboValueObjectClassName = comboValueObjectClassName;
    items = null;
  }

  public void setAllColumnVisible(boolean allColumnVisible) {
    this.allColumnVisible = allColumnVisible;
  }

  public void setVisibleColumn(String attributeName, boolean visible) {
    visibleColumns.put(attributeName, Boolean.valueOf(visible));
  }

  public void addCombo2ParentLink(String comboAttributeName, String parentAttributeName) {
    combo2ParentLinks.put(comboAttributeName, parentAttributeName);
  }

  /** Width of an item attribute in the opened list. */
  public void setPreferredWidthColumn(String attributeName, int width) {
    columnWidths.put(attributeName, Integer.valueOf(width));
  }

  /** The items, loaded once from the locator. */
  private List getItems() {
    if (items == null) {
      items = new ArrayList();
      if (comboDataLocator != null && comboValueObjectClassName != null) {
        try {
          Response response = comboDataLocator.loadData(Class.forName(comboValueObjectClassName));
          if (response instanceof VOListResponse) {
            items.addAll(((VOListResponse) response).getRows());
          } else if (response instanceof ErrorResponse) {
            JOptionPane.showMessageDialog(null, response.getErrorMessage(), getColumnName(), JOptionPane.ERROR_MESSAGE);
          }
        } catch (Throwable ex) {
          ex.printStackTrace();
          JOptionPane.showMessageDialog(null, String.valueOf(ex), getColumnName(), JOptionPane.ERROR_MESSAGE);
        }
      }
    }
    return items;
  }

  private List<String> shownAttributes(Object item) {
    List<String> names = new ArrayList<String>();
    if (allColumnVisible) {
      try {
        for (PropertyDescriptor property : Introspector.getBeanInfo(item.getClass(), Object.class)
            .getPropertyDescriptors()) {
          if (!Boolean.FALSE.equals(visibleColumns.get(property.getName()))) {
            names.add(property.getName());
          }
        }
      } catch (java.beans.IntrospectionException ex) {
        throw new IllegalStateException(ex);
      }
    } else {
      for (Map.Entry<String, Boolean> entry : visibleColumns.entrySet()) {
        if (entry.getValue().booleanValue()) {
          names.add(entry.getKey());
        }
      }
    }
    return names;
  }

  /** The visible attributes of an item, as text. */
  private String itemText(Object item) {
    if (item == null) {
      return "";
    }
    StringBuilder text = new StringBuilder();
    for (String name : shownAttributes(item)) {
      Object value = BeanPaths.get(item, name);
      text.append(text.length() == 0 ? "" : " ").append(value == null ? "" : value.toString());
    }
    return text.toString();
  }

  private Object itemOfKey(Object key) {
    for (Object item : getItems()) {
      Object itemKey = BeanPaths.get(item, getColumnName());
      if (itemKey != null && key != null && (itemKey.equals(key) || itemKey.toString().equals(key.toString()))) {
        return item;
      }
    }
    return null;
  }

  @Override
  public String format(Object value) {
    Object item = itemOfKey(value);
    return item == null ? super.format(value) : itemText(item);
  }

  @Override
  public void writeValue(Component parent, Object vo, Object item) throws Exception {
    BeanPaths.set(vo, getColumnName(), item == null ? null : BeanPaths.get(item, getColumnName()));
    for (Map.Entry<String, String> link : combo2ParentLinks.entrySet()) {
      BeanPaths.set(vo, link.getValue(), item == null ? null : BeanPaths.get(item, link.getKey()));
    }
  }

  @Override
  public TableCellEditor createEditor() {
    final JComboBox combo = new JComboBox();
    combo.setRenderer(new DefaultListCellRenderer() {
      @Override
      public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected,
          boolean focus) {
        return super.getListCellRendererComponent(list, itemText(value), index, selected, focus);
      }
    });
    combo.addPopupMenuListener(new PopupMenuListener() {
      public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        int width = 0;
        for (Integer columnWidth : columnWidths.values()) {
          width += columnWidth.intValue();
        }
        Object popup = combo.getAccessibleContext().getAccessibleChild(0);
        if (width > combo.getWidth() && popup instanceof BasicComboPopup) {
          BasicComboPopup comboPopup = (BasicComboPopup) popup;
          comboPopup.setPreferredSize(new java.awt.Dimension(width, comboPopup.getPreferredSize().height));
        }
      }

      public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
      }

      public void popupMenuCanceled(PopupMenuEvent e) {
      }
    });
    return new DefaultCellEditor(combo) {
      @Override
      public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int col) {
        combo.removeAllItems();
        if (!isColumnRequired()) {
          combo.addItem(null);
        }
        for (Object item : getItems()) {
          combo.addItem(item);
        }
        combo.setSelectedItem(itemOfKey(value));
        return combo;
      }

      @Override
      public Object getCellEditorValue() {
        return combo.getSelectedItem();
      }
    };
  }
}
