/*
 * Runtime field annotation that selects a file-open or file-save type, defaulting to open, plus a
 * suffix list that is empty by default.
 */
package net.dortefen.jig;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface JigFile {
	public enum Type {
		fileOpen,
		fileSave,
	}
	public Type value() default Type.fileOpen;
	public String[] suffixes() default {};
}
