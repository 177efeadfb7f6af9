/*
 * Holds a file path as text: blank text becomes null and anything else becomes a `File`, with no
 * existence check. The constructor always makes it nullable with no bounds. `formatValue` shows
 * the absolute path, so a relative "a.txt" appears resolved against the working directory.
 */
package net.dortefen.jig.input;

import java.io.File;
import java.lang.reflect.Field;

/**
 * a type of java.awt.text.Document which stores and validates a File
 * 
 */
@SuppressWarnings("serial")
public class InternalFileDocument extends ValidatedDocument<File> {

	public InternalFileDocument(Object object, Field field) {
		super(object, field, true, null, null);
	}

	@Override
	public File getDefaultValue() {
		return null;
	}

	@Override
	public File parseValue(String text) {
		if (text.trim().isEmpty())
			return null;
		return new File(text);
	}

	@Override
	public File validateValue(File value) {
		if (value == null)
			return isNullable() ? value : getPreviousValue();
		return value;
	}

	@Override
	protected String formatValue(File value) {
		if (value != null)
			value = validateValue(value);
		return value == null ? "" : value.getAbsolutePath();
	}
}
