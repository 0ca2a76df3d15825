// Stand-in for the platform's DomainObject: an object of the stand-in database, by its id.
package com.matrixone.apps.domain;

import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

public class DomainObject {
    private final String id;
    private boolean open;

    public DomainObject(String id) {
        this.id = id;
    }

    public static DomainObject newInstance(Context context, String id) {
        return new DomainObject(id);
    }

    public String getTypeName(Context context) throws MatrixException {
        return context.db().existingObject(id).path("type").asText();
    }

    public boolean isOpen() {
        return open;
    }

    /** An id that names no object cannot be opened. */
    public void open(Context context) throws MatrixException {
        context.db().existingObject(id);
        open = true;
    }

    public void close(Context context) {
        open = false;
    }

    /** The value of an attribute ("Owner.Name"), null when the object has none. */
    public String getAttributeValue(Context context, String attribute) throws MatrixException {
        List<String> values = context.db().select(context.db().existingObject(id), "attribute[" + attribute + "]");
        return values.isEmpty() ? null : String.join("\u0007", values);
    }
}
