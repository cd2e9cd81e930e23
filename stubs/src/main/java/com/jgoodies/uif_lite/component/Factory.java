/*
 * Stand-in for com.jgoodies.uif_lite.component.Factory (JGoodies UIF lite, in no served jar),
 * written from its caller cn.calnolix.MainContentTab: createStrippedSplitPane builds a split pane
 * without borders around the two components.
 */
package com.jgoodies.uif_lite.component;

import java.awt.Component;

import javax.swing.JSplitPane;

public final class Factory {

    private Factory() {
    }

    /**
     * orientation is handed to JSplitPane as it is (JSplitPane.HORIZONTAL_SPLIT puts the two side
     * by side); resizeWeight is the share of extra space the first component gets.
     */
    public static JSplitPane createStrippedSplitPane(int orientation, Component left, Component right,
            double resizeWeight) {
        JSplitPane split = new JSplitPane(orientation, left, right);
        split.setBorder(null);
        split.setContinuousLayout(true);
        split.setOneTouchExpandable(false);
        split.setResizeWeight(resizeWeight);
        return split;
    }
}
