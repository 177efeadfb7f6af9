/*
 * Text-document rules for a Date field in MM/dd/yyyy form. Blank text parses to null, and other
 * text goes through one shared SimpleDateFormat. validateValue keeps null only for a nullable
 * field and otherwise returns to the previous value. formatValue turns a date back into text, or
 * into an empty string for null.
 */
package net.dortefen.jig.input;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressWarnings("serial")
public class DayDocument extends ValidatedDocument<Date> {
	/**
	 * One static formatter is shared by all DayDocument instances.
	 */
	private static DateFormat df = new SimpleDateFormat("MM/dd/yyyy");
	//========================================================================
	public DayDocument(Object object, Field field, boolean nullable) {
		// The bounds passed up are the epoch and the largest representable Date, although
		// validateValue here never checks them.
		super(object, field, nullable, new Date(0), new Date(Long.MAX_VALUE));
	}
	//========================================================================
	public Date getDefaultValue() { return isNullable() ? null : new Date(); }
	//========================================================================
	public Date parseValue(String s) {
		if(s.trim().isEmpty())
			return null;
		try {
			return df.parse(s);
		} catch (ParseException ex) {
			// Text the formatter cannot parse, such as "abc", surfaces as a RuntimeException
			// wrapping the ParseException.
			throw new RuntimeException(ex);
		}
	}
	//========================================================================
	public Date validateValue(Date value) {
		if(value == null) {
			// A null value, which comes from blank text, is kept only when nullable; otherwise the
			// previous value is returned.
			return isNullable() ? value : getPreviousValue();
		} else {
			return value;
		}
	}
	//========================================================================
	protected String formatValue(Date d) {
		if(d != null)
			d = validateValue(d);
		return d == null ? "" : df.format(d);
	}
	//========================================================================
}
