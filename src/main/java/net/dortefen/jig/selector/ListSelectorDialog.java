package net.dortefen.jig.selector;

import java.awt.Frame;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.swing.ListSelectionModel;

/**
 * Dialog of ListSelector: the user chooses one row.
 */
@SuppressWarnings("serial")
public class ListSelectorDialog extends AbstractListSelectorDialog<ListSelectorDialog.Row> {

  public static class Row extends AbstractListSelectorDialog.Item {
    public Row(UUID id, String text) {
      super(id, text);
    }
  }

  public ListSelectorDialog(Frame owner, String title, List<Row> rows) {
    super(owner, title, rows, ListSelectionModel.SINGLE_SELECTION);
  }

  public void setSelectedId(UUID id) {
    // Wrapped in a one-element list for select; null clears the selection instead.
    select(id == null ? null : Collections.singletonList(id));
  }

  /**
   * The chosen row, or null when none was chosen with OK.
   */
  public Row getSelectedRow() {
    List<Row> rows = getChosenRows();
    // OK with nothing selected gives an empty list, which reads as null just like Cancel.
    return (rows == null) || rows.isEmpty() ? null : rows.get(0);
  }
}
