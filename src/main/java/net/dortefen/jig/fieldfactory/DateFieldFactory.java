/*
 * Binds a java.util.Date field to a DateInput picker. saveField copies the picker's date into the
 * field and syncField copies the field back into the picker. Null passes through in both
 * directions, since no primitive fallback applies to Date.
 */
package net.dortefen.jig.fieldfactory;

import java.awt.Component;
import java.lang.reflect.Field;
import java.util.Date;

import net.dortefen.jig.input.DateInput;

public class DateFieldFactory implements JigFieldFactory {
	//========================================================================
	public  DateFieldFactory() {}
	//========================================================================
	@Override
	public Component createComponent(Object object, java.lang.reflect.Field field) throws Exception {
		return new DateInput(object, field);
	}
	//========================================================================
	@Override
	public void saveField(Object object, java.lang.reflect.Field field, Component component) throws Exception {
		field.setAccessible(true);
		// The cast assumes the component came from createComponent for this field; any other
		// component type throws ClassCastException.
		Date val = ((DateInput)component).getValue();
		field.set(object, val);
	}
	//========================================================================
	@Override
	public void syncField(Object object, java.lang.reflect.Field field, Component component) throws Exception {
		field.setAccessible(true);
		Date val = (Date)field.get(object);
		((DateInput)component).setValue(val);
	}
	//========================================================================
}
