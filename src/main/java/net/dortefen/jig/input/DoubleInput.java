/*
 * Text field for a double or Double field. It installs a DoubleDocument, which holds the parsing,
 * range checks and field binding; nullable defaults to true and the bounds default to the full
 * finite range.
 */
package net.dortefen.jig.input;

import java.lang.reflect.Field;

@SuppressWarnings("serial")
public class DoubleInput extends ValidatedInput<Double> {
	//========================================================================
	public DoubleInput(Object object, Field field) { this(object, field, true, -Double.MAX_VALUE, Double.MAX_VALUE); }
	//========================================================================
	public DoubleInput(Object object, Field field, boolean nullable) { this(object, field, nullable, -Double.MAX_VALUE, Double.MAX_VALUE); }
	//========================================================================
	public DoubleInput(Object object, Field field, boolean nullable, double min, double max) {
		DoubleDocument doc = new DoubleDocument(object, field, nullable, min, max);
		setDocument(doc);
	}
	//========================================================================
}
