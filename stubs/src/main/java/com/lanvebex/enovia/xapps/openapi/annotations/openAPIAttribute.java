// Stand-in for the platform's xapps annotation @openAPIAttribute, kept at run time for the host.
package com.lanvebex.enovia.xapps.openapi.annotations;

import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface openAPIAttribute {
    ENOXCommonConstants.Visibility exposition();

    boolean required();

    String example();

    boolean patch();

    ENOXCommonConstants.attributeOpenAPIType dataType() default ENOXCommonConstants.attributeOpenAPIType.STRING;
}
