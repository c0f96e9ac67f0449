/*
 * Working replacement for the maker's library nescer, which is not served: written from the
 * callers in valsalin. Names a field for display and tells whether it can be edited.
 */
package nescer.table.ant;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DisplayName {
    String displayName();
    boolean edit() default true;
}
