/*
 * Stand-in for org.netbeans.spi.wizard.DeferredWizardResult of the NetBeans Wizard API (served by
 * no Maven repository), written from its caller CustomerImportWizard: a result whose work runs
 * after Finish, off the event thread, with a progress bar; start reports through the handle.
 * With canAbort the Cancel button stays enabled while it runs and calls abort().
 */
package org.netbeans.spi.wizard;

import java.util.Map;

public abstract class DeferredWizardResult {

    private final boolean canAbort;

    protected DeferredWizardResult(boolean canAbort) {
        this.canAbort = canAbort;
    }

    boolean canAbort() {
        return canAbort;
    }

    public abstract void start(Map settings, ResultProgressHandle progress);

    public void abort() {
    }
}
