// Stand-in for the platform's xapps annotation @root, kept at run time for the host.
package com.lanvebex.enovia.xapps.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface root {
    enum RootOperation { CREATE, DELETE, LOCATE, SEARCH, FETCHALL, BULKFETCH, FETCH, BULKUPDATE }

    String[] rootType();

    RootOperation operation();
}
