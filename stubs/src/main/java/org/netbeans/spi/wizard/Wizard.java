/*
 * Stand-in for org.netbeans.spi.wizard.Wizard of the NetBeans Wizard API (served by no Maven
 * repository), written from its callers CustomerImportWizard and FirstPage: the wizard made by
 * WizardPage.createWizard from page classes and a result producer, shown by WizardDisplayer.
 */
package org.netbeans.spi.wizard;

import java.awt.Rectangle;

public final class Wizard {

    private final Class[] pageClasses;
    private final WizardPage.WizardResultProducer producer;

    Wizard(Class[] pageClasses, WizardPage.WizardResultProducer producer) {
        this.pageClasses = pageClasses.clone();
        this.producer = producer;
    }

    Class[] getPageClasses() {
        return pageClasses;
    }

    WizardPage.WizardResultProducer getProducer() {
        return producer;
    }

    /**
     * Wiring for org.netbeans.api.wizard.WizardDisplayer: shows this wizard in a modal dialog and
     * returns its result, or null when it was cancelled.
     */
    public Object show(Rectangle bounds) {
        return new WizardDialog(this).show(bounds);
    }
}
