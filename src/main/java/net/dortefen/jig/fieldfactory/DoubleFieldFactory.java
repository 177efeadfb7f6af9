/*
 * Binds a double or Double field to a DoubleInput. createComponent hands on the nullable flag, and
 * saveField and syncField move the value between field and input, using 0.0 wherever a primitive
 * field would receive null.
 */
package net.dortefen.jig.fieldfactory;

import java.awt.Component;
import java.lang.reflect.Field;

import net.dortefen.jig.input.DoubleInput;

public class DoubleFieldFactory implements JigFieldFactory {
	/**
	 * Given to every DoubleInput this factory creates; it decides whether blank text may stay null
	 * rather than fall back to a previous value.
	 */
	private boolean nullable;
	//========================================================================
	public  DoubleFieldFactory(boolean nullable) { this.nullable = nullable; }
	//========================================================================
	@Override
	public Component createComponent(Object object, java.lang.reflect.Field field) throws Exception {
		return new DoubleInput(object, field, nullable);
	}
	//========================================================================
	@Override
	public void saveField(Object object, java.lang.reflect.Field field, Component component) throws Exception {
		field.setAccessible(true);
		Double val = ((DoubleInput)component).getValue();
		// A primitive double cannot hold null, so an empty input is stored as 0.0; a Double field
		// receives null as is.
		if(field.getType().isPrimitive() && val == null)
			val = 0.0d;
		field.set(object, val);
	}
	//========================================================================
	@Override
	public void syncField(Object object, java.lang.reflect.Field field, Component component) throws Exception {
		field.setAccessible(true);
		Double val = (Double)field.get(object);
		if(field.getType().isPrimitive() && val == null)
			val = 0.0d;
		((DoubleInput)component).setValue(val);
	}
	//========================================================================
}
