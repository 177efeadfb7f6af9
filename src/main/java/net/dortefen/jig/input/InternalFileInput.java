package net.dortefen.jig.input;

import java.io.File;
import java.lang.reflect.Field;

/**
 * A validated File input based on JTextField with connectable java.lang.reflect.Field
 * 
 */
@SuppressWarnings("serial")
public class InternalFileInput extends ValidatedInput<File> {

	/**
	 * The document handles parsing, path display and syncing to the reflected field.
	 */
	public InternalFileInput(Object object, Field field) {
		super();
		InternalFileDocument internalFileDocument = new InternalFileDocument(object, field);
		setDocument(internalFileDocument);
	}

}
