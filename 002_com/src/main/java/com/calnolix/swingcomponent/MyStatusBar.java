package com.calnolix.swingcomponent;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * A status bar for the bottom of a frame; the components added to it line up from the left.
 */
@SuppressWarnings("serial")
public class MyStatusBar

    extends JPanel {

    public MyStatusBar() {
        super(new FlowLayout(FlowLayout.LEFT, 5, 2));
        setBorder(BorderFactory.createLoweredBevelBorder());
    }
}
