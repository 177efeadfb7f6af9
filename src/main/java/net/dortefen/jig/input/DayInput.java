/*
 * Text field for a Date field typed as MM/dd/yyyy. It installs a DayDocument, which handles
 * parsing, validation and the field binding; the two-argument constructor makes the field
 * nullable.
 */
package net.dortefen.jig.input;

import java.lang.reflect.Field;
import java.util.Date;

@SuppressWarnings("serial")
public class DayInput extends ValidatedInput<Date> {
	//========================================================================
	public DayInput(Object object, Field field) { this(object, field, true); }
	//========================================================================
	public DayInput(Object object, Field field, boolean nullable) {
		DayDocument doc = new DayDocument(object, field, nullable);
		setDocument(doc);
	}
	//========================================================================
}
