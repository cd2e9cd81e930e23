/*
 * Relays every action event it receives, unchanged, to cancelButton_actionPerformed on the
 * MyTipSelectDialog given at construction, so the dialog handles it.
 */
package org.tortatro.swing.miscellaneous.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MyTipSelectDialogCancelListener implements ActionListener {

  private MyTipSelectDialog adaptee;

  MyTipSelectDialogCancelListener(MyTipSelectDialog adaptee) {
    this.adaptee = adaptee;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    adaptee.cancelButton_actionPerformed(e);
  }

}
