// Stand-in for the platform's DomainRelationship: selects on connections of the data.
package com.matrixone.apps.domain;

import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MapList;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.StringList;

public class DomainRelationship {
    /** One row per connection id, in order: each select with its value (a StringList when it has several). */
    public static MapList getInfo(Context context, String[] ids, StringList selects) throws FrameworkException {
        MapList rows = new MapList();
        for (String id : ids) {
            JsonNode connection = context.db().connection(id);
            if (connection == null) {
                throw new FrameworkException("relationship '" + id + "' does not exist");
            }
            Map<String, Object> row = new HashMap<>();
            for (String select : selects) {
                List<String> values = context.db().select(connection, select);
                row.put(select, values.size() == 1 ? values.get(0) : new StringList(values));
            }
            rows.add(row);
        }
        return rows;
    }
}
