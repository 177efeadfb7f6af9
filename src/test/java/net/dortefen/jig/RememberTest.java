/*
 * Checks that the window bounds, the tree split's divider, the selected tree node and a typed
 * field value come back after a restart. Each run starts a fresh JVM with user.home set to the
 * temporary folder, and that JVM runs main. Whatever the shell stores on exit therefore lands in
 * that folder, and the second run reads it back and prints it.
 */
package net.dortefen.jig;

import static net.dortefen.jig.Shells.edt;
import static net.dortefen.jig.Shells.find;
import static net.dortefen.jig.Shells.input;
import static net.dortefen.jig.Shells.jig;
import static net.dortefen.jig.Shells.select;
import static net.dortefen.jig.Shells.start;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import net.dortefen.jig.ui.JigShellFrame;

/**
 * Starts the shell twice in programs of their own, since its state is saved when the program exits.
 */
public class RememberTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Starts the shell on the config in the folder; "change" then moves and fills the window,
	 * "show" prints what came back. Either way the program then exits.
	 */
	public static void main(String[] args) throws Exception {
		// The jig sits in folder Folder, so its selection path prints as [, Folder, Form], with
		// the root shown as empty text.
		JigShellFrame frame = start(new File(args[0]), "<jigs>" + jig("Form", "Folder", JigShellTest.FormJig.class) + "</jigs>");
		JSplitPane split = find(frame, JSplitPane.class).stream().filter(s -> "treesplitpane".equals(s.getName())).findFirst().get();
		if (args[1].equals("change")) {
			edt(() -> { frame.setBounds(40, 30, 700, 500); return null; });
			select(frame, "Form");
			edt(() -> {
				((JTextField) input(frame, "String")).setText("remembered");
				split.setDividerLocation(150);
				return null;
			});
		} else {
			System.out.println(edt(() -> String.format("state: %s %s %s %s", frame.getBounds(), split.getDividerLocation(),
					find(frame, JTree.class).get(0).getSelectionPath(), ((JTextField) input(frame, "String")).getText())));
		}
		// Ending the program here is what triggers the save; run requires exit value 0.
		System.exit(0);
	}

	private String run(String mode) throws Exception {
		Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-Duser.home=" + folder.getRoot(), "-cp", System.getProperty("java.class.path"),
				RememberTest.class.getName(), folder.getRoot().getPath(), mode).start();
		// Reads all output before waiting, so a full output pipe cannot stall the child; only the
		// show run's line is used.
		String out = new String(process.getInputStream().readAllBytes());
		process.waitFor(60, TimeUnit.SECONDS);
		assertEquals(0, process.exitValue());
		return out.trim();
	}

	@Test
	public void windowAndFormComeBackOnNextStart() throws Exception {
		run("change");
		assertEquals("state: java.awt.Rectangle[x=40,y=30,width=700,height=500] 150 [, Folder, Form] remembered", run("show"));
	}
}
