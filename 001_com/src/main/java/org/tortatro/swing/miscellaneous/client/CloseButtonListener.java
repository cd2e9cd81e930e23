/*
 * Relays every action event it receives, unchanged, to buttonClose_actionPerformed on the
 * MyOsTipPanel passed to its constructor.
 */
package org.tortatro.swing.miscellaneous.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseButtonListener implements ActionListener {

  private MyOsTipPanel adaptee;

  CloseButtonListener(MyOsTipPanel adaptee) {
    this.adaptee = adaptee;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    adaptee.buttonClose_actionPerformed(e);
  }

}
