/*
 * Demonstrates a jig class. Fields of many types carry JigField labels and optional descriptions,
 * the two File fields add JigFile settings, and JigCommand methods are the commands. The fields
 * are set up by their initializers and the constructor, and command one logs every field's current
 * value so that what each holds at run time can be seen. ExampleModel is a hand-written String
 * combo model with five fixed entries.
 */
package net.dortefen.jig.test;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.event.ListDataListener;

import net.dortefen.jig.JigCommand;
import net.dortefen.jig.JigDescription;
import net.dortefen.jig.JigField;
import net.dortefen.jig.JigFile;
import net.dortefen.jig.JigStatus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Example of a Jig
 *
 */
@JigDescription("This is a description of the actual jig")
public class ExampleJig {

	/**
	 * Static, so all instances share one logger named after this class.
	 */
	private static Logger logger = LoggerFactory.getLogger(ExampleJig.class);

	@JigField("No Description")
	private String noDesc;

	@JigField(value="String Example", description="This is a description on the String")
	private String string;

	@JigField(value="boolean Example", description="This is a description on the boolean")
	private boolean boolField;

	@JigField(value="Boolean Example", description="This is a description on the Boolean")
	private Boolean booleanField;

	@JigField(value="int Example", description="This is a description on the int")
	private int intField;

	@JigField(value="Integer Example", description="This is a description on the Integer")
	private Integer integerField;

	@JigField(value="double Example", description="This is a description on the double")
	private double doubExample;

	@JigField(value="Double Example", description="This is a description on the Double")
	private Double doubleField;

	@JigField(value="Begin Date", description="This is a description on the Date")
	private Date beginDate;

	@JigField(value="Dir", description="This is a description on the DirIn")
	private File dir;

	/**
	 * The two File fields differ only in JigFile type, open versus save, and share one suffix list
	 * in which a single entry holds both jpg and jpeg separated by a comma.
	 */
	@JigField(value="File In", description="This is a description on the FileIn")
	@JigFile(value=JigFile.Type.fileOpen, suffixes={"png","jpg,jpeg","*"})
	private File fileIn;

	@JigField(value="File Out", description="This is a description on the FileOut")
	@JigFile(value=JigFile.Type.fileSave, suffixes={"png","jpg,jpeg","*"})
	private File fileOut;

	@JigField(value="UUID", description="This is a description on the UUID")
	private UUID uuidField;

	@JigField(value="Combo Box", description="This is a description on the JComboBox")
	private JComboBox<String> comboBox;

	/**
	 * This must stay above comboBox2: instance initializers run in textual order, and a forward
	 * reference here would not compile.
	 */
	String[] elts = { "one", "two", "three" };

	@JigField("Simple Combo Box")
	private JComboBox<String> comboBox2 = new JComboBox<String>(elts);

	@JigField("Simple Combo Box")
    private JComboBox<String> comboBox3 = new JComboBox<String>(new DefaultComboBoxModel<>(new String[] { "one", "two", "three", "four" }));

	@JigField("Simple Combo Box")
	private JComboBox<Integer> intComboBox = new JComboBox<Integer>(new DefaultComboBoxModel<>(new Integer[] { 1, 2, 3, 4 }));

	/**
	 * Each instance gets three new random UUIDs. A DefaultComboBoxModel built from an array
	 * selects its first element, so the selected item starts non-null.
	 */
	@JigField("Simple Combo Box")
	private JComboBox<UUID> uuidComboBox = new JComboBox<UUID>(new DefaultComboBoxModel<>(new UUID[] { UUID.randomUUID(), UUID.randomUUID(), UUID.randomUUID() }));

    /**
     * Runs after all field initializers; comboBox is the only combo box they leave null, so it is
     * built here on an ExampleModel.
     */
    public ExampleJig() {
        this.comboBox = new JComboBox<String>();
        this.comboBox.setModel(new ExampleModel());
    }

	@JigCommand("1 sec")
	public void one(JigStatus status) throws InterruptedException {
		logger.info(noDesc);
		logger.info(string);
		// Concatenating with an empty string turns primitives and null into strings, so unset
		// object fields log as "null".
		logger.info(""+boolField);
		logger.info(""+booleanField);
		logger.info(""+intField);
		logger.info(""+integerField);
		logger.info(""+doubExample);
		logger.info(""+doubleField);
		logger.info(""+beginDate);
		logger.info(""+dir);
		logger.info(""+fileIn);
		logger.info(""+fileOut);
		logger.info(""+uuidField);
		// ExampleModel starts with no selection, so this logs "null" until an item is chosen.
		logger.info(""+comboBox.getSelectedItem());
		logger.info(""+comboBox2.getSelectedItem());
		logger.info(""+comboBox3.getSelectedItem());
		// getClass shows the element type the model keeps, Integer here and UUID below. It depends
		// on the array-built models starting with a non-null selection.
		logger.info(""+intComboBox.getSelectedItem()+" is-a "+intComboBox.getSelectedItem().getClass());
		logger.info(""+uuidComboBox.getSelectedItem()+" is-a "+uuidComboBox.getSelectedItem().getClass());
	}

	@JigCommand("5 sec")
	public void five() throws InterruptedException {
		Thread.sleep(5000L);
	}

    /**
     * Sample model, notice the object paramters in the interface baseclasses
     *
     */
    public static class ExampleModel implements ComboBoxModel<String> {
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
        public String getElementAt(int index) {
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
            // Any non-String value throws ClassCastException, and the value is not checked against
            // the list.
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
