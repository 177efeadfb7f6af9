/*
 * Numeric rules for a text document bound to a Double field. Blank text parses to null, and other
 * text goes through Double.parseDouble. validateValue keeps values inside the min and max bounds
 * and otherwise returns to the previous value. The default value is 0.0 whether or not the field
 * is nullable.
 */
package net.dortefen.jig.input;

import java.lang.reflect.Field;

@SuppressWarnings("serial")
public class DoubleDocument extends ValidatedDocument<Double> {
	//========================================================================
	public DoubleDocument(Object object, Field field, boolean nullable, double min, double max) {
		super(object, field, nullable, min, max);
	}
	//========================================================================
	@Override
	public Double getDefaultValue() { return 0.0d; }
	//========================================================================
	@Override
	public Double parseValue(String value) {
		if(value.trim().isEmpty())
			return null;
		return Double.parseDouble(value);
	}
	//========================================================================
	@Override
	public Double validateValue(Double value) {
		if(value == null) {
			return isNullable() ? value : getPreviousValue();
		} else if(value.isNaN() || value < getMinValue() || value > getMaxValue()) {
			return getPreviousValue();
		} else {
			return value;
		}
	}
	//========================================================================
}
