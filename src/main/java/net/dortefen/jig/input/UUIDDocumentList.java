package net.dortefen.jig.input;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * a type of java.awt.text.Document which stores and validates a list of
 * UUIDs
 * 
 */
@SuppressWarnings("serial")
public class UUIDDocumentList extends ValidatedDocument<List<UUID>> {

	public UUIDDocumentList(Object object, Field field) {
		super(object, field, true, null, null);
	}

	@Override
	public List<UUID> getDefaultValue() {
		return null;
	}

	@Override
	public List<UUID> parseValue(String text) {
		// Blank text, or the empty bracket pair of an empty list, yields an empty list, not null.
		if (text.trim().isEmpty() || text.trim().equals("[]")) {
			return new ArrayList<UUID>();
		}
		List<UUID> uuids = new ArrayList<UUID>();
		// text is expected in the bracketed form produced by List.toString()
		String[] splitString = text.substring(1, text.length() - 1).split(",");
		for (String uuid : splitString) {
			uuids.add(UUID.fromString(uuid.trim()));
		}
		return uuids;
	}

	@Override
	public List<UUID> validateValue(List<UUID> value) {
		// Maps null to an empty list, so getValue never returns null.
		if (value == null) {
			return new ArrayList<UUID>();
		}
		return value;
	}
}
