/*
 * Parses text into a `Long` and checks it against the inclusive min and max; a rejected value
 * becomes the previous accepted one. Blank text means null, which is kept only when nullable.
 */
package net.dortefen.jig.input;

import java.lang.reflect.Field;

/**
 * a type of java.awt.text.Document which stores and validates a long value
 * 
 */
@SuppressWarnings("serial")
public class LongDocument extends ValidatedDocument<Long> {

	public LongDocument(Object object, Field field, boolean nullable, long minValue, long maxValue) {
		super(object, field, nullable, minValue, maxValue);
	}

	@Override
	public Long getDefaultValue() {
		return 0L;
	}

	@Override
	public Long parseValue(String text) {
		if (text.trim().isEmpty())
			return null;
		// Text such as "1e3" or "12.0" throws `NumberFormatException`.
		return Long.parseLong(text);
	}

	@Override
	public Long validateValue(Long value) {
		if (value == null)
			return isNullable() ? value : getPreviousValue();
		if (value < getMinValue() || value > getMaxValue())
			return getPreviousValue();
		return value;
	}

}
