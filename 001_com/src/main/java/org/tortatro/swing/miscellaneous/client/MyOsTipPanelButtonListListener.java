/*
 * Relays every action event it receives, unchanged, to buttonList_actionPerformed on the
 * MyOsTipPanel given at construction, so the panel handles it.
 */
package org.tortatro.swing.miscellaneous.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MyOsTipPanelButtonListListener implements ActionListener {

  private MyOsTipPanel adaptee;

  MyOsTipPanelButtonListListener(MyOsTipPanel adaptee) {
    this.adaptee = adaptee;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    adaptee.buttonList_actionPerformed(e);
  }

}
