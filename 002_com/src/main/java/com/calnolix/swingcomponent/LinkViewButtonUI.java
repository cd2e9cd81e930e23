/*
 * Common base for link-style button UIs, built on basic button painting.
 */
package com.calnolix.swingcomponent;

import javax.swing.plaf.basic.BasicButtonUI;

public abstract class LinkViewButtonUI extends BasicButtonUI {
	
}
