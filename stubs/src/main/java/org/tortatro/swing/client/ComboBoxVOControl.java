/* Stand-in for the org.tortatro.swing framework (no registry serves it): written from the project's callers. */
package org.tortatro.swing.client;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;

import org.tortatro.swing.items.client.ItemsDataLocator;
import org.tortatro.swing.message.receive.java.Response;
import org.tortatro.swing.message.receive.java.VOListResponse;
import org.tortatro.swing.util.client.ClientSettings;
import org.tortatro.swing.util.java.BeanPaths;

/**
 * A combo over the value objects an ItemsDataLocator returns (loaded once, lazily). The key of an item is its
 * attribute named like this control's attribute; the text shown is its visible columns. Choosing an item sets the
 * bound attribute to the key and copies each combo-to-parent link.
 */
public class ComboBoxVOControl extends InputControl {

  private final JComboBox<Object> combo = new JComboBox<Object>();
  private ItemsDataLocator comboDataLocator;
  private String comboValueObjectClassName;
  private final List<String> visibleColumns = new ArrayList<String>();
  private final List<String[]> links = new ArrayList<String[]>();
  private boolean loaded;

  public ComboBoxVOControl() {
    combo.setRenderer(new DefaultListCellRenderer() {
      @Override
      public Component getListCellRendererComponent(JList<?> list, Object item, int index, boolean selected,
          boolean focus) {
        return super.getListCellRendererComponent(list, text(item), index, selected, focus);
      }
    });
    add(combo, BorderLayout.CENTER);
  }

  public void setComboDataLocator(ItemsDataLocator comboDataLocator) {
    this.comboDataLocator = comboDataLocator;
  }

  public void setComboValueObjectClassName(String comboValueObjectClassName) {
    this.comboValueObjectClassName = comboValueObjectClassName;
  }

  public void setVisibleColumn(String attributeName, boolean visible) {
    visibleColumns.remove(attributeName);
    if (visible) {
      visibleColumns.add(attributeName);
    }
  }

  public void addCombo2ParentLink(String comboAttributeName, String parentAttributeName) {
    links.add(new String[] {comboAttributeName, parentAttributeName});
  }

  /** The key of the chosen item. */
  @Override
  public Object getValue() {
    Object item = combo.getSelectedItem();
    return item == null ? null : BeanPaths.get(item, getAttributeName());
  }

  /** Selects the item whose key equals value (compared as text, so Integer 1 matches Long 1). */
  @Override
  public void setValue(Object value) {
    loadItems();
    Object found = null;
    for (int i = 1; i < combo.getItemCount() && value != null; i++) {
      Object key = BeanPaths.get(combo.getItemAt(i), getAttributeName());
      if (key != null && key.toString().equals(value.toString())) {
        found = combo.getItemAt(i);
      }
    }
    combo.setSelectedItem(found);
  }

  @Override
  public void writeTo(Object vo) {
    super.writeTo(vo);
    Object item = combo.getSelectedItem();
    for (String[] link : links) {
      BeanPaths.set(vo, link[1], item == null ? null : BeanPaths.get(item, link[0]));
    }
  }

  private String text(Object item) {
    if (item == null) {
      return " ";
    }
    StringBuilder text = new StringBuilder();
    for (String column : visibleColumns.isEmpty() ? java.util.Collections.singletonList(getAttributeName())
        : visibleColumns) {
      Object value = BeanPaths.get(item, column);
      text.append(text.length() == 0 ? "" : " ").append(value == null ? "" : value.toString());
    }
    return text.toString();
  }

  /** Fills the combo once from the locator: an empty choice, then the rows. */
  private void loadItems() {
    if (loaded || comboDataLocator == null) {
      return;
    }
    loaded = true;
    combo.addItem(null);
    try {
      Response response = comboDataLocator.loadData(Class.forName(comboValueObjectClassName));
      if (response instanceof VOListResponse) {
        for (Object row : ((VOListResponse) response).getRows()) {
          combo.addItem(row);
        }
      } else if (response != null) {
        JOptionPane.showMessageDialog(this, response.getErrorMessage(),
            ClientSettings.getInstance().getResources().getResource("error"), JOptionPane.ERROR_MESSAGE);
      }
    } catch (Throwable ex) {
      ex.printStackTrace();
      JOptionPane.showMessageDialog(this, String.valueOf(ex.getMessage()),
          ClientSettings.getInstance().getResources().getResource("error"), JOptionPane.ERROR_MESSAGE);
    }
  }
}
