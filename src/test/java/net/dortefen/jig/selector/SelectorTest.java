/*
 * Runs ListSelector and ListMultiSelector against an in-memory H2 table of three rows, one of them
 * with a null name. execute blocks while its dialog is open, so it runs on a single-thread
 * executor. Meanwhile the test finds the dialog with Shells.dialog, works the list on the Swing
 * thread, and then reads the result from the future. A shell with an empty config is started
 * before each test, and the single selector's dialog is expected to be owned by its frame.
 */
package net.dortefen.jig.selector;

import static net.dortefen.jig.Shells.button;
import static net.dortefen.jig.Shells.dialog;
import static net.dortefen.jig.Shells.edt;
import static net.dortefen.jig.Shells.find;
import static net.dortefen.jig.Shells.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.swing.JDialog;
import javax.swing.JList;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import net.dortefen.jig.ui.JigShellFrame;

public class SelectorTest {

	/**
	 * NULLS LAST puts the unnamed row at index 2, after Alpha and Beta.
	 */
	private static final String SELECT = "SELECT id, name FROM item ORDER BY name NULLS LAST";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private JdbcDataSource ds = new JdbcDataSource();
	private UUID alpha = UUID.randomUUID(), beta = UUID.randomUUID(), unnamed = UUID.randomUUID();
	private ExecutorService executor = Executors.newSingleThreadExecutor();
	private JigShellFrame frame;

	@Before
	public void setUp() throws Exception {
		// A random database name keeps each test's data apart, and DB_CLOSE_DELAY=-1 keeps the
		// in-memory database alive after the setup connection closes.
		ds.setURL("jdbc:h2:mem:" + UUID.randomUUID() + ";DB_CLOSE_DELAY=-1");
		try (Connection conn = ds.getConnection()) {
			conn.createStatement().execute("CREATE TABLE item (id UUID PRIMARY KEY, name VARCHAR(40))");
			PreparedStatement insert = conn.prepareStatement("INSERT INTO item VALUES (?, ?)");
			for (Object[] row : new Object[][] { { alpha, "Alpha" }, { beta, "Beta" }, { unnamed, null } }) {
				insert.setObject(1, row[0]);
				insert.setObject(2, row[1]);
				insert.executeUpdate();
			}
		}
		frame = start(folder.getRoot(), "<jigs/>");
	}

	@After
	public void tearDown() throws Exception {
		// shutdownNow interrupts a selector task that is still running when a test stops midway.
		executor.shutdownNow();
		edt(() -> { frame.dispose(); return null; });
	}

	/**
	 * Runs the selector until its dialog shows, and returns the future of its result and the dialog.
	 */
	private <T> Future<T> open(Callable<T> selector, JDialog[] dialog) throws Exception {
		Future<T> result = executor.submit(selector);
		// dialog() waits up to ten seconds for any showing JDialog; the future is returned while
		// execute is still blocked.
		dialog[0] = dialog();
		return result;
	}

	private static JList<?> list(JDialog dialog) {
		return find(dialog, JList.class).get(0);
	}

	@Test
	public void listSelectorReturnsChosenId() throws Exception {
		ListSelector selector = new ListSelector("Pick", ds, SELECT);
		JDialog[] dialog = new JDialog[1];
		Future<UUID> chosen = open(() -> selector.execute(beta), dialog);

		edt(() -> {
			assertSame(frame, dialog[0].getOwner());
			// The row with a null name is expected to show as its id in brackets.
			assertEquals("[" + unnamed + "]", "" + list(dialog[0]).getModel().getElementAt(2));
			assertEquals("Beta", "" + list(dialog[0]).getSelectedValue());
			list(dialog[0]).setSelectedIndex(0);
			button(dialog[0], "OK").doClick();
			return null;
		});
		// OK returns the id of the row chosen last, not the preselected beta.
		assertEquals(alpha, chosen.get());

		Future<UUID> cancelled = open(() -> selector.execute(null), dialog);
		edt(() -> {
			// Passing null preselects nothing; Cancel then returns null even though a row was
			// selected.
			assertEquals(-1, list(dialog[0]).getSelectedIndex());
			list(dialog[0]).setSelectedIndex(1);
			button(dialog[0], "Cancel").doClick();
			return null;
		});
		assertNull(cancelled.get());
	}

	@Test
	public void listMultiSelectorReturnsChosenIds() throws Exception {
		ListMultiSelector selector = new ListMultiSelector("Pick some", ds, SELECT);
		JDialog[] dialog = new JDialog[1];
		Future<List<UUID>> chosen = open(() -> selector.execute(Arrays.asList(alpha, unnamed)), dialog);
		edt(() -> {
			// Both given ids are preselected, at list indices 0 and 2.
			assertEquals(Arrays.asList(0, 2), Arrays.stream(list(dialog[0]).getSelectedIndices()).boxed().toList());
			list(dialog[0]).setSelectedIndices(new int[] { 1, 2 });
			button(dialog[0], "OK").doClick();
			return null;
		});
		// Ids come back in list order, beta then unnamed.
		assertEquals(Arrays.asList(beta, unnamed), chosen.get());

		Future<List<UUID>> none = open(() -> selector.execute(null), dialog);
		// OK with no row selected is expected to give null rather than an empty list.
		edt(() -> { button(dialog[0], "OK").doClick(); return null; });
		assertNull(none.get());
	}
}
