/*
 * Date picker panel bound to a Date field. It wraps a JDateChooser in a BorderLayout panel and
 * listens to the chooser's date editor, writing each date change straight into the field. getValue
 * and setValue give the owning factory direct access to the chooser's date.
 */
package net.dortefen.jig.input;

import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Field;
import java.util.Date;

import javax.swing.JPanel;

@SuppressWarnings("serial")
public class DateInput extends JPanel implements PropertyChangeListener {
	private JDateChooser cal;
	private Object object;
	private Field field;
	//========================================================================
	public DateInput(Object object, Field field) {
		this.object = object;
		this.field = field;
		setLayout(new BorderLayout());
		cal = new JDateChooser();
		// The chooser displays and edits dates in year-month-day form.
		cal.setDateFormatString("yyyy-MM-dd");
		add(cal, BorderLayout.CENTER);
		// The listener is attached to the chooser's date editor, and propertyChange filters the
		// editor's events by name.
		cal.getDateEditor().addPropertyChangeListener(this);
	}
	//========================================================================
	public Date getValue() { return cal.getDate(); }
	//========================================================================
	public void setValue(Date val) { cal.setDate(val); }
	//========================================================================
	public void propertyChange(PropertyChangeEvent evt) {
		// Only property changes named value or date copy the chooser's current date into the
		// field; other editor events are ignored.
		if("value".equals(evt.getPropertyName()) || "date".equals(evt.getPropertyName())) {
		try {
			field.setAccessible(true);
			field.set(object, cal.getDate());
		} catch (IllegalAccessException ex) {
			throw new RuntimeException(ex);
		}}
	}
	//========================================================================
}
