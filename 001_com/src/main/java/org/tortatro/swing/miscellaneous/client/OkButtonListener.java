/*
 * Relays every action event it receives, unchanged, to okButton_actionPerformed on the
 * MyTipSelectDialog passed to its constructor.
 */
package org.tortatro.swing.miscellaneous.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkButtonListener implements ActionListener {

  private MyTipSelectDialog adaptee;

  OkButtonListener(MyTipSelectDialog adaptee) {
    this.adaptee = adaptee;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    adaptee.okButton_actionPerformed(e);
  }

}
