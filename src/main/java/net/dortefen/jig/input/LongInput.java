/*
 * Text field bound to a long field through a `LongDocument`. The shorter constructors default to
 * nullable and the full `Long` range, so every parsed long passes.
 */
package net.dortefen.jig.input;

import java.lang.reflect.Field;

/**
 * A validated Long input based on JTextField
 * 
 */
@SuppressWarnings("serial")
public class LongInput extends ValidatedInput<Long> {

	public LongInput(Object object, Field field) {
		this(object, field, true, Long.MIN_VALUE, Long.MAX_VALUE);
	}

	public LongInput(Object object, Field field, boolean nullable) {
		this(object, field, nullable, Long.MIN_VALUE, Long.MAX_VALUE);
	}

	public LongInput(Object object, Field field, boolean nullable, long minValue, long maxValue) {
		super();
		LongDocument longDocument = new LongDocument(object, field, nullable, minValue, maxValue);
		setDocument(longDocument);
	}

}
