/*
 * Binds a long or Long field to a LongInput. createComponent hands on the nullable flag, and
 * saveField and syncField move the value between field and input, using 0L wherever a primitive
 * field would receive null.
 */
package net.dortefen.jig.fieldfactory;

import java.awt.Component;
import java.lang.reflect.Field;

import net.dortefen.jig.input.LongInput;

public class LongFieldFactory implements JigFieldFactory {
	/**
	 * Given to every LongInput this factory creates; it decides whether blank text may stay null.
	 */
	private boolean nullable;
	//========================================================================
	public  LongFieldFactory(boolean nullable) { this.nullable = nullable; }
	//========================================================================
	@Override
	public Component createComponent(Object object, java.lang.reflect.Field field) throws Exception {
		return new LongInput(object, field, nullable);
	}
	//========================================================================
	@Override
	public void saveField(Object object, java.lang.reflect.Field field, Component component) throws Exception {
		field.setAccessible(true);
		Long val = ((LongInput)component).getValue();
		// A primitive long cannot hold null, so an empty input is stored as 0L; a Long field
		// receives null as is.
		if(field.getType().isPrimitive() && val == null)
			val = 0l;
		field.set(object, val);
	}
	//========================================================================
	@Override
	public void syncField(Object object, java.lang.reflect.Field field, Component component) throws Exception {
		field.setAccessible(true);
		Long val = (Long)field.get(object);
		if(field.getType().isPrimitive() && val == null)
			val = 0l;
		((LongInput)component).setValue(val);
	}
	//========================================================================
}
