package beldetia.formats;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Specifies a factory-specific option to be used to format strings representing options of importers and exporters.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Documented
public @interface FormatOption
{
	/**
	 * Marks a field as an option written into the format's option string.
	 */
	String name();
	String description();
	String string();
	/**
	 * Position of this option within the generated option string.
	 */
	int order();
}
