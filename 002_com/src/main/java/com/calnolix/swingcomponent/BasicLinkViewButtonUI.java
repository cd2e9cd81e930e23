/*
 * Paints a JButton as a hyperlink. install gives the button blue text, a two-pixel empty bottom
 * border and a hand cursor, then returns one UI object shared by all such buttons. paint lays out
 * the text inside the insets and fills the background when the button is opaque. It draws a blue
 * underline along the bottom of the text area only while the button is rolled over and not
 * selected, pressed or armed. The text is then drawn through an HTML view when the button has one,
 * or as plain text otherwise.
 */
package com.calnolix.swingcomponent;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.text.View;

public class BasicLinkViewButtonUI extends LinkViewButtonUI {
	/**
	 * Shared by every button that installs this UI, so any state for a single button has to come
	 * from the component passed to paint.
	 */
	private static final LinkViewButtonUI instance = new BasicLinkViewButtonUI();

	public static LinkViewButtonUI install(final JButton c) {
		c.setForeground(Color.BLUE);
		c.setBorder(BorderFactory.createEmptyBorder(0, 0, 2, 0));

		c.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		return instance;
	}

	private BasicLinkViewButtonUI() {
	}

	/**
	 * Geometry scratch objects reused on every paint. They are static and the single instance is
	 * shared, so paint is synchronized to keep two calls from overwriting each other's rectangles.
	 */
	private static Dimension size = new Dimension();
	private static Rectangle viewRect = new Rectangle();
	private static Rectangle iconRect = new Rectangle();
	private static Rectangle textRect = new Rectangle();

	@Override
	public synchronized void paint(final Graphics g, final JComponent c) {
		final AbstractButton b = (AbstractButton) c;
		final ButtonModel model = b.getModel();

		final Font f = c.getFont();
		g.setFont(f);
		final FontMetrics fm = c.getFontMetrics(f);

		final Insets i = c.getInsets();

		size = b.getSize(size);
		viewRect.x = i.left;
		viewRect.y = i.top;
		// Example: a 100x20 button with insets top 0, left 0, bottom 2, right 0 gets a 100x18 view
		// rectangle, so the underline at y=18 lands in the two-pixel bottom border set by install.
		viewRect.width = size.width - (i.right + viewRect.x);
		viewRect.height = size.height - (i.bottom + viewRect.y);

		iconRect.x = iconRect.y = iconRect.width = iconRect.height = 0;
		textRect.x = textRect.y = textRect.width = textRect.height = 0;

		final String text = SwingUtilities.layoutCompoundLabel(c, fm, b
				.getText(), null, b.getVerticalAlignment(), b
				.getHorizontalAlignment(), b.getVerticalTextPosition(), b
				.getHorizontalTextPosition(), viewRect, iconRect, textRect, 0);

		// fill background
		if (c.isOpaque()) {
			g.setColor(b.getBackground());
			g.fillRect(0, 0, size.width, size.height);
		}
		// The background is already filled at this point, so a button with no laid-out text still
		// shows its background colour.
		if (text == null) {
			return;
		}

		// The underline is only drawn while the item is rolled over and
		// not selected, pressed or armed.
		if (!model.isSelected() && !model.isPressed() && !model.isArmed()
				&& b.isRolloverEnabled() && model.isRollover()) {

			g.setColor(Color.BLUE);
			g.drawLine(viewRect.x, viewRect.y + viewRect.height, viewRect.x
					+ viewRect.width, viewRect.y + viewRect.height);
		}

		// For HTML text, BasicHTML keeps a View under this client property; that view renders into
		// textRect in place of the plain paintText path.
		final View v = (View) c.getClientProperty(BasicHTML.propertyKey);
		if (v != null) {
			v.paint(g, textRect);
		} else {
			paintText(g, b, textRect, text);
		}
	}

}
