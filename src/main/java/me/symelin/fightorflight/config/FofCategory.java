package me.symelin.fightorflight.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Starts a config category at this field, written {@code "Name, description"}. The field and every
 * later field belong to it until the next field carrying this annotation.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FofCategory {
    String value();
}
