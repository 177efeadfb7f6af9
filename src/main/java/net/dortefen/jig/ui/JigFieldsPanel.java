/*
 * Builds an input form from the fields of a source object that carry the JigField annotation, and
 * moves values between those fields and their components. Factories registered in a static list
 * against an exact field type create each component and handle its values; the basic set covers
 * strings, primitive and boxed numbers, booleans, files, dates and UUIDs, and registerFieldFactory
 * adds more for every panel. A field with no matching factory must itself hold a Component, which
 * is shown as is and skipped by saveValues and syncFields. Superclass fields come before subclass
 * ones, so the rows follow the class hierarchy from the top.
 */
package net.dortefen.jig.ui;

import java.awt.Component;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

import net.dortefen.jig.JigField;
import net.dortefen.jig.fieldfactory.BooleanFieldFactory;
import net.dortefen.jig.fieldfactory.DateFieldFactory;
import net.dortefen.jig.fieldfactory.DoubleFieldFactory;
import net.dortefen.jig.fieldfactory.FileFieldFactory;
import net.dortefen.jig.fieldfactory.FloatFieldFactory;
import net.dortefen.jig.fieldfactory.IntegerFieldFactory;
import net.dortefen.jig.fieldfactory.JigFieldFactory;
import net.dortefen.jig.fieldfactory.LongFieldFactory;
import net.dortefen.jig.fieldfactory.StringFieldFactory;
import net.dortefen.jig.fieldfactory.UUIDFieldFactory;

public class JigFieldsPanel extends InputPanel {
    /**
     * Shared by every panel; lookup returns the first entry whose class equals the field type, so
     * a second registration for the same class is never used.
     */
    private static ArrayList<RegisteredJigFieldFactory> fieldFactories = new ArrayList<>();

    static {
        registerBasicFieldFactories();
    }

    private Object sourceObject;
    /**
     * Maps each annotated field to its component; a HashMap, so saves and syncs do not run in row
     * order.
     */
    private HashMap<Field, Component> inputs;
    
    public JigFieldsPanel(Object sourceObject) throws Exception {
        this.sourceObject = sourceObject;
        this.inputs = new HashMap<>();
        addJigFields(sourceObject.getClass());
    }

    public static void registerFieldFactory(Class<?> fieldClass, JigFieldFactory ff) {
        fieldFactories.add(new RegisteredJigFieldFactory(fieldClass, ff));
    }

    public Object getSource() {
        return this.sourceObject;
    }

    public void saveValues() throws Exception {
        if (this.inputs == null) return;
        for (Field f: this.inputs.keySet()) {
            saveField(f, this.inputs.get(f));
        }
    }

    public void syncFields() throws Exception {
        if (this.inputs == null) return;
        for (Field f: this.inputs.keySet()) {
            syncField(f, this.inputs.get(f));
        }
    }

    private void addJigFields(Class<?> cls) throws Exception {
        // Recursion climbs to Object, whose null superclass ends it; the parent's fields are added
        // on the way back down.
        if (cls == null) return;
        addJigFields(cls.getSuperclass());
        
        // getDeclaredFields includes private fields, but reflection gives no fixed order within
        // one class.
        for (Field field: cls.getDeclaredFields()) {
            if (field.isAnnotationPresent(JigField.class)) {
                addJigField(field);
            }
        }
    }
    
    private void addJigField(Field field) throws Exception {
        JigField ann = field.getAnnotation(JigField.class);

        // Matching is exact: a field declared int gets the primitive factory, Integer the boxed
        // one, and a subclass of a registered type gets none.
        JigFieldFactory fieldFactory = getFieldFactory(field.getType());
        if (fieldFactory != null) {
            Component component = fieldFactory.createComponent(this.sourceObject, field);
            // Called right after the component is created and before the row is added, with the
            // same object, field and component that saveValues passes later.
            fieldFactory.saveField(this.sourceObject, field, component);
            addInput(ann.value(), ann.description(), component);
            this.inputs.put(field, component);
        }
        else {
            // Lets the code read a private field that holds its own component.
            field.setAccessible(true);
            Component component = (Component)field.get(this.sourceObject);
            if (component == null) {
                // A field without a factory must already hold a component; a null value stops
                // construction with this exception.
                throw new Exception(String.format("Component [%s] is null", field.getName()));
            }
            addInput(ann.value(), ann.description(), component);
            this.inputs.put(field, component);
        }
    }

    private void saveField(Field field, Component component) throws Exception {
        JigFieldFactory ff = getFieldFactory(field.getType());
        // fields that are components themselves have no factory
        if (ff == null) return;
        ff.saveField(this.sourceObject, field, component);
    }

    private void syncField(Field field, Component component) throws Exception {
        JigFieldFactory ff = getFieldFactory(field.getType());
        if (ff == null) return;
        ff.syncField(this.sourceObject, field, component);
    }

    private static void registerBasicFieldFactories() {
        registerFieldFactory(String.class,  new StringFieldFactory());
        registerFieldFactory(int.class,     new IntegerFieldFactory(false));
        registerFieldFactory(Integer.class, new IntegerFieldFactory(true));
        registerFieldFactory(long.class,    new LongFieldFactory(false));
        registerFieldFactory(Long.class,    new LongFieldFactory(true));
        registerFieldFactory(float.class,   new FloatFieldFactory(false));
        registerFieldFactory(Float.class,   new FloatFieldFactory(true));
        registerFieldFactory(double.class,   new DoubleFieldFactory(false));
        registerFieldFactory(Double.class,   new DoubleFieldFactory(true));
        registerFieldFactory(boolean.class,  new BooleanFieldFactory());
        registerFieldFactory(Boolean.class,  new BooleanFieldFactory());
        registerFieldFactory(File.class,     new FileFieldFactory());
        registerFieldFactory(Date.class,     new DateFieldFactory());
        registerFieldFactory(UUID.class,     new UUIDFieldFactory());
    }

    /**
     * Linear scan over the registrations in order; null means no factory exists for that exact
     * class.
     */
    private static JigFieldFactory getFieldFactory(Class<?> fieldClass) {
        for (RegisteredJigFieldFactory wrapper: fieldFactories) {
            if (!wrapper.getFieldClass().equals(fieldClass)) continue;
            return wrapper.getFieldFactory();
        }
        return null;
    }

    /**
     * Pairs a field class with the factory that handles fields of exactly that class.
     */
    private static class RegisteredJigFieldFactory {
        private Class<?> fieldClass;
        private JigFieldFactory fieldFactory;

        public RegisteredJigFieldFactory(Class<?> fieldClass, JigFieldFactory ff) {
            this.fieldClass = fieldClass;
            this.fieldFactory = ff;
        }

        public Class<?> getFieldClass() {
            return this.fieldClass;
        }

        public JigFieldFactory getFieldFactory() {
            return this.fieldFactory;
        }
    }
}
