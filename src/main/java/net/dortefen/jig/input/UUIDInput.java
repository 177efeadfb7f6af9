package net.dortefen.jig.input;

import java.lang.reflect.Field;
import java.util.UUID;

/**
 * A validated UUID input based on JTextField with connectable
 * java.lang.reflect.Field
 * 
 */
@SuppressWarnings("serial")
public class UUIDInput extends ValidatedInput<UUID> {

	/**
	 * The document parses, validates and syncs the UUID.
	 */
	public UUIDInput(Object object, Field field) {
		super();
		UUIDDocument uuidDocument = new UUIDDocument(object, field);
		setDocument(uuidDocument);
	}

}
