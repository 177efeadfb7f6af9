/*
 * Stand-in for SwingBrain, outside code of JigShell's maker that can't be had. It is written from
 * JigShell's calls alone: it remembers the state of registered components between runs in
 * ~/.swingbrain.properties, each key starting with the property prefix.
 */
package net.dortefen.swingbrain;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPasswordField;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTree;

public class SwingBrain {

	private static final File FILE = new File(System.getProperty("user.home"), ".swingbrain.properties");

	private static String prefix = "";
	private static Properties properties;
	/** Each registered component with its key, fixed when it is registered. */
	private static Map<Component, Registered> components = new LinkedHashMap<Component, Registered>();

	private record Registered(String key, boolean deep) {}

	public static void setPropertyPrefix(String prefix) {
		SwingBrain.prefix = prefix;
	}

	/**
	 * Restores the component's saved state, and with deep that of every component inside it, keyed
	 * by its position there. Only the first registration of a component restores anything; all that
	 * was registered is saved when the program exits.
	 */
	public static synchronized void addComponent(Component component, boolean deep) {
		if (properties == null) {
			properties = new Properties();
			if (FILE.exists()) {
				try (InputStream in = new FileInputStream(FILE)) {
					properties.load(in);
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
			Runtime.getRuntime().addShutdownHook(new Thread(SwingBrain::save));
		}
		if (components.containsKey(component)) return;
		// A window's automatic name counts windows, so its class names it instead.
		String name = component instanceof Window ? component.getClass().getName() : component.getName();
		Registered registered = new Registered(prefix + "." + name, deep);
		components.put(component, registered);
		visit(component, registered.key(), deep, false);
	}

	private static synchronized void save() {
		for (Map.Entry<Component, Registered> entry : components.entrySet()) {
			visit(entry.getKey(), entry.getValue().key(), entry.getValue().deep(), true);
		}
		try (OutputStream out = new FileOutputStream(FILE)) {
			properties.store(out, "SwingBrain");
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	private static void visit(Component component, String key, boolean deep, boolean save) {
		if (save) {
			String state = getState(component);
			if (state != null) properties.setProperty(key, state);
		} else if (properties.getProperty(key) != null) {
			setState(component, properties.getProperty(key));
		}
		// A combo box's own children are its button and editor, which hold no state of their own.
		if (deep && component instanceof Container && !(component instanceof JComboBox)) {
			Component[] children = ((Container) component).getComponents();
			for (int i = 0; i < children.length; i++) {
				visit(children[i], key + "." + i, true, save);
			}
		}
	}

	private static String getState(Component component) {
		if (component instanceof Window) {
			Rectangle r = component.getBounds();
			return r.x + "," + r.y + "," + r.width + "," + r.height;
		} else if (component instanceof JSplitPane) {
			return "" + ((JSplitPane) component).getDividerLocation();
		} else if (component instanceof JTree) {
			// Expanded rows, in ascending order, then the selected row after a ";".
			JTree tree = (JTree) component;
			StringBuilder rows = new StringBuilder();
			for (int row = 0; row < tree.getRowCount(); row++) {
				if (tree.isExpanded(row)) rows.append(row).append(",");
			}
			int selected = tree.getLeadSelectionRow();
			return rows + ";" + (selected < 0 ? "" : selected);
		} else if (component instanceof JTextField && !(component instanceof JPasswordField)) {
			return ((JTextField) component).getText();
		} else if (component instanceof JCheckBox) {
			return "" + ((JCheckBox) component).isSelected();
		} else if (component instanceof JComboBox) {
			return "" + ((JComboBox<?>) component).getSelectedIndex();
		}
		return null;
	}

	private static void setState(Component component, String state) {
		if (component instanceof Window) {
			List<Integer> b = ints(state);
			component.setBounds(b.get(0), b.get(1), b.get(2), b.get(3));
		} else if (component instanceof JSplitPane) {
			((JSplitPane) component).setDividerLocation(Integer.parseInt(state));
		} else if (component instanceof JTree) {
			JTree tree = (JTree) component;
			String[] parts = state.split(";", -1);
			// Expanding in ascending order keeps each saved row number pointing at the same node.
			for (int row : ints(parts[0])) {
				tree.expandRow(row);
			}
			if (!parts[1].isEmpty() && Integer.parseInt(parts[1]) < tree.getRowCount()) {
				tree.setSelectionRow(Integer.parseInt(parts[1]));
			}
		} else if (component instanceof JTextField && !(component instanceof JPasswordField)) {
			// Enter after the text, so an input that takes its value on Enter takes it now.
			((JTextField) component).setText(state);
			((JTextField) component).postActionEvent();
		} else if (component instanceof JCheckBox) {
			((JCheckBox) component).setSelected(Boolean.parseBoolean(state));
		} else if (component instanceof JComboBox) {
			JComboBox<?> comboBox = (JComboBox<?>) component;
			int index = Integer.parseInt(state);
			if (index < comboBox.getItemCount()) comboBox.setSelectedIndex(index);
		}
	}

	private static List<Integer> ints(String text) {
		List<Integer> values = new ArrayList<Integer>();
		for (String value : text.split(",")) {
			if (!value.isEmpty()) values.add(Integer.parseInt(value));
		}
		return values;
	}
}
