package net.dortefen.jig;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.CellRendererPane;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import net.dortefen.jig.ui.JigShellFrame;

/**
 * Starts the shell as its main does and drives its window on the Swing thread.
 */
public class Shells {

	/**
	 * Writes the config into the folder and starts the shell on it, with any further arguments.
	 */
	public static JigShellFrame start(File folder, String config, String... moreArgs) throws Exception {
		File file = new File(folder, "jigs.xml");
		Files.writeString(file.toPath(), config);
		String[] args = new String[moreArgs.length + 1];
		args[0] = file.getPath();
		System.arraycopy(moreArgs, 0, args, 1, moreArgs.length);
		// The frame is read from the instance at once, so main must return with it built.
		JigShell.main(args);
		return JigShell.getInstance().getFrame();
	}

	public static String jig(String name, String path, Class<?> jigClass) {
		return String.format("<jig name=\"%s\" path=\"%s\" class=\"%s\"/>", name, path, jigClass.getName());
	}

	/**
	 * Runs the callable on the Swing thread and waits; an exception thrown there is rethrown here.
	 * Not to be called from the Swing thread itself, where invokeAndWait throws.
	 */
	public static <T> T edt(Callable<T> callable) throws Exception {
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Exception> error = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(callable.call());
			} catch (Exception ex) {
				error.set(ex);
			}
		});
		if (error.get() != null) throw error.get();
		return result.get();
	}

	/**
	 * Waits up to ten seconds for the condition, checked on the Swing thread.
	 */
	public static boolean waitFor(BooleanSupplier condition) throws Exception {
		// 200 tries 50 ms apart make the ten seconds.
		for (int i = 0; i < 200; i++) {
			if (edt(() -> condition.getAsBoolean())) return true;
			Thread.sleep(50);
		}
		return false;
	}

	/**
	 * Waits for a dialog to show and returns it.
	 */
	public static JDialog dialog() throws Exception {
		JDialog[] dialog = new JDialog[1];
		if (!waitFor(() -> {
			for (Window window : Window.getWindows()) {
				// When several dialogs show, the last one found wins.
				if (window.isShowing() && window instanceof JDialog) dialog[0] = (JDialog) window;
			}
			return dialog[0] != null;
		})) throw new AssertionError("no dialog");
		return dialog[0];
	}

	public static <T> List<T> find(Component root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		// The root itself counts when it has the type.
		if (type.isInstance(root)) found.add(type.cast(root));
		// A renderer that a list or combo box has painted with is no part of the form.
		if (root instanceof Container && !(root instanceof CellRendererPane)) {
			for (Component child : ((Container) root).getComponents()) {
				found.addAll(find(child, type));
			}
		}
		return found;
	}

	public static <T extends AbstractButton> T button(Component root, String text) {
		for (AbstractButton button : find(root, AbstractButton.class)) {
			// Unchecked cast: the caller's type must match the button found.
			if (text.equals(button.getText())) return (T) button;
		}
		throw new AssertionError("no button " + text);
	}

	/**
	 * The input that follows the label with this text in the form.
	 */
	public static <T extends Component> T input(Component root, String label) {
		for (JLabel l : find(root, JLabel.class)) {
			if (label.equals(l.getText())) {
				Container form = l.getParent();
				for (int i = 0; i < form.getComponentCount(); i++) {
					// The input is the component right after its label in the same container; a
					// label that comes last throws.
					if (form.getComponent(i) == l) return (T) form.getComponent(i + 1);
				}
			}
		}
		throw new AssertionError("no input " + label);
	}

	/**
	 * Selects the tree node shown with this text, as a click on it does.
	 */
	public static void select(JigShellFrame frame, String text) throws Exception {
		edt(() -> {
			JTree tree = find(frame, JTree.class).get(0);
			DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
			// When names repeat, the first match in depth-first order wins.
			for (Object o : java.util.Collections.list(root.depthFirstEnumeration())) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) o;
				if (text.equals("" + node.getUserObject())) {
					// Setting the selection path fires the tree's listeners as a click would.
					tree.setSelectionPath(new TreePath(node.getPath()));
					return null;
				}
			}
			throw new AssertionError("no tree node " + text);
		});
	}

	/**
	 * The status line's text; called on the Swing thread.
	 */
	public static String status(JigShellFrame frame) {
		for (JLabel label : find(frame.getContentPane(), JLabel.class)) {
			// The status label is the one whose parent sits directly in the content pane.
			if (label.getParent().getParent() == frame.getContentPane()) return label.getText();
		}
		return null;
	}
}
