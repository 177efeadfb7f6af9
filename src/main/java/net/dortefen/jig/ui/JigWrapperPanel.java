/*
 * Puts one jig object into a panel, with its fields area in the centre and a JigCommandsPanel for
 * the same object on the east side. A JigPanelProvider's own panel is used if it returns one;
 * otherwise a JigFieldsPanel is built from the object. A JigDescription annotation on the class
 * supplies the description, which stays null without one.
 */
package net.dortefen.jig.ui;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import net.dortefen.jig.JigDescription;
import net.dortefen.jig.JigPanelProvider;

public class JigWrapperPanel extends JPanel {

	private Object sourceObject;
	private String description;
	private JPanel panel;
	private JigCommandsPanel buttonsPanel;

	public JigWrapperPanel(Object object) throws Exception {
		sourceObject = object;
		if (sourceObject.getClass().isAnnotationPresent(JigDescription.class)) {
			JigDescription ann = object.getClass().getAnnotation(
					JigDescription.class);
			description = ann.value();
		}

		if (object instanceof JigPanelProvider) {
			panel = ((JigPanelProvider) object).getPanel();
		}

		// A provider that returns null also falls back to a JigFieldsPanel.
		if (panel == null) {
			panel = new JigFieldsPanel(object);
		}

		setName(sourceObject.getClass().getCanonicalName());
		setLayout(new BorderLayout());

		// Create main panel and add fields and buttons panel on right

		JPanel mainPanel = new JPanel(new BorderLayout());
		add(mainPanel, BorderLayout.CENTER);
		mainPanel.add(panel, BorderLayout.CENTER);
		buttonsPanel = new JigCommandsPanel(object);
		mainPanel.add(buttonsPanel, BorderLayout.EAST);
	}

	public Object getSourceObject() {
		return sourceObject;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Returns null when the jig supplied its own panel.
	 */
	public JigFieldsPanel getJigFieldsPanel() {
		if (panel instanceof JigFieldsPanel) {
			return (JigFieldsPanel) panel;
		}
		return null;
	}
}
