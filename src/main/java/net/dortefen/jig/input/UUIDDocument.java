/*
 * Parses text with `UUID.fromString`; blank text gives null and malformed text throws, which
 * `ValidatedDocument` handles. `validateValue` accepts every value, null included, whatever the
 * nullable flag says.
 */
package net.dortefen.jig.input;

import java.lang.reflect.Field;
import java.util.UUID;

/**
 * a type of java.awt.text.Document which stores and validates a UUID
 * 
 */
@SuppressWarnings("serial")
public class UUIDDocument extends ValidatedDocument<UUID> {

	public UUIDDocument(Object object, Field field) {
		super(object, field, true, null, null);
	}

	@Override
	public UUID getDefaultValue() {
		return null;
	}

	@Override
	public UUID parseValue(String text) {
		if (text.trim().isEmpty())
			return null;
		return UUID.fromString(text);
	}

	@Override
	public UUID validateValue(UUID value) {
		if (value == null)
			return null;
		return value;
	}
}
