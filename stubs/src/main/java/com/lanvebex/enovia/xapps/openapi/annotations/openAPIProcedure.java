// Stand-in for the platform's xapps annotation @openAPIProcedure, kept at run time for the host.
package com.lanvebex.enovia.xapps.openapi.annotations;

import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface openAPIProcedure {
    enum BodyTemplate { CUSTOM, ARRAY, ADD_CONTENT_OBJECT, CREATE_ITEMS, EMPTY, BULK_UPDATE, FORM_DATA, PARAMETERS }

    ENOXCommonConstants.Visibility exposition();

    String summary();

    String description();

    BodyTemplate bodyTemplate() default BodyTemplate.CUSTOM;

    String[] bodyExample() default {};

    String response();

    String tag();
}
