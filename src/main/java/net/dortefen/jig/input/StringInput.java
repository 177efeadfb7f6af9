/*
 * Text field bound to a `String` field through a `StringDocument`. The shorter constructors
 * default to nullable with a length range of 0 to `Long.MAX_VALUE`, so every length is accepted.
 */
package net.dortefen.jig.input;

import java.lang.reflect.Field;

/**
 * A validated String input based on JTextField
 * 
 */
@SuppressWarnings("serial")
public class StringInput extends ValidatedInput<String> {

	public StringInput(Object object, Field field) {
		this(object, field, true, 0, Long.MAX_VALUE);
	}

	public StringInput(Object object, Field field, boolean nullable) {
		this(object, field, nullable, 0, Long.MAX_VALUE);
	}

	public StringInput(Object object, Field field, boolean nullable, long minlength, long maxlength) {
		super();
		StringDocument stringDocument = new StringDocument(object, field, nullable, minlength, maxlength);
		setDocument(stringDocument);
	}

}
