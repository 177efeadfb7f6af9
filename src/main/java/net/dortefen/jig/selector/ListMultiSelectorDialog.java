/*
 * Sets the shared list dialog to multiple-interval selection, so the user may choose any number of
 * rows, including none. Rows confirmed with OK come back in list order, and null comes back after
 * Cancel.
 */
package net.dortefen.jig.selector;

import java.awt.Frame;
import java.util.List;
import java.util.UUID;

import javax.swing.ListSelectionModel;

/**
 * Dialog of ListMultiSelector: the user chooses any number of rows.
 */
@SuppressWarnings("serial")
public class ListMultiSelectorDialog extends AbstractListSelectorDialog<ListMultiSelectorDialog.Row> {

  public static class Row extends AbstractListSelectorDialog.Item {
    public Row(UUID id, String text) {
      super(id, text);
    }
  }

  public ListMultiSelectorDialog(Frame owner, String title, List<Row> rows) {
    super(owner, title, rows, ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
  }

  /**
   * Ids that match no row are skipped, and null clears the selection.
   */
  public void setSelectedIds(List<UUID> ids) {
    select(ids);
  }

  public List<Row> getSelectedRows() {
    return getChosenRows();
  }
}
