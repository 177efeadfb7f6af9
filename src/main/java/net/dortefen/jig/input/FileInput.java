/*
 * Edits a file path through a panel with a validated text field, bound by reflection to a field of
 * `object`, and a button that opens a `JFileChooser` in open or save mode. The button's listener
 * builds one `SuffixFilter` per suffix pattern each time the dialog opens, so patterns added after
 * construction still apply. It then writes the chosen path back into the text field.
 * `FileInHandler` lets a dropped file or string replace the field's text.
 */
package net.dortefen.jig.input;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.filechooser.FileFilter;

import net.dortefen.jig.IconFactory;

@SuppressWarnings("serial")
public class FileInput extends JPanel {
	public enum Type {
		Open, Save
	};

	public static final String TEXT = "Select...";

	/**
	 * Loaded once per class and shared by every `FileInput` instance.
	 */
	private static ImageIcon iconOpen = IconFactory.getIcon("img/page_find.png");
	private static ImageIcon iconSave = IconFactory.getIcon("img/page_save.png");

	private Type type;
	private InternalFileInput fileField;
	private JButton selectButton;
	/**
	 * Each entry is a comma-separated pattern such as "jpg,jpeg" that becomes one filter in the
	 * chooser; the list is read when the button is clicked.
	 */
	private ArrayList<String> suffixes;

	public FileInput(Object object, Field field, Type type) {
		super();
		this.type = type;
		suffixes = new ArrayList<String>();

		setLayout(new GridBagLayout());

		fileField = new InternalFileInput(object, field);
		// Only the text field gets horizontal weight, so it takes any extra width while the button
		// keeps its preferred size.
		add(fileField, new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		selectButton = new JButton();
		// Every type other than `Save` gets the open behaviour.
		switch (type) {
		case Save:
			selectButton.setText("Save...");
			selectButton.setIcon(iconSave);
			selectButton.addActionListener(new SaveFileChooserActionListener(fileField));
			break;
		default:
			selectButton.setText("Open...");
			selectButton.setIcon(iconOpen);
			selectButton.addActionListener(new OpenFileChooserActionListener(fileField));
		}		
		add(selectButton, new GridBagConstraints(1, 0, 1, 1, 0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 3, 0, 3), 0, 0));

		// Replaces the field's default transfer handling, so drag and drop goes through
		// `FileInHandler`.
		fileField.setTransferHandler(new FileInHandler());
	}

	public FileInput(Object object, Field field, Type type, String[] suffixes) {
		this(object, field, type);
		for (String suffix : suffixes)
			addSuffixFilter(suffix);
	}

	public void addSuffixFilter(String suffix) {
		this.suffixes.add(suffix);
	}

	public JTextField getFileField() {
		return fileField;
	}

	public JButton getSelectButton() {
		return selectButton;
	}

	public void setValue(File value) {
		// A null value shows as empty text.
		fileField.setText(value == null ? "" : value.getAbsolutePath());
	}

	public File getValue() {
		// Empty text yields a `File` with an empty path rather than null.
		return new File(fileField.getText());
	}

	public static class FileFilterListener implements PropertyChangeListener {
		private JFileChooser chooser;

		public FileFilterListener(JFileChooser chooser) {
			this.chooser = chooser;
		}

		public void propertyChange(PropertyChangeEvent event) {
			chooser.getSelectedFile();
		}
	}

	public static class SuffixFilter extends FileFilter {
		private ArrayList<String> suffixes;

		public SuffixFilter(String suffixPattern) {
			suffixes = new ArrayList<String>();
			// "jpg, png" splits into "jpg" and " png"; entries are trimmed and lowercased where
			// they are used.
			for (String suffix : suffixPattern.split(","))
				suffixes.add(suffix);
		}

		/**
		 * Unlike `accept`, "*" and empty entries match nothing and directories get no special
		 * case; "Report.PDF" matches "pdf".
		 */
		public boolean matches(File file) {
			if (file == null)
				return false;
			String name = file.getName().toLowerCase();
			for (String suffix : suffixes) {
				suffix = suffix.trim().toLowerCase();
				if (name.endsWith("." + suffix))
					return true;
			}
			return false;
		}

		public String getDefaultSuffix() {
			// The first entry of the pattern decides which extension a save appends; "*" or an
			// empty entry gives null, so nothing is appended.
			String suffix = suffixes.get(0).trim().toLowerCase();
			return suffix.equals("*") || suffix.isEmpty() ? null : suffix;
		}

		@Override
		public boolean accept(File file) {
			// Directories pass so the user can still navigate into them.
			if (file.isDirectory())
				return true;
			for (String suffix : suffixes) {
				suffix = suffix.trim().toLowerCase();
				// A "*" or empty entry makes the filter accept every file.
				if (suffix.equals("*") || suffix.isEmpty())
					return true;
				if (file.getName().toLowerCase().endsWith("." + suffix))
					return true;
			}
			return false;
		}

		@Override
		public String getDescription() {
			StringBuilder sb = new StringBuilder();
			for (String suffix : suffixes) {
				suffix = suffix.trim().toLowerCase();
				// "jpg,png" is described as "*.jpg, *.png".
				if (sb.length() > 0)
					sb.append(", ");
				sb.append("*.");
				sb.append(suffix);
			}
			return sb.toString();
		}
	}

	public class OpenFileChooserActionListener implements ActionListener {
		private InternalFileInput textField;

		public OpenFileChooserActionListener(InternalFileInput textField) {
			super();
			this.textField = textField;
		}

		public void actionPerformed(ActionEvent actionEvent) {
			try {
				JFileChooser chooser = new JFileChooser();
				// With the accept-all filter off, only the suffix filters are offered.
				chooser.setAcceptAllFileFilterUsed(false);
				SuffixFilter ff = null;
				for (String suffix : suffixes) {
					ff = new SuffixFilter(suffix);
					chooser.addChoosableFileFilter(ff);
				}
				chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
				// The current text is preselected; empty text gives an empty-path `File`.
				chooser.setSelectedFile(new File(textField.getText()));
				if (chooser.showOpenDialog(SwingUtilities.getWindowAncestor(textField)) != JFileChooser.APPROVE_OPTION)
					return;
				File file = chooser.getSelectedFile();
				// In open mode, a path that is not an existing regular file clears the field.
				if (!file.exists() || !file.isFile())
					file = null;
				textField.setText(file == null ? "" : file.getAbsolutePath());
				// Pushes the new text into the bound field straight away.
				textField.getValueDocument().sync();
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}

	public class SaveFileChooserActionListener implements ActionListener {
		private JTextField textField;

		public SaveFileChooserActionListener(JTextField textField) {
			super();
			this.textField = textField;
		}

		public void actionPerformed(ActionEvent actionEvent) {
			try {
				File file = null;
				// Blank text leaves `file` null, so no filter is preselected by `matches` and the
				// chooser starts without a selection.
				if (textField.getText() != null && !textField.getText().trim().isEmpty()) {
					file = new File(textField.getText());
				}

				JFileChooser chooser = new JFileChooser();
				chooser.setAcceptAllFileFilterUsed(false);
				SuffixFilter ff = null;
				for (String suffix : suffixes) {
					ff = new SuffixFilter(suffix);
					chooser.addChoosableFileFilter(ff);
					// The filter that matches the current path becomes the active one, so an
					// existing "out.png" opens with the png filter selected.
					if (ff.matches(file))chooser.setFileFilter(ff);
				}
				chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
				chooser.setSelectedFile(file);
				if (chooser.showSaveDialog(SwingUtilities.getWindowAncestor(textField)) != JFileChooser.APPROVE_OPTION) return;
				file = chooser.getSelectedFile();
				if (file == null) {
					textField.setText("");
					return;
				}
				// The cast relies on the accept-all filter being off and only SuffixFilters being
				// added; with no suffixes there is no filter at all.
				ff = (SuffixFilter) chooser.getFileFilter();
				// A name without a dot gets the active filter's default suffix, e.g. "report" with
				// "pdf" becomes "report.pdf"; without a filter or a default suffix it stays as typed.
				if (file.getName().contains(".") == false && ff != null && ff.getDefaultSuffix() != null) file = new File(file.getParentFile(), file.getName() + "." + ff.getDefaultSuffix());

				// Save mode does not check that the file exists, so a new path is accepted.
				textField.setText(file.getAbsolutePath());
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}

	public static class FileInHandler extends TransferHandler {
		public int getSourceActions(JComponent jc) {
			return TransferHandler.COPY_OR_MOVE;
		}

		public Transferable createTransferable(JComponent jc) {
			// Exports the field's text as a plain string.
			return new StringSelection(((JTextField) jc).getText());
		}

		public boolean canImport(JComponent component, DataFlavor[] flavors) {
			// Accepts either a list of files or plain text.
			for (DataFlavor flavor : flavors) {
				if (flavor.equals(DataFlavor.javaFileListFlavor))
					return true;
				if (flavor.equals(DataFlavor.stringFlavor))
					return true;
			}
			return false;
		}

		public boolean importData(JComponent component, Transferable t) {
			try {
				JTextField textField = (JTextField) component;
				// The first supported flavor in the transferable's own order wins.
				for (DataFlavor flavor : t.getTransferDataFlavors()) {
					if (flavor.equals(DataFlavor.javaFileListFlavor)) {
						@SuppressWarnings("unchecked")
						List<File> files = (List<File>) t.getTransferData(DataFlavor.javaFileListFlavor);
						// Only the first dropped file is used; an empty list leaves the text
						// unchanged.
						if (files != null && files.size() >= 1)
							textField.setText(files.get(0).getCanonicalPath());
						return true;
					}
					if (flavor.equals(DataFlavor.stringFlavor)) {
						textField.setText((String) t.getTransferData(DataFlavor.stringFlavor));
						return true;
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}

	}
}
