/*
 * Checkbox that writes its state into the bound field on every toggle, so the object changes
 * immediately instead of waiting for a saveField call.
 */
package net.dortefen.jig.input;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Field;

import javax.swing.JCheckBox;

@SuppressWarnings("serial")
public class BooleanInput extends JCheckBox implements ActionListener {
	private Object object;
	private Field field;
	//========================================================================
	public BooleanInput(Object object, Field field) {
		this.object = object;
		this.field = field;
		// Registers itself as its own listener, so each user toggle runs actionPerformed.
		addActionListener(this);
	}
	//========================================================================
	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			Boolean b = isSelected();
			field.set(object, b);
		} catch (IllegalAccessException ex) {
			// Reflection access failures are rethrown unchecked, because actionPerformed cannot
			// declare checked exceptions.
			throw new RuntimeException(ex);
		}
	}
	//========================================================================
}
