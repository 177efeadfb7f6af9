/*
 * Binds a String field to a text input. A field annotated with JigPassword gets a PasswordInput
 * and any other field gets a plain StringInput. saveField and syncField read the annotation again
 * on each call, so the casts they make match the component createComponent built.
 */
package net.dortefen.jig.fieldfactory;

import java.awt.Component;
import java.lang.reflect.Field;

import net.dortefen.jig.JigPassword;
import net.dortefen.jig.input.PasswordInput;
import net.dortefen.jig.input.StringInput;

public class StringFieldFactory implements JigFieldFactory {
	//========================================================================
	public  StringFieldFactory() { }
	//========================================================================
	@Override
	public Component createComponent(Object object, java.lang.reflect.Field field) throws Exception {
		// The annotation's presence alone picks the component; none of its values are read.
		JigPassword ann = field.getAnnotation(JigPassword.class);
		return ann != null ? new PasswordInput(object, field) : new StringInput(object, field);
	}
	//========================================================================
	@Override
	public void saveField(Object object, java.lang.reflect.Field field, Component component) throws Exception {
		// Reading the annotation here rather than checking the component's class means a component
		// built for another field would fail the cast.
		JigPassword ann = field.getAnnotation(JigPassword.class);
		field.setAccessible(true);
		if(ann != null) {
			String val = ((PasswordInput)component).getValue();
			field.set(object, val);
		} else {
			String val = ((StringInput)component).getValue();
			field.set(object, val);
		}
	}
	//========================================================================
	@Override
	public void syncField(Object object, java.lang.reflect.Field field, Component component) throws Exception {
		// Has to match createComponent, like saveField.
		JigPassword ann = field.getAnnotation(JigPassword.class);
		field.setAccessible(true);
		// The value is read before branching, and a null String is handed to either input's
		// setValue unchanged.
		String val = (String)field.get(object);
		if(ann != null) {
			((PasswordInput)component).setValue(val);
		} else {
			((StringInput)component).setValue(val);
		}
	}
	//========================================================================
}
