package net.dortefen.jig.input;

import java.lang.reflect.Field;

/**
 * a type of java.awt.text.Document which stores and validates a float.
 * 
 */
@SuppressWarnings("serial")
public class FloatDocument extends ValidatedDocument<Float> {

	/**
	 * Both bounds are inclusive.
	 */
	public FloatDocument(Object object, Field field, boolean nullable, float minValue, float maxValue) {
		super(object, field, nullable, minValue, maxValue);
	}

	@Override
	public Float getDefaultValue() {
		return 0f;
	}

	@Override
	public Float parseValue(String text) {
		// Blank text means null. Text that is not a number throws NumberFormatException, and
		// getValue catches it and falls back to the previous value.
		if (text.trim().isEmpty())
			return null;
		return Float.parseFloat(text);
	}

	@Override
	public Float validateValue(Float value) {
		// A disallowed null, NaN, or a value outside the range, reverts to the previous value; with
		// a range of 0 to 1, "1.5" keeps the old value.
		if (value == null)
			return isNullable() ? value : getPreviousValue();
		if (value.isNaN() || value < getMinValue() || value > getMaxValue())
			return getPreviousValue();
		return value;
	}

}
