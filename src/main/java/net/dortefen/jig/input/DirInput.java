/*
 * Directory chooser made of a text field with a Select button to its right. The text field is an
 * InternalFileInput bound to the object's field, and the button opens a directories-only
 * JFileChooser. The chosen absolute path is written into the text, and the field's value document
 * is then synced. The text field also accepts a dropped file list or plain string through
 * DirInHandler. Callers read and write the path with getValue and setValue.
 */
package net.dortefen.jig.input;

import java.awt.BorderLayout;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

import net.dortefen.jig.IconFactory;

@SuppressWarnings("serial")
public class DirInput extends JPanel {
	/**
	 * Loaded once and shared by every instance's Select button.
	 */
	private static ImageIcon icon = IconFactory.getIcon("img/folder_find.png");
	
	InternalFileInput dirField;
	JButton selectButton;
	//========================================================================
	public DirInput(Object object, java.lang.reflect.Field field) {
		this.setLayout(new BorderLayout());
		// The text field receives the object and field, so it can carry the value document that
		// the chooser syncs.
		dirField = new InternalFileInput(object, field);
		this.add(dirField, BorderLayout.CENTER);
		selectButton = new JButton("Select...", icon);
		// The listener holds the same text field, so the button's result lands in the visible
		// text.
		selectButton.addActionListener(new OpenDirChooserActionListener(dirField));
		this.add(selectButton, BorderLayout.EAST);
		// Replaces the field's default transfer handling, so dropped files are accepted as well as
		// pasted strings.
		dirField.setTransferHandler(new DirInHandler());
	}
	//========================================================================
	public JButton getSelectButton() { return selectButton; }
	//========================================================================
	public JTextField getDirField() { return dirField; }
	//========================================================================
	public void setValue(File value) { dirField.setText(value == null ? "" : value.getAbsolutePath()); }
	//========================================================================
	public File getValue() { return new File(dirField.getText()); }
	//========================================================================
	public static class OpenDirChooserActionListener  implements ActionListener  {
		/**
		 * Both read and written by actionPerformed: it seeds the chooser and receives the chosen
		 * path.
		 */
		private InternalFileInput textField;
		//====================================================================
		public OpenDirChooserActionListener(InternalFileInput textField) { this.textField = textField; }
		//====================================================================
		@Override
		public void actionPerformed(ActionEvent actionEvent) {
			try {
				JFileChooser chooser = new JFileChooser();
				chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				// Preselects the current text as a path, so the dialog opens at the directory
				// already entered.
				chooser.setSelectedFile(new File(textField.getText()));
				// The dialog is modal over the window that contains the text field.
				int returnVal = chooser.showOpenDialog(SwingUtilities.getWindowAncestor(textField));
				// Cancelling or an error leaves the text and the field untouched.
				if (returnVal != JFileChooser.APPROVE_OPTION) return;
				textField.setText(chooser.getSelectedFile().getAbsolutePath());
				// Runs after setText, so the value document processes the chosen path.
				textField.getValueDocument().sync();
			} catch (Throwable ex) {
				// Any failure is printed instead of propagated, so a button press never throws
				// into the event thread.
				ex.printStackTrace();
			}
		}
		//====================================================================
	}
	//========================================================================
	public static class DirInHandler extends TransferHandler {
		//====================================================================
		@Override
		public int getSourceActions(JComponent c) {
			// Lets the text be both copied and moved out of the field.
			return TransferHandler.COPY_OR_MOVE;
		}
		//====================================================================
		@Override
		public Transferable createTransferable(JComponent c) {
			// Dragging out exports the raw text, not a File.
			return new StringSelection(((JTextField) c).getText());
		}
		//====================================================================
		@Override
		public boolean canImport(JComponent component, DataFlavor[] f) {
			// Accepts the drop if any offered flavor is a file list or a string.
			for(DataFlavor flavor : f) {
				if(flavor.equals(DataFlavor.javaFileListFlavor))
					return true;
				if(flavor.equals(DataFlavor.stringFlavor))
					return true;
			}
			return false;
		}
		//====================================================================
		@Override
		public boolean importData(JComponent component, Transferable t) {
			try {
				JTextField textField = (JTextField) component;
				// The first matching flavor, in the order the transferable lists them, decides
				// what is imported.
				for(DataFlavor flavor : t.getTransferDataFlavors()) {
					if(flavor.equals(DataFlavor.javaFileListFlavor)) {
						@SuppressWarnings("unchecked")
						List<File> files = (List<File>)t.getTransferData(DataFlavor.javaFileListFlavor);
						// Only the first file's canonical path is used, so dropping three files
						// imports the first; an empty list leaves the text unchanged but still
						// returns true.
						if(files != null && files.size() >= 1)
							textField.setText(files.get(0).getCanonicalPath());
						return true;
					} else if(flavor.equals(DataFlavor.stringFlavor)) {
						// A dropped string replaces the text as is, without checking that it names
						// a directory.
						textField.setText((String) t.getTransferData(DataFlavor.stringFlavor));
						return true;
					}
				}
				// Returns true in every path, including when no flavor matched or an exception was
				// caught and printed.
				return true;
			} catch(Exception ex) {
				ex.printStackTrace();
				return true;
			}
		}
		//====================================================================
	}
	//========================================================================
}
