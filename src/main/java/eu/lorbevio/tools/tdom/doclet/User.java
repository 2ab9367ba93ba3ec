package eu.lorbevio.tools.tdom.doclet;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a class, constructor, method or field of a generated typed DOM as part of its user API.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface User {
}
