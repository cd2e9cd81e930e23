/*
 * Relays every action event it receives, unchanged, to buttonPrev_actionPerformed on the
 * MyOsTipPanel passed to its constructor.
 */
package org.tortatro.swing.miscellaneous.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrevButtonListener implements ActionListener {

  private MyOsTipPanel adaptee;

  PrevButtonListener(MyOsTipPanel adaptee) {
    this.adaptee = adaptee;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    adaptee.buttonPrev_actionPerformed(e);
  }

}
