/*
 * Closes a dialog when triggered, as MainContentTab binds it to Escape: it hides the dialog and
 * then disposes it to free its window.
 */
package cn.calnolix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class DialogCloseListener implements ActionListener {
    private JDialog dialog;

    DialogCloseListener(MainContentTab maincontent,JDialog _dialog) {
        dialog = _dialog;
    }

    public final void actionPerformed(ActionEvent event) {
        dialog.setVisible(false);
        dialog.dispose();
    }
}
