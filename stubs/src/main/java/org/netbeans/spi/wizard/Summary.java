/*
 * Stand-in for org.netbeans.spi.wizard.Summary of the NetBeans Wizard API (served by no Maven
 * repository), written from its caller CustomerImportWizard: what the wizard shows after the
 * result has been produced (a text or a list of lines), holding the result the wizard returns.
 */
package org.netbeans.spi.wizard;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public final class Summary {

    private final String text;
    private final String[] items;
    private final Object result;

    private Summary(String text, String[] items, Object result) {
        this.text = text;
        this.items = items;
        this.result = result;
    }

    public static Summary create(String text, Object result) {
        return new Summary(text, null, result);
    }

    /** Lines that are null are left out. */
    public static Summary create(String[] items, Object result) {
        List<String> lines = new ArrayList<String>();
        for (String item : items) {
            if (item != null) {
                lines.add(item);
            }
        }
        return new Summary(null, lines.toArray(new String[lines.size()]), result);
    }

    Object getResult() {
        return result;
    }

    Component createComponent() {
        if (items != null) {
            return new JScrollPane(new JList(items));
        }
        JTextArea area = new JTextArea(text);
        area.setEditable(false);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        return new JScrollPane(area);
    }
}
