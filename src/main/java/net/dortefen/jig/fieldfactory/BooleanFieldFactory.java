/*
 * Binds a boolean or Boolean field to a checkbox. createComponent builds a BooleanInput for the
 * object's field, saveField copies the checkbox state into the field, and syncField pushes the
 * field's current value back into the checkbox.
 */
package net.dortefen.jig.fieldfactory;

import java.awt.Component;
import java.lang.reflect.Field;

import javax.swing.JCheckBox;

import net.dortefen.jig.input.BooleanInput;

public class BooleanFieldFactory implements JigFieldFactory {
	//========================================================================
	public  BooleanFieldFactory() {}
	//========================================================================
	@Override
	public Component createComponent(Object object, java.lang.reflect.Field field) throws Exception {
		return new BooleanInput(object, field);
	}
	//========================================================================
	@Override
	public void saveField(Object object, java.lang.reflect.Field field, Component component) throws Exception {
		// Makes private fields writable by reflection; without it, set throws
		// IllegalAccessException for non-public members.
		field.setAccessible(true);
		Boolean val = ((BooleanInput)component).isSelected();
		if(field.getType().isPrimitive() && val == null)
			val = false;
		field.set(object, val);
	}
	//========================================================================
	@Override
	public void syncField(Object object, java.lang.reflect.Field field, Component component) throws Exception {
		field.setAccessible(true);
		Boolean val = (Boolean)field.get(object);
		// A null Boolean field is shown unchecked, because setSelected takes a primitive and
		// unboxing null would throw.
		if(val == null)
			val = false;
		((JCheckBox)component).setSelected(val);
	}
	//========================================================================
}
