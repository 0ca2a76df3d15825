// Stand-in for the platform's DomainRelationship: select data of the stand-in database's connections.
package com.matrixone.apps.domain;

import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MapList;

import com.fasterxml.jackson.databind.JsonNode;

import matrix.db.Context;
import matrix.util.StringList;

public class DomainRelationship {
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
