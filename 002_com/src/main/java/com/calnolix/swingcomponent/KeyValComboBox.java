package com.calnolix.swingcomponent;

import java.util.Vector;

import javax.swing.JComboBox;

/**
 * A JComboBox that renders its items with MyListCellRenderer when built
 * from a vector of items.
 */
@SuppressWarnings("serial")
public class KeyValComboBox

    extends JComboBox {

    /**
     * This constructor keeps the default renderer; only the Vector constructor sets
     * MyListCellRenderer.
     */
    public KeyValComboBox() {
        super();
    }

    public KeyValComboBox(Vector items) {
        super(items);
        this.setRenderer(new MyListCellRenderer());
    }
}
