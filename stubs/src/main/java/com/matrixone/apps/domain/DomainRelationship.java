// Stand-in for the platform's DomainRelationship: select data of the stand-in database's connections.
package com.matrixone.apps.domain;

import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MapList;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;
import matrix.util.StringList;

public class DomainRelationship {
    private final String id;
    private JsonNode connection;

    public DomainRelationship(String id) {
        this.id = id;
    }

    public boolean isOpen() {
        return connection != null;
    }

    /** An id that names no connection cannot be opened. */
    public void open(Context context) throws MatrixException {
        connection = context.db().connection(id);
        if (connection == null) {
            throw new MatrixException("connection '" + id + "' does not exist");
        }
    }

    public void close(Context context) {
        connection = null;
    }

    /** The type of the open connection. */
    public String getTypeName() {
        return connection.path("type").asText();
    }

    /** The value of an attribute ("Owner.Name") of the open connection, null when it has none. */
    public String getAttributeValue(Context context, String attribute) {
        List<String> values = context.db().select(connection, "attribute[" + attribute + "]");
        return values.isEmpty() ? null : String.join("\u0007", values);
    }

    /** One row for each id that names a connection of the data (others give none): each select's first value, or "". */
    public static MapList getInfo(Context context, String[] ids, StringList selects) throws FrameworkException {
        MapList rows = new MapList();
        for (String id : ids) {
            JsonNode item = context.db().connection(id);
            if (item != null) {
                rows.add(context.db().row(item, selects));
            }
        }
        return rows;
    }
}
