package eu.lorbevio.tools.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a field, parameter, local variable or method result which may be null.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface Opt {
}
