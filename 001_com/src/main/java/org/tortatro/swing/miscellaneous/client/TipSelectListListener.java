/*
 * Relays mouse clicks to list_mouseClicked on the given MyTipSelectDialog; other mouse events keep
 * MouseAdapter's empty handling.
 */
package org.tortatro.swing.miscellaneous.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TipSelectListListener extends MouseAdapter {

  private MyTipSelectDialog adaptee;

  TipSelectListListener(MyTipSelectDialog adaptee) {
    this.adaptee = adaptee;
  }

  @Override
  public final void mouseClicked(MouseEvent e) {
    adaptee.list_mouseClicked(e);
  }

}
