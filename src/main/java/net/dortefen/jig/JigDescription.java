/*
 * Runtime annotation for types that carries one required string value, readable through
 * reflection.
 */
package net.dortefen.jig;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface JigDescription {
    public String value();
}
