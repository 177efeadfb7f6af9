/*
 * Loads (id, name) rows from a DataSource with the given query and lets the user tick any number
 * of them in a dialog over the shell's frame, returning the ticked ids. getRows runs the query,
 * and execute calls it only while the cached list is null. Later calls therefore reuse the same
 * rows until getRows is called again.
 */
package net.dortefen.jig.selector;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.sql.DataSource;

import net.dortefen.jig.JigShell;
import net.dortefen.jig.selector.ListMultiSelectorDialog.Row;

//~--- classes ----------------------------------------------------------------

/**
 * UI component generating a list of items from a DataSource to choose from.
 */
public class ListMultiSelector {

  //~--- fields ---------------------------------------------------------------

  private DataSource ds;

  private String selectStatement;

  private String title;

  private ArrayList<Row> rows;

  //~--- constructors ---------------------------------------------------------

  public ListMultiSelector(String title, DataSource ds, String select) {
    super();
    this.title = title;
    this.ds = ds;
    this.selectStatement = select;
  }

  //~--- methods --------------------------------------------------------------

  public void getRows() throws Exception {
    rows = new ArrayList<Row>();

    // The result set, statement and connection are closed whether or not the query fails.
    try (Connection conn = ds.getConnection();
         PreparedStatement statement = conn.prepareStatement(selectStatement);
         ResultSet rs = statement.executeQuery()) {

      while (rs.next()) {
        // Column 1 must hold a UUID object and column 2 a name; a null name is shown as the id
        // wrapped in square brackets.
        UUID id = (UUID) (rs.getObject(1));
        String name = rs.getString(2);
        String text = name == null ? String.format("[%s]", id)
                                   : name;

        rows.add(new Row(id, text));
      }
    }
  }

  public List<UUID> execute(final List<UUID> selectedIds) throws Exception {
    if (rows == null) {
      getRows();
    }

    ListMultiSelectorDialog dialog = new ListMultiSelectorDialog(
        JigShell.getInstance().getFrame(), title, rows);
    dialog.setSelectedIds(selectedIds);
    dialog.open();

    // This local list shadows the cached field; from here on only the dialog's selection is read.
    List<Row> rows = dialog.getSelectedRows();

    // An empty selection returns null rather than an empty list, so callers must check for null.
    if ((rows == null) || (rows.size() < 1)) {
      return null;
    }

    List<UUID> ids = new ArrayList<>();
    for (Row row : rows) {
      ids.add(row.getId());
    }

    return ids;
  }
}
