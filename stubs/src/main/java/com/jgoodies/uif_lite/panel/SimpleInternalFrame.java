/*
 * Stand-in for com.jgoodies.uif_lite.panel.SimpleInternalFrame (JGoodies UIF lite, in no served
 * jar), written from its caller cn.calnolix.MainContentTab: a panel with a title bar on top whose
 * title can be changed; components added with add(...) fill the area below the title and can be
 * taken out again with remove(...).
 */
package com.jgoodies.uif_lite.panel;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class SimpleInternalFrame extends JPanel {

    private final JLabel titleLabel;

    public SimpleInternalFrame(String title) {
        super(new BorderLayout());
        titleLabel = new JLabel(title);
        titleLabel.setFont(titleLabel.getFont().deriveFont(java.awt.Font.BOLD));
        JPanel header = new JPanel(new BorderLayout());
        header.setBorder(BorderFactory.createEmptyBorder(3, 6, 3, 6));
        Color background = UIManager.getColor("InternalFrame.activeTitleBackground");
        Color foreground = UIManager.getColor("InternalFrame.activeTitleForeground");
        if (background != null) {
            header.setBackground(background);
        }
        if (foreground != null) {
            titleLabel.setForeground(foreground);
        }
        header.add(titleLabel, BorderLayout.CENTER);
        // The header sits in NORTH; add(component) without a constraint puts content in CENTER.
        super.add(header, BorderLayout.NORTH);
        setBorder(BorderFactory.createLineBorder(Color.GRAY));
    }

    public void setTitle(String title) {
        titleLabel.setText(title);
    }
}
