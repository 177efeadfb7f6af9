/*
 * Contract for binding one reflected field of an object to a Swing component: create the
 * component, write its value into the field, and refresh it from the field.
 */
package net.dortefen.jig.fieldfactory;

import java.awt.Component;
import java.lang.reflect.Field;

public interface JigFieldFactory {
	public Component createComponent(Object object, java.lang.reflect.Field field) throws Exception; 
	public void saveField(Object object, java.lang.reflect.Field field, Component component) throws Exception;
	public void syncField(Object object, java.lang.reflect.Field field, Component component) throws Exception;
}
