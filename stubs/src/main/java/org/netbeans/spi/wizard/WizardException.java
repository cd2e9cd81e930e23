/*
 * Stand-in for org.netbeans.spi.wizard.WizardException of the NetBeans Wizard API (served by no
 * Maven repository), written from its caller CustomerImportWizard: what
 * WizardResultProducer.finish may throw; the wizard shows its message and stays on the page.
 */
package org.netbeans.spi.wizard;

public class WizardException extends Exception {

    private static final long serialVersionUID = 1L;

    public WizardException(String message) {
        super(message);
    }
}
