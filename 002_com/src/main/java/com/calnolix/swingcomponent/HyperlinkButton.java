package com.calnolix.swingcomponent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.UIManager;

/**
 * A JButton that paints as a hyperlink, using a LinkViewButtonUI from UIManager when one is
 * registered and the basic one otherwise.
 */
class HyperlinkButton extends JButton {

	@Override
	public void updateUI() {
		super.updateUI();
		if (UIManager.get("LinkViewButtonUI") != null) {
			setUI((LinkViewButtonUI) UIManager.getUI(this));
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
	
	/**
	 * Creates a button with no set text or icon.
	 */
	public HyperlinkButton() {
		this(null, null);
	}

	/**
	 * Creates a button with an icon.
	 * 
	 * @param icon
	 *            the Icon image to display on the button
	 */
	public HyperlinkButton(final Icon icon) {
		this(null, icon);
	}

	/**
	 * Creates a button with text.
	 * 
	 * @param text
	 *            the text of the button
	 */
	public HyperlinkButton(final String text) {
		this(text, null);
	}

	public HyperlinkButton(final Action action) {
		this();
		// Setting the action after construction lets it supply the text and the handler.
		super.setAction(action);
	}

	/**
	 * Creates a button with initial text and an icon.
	 * 
	 * @param text
	 *            the text of the button
	 * @param icon
	 *            the Icon image to display on the button
	 */
	public HyperlinkButton(final String text, final Icon icon) {
		super(text, icon);
	}

	

	
}
