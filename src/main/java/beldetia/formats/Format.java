/*
 * Runtime-retained annotation for importer and exporter types, giving each a format name and an
 * optional separator that defaults to the empty string.
 */
package beldetia.formats;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Factory specification annotation for formats (importer/exporter).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Documented
public @interface Format
{ 
	String name();
	String separator() default "";
}
