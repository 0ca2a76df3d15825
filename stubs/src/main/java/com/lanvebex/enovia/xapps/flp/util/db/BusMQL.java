// Stand-in for the platform's BusMQL: queries on business objects, answered from the stand-in database.
package com.lanvebex.enovia.xapps.flp.util.db;

import com.lanvebex.enovia.xapps.exception.ENOXException;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;
import matrix.util.StringList;

public class BusMQL {
    /** The logical references that instantiate the object, at any depth: the "from" ends of RFLVPMLogicalInstance kinds. */
    public static Collection<String> getLogRefAllParentIDs(Context context, String id) throws ENOXException {
        Set<String> parents = new LinkedHashSet<>();
        List<String> todo = new ArrayList<>(List.of(id));
        while (!todo.isEmpty()) {
            String child = todo.remove(0);
            for (JsonNode connection : context.db().list("connections")) {
                String parent = connection.path("from").asText();
                if (connection.path("to").asText().equals(child)
                        && context.db().isKindOf(connection.path("type").asText(), "RFLVPMLogicalInstance") && parents.add(parent)) {
                    todo.add(parent);
                }
            }
        }
        return parents;
    }

    /** One row for each id, in order: each select with its first value ("" when it has none). */
    public static List<Map<String, Object>> getDomainObjectInfo(Context context, List<String> ids, StringList selects)
            throws ENOXException {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String id : ids) {
            JsonNode item = context.db().object(id);
            if (item == null) {
                throw new ENOXException(404, "object " + id + " does not exist");
            }
            rows.add(context.db().row(item, selects));
        }
        return rows;
    }
}
