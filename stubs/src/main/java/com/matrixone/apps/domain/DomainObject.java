// Stand-in for the platform's DomainObject: an object of the stand-in database, by its id.
package com.matrixone.apps.domain;

import matrix.db.Context;
import matrix.util.MatrixException;

public class DomainObject {
    private final String id;

    private DomainObject(String id) {
        this.id = id;
    }

    public static DomainObject newInstance(Context context, String id) {
        return new DomainObject(id);
    }

    public String getTypeName(Context context) throws MatrixException {
        return context.db().existingObject(id).path("type").asText();
    }
}
