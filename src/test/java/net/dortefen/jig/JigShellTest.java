/*
 * Drives a whole shell through its window. Each test writes a config with Shells.start, opens jigs
 * by selecting tree nodes, and fills inputs and clicks command buttons on the Swing thread.
 * Commands can still be running after the click returns, so the tests poll with waitFor until
 * their effect shows. FormJig carries one field of each supported type plus inherited members, and
 * PanelJig brings its own panel. TitleExtension and DecimalFieldFactory are loaded from the
 * config's extension and fieldFactory elements. The frame started last is kept in a field so that
 * close can dispose it after each test.
 */
package net.dortefen.jig;

import static net.dortefen.jig.Shells.button;
import static net.dortefen.jig.Shells.edt;
import static net.dortefen.jig.Shells.find;
import static net.dortefen.jig.Shells.input;
import static net.dortefen.jig.Shells.jig;
import static net.dortefen.jig.Shells.select;
import static net.dortefen.jig.Shells.start;
import static net.dortefen.jig.Shells.status;
import static net.dortefen.jig.Shells.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import net.dortefen.jig.extension.JigExtension;
import net.dortefen.jig.fieldfactory.JigFieldFactory;
import net.dortefen.jig.input.BooleanInput;
import net.dortefen.jig.input.DateInput;
import net.dortefen.jig.input.DirInput;
import net.dortefen.jig.input.FileInput;
import net.dortefen.jig.input.PasswordInput;
import net.dortefen.jig.test.ExampleJig2;
import net.dortefen.jig.ui.JigCommandsPanel;
import net.dortefen.jig.ui.JigShellFrame;
import net.dortefen.jig.ui.JigWrapperPanel;

public class JigShellTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Set by each test that starts a shell; stays null when a test fails before start returns, and
	 * close then skips it.
	 */
	private JigShellFrame frame;

	@After
	public void close() throws Exception {
		// The frame is a Swing component, so it is disposed through edt on the Swing thread like
		// every other touch of the window.
		if (frame != null) edt(() -> { frame.dispose(); return null; });
	}

	/**
	 * Superclass whose annotated field and command the form must still show: Base comes first
	 * among the labels, and Inherited takes command position 2.
	 */
	public static class BaseJig {
		@JigField(value = "Base", description = "inherited field")
		String base;

		@JigCommand(value = "Inherited", position = 2)
		public void inherited() {
		}
	}

	/**
	 * This text is expected as the content of the form's JTextArea.
	 */
	@JigDescription("A jig to try the form")
	public static class FormJig extends BaseJig {
		@JigField("String") String string;
		@JigField("Password") @JigPassword String password;
		@JigField("int") int intField;
		@JigField("Integer") Integer integerField;
		@JigField("long") long longField;
		@JigField("Long") Long longObject;
		@JigField("float") float floatField;
		@JigField("Float") Float floatObject;
		@JigField("double") double doubleField;
		@JigField("Double") Double doubleObject;
		@JigField("boolean") boolean boolField;
		@JigField("Boolean") Boolean booleanObject;
		@JigField("Date") Date date;
		@JigField("Dir") File dir;
		@JigField("File") @JigFile(value = JigFile.Type.fileSave, suffixes = { "txt" }) File file;
		@JigField("UUID") UUID uuid;
		/**
		 * The test selects index 2 through the form and run reads "c" from this field, so the form
		 * is expected to show this very combo box.
		 */
		@JigField("Combo") JComboBox<String> combo = new JComboBox<String>(new String[] { "a", "b", "c" });

		/** The field values as the command saw them. */
		volatile List<Object> seen;
		/**
		 * Keeps run blocked until the test counts it down, so the test can look at the shell while
		 * a command is still running.
		 */
		CountDownLatch release = new CountDownLatch(1);
		/**
		 * Set only once run gets past the latch; stopEndsLongCommand expects it to stay false
		 * after Stop.
		 */
		volatile boolean finished;

		@JigCommand("Zeta")
		public void zeta() {
		}

		@JigCommand("Alpha")
		public void alpha() {
		}

		@JigCommand(value = "Run", position = 1)
		public void run(JigStatus status) throws Exception {
			// Snapshot in declaration order, taken before the wait, of what the shell wrote into
			// the fields before calling the command.
			seen = Arrays.asList(string, password, intField, integerField, longField, longObject, floatField, floatObject,
					doubleField, doubleObject, boolField, booleanObject, date, dir, file, uuid, combo.getSelectedItem());
			// The test waits for this text in the status line to know that the command has
			// started.
			status.info("working");
			release.await();
			finished = true;
		}

		@JigCommand(value = "Change", position = 3)
		public void change() {
			// Changes the fields without going through the form; the inputs keep their old text
			// until syncFields copies the values into them.
			string = "changed";
			password = "secret";
			intField = 42;
		}
	}

	/**
	 * The test finds the returned panel by its name to see that the shell showed it in place of a
	 * generated form.
	 */
	public static class PanelJig implements JigPanelProvider {
		public JPanel getPanel() {
			JPanel panel = new JPanel();
			panel.setName("own panel");
			return panel;
		}
	}

	/**
	 * Joins the text of labels and buttons in component order; any other component type would fail
	 * the cast.
	 */
	private static String names(List<? extends Component> components) {
		return components.stream().map(c -> c instanceof JLabel ? ((JLabel) c).getText() : ((JButton) c).getText())
				.collect(Collectors.joining(","));
	}

	/**
	 * Starts a shell whose only jig is FormJig at the tree root, and returns the instance held by
	 * the opened wrapper panel so tests can read the fields the shell fills.
	 */
	private FormJig openForm() throws Exception {
		frame = start(folder.getRoot(), "<jigs>" + jig("Form", "", FormJig.class) + "</jigs>");
		select(frame, "Form");
		return (FormJig) find(frame, JigWrapperPanel.class).get(0).getSourceObject();
	}

	@Test
	public void startShowsTitleTreeAndProperties() throws Exception {
		File properties = folder.newFile("shell.properties");
		Files.writeString(properties.toPath(), "colour=blue\n");
		// Two jigs share folder A: Empty sits under A/B, and Lost, whose class cannot be loaded,
		// sits directly under A; the tree is still expected to hold both.
		frame = start(folder.getRoot(), "<jigs title=\"Tools\">" + jig("Empty", "A/B", net.dortefen.jig.test.EmptyJig.class)
				+ "<jig name=\"Lost\" path=\"A\" class=\"no.such.Jig\"/></jigs>", properties.getPath());

		// The config's title attribute gets " Jigs" appended.
		assertEquals("Tools Jigs", frame.getTitle());
		// The path given as second argument is loaded into the shell's Properties.
		assertEquals("blue", JigShell.getInstance().getProperties().getProperty("colour"));
		TreeNode root = (TreeNode) find(frame, JTree.class).get(0).getModel().getRoot();
		// Path segments become nested folder nodes; here the subfolder B is expected as child 0 of
		// A and the leaf Lost as child 1.
		TreeNode a = root.getChildAt(0);
		assertEquals("A", a.toString());
		assertEquals("B", a.getChildAt(0).toString());
		assertEquals("Empty", a.getChildAt(0).getChildAt(0).toString());
		assertEquals("Lost", a.getChildAt(1).toString());

		select(frame, "Lost");
		// Opening a jig whose class is missing is expected to name the class in the status line
		// rather than fail; waitFor allows up to ten seconds.
		assertTrue(waitFor(() -> "Unable to instantiate Jig class: no.such.Jig".equals(status(frame))));
	}

	@Test
	public void openJigBuildsFormAndButtons() throws Exception {
		frame = start(folder.getRoot(), "<jigs>" + jig("Form", "", FormJig.class) + jig("Panel", "", PanelJig.class) + "</jigs>");
		select(frame, "Form");
		JigWrapperPanel panel = find(frame, JigWrapperPanel.class).get(0);

		assertEquals("A jig to try the form", find(frame, JTextArea.class).get(0).getText());
		// Labels without an icon, in order: the inherited field first, then FormJig's fields in
		// declaration order.
		assertEquals("Base,String,Password,int,Integer,long,Long,float,Float,double,Double,boolean,Boolean,Date,Dir,File,UUID,Combo",
				names(find(frame.getJigFieldsPanel(), JLabel.class).stream().filter(l -> l.getIcon() == null).toList()));
		// Base is the only field given a description, and exactly one label with an icon is
		// expected.
		assertEquals(1, find(frame.getJigFieldsPanel(), JLabel.class).stream().filter(l -> l.getIcon() != null).count());
		// Expected order: the commands without a position come first by name (Alpha, Zeta), then
		// the positioned ones by number (Run 1, Inherited 2, Change 3).
		assertEquals("Alpha,Zeta,Run,Inherited,Change", names(find(find(panel, JigCommandsPanel.class).get(0), JButton.class)));
		// One column of five buttons, 5 pixels apart.
		JButton alpha = button(frame, "Alpha");
		// Worked number: five buttons of height h with four 5-pixel gaps give a column of 5h + 20.
		assertEquals(5 * alpha.getPreferredSize().height + 4 * 5, alpha.getParent().getPreferredSize().height);

		select(frame, "Panel");
		// Opening PanelJig shows its own panel, found by the name it set.
		assertEquals(1, find(frame, JPanel.class).stream().filter(p -> "own panel".equals(p.getName())).count());
		select(frame, "Form");
		// Going back to Form is expected to reuse the same wrapper panel, not build a new one.
		assertSame(panel, find(frame, JigWrapperPanel.class).get(0));
	}

	@Test
	public void commandGetsInputsStatusAndListeners() throws Exception {
		FormJig jig = openForm();
		List<Method> heard = new ArrayList<Method>();
		// The listener receives the jig and the Method of each command run on it.
		JigShell.getInstance().addJigCommandListener(jig, (j, method) -> heard.add(method));
		UUID uuid = UUID.randomUUID();
		// A fixed instant, 86400000 ms or 24 hours, so the expected value is known exactly.
		Date date = new Date(86400000L);
		File dir = folder.newFolder("dir");
		// All typing and the click happen in one Swing-thread task, so the command starts with
		// every input already filled.
		edt(() -> {
			// Label and text pairs for the inputs that are plain text fields.
			String[][] texts = { { "String", "text" }, { "Password", "pw" }, { "int", "1" }, { "Integer", "2" }, { "long", "3" },
					{ "Long", "4" }, { "float", "5.5" }, { "Float", "6.5" }, { "double", "7.5" }, { "Double", "8.5" }, { "UUID", "" + uuid } };
			for (String[] text : texts) {
				((JTextField) input(frame, text[0])).setText(text[1]);
			}
			((BooleanInput) input(frame, "boolean")).doClick();
			((BooleanInput) input(frame, "Boolean")).doClick();
			((DateInput) input(frame, "Date")).setValue(date);
			((DirInput) input(frame, "Dir")).getDirField().setText(dir.getPath());
			((FileInput) input(frame, "File")).getFileField().setText("/tmp/out.txt");
			((JComboBox<?>) input(frame, "Combo")).setSelectedIndex(2);
			// doClick returns while run is still blocked on its latch, so the command does not run
			// on the Swing thread.
			button(frame, "Run").doClick();
			return null;
		});

		assertTrue(waitFor(() -> "working".equals(status(frame))));
		// While a command runs, the glass pane is expected to be shown and to take focus; focus is
		// polled because it may arrive later.
		assertTrue(frame.getGlassPane().isVisible());
		assertTrue(waitFor(() -> frame.getGlassPane().isFocusOwner()));
		assertEquals("run", heard.get(0).getName());
		// Each text has been converted to its field's type: "3" to 3L, "5.5" to 5.5f, the dir path
		// to an absolute File, and combo index 2 to "c".
		assertEquals(List.of("text", "pw", 1, 2, 3L, 4L, 5.5f, 6.5f, 7.5d, 8.5d, true, true, date, dir.getAbsoluteFile(),
				new File("/tmp/out.txt"), uuid, "c"), jig.seen);
		// Releasing the latch lets run finish, after which the glass pane is expected to hide
		// again.
		jig.release.countDown();
		assertTrue(waitFor(() -> !frame.getGlassPane().isVisible()));
		assertTrue(jig.finished);
	}

	@Test
	public void stopEndsLongCommand() throws Exception {
		FormJig jig = openForm();
		edt(() -> { button(frame, "Run").doClick(); return null; });
		// Waits until run has taken its snapshot and is blocked on the latch before pressing Stop.
		assertTrue(waitFor(() -> frame.getGlassPane().isVisible() && jig.seen != null));

		// Stop is expected to end the command: the glass pane hides although the latch is never
		// released, and finished stays false.
		edt(() -> { button(frame, "Stop").doClick(); return null; });
		assertTrue(waitFor(() -> !frame.getGlassPane().isVisible()));
		assertFalse(jig.finished);
	}

	@Test
	public void syncFieldsShowsChangedValues() throws Exception {
		openForm();
		edt(() -> { button(frame, "Change").doClick(); return null; });
		// Change runs like any other command, so the test waits for the glass pane to hide before
		// syncing.
		assertTrue(waitFor(() -> !frame.getGlassPane().isVisible()));

		// syncFields copies the field values back into the inputs; the int 42 is expected as the
		// text "42".
		edt(() -> { frame.getJigFieldsPanel().syncFields(); return null; });
		assertEquals("changed", ((JTextField) input(frame, "String")).getText());
		assertEquals("secret", ((PasswordInput) input(frame, "Password")).getValue());
		assertEquals("42", ((JTextField) input(frame, "int")).getText());
	}

	/**
	 * Named in the config's extension element. The shell is expected to call init, append
	 * getTitleInfo to the title in parentheses, and pass each command run to commandPerformed.
	 */
	public static class TitleExtension implements JigExtension {
		boolean initialised;
		List<Method> heard = new ArrayList<Method>();

		public int init() {
			initialised = true;
			return 0;
		}

		public String getTitleInfo() {
			return "dev v2";
		}

		public void commandPerformed(Object jig, Method command) {
			heard.add(command);
		}
	}

	@Test
	public void extensionFromConfig() throws Exception {
		// The properties path names a file that does not exist, and getProperties is then expected
		// to return null.
		frame = start(folder.getRoot(), "<jigs title=\"Tools\"><extension class=\"" + TitleExtension.class.getName() + "\"/>"
				+ jig("Form", "", FormJig.class) + "</jigs>", new File(folder.getRoot(), "missing.properties").getPath());
		// Looks up, by class, the instance the shell created from the config.
		TitleExtension extension = JigShell.getInstance().getExtension(TitleExtension.class);

		assertTrue(extension.initialised);
		assertEquals("Tools Jigs (dev v2)", frame.getTitle());
		assertNull(JigShell.getInstance().getProperties());
		select(frame, "Form");
		edt(() -> { button(frame, "Alpha").doClick(); return null; });
		// No waitFor here: commandPerformed is expected to have been called by the time the
		// click's Swing-thread task returns.
		assertEquals("alpha", extension.heard.get(0).getName());
	}

	/** Edits a BigDecimal field, which has no built-in factory, as text. */
	public static class DecimalFieldFactory implements JigFieldFactory {
		/**
		 * A plain text field; saveField and syncField convert between its text and the BigDecimal.
		 */
		public Component createComponent(Object object, Field field) {
			return new JTextField();
		}

		public void saveField(Object object, Field field, Component component) throws Exception {
			String text = ((JTextField) component).getText();
			field.setAccessible(true);
			// Empty text stores null; text that is not a number makes the BigDecimal constructor
			// throw NumberFormatException.
			field.set(object, text.isEmpty() ? null : new BigDecimal(text));
		}

		/**
		 * A null value is shown as the text "null", since it is joined to an empty string.
		 */
		public void syncField(Object object, Field field, Component component) throws Exception {
			field.setAccessible(true);
			((JTextField) component).setText("" + field.get(object));
		}
	}

	public static class DecimalJig {
		@JigField("Amount") BigDecimal amount;
		volatile BigDecimal seen;

		@JigCommand("Pay")
		public void pay() {
			seen = amount;
		}
	}

	@Test
	public void fieldFactoryFromConfig() throws Exception {
		// The fieldFactory element maps a field class to the factory class that builds its input.
		frame = start(folder.getRoot(), "<jigs><fieldFactory><factory fieldClass=\"java.math.BigDecimal\" factoryClass=\""
				+ DecimalFieldFactory.class.getName() + "\"/></fieldFactory>" + jig("Decimal", "", DecimalJig.class) + "</jigs>");
		select(frame, "Decimal");
		// The fields panel exposes the jig instance it edits.
		DecimalJig jig = (DecimalJig) frame.getJigFieldsPanel().getSource();
		edt(() -> {
			((JTextField) input(frame, "Amount")).setText("2.50");
			button(frame, "Pay").doClick();
			return null;
		});
		// The command may finish after the click returns, so the test polls until pay has stored
		// the amount.
		assertTrue(waitFor(() -> jig.seen != null));
		// BigDecimal.equals compares scale too, so "2.50" must arrive with scale 2, not as 2.5.
		assertEquals(new BigDecimal("2.50"), jig.seen);
	}

	@Test
	public void exampleJig2OpensAndRuns() throws Exception {
		frame = start(folder.getRoot(), "<jigs>" + jig("Example 2", "Examples", ExampleJig2.class) + "</jigs>");
		select(frame, "Example 2");
		// ExampleJig2's custom combo box is expected to offer five items.
		assertEquals(5, ((JComboBox<?>) input(frame, "Custom Component")).getItemCount());

		edt(() -> { button(frame, "1 sec").doClick(); return null; });
		// The glass pane is checked straight after the click, then polled until it hides within
		// waitFor's ten seconds.
		assertTrue(frame.getGlassPane().isVisible());
		assertTrue(waitFor(() -> !frame.getGlassPane().isVisible()));
	}
}
