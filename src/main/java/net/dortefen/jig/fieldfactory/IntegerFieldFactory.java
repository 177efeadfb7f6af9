/*
 * Binds an int or Integer field to an IntegerInput. createComponent hands on the nullable flag,
 * and saveField and syncField move the value between field and input, using 0 wherever a primitive
 * field would receive null.
 */
package net.dortefen.jig.fieldfactory;

import java.awt.Component;
import java.lang.reflect.Field;

import net.dortefen.jig.input.IntegerInput;

public class IntegerFieldFactory implements JigFieldFactory {
	/**
	 * Given to every IntegerInput this factory creates; it decides whether blank text may stay
	 * null.
	 */
	private boolean nullable;
	//========================================================================
	public  IntegerFieldFactory(boolean nullable) { this.nullable = nullable; }
	//========================================================================
	@Override
	public Component createComponent(Object object, java.lang.reflect.Field field) throws Exception {
		return new IntegerInput(object, field, nullable);
	}
	//========================================================================
	@Override
	public void saveField(Object object, java.lang.reflect.Field field, Component component) throws Exception {
		field.setAccessible(true);
		Integer val = ((IntegerInput)component).getValue();
		// A primitive int cannot hold null, so an empty input is stored as 0; an Integer field
		// receives null unchanged.
		if(field.getType().isPrimitive() && val == null)
			val = 0;
		field.set(object, val);
	}
	//========================================================================
	@Override
	public void syncField(Object object, java.lang.reflect.Field field, Component component) throws Exception {
		field.setAccessible(true);
		Integer val = (Integer)field.get(object);
		if(field.getType().isPrimitive() && val == null)
			val = 0;
		((IntegerInput)component).setValue(val);
	}
	//========================================================================
}
