package net.dortefen.jig.selector;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Modal dialog over the shell listing rows to choose from, with OK and Cancel; the selectors'
 * dialogs differ only in how many rows may be chosen.
 */
@SuppressWarnings("serial")
abstract class AbstractListSelectorDialog<R extends AbstractListSelectorDialog.Item> extends JDialog {

  /**
   * A row's id, and the text that the list shows for it.
   */
  public static class Item {
    private UUID id;
    private String text;

    public Item(UUID id, String text) {
      this.id = id;
      this.text = text;
    }

    public UUID getId() {
      return id;
    }

    @Override
    public String toString() {
      return text;
    }
  }

  private JList<R> list;

  private List<R> selectedRows;

  protected AbstractListSelectorDialog(Frame owner, String title, List<R> rows, int selectionMode) {
    super(owner, title, true);
    // The Vector copies the rows in their given order, so later changes to the caller's list do
    // not reach the dialog.
    list = new JList<R>(new Vector<R>(rows));
    list.setSelectionMode(selectionMode);

    JButton ok = new JButton("OK");
    ok.addActionListener(e -> {
      // Only OK records the selection; Cancel and the close box leave selectedRows null, which
      // callers read as no choice.
      selectedRows = list.getSelectedValuesList();
      dispose();
    });
    JButton cancel = new JButton("Cancel");
    cancel.addActionListener(e -> dispose());
    JPanel buttons = new JPanel();
    buttons.add(ok);
    buttons.add(cancel);

    getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    // Enter presses OK, so it records the selection as well.
    getRootPane().setDefaultButton(ok);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    pack();
    setLocationRelativeTo(owner);
  }

  /**
   * Selects the rows with these ids, and none for null.
   */
  protected void select(Collection<UUID> ids) {
    list.clearSelection();
    // Null ids stop the loop before any row is checked, leaving nothing selected; ids that match
    // no row are ignored.
    for (int i = 0; (ids != null) && (i < list.getModel().getSize()); i++) {
      if (ids.contains(list.getModel().getElementAt(i).getId())) {
        list.addSelectionInterval(i, i);
      }
    }
  }

  /**
   * Shows the dialog and returns when it closes.
   */
  public void open() {
    // Reset first, so a dialog opened again never returns the choice of an earlier opening.
    selectedRows = null;
    // The dialog is modal, so this blocks until OK, Cancel or the close box disposes it.
    setVisible(true);
  }

  /**
   * The rows chosen with OK, or null after Cancel or closing the dialog.
   */
  protected List<R> getChosenRows() {
    return selectedRows;
  }
}
