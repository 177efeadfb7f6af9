/*
 * Text field bound to an integer field through an `IntegerDocument`. The shorter constructors
 * default to nullable and to the full `Integer` range, so no parsed int is ever out of range.
 */
package net.dortefen.jig.input;

import java.lang.reflect.Field;

/**
 * A validated Integer input based on JTextField
 * 
 */
@SuppressWarnings("serial")
public class IntegerInput extends ValidatedInput<Integer> {

	public IntegerInput(Object object, Field field) {
		this(object, field, true, Integer.MIN_VALUE, Integer.MAX_VALUE);
	}

	public IntegerInput(Object object, Field field, boolean nullable) {
		this(object, field, nullable, Integer.MIN_VALUE, Integer.MAX_VALUE);
	}

	public IntegerInput(Object object, Field field, boolean nullable, int minValue, int maxValue) {
		super();
		IntegerDocument integerDocument = new IntegerDocument(object, field, nullable, minValue, maxValue);
		setDocument(integerDocument);
	}

}
