/*
 * Runtime field annotation with a required string value and an optional description that defaults
 * to empty.
 */
package net.dortefen.jig;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface JigField {
    public String value();
    public String description() default "";
}
