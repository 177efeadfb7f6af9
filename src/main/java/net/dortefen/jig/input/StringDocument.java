/*
 * Stores a `String` and rejects lengths outside the inclusive `minLength` to `maxLength` by
 * falling back to the previous value. Whitespace-only text parses to null; other text is kept
 * untrimmed, so " ab " counts as length 4. The length bounds live here, not in the inherited min
 * and max.
 */
package net.dortefen.jig.input;

import java.lang.reflect.Field;

/**
 * a type of java.awt.text.Document which stores and validates a String
 * 
 */
@SuppressWarnings("serial")
public class StringDocument extends ValidatedDocument<String> {

	private long minLength, maxLength;

	public StringDocument(Object object, Field field, boolean nullable, long minLength, long maxLength) {
		super(object, field, nullable, "", "");
		this.minLength = minLength;
		this.maxLength = maxLength;
	}

	@Override
	public String getDefaultValue() {
		return "";
	}

	@Override
	public String parseValue(String text) {
		if (text.trim().isEmpty())
			return null;
		return text;
	}

	@Override
	public String validateValue(String value) {
		if (value == null)
			return isNullable() ? value : getPreviousValue();
		if (value.length() < minLength || value.length() > maxLength)
			return getPreviousValue();
		return value;
	}

}
