/*
 * Part of the stand-in for the NetBeans Wizard API (served by no Maven repository): the modal
 * dialog that WizardDisplayer.showWizard shows. Pages in order with Prev/Next/Finish/Cancel, the
 * settings map filled from the pages' named components, Next/Finish enabled only while the page's
 * validateContents returns null; Finish asks the result producer for the result, runs a
 * DeferredWizardResult on its own thread with a progress bar and shows a Summary at the end.
 */
package org.netbeans.spi.wizard;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

final class WizardDialog {

    private static final String PROGRESS_CARD = "wizard.progress";
    private static final String SUMMARY_CARD = "wizard.summary";

    private enum Mode { PAGES, RUNNING, FAILED, SUMMARY }

    private final Wizard wizard;
    private final Class[] pageClasses;
    private final WizardPage[] pages;
    private final Map<String, Object> settings = new LinkedHashMap<String, Object>();
    private int index;
    private Mode mode = Mode.PAGES;
    private Object result;

    private JDialog dialog;
    private final JLabel stepLabel = new JLabel();
    private final JLabel problemLabel = new JLabel(" ");
    private final CardLayout cards = new CardLayout();
    private final JPanel cardPanel = new JPanel(cards);
    private final JLabel progressLabel = new JLabel(" ");
    private final JProgressBar progressBar = new JProgressBar();
    private final JButton prevButton = new JButton("< Prev");
    private final JButton nextButton = new JButton("Next >");
    private final JButton finishButton = new JButton("Finish");
    private final JButton cancelButton = new JButton("Cancel");
    private DeferredWizardResult running;

    WizardDialog(Wizard wizard) {
        this.wizard = wizard;
        this.pageClasses = wizard.getPageClasses();
        this.pages = new WizardPage[pageClasses.length];
    }

    Object show(final Rectangle bounds) {
        if (SwingUtilities.isEventDispatchThread()) {
            open(bounds);
        } else {
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        open(bounds);
                    }
                });
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (InvocationTargetException e) {
                throw new IllegalStateException(e.getCause());
            }
        }
        return result;
    }

    private void open(Rectangle bounds) {
        dialog = new JDialog((Frame) null, true);
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                cancelPressed();
            }
        });

        stepLabel.setFont(stepLabel.getFont().deriveFont(java.awt.Font.BOLD));
        stepLabel.setBorder(BorderFactory.createEmptyBorder(8, 10, 8, 10));

        JPanel progressPanel = new JPanel(new BorderLayout(0, 8));
        progressPanel.setBorder(BorderFactory.createEmptyBorder(40, 20, 20, 20));
        progressPanel.add(progressLabel, BorderLayout.NORTH);
        progressPanel.add(progressBar, BorderLayout.CENTER);
        JPanel progressHolder = new JPanel(new BorderLayout());
        progressHolder.add(progressPanel, BorderLayout.NORTH);
        cardPanel.add(progressHolder, PROGRESS_CARD);

        problemLabel.setForeground(Color.RED);
        problemLabel.setBorder(BorderFactory.createEmptyBorder(4, 10, 4, 10));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(prevButton);
        buttons.add(nextButton);
        buttons.add(finishButton);
        buttons.add(cancelButton);
        JPanel south = new JPanel(new BorderLayout());
        south.add(problemLabel, BorderLayout.NORTH);
        south.add(buttons, BorderLayout.SOUTH);

        prevButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                prevPressed();
            }
        });
        nextButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                nextPressed();
            }
        });
        finishButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                finishPressed();
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelPressed();
            }
        });

        dialog.getContentPane().setLayout(new BorderLayout());
        dialog.getContentPane().add(stepLabel, BorderLayout.NORTH);
        dialog.getContentPane().add(cardPanel, BorderLayout.CENTER);
        dialog.getContentPane().add(south, BorderLayout.SOUTH);

        showPage(0);
        if (bounds != null) {
            dialog.setBounds(bounds);
        } else {
            dialog.pack();
            dialog.setLocationRelativeTo(null);
        }
        dialog.setVisible(true);
    }

    /** Called by a page when one of its components changed. */
    void pageChanged(WizardPage page, Component component, Object event) {
        if (mode == Mode.PAGES && pages[index] == page) {
            page.collect(settings);
            updateButtons(page.validateContents(component, event));
        }
    }

    private void showPage(int newIndex) {
        index = newIndex;
        mode = Mode.PAGES;
        WizardPage page = pages[index];
        if (page == null) {
            page = createPage(pageClasses[index]);
            pages[index] = page;
            cardPanel.add(page, cardName(index));
            page.attach(this);
        }
        cards.show(cardPanel, cardName(index));
        String description = describe(index);
        stepLabel.setText("Step " + (index + 1) + " of " + pages.length + ": " + description);
        dialog.setTitle(description);
        cancelButton.setText("Cancel");
        page.collect(settings);
        updateButtons(page.validateContents(null, null));
    }

    private void updateButtons(String problem) {
        boolean valid = problem == null;
        problemLabel.setText(valid ? " " : problem);
        prevButton.setEnabled(index > 0);
        nextButton.setEnabled(valid && index < pages.length - 1);
        finishButton.setEnabled(valid && index == pages.length - 1);
        cancelButton.setEnabled(true);
    }

    private void prevPressed() {
        if (mode == Mode.PAGES && index > 0) {
            showPage(index - 1);
        } else if (mode == Mode.FAILED) {
            // back to the page Finish was pressed on
            showPage(index);
        }
    }

    private void nextPressed() {
        if (mode == Mode.PAGES && index < pages.length - 1) {
            pages[index].collect(settings);
            showPage(index + 1);
        }
    }

    private void finishPressed() {
        if (mode != Mode.PAGES) {
            return;
        }
        pages[index].collect(settings);
        Object produced;
        try {
            produced = wizard.getProducer().finish(settings);
        } catch (WizardException e) {
            problemLabel.setText(e.getMessage() == null ? e.toString() : e.getMessage());
            return;
        }
        if (produced instanceof DeferredWizardResult) {
            run((DeferredWizardResult) produced);
        } else if (produced instanceof Summary) {
            showSummary((Summary) produced);
        } else {
            close(produced);
        }
    }

    private void cancelPressed() {
        switch (mode) {
        case PAGES:
            if (wizard.getProducer().cancel(settings)) {
                close(null);
            }
            break;
        case RUNNING:
            if (running != null && running.canAbort()) {
                running.abort();
                close(null);
            }
            break;
        case FAILED:
            close(null);
            break;
        default:
            close(result);
        }
    }

    private void run(final DeferredWizardResult deferred) {
        mode = Mode.RUNNING;
        running = deferred;
        problemLabel.setText(" ");
        progressLabel.setText(" ");
        progressBar.setVisible(true);
        progressBar.setIndeterminate(true);
        cards.show(cardPanel, PROGRESS_CARD);
        prevButton.setEnabled(false);
        nextButton.setEnabled(false);
        finishButton.setEnabled(false);
        cancelButton.setEnabled(deferred.canAbort());

        final Handle handle = new Handle(deferred);
        Thread worker = new Thread(new Runnable() {
            public void run() {
                try {
                    deferred.start(settings, handle);
                } catch (RuntimeException | Error e) {
                    e.printStackTrace();
                    if (!handle.reported) {
                        handle.failed(e.toString(), true);
                    }
                } finally {
                    // start returned without reporting (e.g. after abort): let the user close.
                    if (!handle.reported) {
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                if (mode == Mode.RUNNING && running == deferred) {
                                    mode = Mode.FAILED;
                                    cancelButton.setText("Close");
                                    cancelButton.setEnabled(true);
                                }
                            }
                        });
                    }
                }
            }
        }, "wizard-result");
        worker.start();
    }

    private void showSummary(Summary summary) {
        mode = Mode.SUMMARY;
        result = summary.getResult();
        cardPanel.add(summary.createComponent(), SUMMARY_CARD);
        cards.show(cardPanel, SUMMARY_CARD);
        stepLabel.setText("Summary");
        problemLabel.setText(" ");
        prevButton.setEnabled(false);
        nextButton.setEnabled(false);
        finishButton.setEnabled(false);
        cancelButton.setText("Close");
        cancelButton.setEnabled(true);
    }

    private void close(Object value) {
        result = value;
        dialog.setVisible(false);
        dialog.dispose();
    }

    private String describe(int pageIndex) {
        try {
            Method method = pageClasses[pageIndex].getMethod("getDescription");
            if (Modifier.isStatic(method.getModifiers()) && method.getReturnType() == String.class) {
                return (String) method.invoke(null);
            }
        } catch (NoSuchMethodException e) {
            // no static description: the page's own is used
        } catch (IllegalAccessException e) {
            // not readable: the page's own is used
        } catch (InvocationTargetException e) {
            // failed: the page's own is used
        }
        return pages[pageIndex].getPageDescription();
    }

    private static WizardPage createPage(Class pageClass) {
        try {
            return (WizardPage) pageClass.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create wizard page " + pageClass.getName(), e);
        }
    }

    private static String cardName(int pageIndex) {
        return "wizard.page." + pageIndex;
    }

    /** The progress handle of one run; its calls may come from any thread. */
    private final class Handle implements ResultProgressHandle {

        private final DeferredWizardResult owner;
        private volatile boolean reported;

        Handle(DeferredWizardResult owner) {
            this.owner = owner;
        }

        public void setProgress(final String description, final int currentStep, final int totalSteps) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    if (mode != Mode.RUNNING || running != owner) {
                        return;
                    }
                    progressLabel.setText(description);
                    progressBar.setIndeterminate(false);
                    progressBar.setMaximum(totalSteps);
                    progressBar.setValue(currentStep);
                }
            });
        }

        public void failed(final String message, final boolean canNavigateBack) {
            reported = true;
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    if (mode != Mode.RUNNING || running != owner) {
                        return;
                    }
                    mode = Mode.FAILED;
                    progressBar.setVisible(false);
                    progressLabel.setText(" ");
                    problemLabel.setText(message);
                    prevButton.setEnabled(canNavigateBack);
                    cancelButton.setText("Close");
                    cancelButton.setEnabled(true);
                }
            });
        }

        public void finished(final Object finishedResult) {
            reported = true;
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    if (mode != Mode.RUNNING || running != owner) {
                        return;
                    }
                    if (finishedResult instanceof Summary) {
                        showSummary((Summary) finishedResult);
                    } else {
                        close(finishedResult);
                    }
                }
            });
        }
    }
}
