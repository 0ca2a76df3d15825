// Stand-in for the platform's xapps annotation @computedProperties: several computed properties on one method.
package com.lanvebex.enovia.xapps.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface computedProperties {
    computedProperty[] value();
}
