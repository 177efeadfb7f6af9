/*
 * Binds a java.util.UUID field to a UUIDInput. saveField writes the input's UUID into the field,
 * or null when it has none, and syncField copies the field back into the input.
 */
package net.dortefen.jig.fieldfactory;

import java.awt.Component;
import java.lang.reflect.Field;
import java.util.UUID;

import net.dortefen.jig.input.UUIDInput;

public class UUIDFieldFactory implements JigFieldFactory {
	//========================================================================
	public  UUIDFieldFactory() {}
	//========================================================================
	@Override
	public Component createComponent(Object object, java.lang.reflect.Field field) throws Exception {
		return new UUIDInput(object, field);
	}
	//========================================================================
	@Override
	public void saveField(Object object, java.lang.reflect.Field field, Component component) throws Exception {
		field.setAccessible(true);
		// A null result from the input clears the field, and any other value is stored as it is.
		UUID uuid = ((UUIDInput)component).getValue();
		if(uuid != null) {
			field.set(object, uuid);
		} else {
			field.set(object, null);
		}
	}
	//========================================================================
	@Override
	public void syncField(Object object, java.lang.reflect.Field field, Component component) throws Exception {
		field.setAccessible(true);
		UUID val = (UUID)field.get(object);
		((UUIDInput)component).setValue(val);
	}
	//========================================================================
}
