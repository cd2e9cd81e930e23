/*
 * Shows the outcome of each binding sync in one label. A failed sync writes the binding's name in
 * brackets followed by a description, and a successful sync clears the text.
 */
package alleren;

import javax.swing.JLabel;

import org.jdesktop.beansbinding.AbstractBindingListener;
import org.jdesktop.beansbinding.Binding;

public final class ValidationMessageListener extends AbstractBindingListener {

    private JLabel messageLabel;

    ValidationMessageListener(JLabel messageLabel) {
        if (messageLabel == null) {
            throw new IllegalArgumentException();
        }
        this.messageLabel = messageLabel;
    }

    @Override
    public final void syncFailed(Binding binding, Binding.SyncFailure failure) {
        String description;
        // A validation failure shows the validator's own description, e.g. "[email] 请输入有效的电子邮箱";
        // other failure types get a fixed text.
        if (failure != null && failure.getType() == Binding.SyncFailureType.VALIDATION_FAILED) {
            description = failure.getValidationResult().getDescription();
        } else {
            description = "Sync failed!";
        }
        description = "[" + binding.getName() + "] " + description;
        messageLabel.setText(description);
    }

    @Override
    public final void synced(Binding binding) {
        binding.getName();
        // A successful sync of any binding clears the label, even a message left by a different
        // binding.
        messageLabel.setText("");
    }
}
