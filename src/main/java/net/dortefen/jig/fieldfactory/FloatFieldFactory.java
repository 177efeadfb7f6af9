/*
 * Binds a float or Float field to a FloatInput. createComponent hands on the nullable flag, and
 * saveField and syncField move the value between field and input, using 0.0f wherever a primitive
 * field would receive null.
 */
package net.dortefen.jig.fieldfactory;

import java.awt.Component;
import java.lang.reflect.Field;

import net.dortefen.jig.input.FloatInput;

public class FloatFieldFactory implements JigFieldFactory {
	/**
	 * Given to every FloatInput this factory creates; it decides whether blank text may stay null.
	 */
	private boolean nullable;	
	//========================================================================
	public  FloatFieldFactory(boolean nullable) { this.nullable = nullable; }
	//========================================================================
	@Override
	public Component createComponent(Object object, java.lang.reflect.Field field) throws Exception {
		return new FloatInput(object, field, nullable);
	}
	//========================================================================
	@Override
	public void saveField(Object object, java.lang.reflect.Field field, Component component) throws Exception {
		field.setAccessible(true);
		Float val = ((FloatInput)component).getValue();
		// A primitive float cannot hold null, so an empty input is stored as 0.0f; a Float field
		// receives null as is.
		if(field.getType().isPrimitive() && val == null)
			val = 0.0f;
		field.set(object, val);
	}
	//========================================================================
	@Override
	public void syncField(Object object, java.lang.reflect.Field field, Component component) throws Exception {
		field.setAccessible(true);
		Float val = (Float)field.get(object);
		if(field.getType().isPrimitive() && val == null)
			val = 0.0f;
		((FloatInput)component).setValue(val);
	}
	//========================================================================
}
