/*
 * JButton drawn by a link-view UI: the LinkViewButtonUI that the look and feel registers under
 * that key, or else one that BasicLinkViewButtonUI installs. Every constructor ends in the
 * text-and-icon form.
 */
package com.calnolix.component;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.UIManager;

import com.calnolix.swingcomponent.BasicLinkViewButtonUI;
import com.calnolix.swingcomponent.LinkViewButtonUI;

public class HyperlinkButton extends JButton {


    /**
     * super.updateUI runs first, then the delegate is replaced by the link UI, chosen the same way
     * as in getUIClassID.
     */
    @Override
    public void updateUI() {
        super.updateUI();
        Object ui = UIManager.get("LinkViewButtonUI");
        if (ui != null) {
            setUI( (LinkViewButtonUI) UIManager.getUI(this));
        } else {
            setUI(BasicLinkViewButtonUI.install(this));
        }
    }
    
    @Override
    public String getUIClassID() {
        // The link UI's key when a look and feel registers one, so that UIManager.getUI finds it.
        return UIManager.get("LinkViewButtonUI") != null ? "LinkViewButtonUI" : super.getUIClassID();
    }

    @Override
    public LinkViewButtonUI getUI() {
        return BasicLinkViewButtonUI.install(this);
    }
    
    public HyperlinkButton() {
        this(null, null);
    }

    public HyperlinkButton( Icon icon) {
        this(null, icon);
    }

    public HyperlinkButton( String text) {
        this(text, null);
    }

    /**
     * Starts with no text or icon, so setAction fills them from the action.
     */
    public HyperlinkButton(Action action) {
        this();
        setAction(action);
    }

    public HyperlinkButton( String text, Icon icon) {
        super(text,icon);
    }
}
