/*
 * A second example jig whose JigField fields are public and which has no JigDescription, using a
 * raw JComboBox on a raw ComboBoxModel. The constructor builds the combo box. Command one prints
 * beginDate to standard output and waits one second, and command five waits five seconds.
 */
package net.dortefen.jig.test;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.event.ListDataListener;

import net.dortefen.jig.JigCommand;
import net.dortefen.jig.JigField;

/**
 * Example of a Jig
 *
 */
public class ExampleJig2 {

	@JigField("No Description")
	public String noDesc;

	@JigField(value="String Example", description="This is a description on the String")
	public String string;

	@JigField(value="int Example", description="This is a description on the int")
	public int intField;

	@JigField(value="Integer Example", description="This is a description on the Integer")
	public Integer integerField;

	@JigField(value="File In", description="This is a description on the FileIn")
	public File fileIn;

	@JigField(value="Begin Date", description="This is a description on the Date")
	public Date beginDate;

    /**
     * Raw JComboBox with no initializer; the constructor creates it on an ExampleModel.
     */
    @JigField(value="Custom Component", description="This is a description on the JComboBox")
    public JComboBox comboBox;

    public ExampleJig2() {
        // Assigned here because the field has no initializer; the model starts with no selection.
        this.comboBox = new JComboBox();
        this.comboBox.setModel(new ExampleModel());
    }

	@JigCommand("1 sec")
	public void one() throws InterruptedException {
	    // Prints "null" when no date has been set.
	    System.out.println(beginDate);
		Thread.sleep(1000L);
	}

	@JigCommand("5 sec")
	public void five() throws InterruptedException {
		Thread.sleep(5000L);
	}

    /**
     * Raw-type version of the model: getElementAt returns Object.
     */
    public static class ExampleModel implements ComboBoxModel {
        /**
         * Five fixed entries. getSize and getElementAt read this list directly, so valid indexes
         * run 0 to 4 and any other index throws IndexOutOfBoundsException.
         */
        private ArrayList<String> values = new ArrayList<String>();
        private String selectedValue;

        public ExampleModel() {
            values.add("One");
            values.add("Two");
            values.add("Three");
            values.add("Four");
            values.add("Five");
        }

        @Override
        public Object getElementAt(int index) {
            return values.get(index);
        }

        @Override
        public int getSize() {
            return values.size();
        }

        @Override
        public Object getSelectedItem() {
            return selectedValue;
        }

        @Override
        public void setSelectedItem(Object value) {
            // A non-String value throws ClassCastException, while null clears the selection.
            this.selectedValue = (String)value;
        }

        // NOTE you will want to implement these methods but this is an example not to be used for real
        @Override
        public void addListDataListener(ListDataListener listener) {
        }

        @Override
        public void removeListDataListener(ListDataListener listener) {
        }

    }

}
