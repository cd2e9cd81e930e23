/*
 * Relays every action event it receives, unchanged, to buttonNext_actionPerformed on the
 * MyOsTipPanel passed to its constructor.
 */
package org.tortatro.swing.miscellaneous.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NextButtonListener implements ActionListener {

  private MyOsTipPanel adaptee;

  NextButtonListener(MyOsTipPanel adaptee) {
    this.adaptee = adaptee;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    adaptee.buttonNext_actionPerformed(e);
  }

}
