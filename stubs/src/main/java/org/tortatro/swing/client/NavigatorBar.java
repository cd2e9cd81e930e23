/* Stand-in for the org.tortatro.swing framework (no registry serves it): written from the project's callers. */
package org.tortatro.swing.client;

import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.tortatro.swing.util.client.ClientSettings;

/**
 * Moves through the rows of the GridControl it is given (GridControl.setNavBar): first block, previous block,
 * previous row, next row, next block, last block. Listeners added with addAfterMoveListener (e.g. a linked Form) are
 * told after each move.
 */
public class NavigatorBar extends JPanel {

  private final JButton firstButton = button("|<", "first");
  private final JButton previousBlockButton = button("<<", "previous");
  private final JButton previousRowButton = button("<", "previous");
  private final JButton nextRowButton = button(">", "next");
  private final JButton nextBlockButton = button(">>", "next");
  private final JButton lastButton = button(">|", "last");
  private final List<ActionListener> afterMoveListeners = new ArrayList<ActionListener>();
  private GridControl grid;

  public NavigatorBar() {
    super(new FlowLayout(FlowLayout.LEFT, 1, 0));
    for (JButton button : new JButton[] {firstButton, previousBlockButton, previousRowButton, nextRowButton,
        nextBlockButton, lastButton}) {
      button.setEnabled(false);
      add(button);
    }
  }

  private JButton button(String text, String tooltipKey) {
    JButton button = new JButton(text);
    button.setToolTipText(ClientSettings.getInstance().getResources().getResource(tooltipKey));
    button.setMargin(new Insets(2, 4, 2, 4));
    button.setFocusable(false);
    button.addActionListener(e -> move(button));
    return button;
  }

  /** (internal) Tells listener after each move of this bar, once the grid shows the new row. */
  public void addAfterMoveListener(ActionListener listener) {
    afterMoveListeners.add(listener);
  }

  void setGrid(GridControl grid) {
    this.grid = grid;
  }

  private void move(JButton button) {
    if (grid == null) {
      return;
    }
    if (button == firstButton) {
      grid.firstBlock();
    } else if (button == previousBlockButton) {
      grid.previousBlock(false);
    } else if (button == previousRowButton) {
      grid.previousRow();
    } else if (button == nextRowButton) {
      grid.nextRow();
    } else if (button == nextBlockButton) {
      grid.nextBlock();
    } else {
      grid.lastBlock();
    }
    ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, button.getText());
    for (ActionListener listener : new ArrayList<ActionListener>(afterMoveListeners)) {
      listener.actionPerformed(event);
    }
  }

  /** Enables the moves the grid allows: earlier rows/blocks, later rows/blocks; nothing outside read-only mode. */
  void updateState(boolean readOnly, boolean earlierBlock, boolean laterBlock, int selectedRow, int rowCount) {
    firstButton.setEnabled(readOnly && earlierBlock);
    previousBlockButton.setEnabled(readOnly && earlierBlock);
    previousRowButton.setEnabled(readOnly && (selectedRow > 0 || earlierBlock));
    nextRowButton.setEnabled(readOnly && (selectedRow < rowCount - 1 || laterBlock));
    nextBlockButton.setEnabled(readOnly && laterBlock);
    lastButton.setEnabled(readOnly && laterBlock);
  }
}
