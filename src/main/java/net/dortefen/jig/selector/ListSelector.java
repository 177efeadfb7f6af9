/*
 * Single-choice version: loads (id, name) rows from a DataSource and lets the user pick one in a
 * dialog over the shell's frame. getRows runs the query, and execute loads it only while the
 * cached list is null, so later calls show the same rows until getRows is called again.
 */
package net.dortefen.jig.selector;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.UUID;

import javax.sql.DataSource;

import net.dortefen.jig.JigShell;
import net.dortefen.jig.selector.ListSelectorDialog.Row;

//~--- classes ----------------------------------------------------------------

/**
 * UI component generating a list of items from a DataSource to choose from.
 */
public class ListSelector {

  //~--- fields ---------------------------------------------------------------

  private DataSource ds;

  private String selectStatement;

  private String title;

  private ArrayList<Row> rows;

  //~--- constructors ---------------------------------------------------------

  public ListSelector(String title, DataSource ds, String select) {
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
        // Column 1 must hold a UUID object; a null name in column 2 is displayed as the id in
        // square brackets.
        UUID id = (UUID) (rs.getObject(1));
        String name = rs.getString(2);
        String text = name == null ? String.format("[%s]", id)
                                   : name;

        rows.add(new Row(id, text));
      }
    }
  }

  public UUID execute(final UUID selectedId) throws Exception {
    // Without a DataSource no dialog opens and the result is null.
    if (ds == null) {
      return null;
    }

    if (rows == null) {
      getRows();
    }

    ListSelectorDialog dialog =
        new ListSelectorDialog(JigShell.getInstance().getFrame(), title, rows);
    dialog.setSelectedId(selectedId);
    dialog.open();

    Row row = dialog.getSelectedRow();

    // The result is null when nothing is chosen in the dialog.
    if (row == null) {
      return null;
    }

    return row.getId();
  }
}
