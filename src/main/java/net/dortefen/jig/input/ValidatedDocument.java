/*
 * Base for typed text documents: subclasses supply parsing, validation and a default value. This
 * class turns the text into a value and falls back to the previous accepted value when parsing
 * fails. `sync` writes the result into the reflected field of `object`. `prevValue` is the shared
 * state: `setValue`, `getText` and `clear` set it, and subclasses read it through
 * `getPreviousValue` when they reject a value.
 */
package net.dortefen.jig.input;

import java.lang.reflect.Field;

import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * a type of java.awt.text.Document which stores and validates its text as T
 */
@SuppressWarnings("serial")
public abstract class ValidatedDocument<T> extends PlainDocument {

	private Object object;
	private Field field;
	private boolean nullable;
	/**
	 * `minValue` and `maxValue` are only stored here; subclasses do the comparisons.
	 */
	private T minValue, maxValue, prevValue;

	public ValidatedDocument(Object object, Field field, boolean nullable, T minValue, T maxValue) {
		super();
		this.object = object;
		this.field = field;
		this.nullable = nullable;
		this.minValue = minValue;
		this.maxValue = maxValue;
		// A non-nullable document starts from the default (0 for integers), so a rejected first
		// input has a value to revert to.
		if (!nullable)
			this.prevValue = getDefaultValue();

	}

	public abstract T getDefaultValue();

	public abstract T parseValue(String text);

	public abstract T validateValue(T value);

	public boolean isNullable() {
		return nullable;
	}

	public void setNullable(boolean nullable) {
		this.nullable = nullable;
	}

	public T getMinValue() {
		return minValue;
	}

	public void setMinValue(T minValue) {
		this.minValue = minValue;
	}

	public T getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(T maxValue) {
		this.maxValue = maxValue;
	}

	public void clear() throws BadLocationException {
		setValue(null);
		// Overrides the null stored by `setValue`, so later rejections revert to the default.
		prevValue = getDefaultValue();
	}

	public T getValue() {
		T value = null;
		try {
			// Blank text skips parsing and reaches `validateValue` as null.
			if (!getText(0, getLength()).trim().isEmpty())
				value = parseValue(getText(0, getLength()));
		} catch (Throwable t) {
			// unparsable text falls back to the last accepted value
			value = prevValue;
		}
		return validateValue(value);
	}

	public boolean isValid() {
		T value = null;
		try {
			if (!getText(0, getLength()).trim().isEmpty())
				value = parseValue(getText(0, getLength()));
		} catch (Exception e) {
			return false;
		}
		T vValue = validateValue(value);
		// Valid means validation left the parsed value unchanged; "5" with range 0 to 3 validates
		// to the previous value and so returns false.
		return vValue == null ? value == null : vValue.equals(value);
	}

	public String getText() {
		T value = getValue();
		// Commits the current text: the validated value becomes the previous value and is written
		// to the bound field.
		prevValue = value;
		sync();
		return formatValue(value);
	}

	public void sync() {
		T value = getValue();
		if (object != null && field != null) {
			try {
				// Allows writing private fields; an access failure is rethrown unchecked.
				field.setAccessible(true);
				field.set(object, value);
			} catch (IllegalAccessException ex) {
				throw new RuntimeException(ex);
			}
		}
	}

	public void setValue(T value) throws BadLocationException {
		remove(0, getLength());
		super.insertString(0, formatValue(value), null);
		// The previous value is updated only after the new text is in place.
		this.prevValue = value;
	}

	protected String formatValue(T value) {
		// Validates before printing, so an out-of-range value prints as the previous value.
		return value == null ? "" : "" + validateValue(value);
	}

	protected T getPreviousValue() {
		return prevValue;
	}
}
