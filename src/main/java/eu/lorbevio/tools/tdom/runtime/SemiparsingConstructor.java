package eu.lorbevio.tools.tdom.runtime;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the public element constructor that takes SAX attributes and the children as a flat list
 * and checks them against the content model.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.CONSTRUCTOR)
public @interface SemiparsingConstructor {
}
