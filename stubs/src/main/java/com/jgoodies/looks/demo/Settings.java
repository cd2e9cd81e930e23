/*
 * Stand-in for com.jgoodies.looks.demo.Settings, the JGoodies Looks demo's look-and-feel settings
 * object that cn.calnolix.MainWin, cn.calnolix.MainMenu and com.calnolix.service.LoginSuccessListener
 * read; it is in no served JGoodies jar. Written from those callers: createDefault() gives the default
 * settings, the other members give the values the callers hand on to com.jgoodies.looks
 * (com.jgoodies:looks 2.2.2): HeaderStyle and BorderStyle client properties, 3D hints, Options flags,
 * and the Plastic look, theme and tab style.
 */
package com.jgoodies.looks.demo;

import com.jgoodies.looks.BorderStyle;
import com.jgoodies.looks.HeaderStyle;
import com.jgoodies.looks.plastic.PlasticLookAndFeel;
import com.jgoodies.looks.plastic.PlasticTheme;
import com.jgoodies.looks.plastic.PlasticXPLookAndFeel;

import javax.swing.LookAndFeel;

public final class Settings {

    private final Boolean menuBar3D;
    private final HeaderStyle menuBarHeaderStyle;
    private final BorderStyle menuBarPlasticBorderStyle;
    private final BorderStyle menuBarWindowsBorderStyle;
    private final Boolean popupDropShadowEnabled;
    private final boolean highContrastFocusColors;
    private final String tabStyle;
    private final LookAndFeel lookAndFeel;
    private final PlasticTheme plasticTheme;
    private final boolean tabIconsEnabled;
    private final Boolean toolBar3D;
    private final HeaderStyle toolBarHeaderStyle;
    private final BorderStyle toolBarPlasticBorderStyle;
    private final BorderStyle toolBarWindowsBorderStyle;
    private final boolean useNarrowButtons;

    private Settings(LookAndFeel lookAndFeel, PlasticTheme plasticTheme) {
        this.menuBar3D = null;
        this.menuBarHeaderStyle = HeaderStyle.BOTH;
        this.menuBarPlasticBorderStyle = null;
        this.menuBarWindowsBorderStyle = null;
        this.popupDropShadowEnabled = Boolean.TRUE;
        this.highContrastFocusColors = false;
        this.tabStyle = PlasticLookAndFeel.TAB_STYLE_DEFAULT_VALUE;
        this.lookAndFeel = lookAndFeel;
        this.plasticTheme = plasticTheme;
        this.tabIconsEnabled = true;
        this.toolBar3D = null;
        this.toolBarHeaderStyle = HeaderStyle.BOTH;
        this.toolBarPlasticBorderStyle = null;
        this.toolBarWindowsBorderStyle = null;
        this.useNarrowButtons = true;
    }

    /** The default settings: Plastic XP with the Plastic default theme. */
    public static Settings createDefault() {
        return new Settings(new PlasticXPLookAndFeel(), PlasticLookAndFeel.createMyDefaultTheme());
    }

    /** Menu bar: the "Plastic.is3D" hint (null leaves the look's default). */
    public Boolean getMenuBar3DHint() {
        return menuBar3D;
    }

    /** Menu bar: the "jgoodies.headerStyle". */
    public HeaderStyle getMenuBarHeaderStyle() {
        return menuBarHeaderStyle;
    }

    /** Menu bar: the "Plastic.borderStyle" (null leaves the look's default). */
    public BorderStyle getMenuBarPlasticBorderStyle() {
        return menuBarPlasticBorderStyle;
    }

    /** Menu bar: the "jgoodies.windows.borderStyle" (null leaves the look's default). */
    public BorderStyle getMenuBarWindowsBorderStyle() {
        return menuBarWindowsBorderStyle;
    }

    /** The "jgoodies.popupDropShadowEnabled" UI default. */
    public Boolean isPopupDropShadowEnabled() {
        return popupDropShadowEnabled;
    }

    /** Plastic high-contrast focus colours. */
    public boolean isPlasticHighContrastFocusEnabled() {
        return highContrastFocusColors;
    }

    /** Plastic tab style. */
    public String getPlasticTabStyle() {
        return tabStyle;
    }

    /** The look and feel to install. */
    public LookAndFeel getSelectedLookAndFeel() {
        return lookAndFeel;
    }

    /** The Plastic theme. */
    public PlasticTheme getSelectedTheme() {
        return plasticTheme;
    }

    /** Icons on tabs. */
    public boolean isTabIconsEnabled() {
        return tabIconsEnabled;
    }

    /** Tool bar: the "Plastic.is3D" hint (null leaves the look's default). */
    public Boolean getToolBar3DHint() {
        return toolBar3D;
    }

    /** Tool bar: the "jgoodies.headerStyle". */
    public HeaderStyle getToolBarHeaderStyle() {
        return toolBarHeaderStyle;
    }

    /** Tool bar: the "Plastic.borderStyle" (null leaves the look's default). */
    public BorderStyle getToolBarPlasticBorderStyle() {
        return toolBarPlasticBorderStyle;
    }

    /** Tool bar: the "jgoodies.windows.borderStyle" (null leaves the look's default). */
    public BorderStyle getToolBarWindowsBorderStyle() {
        return toolBarWindowsBorderStyle;
    }

    /** Narrow buttons. */
    public boolean isUseNarrowButtons() {
        return useNarrowButtons;
    }
}
