/*
 * Text field bound to a float field through a `FloatDocument`. The shorter constructors default to
 * nullable and to the range -`Float.MAX_VALUE` to `Float.MAX_VALUE`, so every finite float passes
 * the range check.
 */
package net.dortefen.jig.input;

import java.lang.reflect.Field;

/**
 * A validated Float input based on JTextField
 * 
 */
@SuppressWarnings("serial")
public class FloatInput extends ValidatedInput<Float> {

	public FloatInput(Object object, Field field) {
		this(object, field, true, -Float.MAX_VALUE, +Float.MAX_VALUE);
	}

	public FloatInput(Object object, Field field, boolean nullable) {
		this(object, field, nullable, -Float.MAX_VALUE, +Float.MAX_VALUE);
	}

	public FloatInput(Object object, Field field, boolean nullable, float minValue, float maxValue) {
		super();
		FloatDocument floatDocument = new FloatDocument(object, field, nullable, minValue, maxValue);
		setDocument(floatDocument);
	}

}
