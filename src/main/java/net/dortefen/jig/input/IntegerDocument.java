/*
 * Parses text into an `Integer` and checks it against the inclusive min and max held by
 * `ValidatedDocument`; a rejected value is replaced by the last accepted one. Blank text means
 * null, which survives only when nullable.
 */
package net.dortefen.jig.input;

import java.lang.reflect.Field;

/**
 * a type of java.awt.text.Document which stores and validates a integer value
 * 
 */
@SuppressWarnings("serial")
public class IntegerDocument extends ValidatedDocument<Integer> {

	public IntegerDocument(Object object, Field field, boolean nullable, int minValue, int maxValue) {
		super(object, field, nullable, minValue, maxValue);
	}

	@Override
	public Integer getDefaultValue() {
		return 0;
	}

	@Override
	public Integer parseValue(String text) {
		if (text.trim().isEmpty())
			return null;
		// "1.5" or a number beyond the int range throws `NumberFormatException`, which
		// `ValidatedDocument` catches.
		return Integer.parseInt(text);
	}

	@Override
	public Integer validateValue(Integer value) {
		if (value == null)
			return isNullable() ? value : getPreviousValue();
		if (value < getMinValue() || value > getMaxValue())
			return getPreviousValue();
		return value;
	}

}
