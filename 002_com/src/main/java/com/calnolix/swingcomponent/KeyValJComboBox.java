package com.calnolix.swingcomponent;

import javax.swing.JComboBox;

/**
 * A JComboBox on a KeyValueComboBoxModel: each item added with addItem has a key added with
 * addItemKey at the same position, and the key of the selected item is read back.
 */
@SuppressWarnings("serial")
public class KeyValJComboBox

    extends JComboBox {

    public KeyValJComboBox() {
        this(new KeyValueComboBoxModel());
    }

    public KeyValJComboBox(KeyValueComboBoxModel model) {
        super(model);
    }

    public void setDataModel(KeyValueComboBoxModel model) {
        setModel(model);
    }

    public void addItemKey(Object key) {
        ((KeyValueComboBoxModel) getModel()).addKeyElement(key);
    }

    /**
     * A text typed into an editable box that matches no item has no key, so null is returned.
     */
    public Object getSelectedItemKey() {
        return ((KeyValueComboBoxModel) getModel()).getSelectedKeyItemAt(getSelectedIndex());
    }
}
