/*
 * Runtime-retained annotation for types or other annotations; its value element names a Jackson
 * ValueInstantiator subclass.
 */
package unnamed;

import com.fasterxml.jackson.databind.deser.ValueInstantiator;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.ANNOTATION_TYPE, ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface UsingValueInstantiator {
	Class<? extends ValueInstantiator> value();
}
