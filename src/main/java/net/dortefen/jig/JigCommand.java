/*
 * Runtime method annotation with an optional string value that defaults to empty and an integer
 * position that defaults to zero.
 */
package net.dortefen.jig;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface JigCommand {
    public String value() default "";
    public int position() default 0;
}
