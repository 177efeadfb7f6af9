package net.dortefen.jig.input;

import java.lang.reflect.Field;
import java.util.List;
import java.util.UUID;

/**
 * A validated List of UUID inputs based on JTextField with connectable
 * java.lang.reflect.Field
 * 
 */
@SuppressWarnings("serial")
public class UUIDInputList extends ValidatedInput<List<UUID>> {

	/**
	 * Text uses the bracketed List.toString form, e.g. "[a, b]".
	 */
	public UUIDInputList(Object object, Field field) {
		super();
		UUIDDocumentList uuidDocumentList = new UUIDDocumentList(object, field);
		setDocument(uuidDocumentList);
	}

}
