/*
 * Stand-in for org.netbeans.spi.wizard.ResultProgressHandle of the NetBeans Wizard API (served by
 * no Maven repository), written from its caller CustomerImportWizard: how a DeferredWizardResult
 * running after Finish reports its progress, its failure or its finished result (a Summary is
 * shown to the user). May be called from any thread.
 */
package org.netbeans.spi.wizard;

public interface ResultProgressHandle {

    void setProgress(String description, int currentStep, int totalSteps);

    void failed(String message, boolean canNavigateBack);

    void finished(Object result);
}
