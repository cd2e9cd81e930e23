package com.calnolix.swingcomponent;

import javax.swing.DefaultListCellRenderer;

/**
 * Renders each item of a KeyValComboBox by its toString, which for a ComboItem is its value.
 */
@SuppressWarnings("serial")
public class MyListCellRenderer

    extends DefaultListCellRenderer {
}
