/* Stand-in for the org.tortatro.swing framework (no registry serves it): written from the project's callers. */
package org.tortatro.swing.client;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import org.tortatro.swing.form.client.Form;
import org.tortatro.swing.lookup.client.LookupController;
import org.tortatro.swing.message.receive.java.ValueObject;
import org.tortatro.swing.util.java.BeanPaths;

/**
 * A code field with a lookup button. A typed code (Enter or leaving the field) is checked through the
 * LookupController; the button opens its list. The found row's linked attributes go into the Form's value object,
 * whose controls are then refreshed.
 */
public class CodLookupControl extends InputControl {

  private final JTextField field = new JTextField();
  private final JButton button = new JButton("...");
  private LookupController lookupController;
  private int maxCharacters = Integer.MAX_VALUE;
  /** The code last shown or checked: leaving the field unchanged checks nothing. */
  private String checkedCode = "";

  public CodLookupControl() {
    field.setDocument(new PlainDocument() {
      @Override
      public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
        if (text != null && getLength() + text.length() <= maxCharacters) {
          super.insertString(offset, text, attributes);
        }
      }
    });
    field.addActionListener(e -> validateCode());
    field.addFocusListener(new FocusAdapter() {
      @Override
      public void focusLost(FocusEvent e) {
        if (!e.isTemporary() && e.getOppositeComponent() != button) {
          validateCode();
        }
      }
    });
    button.setMargin(new Insets(0, 2, 0, 2));
    button.setFocusable(false);
    button.addActionListener(e -> openLookup());
    add(field, BorderLayout.CENTER);
    add(button, BorderLayout.EAST);
  }

  public void setLookupController(LookupController lookupController) {
    this.lookupController = lookupController;
  }

  public void setMaxCharacters(int maxCharacters) {
    this.maxCharacters = maxCharacters;
  }

  @Override
  public Object getValue() {
    return field.getText().trim().length() == 0 ? null : field.getText().trim();
  }

  @Override
  public void setValue(Object value) {
    field.setText(value == null ? "" : value.toString());
    checkedCode = field.getText();
  }

  private void validateCode() {
    Form form = (Form) SwingUtilities.getAncestorOfClass(Form.class, this);
    if (!field.isEnabled() || lookupController == null || form == null || field.getText().equals(checkedCode)) {
      return;
    }
    ValueObject vo = form.getVOModel().getValueObject();
    if (vo != null && form.pullControls(this)) {
      try {
        BeanPaths.set(vo, getAttributeName(), getValue());
      } catch (RuntimeException ex) {
        // a code of the wrong type is not written; the lookup finds no row for it
      }
      lookupController.validateCode(this, field.getText(), vo);
      form.refreshControls();
    }
    checkedCode = field.getText();
  }

  private void openLookup() {
    Form form = (Form) SwingUtilities.getAncestorOfClass(Form.class, this);
    ValueObject vo = form == null ? null : form.getVOModel().getValueObject();
    if (lookupController != null && vo != null && form.pullControls(this) && lookupController.openLookup(this, vo)) {
      form.refreshControls();
    }
  }
}
