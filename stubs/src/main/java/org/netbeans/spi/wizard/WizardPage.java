/*
 * Stand-in for org.netbeans.spi.wizard.WizardPage of the NetBeans Wizard API (served by no Maven
 * repository), written from its callers CustomerImportWizard and FirstPage: a page is a panel;
 * the value of every component on it that has a name (text fields, combo boxes, check and radio
 * buttons, lists, spinners, sliders) is put into the wizard's settings map under that name;
 * validateContents says what is wrong (null when nothing is) and keeps Next/Finish disabled until
 * it returns null. createWizard makes a Wizard from page classes (each with a public no-argument
 * constructor and optionally a static getDescription() naming its step) and a result producer.
 */
package org.netbeans.spi.wizard;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.JTextComponent;

public class WizardPage extends JPanel {

    /**
     * Makes the result of the wizard when Finish is pressed (a DeferredWizardResult is run with a
     * progress bar, a Summary is shown), and decides whether Cancel may close the wizard.
     */
    public interface WizardResultProducer {

        Object finish(Map wizardData) throws WizardException;

        boolean cancel(Map settings);
    }

    private final String id;
    private final String description;
    private WizardDialog wizardDialog;

    public WizardPage(String id, String description) {
        this.id = id;
        this.description = description;
    }

    public static Wizard createWizard(Class[] pages, WizardResultProducer producer) {
        return new Wizard(pages, producer);
    }

    /** Returns what keeps the user from going on, or null when the page is complete. */
    protected String validateContents(Component component, Object event) {
        return null;
    }

    String getId() {
        return id;
    }

    String getPageDescription() {
        return description;
    }

    /** Starts reporting changes of this page's components to the dialog. */
    void attach(WizardDialog dialog) {
        this.wizardDialog = dialog;
        watch(this);
    }

    /** Puts the value of every named component into the settings. */
    void collect(Map<String, Object> settings) {
        collect(this, settings);
    }

    private void changed(Component component, Object event) {
        if (wizardDialog != null) {
            wizardDialog.pageChanged(this, component, event);
        }
    }

    private void watch(Container container) {
        for (final Component component : container.getComponents()) {
            if (component instanceof JTextComponent) {
                ((JTextComponent) component).getDocument().addDocumentListener(new DocumentListener() {
                    public void insertUpdate(DocumentEvent e) {
                        changed(component, e);
                    }

                    public void removeUpdate(DocumentEvent e) {
                        changed(component, e);
                    }

                    public void changedUpdate(DocumentEvent e) {
                        changed(component, e);
                    }
                });
            } else if (component instanceof JComboBox) {
                JComboBox combo = (JComboBox) component;
                combo.addItemListener(new ItemListener() {
                    public void itemStateChanged(ItemEvent e) {
                        changed(component, e);
                    }
                });
                if (combo.isEditable() && combo.getEditor().getEditorComponent() instanceof JTextComponent) {
                    ((JTextComponent) combo.getEditor().getEditorComponent()).getDocument()
                            .addDocumentListener(new DocumentListener() {
                                public void insertUpdate(DocumentEvent e) {
                                    changed(component, e);
                                }

                                public void removeUpdate(DocumentEvent e) {
                                    changed(component, e);
                                }

                                public void changedUpdate(DocumentEvent e) {
                                    changed(component, e);
                                }
                            });
                }
            } else if (component instanceof JToggleButton) {
                ((AbstractButton) component).addItemListener(new ItemListener() {
                    public void itemStateChanged(ItemEvent e) {
                        changed(component, e);
                    }
                });
            } else if (component instanceof JList) {
                ((JList) component).addListSelectionListener(new ListSelectionListener() {
                    public void valueChanged(ListSelectionEvent e) {
                        changed(component, e);
                    }
                });
            } else if (component instanceof JSpinner) {
                ((JSpinner) component).addChangeListener(new ChangeListener() {
                    public void stateChanged(ChangeEvent e) {
                        changed(component, e);
                    }
                });
            } else if (component instanceof JSlider) {
                ((JSlider) component).addChangeListener(new ChangeListener() {
                    public void stateChanged(ChangeEvent e) {
                        changed(component, e);
                    }
                });
            } else if (component instanceof Container && !(component instanceof AbstractButton)) {
                watch((Container) component);
            }
        }
    }

    private static void collect(Container container, Map<String, Object> settings) {
        for (Component component : container.getComponents()) {
            String name = component.getName();
            if (component instanceof JTextComponent) {
                put(settings, name, ((JTextComponent) component).getText());
            } else if (component instanceof JComboBox) {
                put(settings, name, ((JComboBox) component).getSelectedItem());
            } else if (component instanceof JToggleButton) {
                put(settings, name, Boolean.valueOf(((JToggleButton) component).isSelected()));
            } else if (component instanceof JList) {
                put(settings, name, ((JList) component).getSelectedValue());
            } else if (component instanceof JSpinner) {
                put(settings, name, ((JSpinner) component).getValue());
            } else if (component instanceof JSlider) {
                put(settings, name, Integer.valueOf(((JSlider) component).getValue()));
            } else if (component instanceof Container && !(component instanceof AbstractButton)) {
                collect((Container) component, settings);
            }
        }
    }

    private static void put(Map<String, Object> settings, String name, Object value) {
        if (name != null) {
            settings.put(name, value);
        }
    }
}
