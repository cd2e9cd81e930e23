/*
 * Stand-in for org.netbeans.api.wizard.WizardDisplayer of the NetBeans Wizard API (served by no
 * Maven repository), written from its caller
 * com.calnolix.component.customer.CustomerImportWizard: showWizard shows the wizard in a modal
 * dialog with the given bounds and returns its result once the dialog closes (null if cancelled).
 */
package org.netbeans.api.wizard;

import java.awt.Rectangle;

import org.netbeans.spi.wizard.Wizard;

public final class WizardDisplayer {

    private WizardDisplayer() {
    }

    public static Object showWizard(Wizard wizard, Rectangle bounds) {
        return wizard.show(bounds);
    }
}
