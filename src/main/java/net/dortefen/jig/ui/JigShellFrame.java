/*
 * Builds the main window: a tree of jig configurations above a description area on the left, the
 * selected jig's panel on the right, and a status bar with a progress bar and stop button along
 * the bottom. The constructor only sets the title, icon, size and position. init must run next,
 * because it creates the maps, widgets and runner that the other methods use. Selecting a leaf in
 * the tree runs doOpenJig, which builds each jig class by reflection once, caches its
 * JigWrapperPanel and description under the class name, and swaps that panel into the content
 * area. storeTreeState and loadTreeState turn the tree's expansion and selection into two strings
 * and back.
 */
package net.dortefen.jig.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import net.dortefen.jig.IconFactory;
import net.dortefen.jig.JigShell;
import net.dortefen.jig.JigStatus;
import net.dortefen.jig.config.JigConfigNode;
import net.dortefen.swingbrain.SwingBrain;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class represent the main GUI controller frame. It creates the main
 * control panels, containing the tree on the left and the Jig panels are the
 * controller handles on the right. It really only provides the plumbing and
 * wire up.
 * 
 * @see JigShell
 */
public class JigShellFrame extends JFrame implements JigStatus {

	public static final String CMD_SAVE = "Save";
	public static final String CMD_REFRESH = "Refresh";

	public final static String PREF_X = "x";
	public final static String PREF_Y = "y";
	public final static String PREF_WIDTH = "width";
	public final static String PREF_HEIGHT = "height";
	public final static String PREF_TREE_SPLIT_PANE = "treeSplitPane";
	public final static String PREF_SPLIT_PANE = "splitPane";
	public final static String PREF_TREE_SELECTION = "treeSelection";
	public final static String PREF_TREE_EXPANTIONS = "treeExpantions";

	private static Logger logger = LoggerFactory.getLogger(JigShellFrame.class);

	private JigShell shell;
	private int progressMax;
	private int progressValue;

	private JSplitPane splitPane;
	private JTree tree;
	private JSplitPane treeSplitPane;
	private JTextArea descriptionArea;
	private JPanel jigContentPanel;
	private JLabel statusLabel;
	private JProgressBar progressBar;
	private JButton stopButton;
	private JigWrapperPanel jigWrapperPanel; // The currently open panel
	/**
	 * Both maps are keyed by jig class name, so two tree entries naming the same class share one
	 * panel instance and whatever values its fields hold.
	 */
	private HashMap<String, JigWrapperPanel> jigPanels;
	private HashMap<String, String> jigDescriptions;

	private GlassPane glassPane;

	private CommandRunner runner;

	/**
	 * Constructs the main control frame
	 * 
	 * @param shell
	 *            the JigShell instance
	 * @throws Exception
	 */
	public JigShellFrame(JigShell shell) throws Exception {
		this.shell = shell;
		setTitle("JigShell");
		setIconImage(IconFactory.getIcon("img/icon.png").getImage());
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// The default position centres the 800x600 size set next.
		int defaultX = (int) (screenSize.getWidth() - 800) / 2;
		int defaultY = (int) (screenSize.getHeight() - 600) / 2;
		setSize(800, 600);
		setLocation(defaultX, defaultY);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// The frame is registered with SwingBrain with false as the second argument, the same as
		// the tree and split panes in init.
		SwingBrain.addComponent(this, false);
	}

	/**
	 * Initialize created jig frame
	 * 
	 * @param title
	 * @throws Exception
	 */
	public void init(String title) throws Exception {

		setTitle(title);
		// The maps are only created here, so doOpenJig cannot run before init.
		jigPanels = new HashMap<String, JigWrapperPanel>();
		jigDescriptions = new HashMap<String, String>();

		// Initialize main content area, which composites of a tree with all
		// Jigs and at the center a JPanel which contains the panels tied to the
		// Jigs.

		getContentPane().setLayout(new BorderLayout());
		JPanel panel = new JPanel(new BorderLayout());
		jigContentPanel = new JPanel(new BorderLayout());
		panel.add(jigContentPanel, BorderLayout.CENTER);

		descriptionArea = new JTextArea();
		descriptionArea.setEditable(false);
		descriptionArea.setLineWrap(true);
		descriptionArea.setWrapStyleWord(true);
		Font font = descriptionArea.getFont();
		// The description text uses the area's default font one point smaller.
		font = new Font(font.getName(), font.getStyle(), font.getSize() - 1);
		descriptionArea.setFont(font);

		tree = new JTree();
		tree.setName("jigTree");
		// The model is built before the selection listener is attached, so setting it cannot reach
		// doOpenJig.
		setTreeModel(tree, shell.getJigNodes());
		// The root has a null user object and is hidden, so top-level folders and jigs show as the
		// first rows.
		tree.setRootVisible(false);
		tree.setExpandsSelectedPaths(true);
		// With single selection, getSelectedItem and doOpenJig only ever deal with one node.
		tree.getSelectionModel().setSelectionMode(
				TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.setCellRenderer(new JigCellRenderer());
		tree.addTreeSelectionListener(new JigSelectionListener());
		JScrollPane treeScroll = new JScrollPane(tree);

		// The tree goes on top and the description below it; the description wraps words, so it
		// scrolls only vertically.
		treeSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, treeScroll,
				new JScrollPane(descriptionArea,
						ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
						ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER));
		treeSplitPane.setName("descsplitpane");

		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treeSplitPane,
				panel);
		splitPane.setName("treesplitpane");
		getContentPane().add(splitPane, BorderLayout.CENTER);

		JPanel bottomPanel = new JPanel(new GridBagLayout());
		bottomPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		statusLabel = new JLabel();
		// The status label takes all extra width (weightx 1.0); the progress bar and stop button
		// keep their preferred widths in columns 1 and 2.
		bottomPanel.add(statusLabel, new GridBagConstraints(0, 0, 1, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

		progressBar = new JProgressBar(0, 100);
		progressBar.setMaximumSize(new Dimension(200, 100));
		progressBar.setStringPainted(true);
		progressBar.setForeground(new Color(0, 150, 250));
		progressBar.setString("");
		progressBar.setValue(0);
		bottomPanel.add(progressBar, new GridBagConstraints(1, 0, 1, 1, 0, 1,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(
						3, 0, 3, 10), 0, 0));

		stopButton = new JButton("Stop", IconFactory.getIcon("img/stop.png"));
		stopButton.setName("stop");
		stopButton.addActionListener(new StopButtonListener());
		// The button stays disabled until setBlocking(true) enables it.
		stopButton.setEnabled(false);
		bottomPanel.add(stopButton, new GridBagConstraints(2, 0, 1, 1, 0, 1,
				GridBagConstraints.EAST, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

		getContentPane().add(bottomPanel, BorderLayout.SOUTH);

		runner = new CommandRunner(this);

		// The glass pane stays hidden until setBlocking(true) shows it.
		glassPane = new GlassPane(this);
		setGlassPane(glassPane);
		glassPane.setVisible(false);

		SwingBrain.addComponent(treeSplitPane, false);
		SwingBrain.addComponent(tree, false);
		SwingBrain.addComponent(splitPane, false);

		// If a row is already selected it is scrolled into view; the check covers both a null and
		// an empty result.
		if (tree.getSelectionRows() != null
				&& tree.getSelectionRows().length > 0) {
			tree.scrollRowToVisible(tree.getSelectionRows()[0]);
		}

		// reset leaves the status bar idle, with empty text and the progress bar hidden.
		reset();
	}

	public JigShell getShell() {
		return shell;
	}

	public Rectangle getContentBounds() {
		return splitPane.getBounds();
	}

	public CommandRunner getRunner() {
		return runner;
	}

	/**
	 * Controls the blocking mode
	 * 
	 * @param value
	 */
	public void setBlocking(boolean value) {
		// true enables Stop and shows the glass pane over the frame; false disables Stop and hides
		// the glass pane.
		if (value) {
			stopButton.setEnabled(true);
			getGlassPane().setVisible(true);
		} else {
			stopButton.setEnabled(false);
			getGlassPane().setVisible(false);
		}
	}

	public void reset() {
		// The text is cleared, the range is set to 0..100, and -1 makes setProgress hide the bar.
		info(null);
		setProgressMax(100);
		setProgress(-1);
	}

	/**
	 * Save the expansion and selection state of the tree
	 * 
	 * @param tree
	 *            the tree to process
	 * @return a list holding the expanded paths and the selected rows as
	 *         strings
	 */
	public List<String> storeTreeState(JTree tree) {
		// Element 0 holds the expanded paths separated by ",", with the node names in each path
		// joined by "/"; element 1 holds the selected row indexes separated by ",". Example: with
		// the root and a folder Tools expanded and row 2 selected, the result is "null,null/Tools"
		// (in the enumeration's order) and "2".
		List<String> list = new ArrayList<String>();
		Object root = tree.getModel().getRoot();
		TreePath rootPath = new TreePath(root);
		// getExpandedDescendants includes the root path itself when it is expanded, and returns
		// null when the root is collapsed.
		Enumeration<TreePath> expandedPaths = tree.getExpandedDescendants(rootPath);
		StringBuilder paths = new StringBuilder();
		if (expandedPaths != null) {
			boolean firstPath = true;
			while (expandedPaths.hasMoreElements()) {
				// A comma goes before every path except the first; inside a path, "/" goes before
				// every name except the first.
				if (firstPath) {
					firstPath = false;
				} else {
					paths.append(",");
				}
				TreePath item = expandedPaths.nextElement();
				boolean firstPathItem = true;
				for (Object o : item.getPath()) {
					if (firstPathItem) {
						firstPathItem = false;
						// The root's user object is null, so its toString gives null, which
						// StringBuilder writes as the text "null".
						paths.append(o.toString());
					} else {
						paths.append("/" + o.toString());
					}
				}
			}
		}
		list.add(paths.toString());

		StringBuilder rows = new StringBuilder();
		if (tree.getSelectionRows() != null) {
			for (int row : tree.getSelectionRows()) {
				if (rows.length() > 0) {
					rows.append(",");
				}
				rows.append(row);
			}
		}
		list.add(rows.toString());

		return list;
	}

	/**
	 * Restored an expansion and selection state from a prior saved tree state
	 * 
	 * @param tree
	 *            the tree to process
	 * @param state
	 *            the tree state information as provided by store tree state
	 */
	public void loadTreeState(JTree tree, List<String> state) {
		// Expects the two-element list from storeTreeState; a shorter list throws
		// IndexOutOfBoundsException.
		String expandedPaths = state.get(0);
		String selectedPaths = state.get(1);

		if (expandedPaths != null && !expandedPaths.trim().isEmpty()) {
			String[] values = expandedPaths.split(",");
			for (String path : values) {
				// Each path is walked down from the root by matching names against the children's
				// toString. A name that matches no child is passed over and the walk stays on the
				// current node. That is how the leading "null" from the root is skipped, and how a
				// renamed folder leaves its nearest matching ancestor to be expanded instead.
				String[] pathElements = path.split("/");
				TreeNode node = (TreeNode) tree.getModel().getRoot();
				TreePath treePath = new TreePath(node);

				for (String pathElement : pathElements) {
					for (int i = 0; i < node.getChildCount(); i++) {
						TreeNode child = node.getChildAt(i);
						// If siblings share a name, the first match is taken.
						if (child.toString().equals(pathElement)) {
							treePath = treePath.pathByAddingChild(child);
							node = child;
							break;
						}
					}
				}

				tree.expandPath(treePath);
			}
		}

		if (selectedPaths != null && !selectedPaths.trim().isEmpty()) {
			// Selection is restored after the expansions, so the row indexes refer to the expanded
			// layout. Indexes at or beyond getRowCount are dropped, and a non-numeric entry throws
			// NumberFormatException.
			String[] values = selectedPaths.split(",");
			ArrayList<Integer> rows = new ArrayList<Integer>();
			for (int i = 0; i < values.length; i++) {
				int row = Integer.parseInt(values[i]);
				if (row < tree.getRowCount()) {
					rows.add(row);
				}
			}
			int[] array = new int[rows.size()];
			for (int i = 0; i < rows.size(); i++) {
				array[i] = rows.get(i);
			}
			tree.setSelectionRows(array);
		}
	}

	@Override
	public void info(String status) {
		// null clears the label without logging; any other text is logged at info level and shown.
		if (status == null) {
			setStatusText(null);
			return;
		}
		logger.info(status);
		setStatusText(status);
	}

	@Override
	public void infof(String format, Object... args) {
		if (format == null) {
			setStatusText(null);
			return;
		}

		// String.format throws on a pattern that does not fit its arguments, and it does so before
		// anything is logged or shown.
		String string = String.format(format, args);
		logger.info(string);
		setStatusText(string);
	}

	/**
	 * Set maximum value of progress bar
	 * 
	 * @param max
	 */
	@Override
	public void setProgressMax(int max) {
		progressBar.setMinimum(0);
		// Only the range changes; the percentage text is recomputed on the next setProgress.
		progressBar.setMaximum(max);
	}

	/**
	 * Set progress value of progress bar
	 * 
	 * @param value
	 */
	@Override
	public void setProgress(int value) {
		// a negative value hides the progress bar
		if (value < 0) {
			progressBar.setVisible(false);
		} else {
			progressBar.setVisible(true);
		}
		// The bar's model clamps a negative value to the minimum 0. The text is value*100/max with
		// no decimals: value 30 with max 200 shows "15%".
		progressBar.setValue(value);
		String string = String.format("%.0f%%", (value * 100.0)
				/ progressBar.getMaximum());
		progressBar.setString(string);
	}

	public void setStatusText(String status) {
		// null becomes an empty string. The label update is posted to the Swing event thread with
		// invokeLater, so a caller on another thread does not touch the label directly, and the
		// text appears after pending events.
		final String localStatus = status == null ? "" : status;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				statusLabel.setText(localStatus);
			}
		});
	}

	/**
	 * Return the instantiated Jig UI Panel
	 * 
	 * @return Jig UI panel
	 */
	public JigFieldsPanel getJigFieldsPanel() {
		// Returns null when no jig has been opened, or when the open jig supplies its own panel
		// instead of a JigFieldsPanel.
		return jigWrapperPanel == null ? null
				: jigWrapperPanel.getJigFieldsPanel();
	}

	/**
	 * Create a jig tree composed of all jig configurations
	 * 
	 * @param tree
	 * @param nodes
	 * @throws Exception
	 */
	private void setTreeModel(JTree tree, Collection<JigConfigNode> nodes)
			throws Exception {
		DefaultMutableTreeNode root = createTree(nodes);
		DefaultTreeModel model = new DefaultTreeModel(root);
		tree.setModel(model);
	}

	/**
	 * Create all Jig components from folder/jig settings
	 * 
	 * @param nodes
	 * @return A tree node containing the the full tree
	 * @throws Exception
	 */
	private DefaultMutableTreeNode createTree(Collection<JigConfigNode> nodes)
			throws Exception {
		// The root allows children and has a null user object; the renderer and storeTreeState
		// both show it as "null".
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(null, true);

		for (JigConfigNode node : nodes) {
			createNode(root, node);
		}

		return root;
	}

	/**
	 * Create a single Tree node from jig config node under parent node
	 * 
	 * @param root
	 *            the parent tree node
	 * @param node
	 *            the Jig config node to create under parent node
	 * @return the tree node which was created
	 */
	private DefaultMutableTreeNode createNode(DefaultMutableTreeNode root,
			JigConfigNode node) {
		// The config node's path is split on "/" into folder names, and each name reuses a child
		// folder whose String user object is equal or else creates one. Jigs whose paths share a
		// prefix therefore share folders. Example: paths "Tools/Db" and "Tools" give one Tools
		// folder holding a Db folder and the second jig. A null or blank path puts the jig
		// directly under the root.
		DefaultMutableTreeNode parentNode = root;

		if (node.getPath() != null && !node.getPath().trim().isEmpty()) {
			String[] strings = node.getPath().split("/");
			for (int i = 0; i < strings.length; i++) {
				DefaultMutableTreeNode folderNode = null;
				for (int j = 0; j < parentNode.getChildCount(); j++) {
					DefaultMutableTreeNode child = (DefaultMutableTreeNode) parentNode
							.getChildAt(j);

					// Only String user objects count as folders, so a jig node whose name matches
					// a folder name never gets children.
					if (child.getUserObject() instanceof String) {
						String value = (String) child.getUserObject();
						if (value.equals(strings[i])) {
							folderNode = child;
							break;
						}
					}
				}

				if (folderNode == null) {
					folderNode = new DefaultMutableTreeNode(strings[i], true);
					parentNode.add(folderNode);
				}

				parentNode = folderNode;
			}
		}

		// The jig node does not allow children, so it renders as a leaf, while folders are created
		// allowing children.
		DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(node, false);
		parentNode.add(newNode);
		return newNode;
	}

	/**
	 * Process opening a new Jig UI panel
	 * 
	 * @throws Exception
	 */
	private void doOpenJig() throws Exception {
		// Selecting a folder, or clearing the selection, gives null and leaves the current panel
		// on screen.
		JigConfigNode jigNode = getSelectedItem();
		if (jigNode == null) {
			return;
		}

		// The old panel is removed but stays in jigPanels, so selecting it again shows the same
		// instance.
		jigContentPanel.removeAll();
		descriptionArea.setText("");
		info(null);
		jigWrapperPanel = jigPanels.get(jigNode.getJigClass());

		if (jigWrapperPanel == null) {
			Object jig = null;
			try {
				// The class needs an accessible no-argument constructor. Only
				// ClassNotFoundException is wrapped with the class name; other reflection failures
				// propagate as they are, up to JigSelectionListener.
				jig = Class.forName(jigNode.getJigClass()).newInstance();
			} catch (ClassNotFoundException e) {
				throw new Exception("Unable to instantiate Jig class: "
						+ jigNode.getJigClass());
			}

			jigWrapperPanel = new JigWrapperPanel(jig);
			jigPanels.put(jigNode.getJigClass(), jigWrapperPanel);
			String description = jigWrapperPanel.getDescription();
			if (description == null) {
				description = "";
			}
			jigDescriptions.put(jigNode.getJigClass(), description);
		}

		jigContentPanel.add(jigWrapperPanel);
		// Refreshes the content panel so the swapped-in child is laid out and painted.
		jigContentPanel.updateUI();
		descriptionArea.setText(jigDescriptions.get(jigNode.getJigClass()));

		setStatusText("loaded Jig class: " + jigNode.getJigClass());

		// Registration happens on every open, including when a cached panel is reused.
		SwingBrain.addComponent(jigWrapperPanel, true);
	}

	/**
	 * Returns the selected item in the tree
	 * 
	 * @return the selected jig config node in the tree
	 */
	private JigConfigNode getSelectedItem() {
		if (tree.getSelectionPath() == null) {
			return null;
		}
		// A selected folder node holds a String, so the instanceof check returns null for it.
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree
				.getSelectionPath().getLastPathComponent();
		if ((node != null) && (node.getUserObject() instanceof JigConfigNode)) {
			return (JigConfigNode) node.getUserObject();
		}
		return null;
	}

	/*
	 * ---------------------------------------------------------------------
	 * Inner Classes - Handlers
	 * ---------------------------------------------------------------------
	 */

	private class JigCellRenderer extends DefaultTreeCellRenderer {

		public Component getTreeCellRendererComponent(JTree tree, Object value,
				boolean selected, boolean expanded, boolean leaf, int row,
				boolean hasFocus) {
			super.getTreeCellRendererComponent(tree, value, selected, expanded,
					leaf, row, hasFocus);
			if (value instanceof DefaultMutableTreeNode) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
				// Labels each node with its user object's text; the concatenation turns a null
				// user object into "null" instead of throwing.
				setText("" + node.getUserObject());
			}
			return this;
		}
	}

	private class JigSelectionListener implements TreeSelectionListener {

		public void valueChanged(TreeSelectionEvent treeSelectionEvent) {
			try {
				// Runs on every selection change, including deselection. Exceptions are printed
				// and their message is shown in the status bar instead of reaching Swing.
				doOpenJig();
			} catch (Exception ex) {
				ex.printStackTrace();
				info(ex.getMessage());
			}
		}
	}

	private class StopButtonListener implements ActionListener {

		public void actionPerformed(ActionEvent event) {
			try {
				// A failure to stop is only printed to the error stream; the status bar is left as
				// it is.
				runner.stop();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
