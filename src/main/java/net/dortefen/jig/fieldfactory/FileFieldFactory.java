/*
 * Binds a java.io.File field to a path chooser whose kind depends on the field's JigFile
 * annotation. No annotation gives a directory picker (DirInput), while fileOpen and fileSave give
 * a FileInput in Open or Save mode limited to the annotation's suffixes. saveField and syncField
 * read the annotation again on each call and cast the component the same way createComponent built
 * it. They therefore need a component created by createComponent for the same field.
 */
package net.dortefen.jig.fieldfactory;

import java.awt.Component;
import java.io.File;
import java.lang.reflect.Field;

import net.dortefen.jig.JigFile;
import net.dortefen.jig.input.DirInput;
import net.dortefen.jig.input.FileInput;

public class FileFieldFactory implements JigFieldFactory {
	//========================================================================
	public  FileFieldFactory() {}
	//========================================================================
	@Override
	public Component createComponent(Object object, java.lang.reflect.Field field) throws Exception {
		// Having no JigFile annotation means directory mode; an annotation type other than
		// fileOpen or fileSave reaches the final return null.
		JigFile ann = field.getAnnotation(JigFile.class);
		if(ann == null) {
			return new DirInput(object, field);
		} else {
			if(ann.value() == JigFile.Type.fileOpen) {
				return new FileInput(object, field, FileInput.Type.Open, ann.suffixes());
			} else if(ann.value() == JigFile.Type.fileSave) {
				return new FileInput(object, field, FileInput.Type.Save, ann.suffixes());
			}
		}
		return null;
	}
	//========================================================================
	@Override
	public void saveField(Object object, java.lang.reflect.Field field, Component component) throws Exception {
		// Each branch casts to the class createComponent chose for the same annotation; a
		// mismatched component throws ClassCastException.
		JigFile ann = field.getAnnotation(JigFile.class);
		field.setAccessible(true);
		if(ann == null) {
			java.io.File val = ((DirInput)component).getValue();
			field.set(object, val);
		} else {
			if(ann.value() == JigFile.Type.fileOpen) {
				field.set(object, ((FileInput)component).getValue());
			} else if(ann.value() == JigFile.Type.fileSave) {
				field.set(object, ((FileInput)component).getValue());
			}
		}
	}
	//========================================================================
	@Override
	public void syncField(Object object, java.lang.reflect.Field field, Component component) throws Exception {
		JigFile ann = field.getAnnotation(JigFile.class);
		field.setAccessible(true);
		// The field is read once before branching, and a null File is passed to setValue
		// unchanged.
		java.io.File val = (java.io.File)field.get(object);
		if(ann == null) {
			((DirInput)component).setValue(val);
		} else {
			if(ann.value() == JigFile.Type.fileOpen) {
				((FileInput)component).setValue(val);
			} else if(ann.value() == JigFile.Type.fileSave) {
				((FileInput)component).setValue(val);
			}
		}
	}
	//========================================================================
}
