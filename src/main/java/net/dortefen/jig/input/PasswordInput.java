/*
 * A password field whose text lives in a `StringDocument` bound to a field of `object`. Every
 * document change calls `sync`, so the bound field follows each keystroke. Focus loss and Enter
 * rewrite the shown text from the document's validated value. Focus loss also colours the
 * background by validity. `setText` and `setValue` route text through `parseValue` and
 * `formatValue` instead of inserting it raw.
 */
package net.dortefen.jig.input;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.lang.reflect.Field;

import javax.swing.JPasswordField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * A validated Password input with connectable java.lang.reflect.Field.
 * 
 */
@SuppressWarnings("serial")
public class PasswordInput extends JPasswordField implements FocusListener, ActionListener, DocumentListener {

	/**
	 * Light red marks text that fails validation; grey marks a non-editable field.
	 */
	private Color BACKGROUND_VALID = Color.white, BACKGROUND_UNEDITABLE = new Color(230, 230, 230), BACKGROUND_INVALID = new Color(255, 230, 230);

	public PasswordInput(Object object, Field field) {
		super();
		// The length range 0 to `Long.MAX_VALUE` admits every string, so only blank text on a
		// non-nullable document is rejected.
		StringDocument document = new StringDocument(object, field, true, 0, Long.MAX_VALUE);
		setDocument(document);
		addFocusListener(this);
		addActionListener(this);
	}

	public boolean isNullable() {
		return getValueDocument().isNullable();
	}

	public void setNullable(boolean nullable) {
		getValueDocument().setNullable(nullable);
	}

	public void clear() {
		try {
			getValueDocument().clear();
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}

	public String getValue() {
		return getValueDocument().getValue();
	}

	public void setValue(String value) {
		try {
			super.setText(getValueDocument().formatValue(value));
			setBackground(isEditable() ? BACKGROUND_VALID : BACKGROUND_UNEDITABLE);
		} catch (NumberFormatException e) {
			setBackground(isEditable() ? BACKGROUND_INVALID : BACKGROUND_UNEDITABLE);
			e.printStackTrace();
		}
	}

	public void setDocument(Document document) {
		super.setDocument(document);
		if (document instanceof ValidatedDocument)
			super.setText(((ValidatedDocument<?>) document).getText());
		// The listener is added after the initial text is written.
		document.addDocumentListener(this);
	}

	public void setText(String text) {
		try {
			// Blank text parses to null, which `formatValue` turns into an empty field.
			setValue(getValueDocument().parseValue(text));
			setBackground(isEditable() ? BACKGROUND_VALID : BACKGROUND_UNEDITABLE);
		} catch (NumberFormatException e) {
			setBackground(isEditable() ? BACKGROUND_INVALID : BACKGROUND_UNEDITABLE);
			e.printStackTrace();
		}
	}

	public void focusGained(FocusEvent e) {
		setSelectionStart(0);
		// Selects everything on focus, so typing replaces the whole password.
		setSelectionEnd(getPassword().length);
	}

	public void focusLost(FocusEvent e) {
		if (isEditable()) {
			if (getValueDocument().isValid())
				setBackground(BACKGROUND_VALID);
			else
				setBackground(BACKGROUND_INVALID);

			// Replaces the typed text with the validated value, so rejected text reverts to the
			// last accepted value.
			super.setText(getValueDocument().getText());
		}
	}

	public void actionPerformed(ActionEvent e) {
		super.setText(getValueDocument().getText());
	}

	public void insertUpdate(DocumentEvent e) {
		getValueDocument().sync();
	}

	public void removeUpdate(DocumentEvent e) {
		getValueDocument().sync();
	}

	public void changedUpdate(DocumentEvent e) {
		getValueDocument().sync();
	}

	@SuppressWarnings("unchecked")
	protected ValidatedDocument<String> getValueDocument() {
		// Assumes the field's document is a `ValidatedDocument` holding strings.
		return (ValidatedDocument<String>) super.getDocument();
	}

}
