/*
 * A Swing text field that keeps its value, bounds and nullability in its document, which every
 * accessor casts to ValidatedDocument. Its background is white when the content is valid, pink
 * when it is invalid and light grey when the field is not editable. setText parses through the
 * document and passes the result to setValue, which formats it back and writes it with
 * super.setText. Each document edit calls sync on the document, and losing focus or pressing Enter
 * rewrites the field from the document's own text.
 */
package net.dortefen.jig.input;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class ValidatedInput<T> extends JTextField implements FocusListener, ActionListener, DocumentListener {
    private Color BACKGROUND_VALID = Color.white;
    private Color BACKGROUND_UNEDITABLE = new Color(230, 230, 230);
    private Color BACKGROUND_INVALID = new Color(255, 230, 230);

    public ValidatedInput() {
        addFocusListener(this);
        addActionListener(this);
    }

    public boolean isNullable() {
        return getValueDocument().isNullable();
    }

    public void setNullable(boolean nullable) {
        getValueDocument().setNullable(nullable);
    }

    public T getMinValue() {
        return getValueDocument().getMinValue();
    }

    public void setMinValue(T minValue) {
        getValueDocument().setMinValue(minValue);
    }

    public T getMaxValue() {
        return getValueDocument().getMaxValue();
    }

    public void setMaxValue(T maxValue) {
        getValueDocument().setMaxValue(maxValue);
    }

    public void clear() {
        try {
            getValueDocument().clear();
        } catch (BadLocationException ex) {
            ex.printStackTrace();
        }
    }

    public T getValue() {
        return getValueDocument().getValue();
    }

    public void setValue(T value) {
        try {
            // A NumberFormatException from formatting leaves the text unchanged and only turns the
            // background pink, or grey when the field is not editable.
            super.setText(getValueDocument().formatValue(value));
            setBackground(isEditable() ? BACKGROUND_VALID : BACKGROUND_UNEDITABLE);
        } catch (NumberFormatException ex) {
            setBackground(isEditable() ? BACKGROUND_INVALID : BACKGROUND_UNEDITABLE);
            ex.printStackTrace();
        }
    }

    @Override
    public void setDocument(Document document) {
        // JTextField's constructor also calls this override, before this class's colour fields are
        // set, so it must not use them. The new document is bound first so that super.setText
        // writes into it.
        super.setDocument(document);
        if (document instanceof ValidatedDocument) {
            super.setText(((ValidatedDocument)document).getText());
        }
        document.addDocumentListener(this);
    }

    @Override
    public void setText(String text) {
        try {
            // Parsing and then formatting means the field ends up showing the document's
            // formatting of the parsed value, not the string passed in.
            setValue(getValueDocument().parseValue(text));
            setBackground(isEditable() ? BACKGROUND_VALID : BACKGROUND_UNEDITABLE);
        } catch (NumberFormatException ex) {
            setBackground(isEditable() ? BACKGROUND_INVALID : BACKGROUND_UNEDITABLE);
            ex.printStackTrace();
        }
    }

    public void focusGained(FocusEvent e) {
        // Selecting all the text on focus makes the next keystroke replace the whole value.
        setSelectionStart(0);
        setSelectionEnd(getText().length());
    }

    public void focusLost(FocusEvent e) {
        if (isEditable()) {
            if (getValueDocument().isValid()) {
                setBackground(BACKGROUND_VALID);
            } else {
                setBackground(BACKGROUND_INVALID);
            }
            // super.setText skips parsing; replacing the content fires remove and insert events,
            // which reach sync through the listener methods below.
            super.setText(getValueDocument().getText());
        }
    }

    public void actionPerformed(ActionEvent e) {
        super.setText(getValueDocument().getText());
    }

    public void insertUpdate(DocumentEvent event) {
        getValueDocument().sync();
    }

    public void removeUpdate(DocumentEvent event) {
        getValueDocument().sync();
    }

    public void changedUpdate(DocumentEvent event) {
        getValueDocument().sync();
    }

    protected ValidatedDocument<T> getValueDocument() {
        // Precondition: the field's document is a ValidatedDocument; any other document makes this
        // cast throw ClassCastException.
        return (ValidatedDocument<T>)getDocument();
    }
}
