// Stand-in for the platform's BusMQL: queries on business objects, answered from the stand-in database.
package com.lanvebex.enovia.xapps.flp.util.db;

import com.lanvebex.enovia.xapps.exception.ENOXException;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;
import matrix.util.StringList;
import standin.Dictionary;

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

    /** One row for each id, in order: each select with its first value ("" when it has none); raw, as callers read it. */
    @SuppressWarnings("rawtypes")
    public static List getDomainObjectInfo(Context context, List<String> ids, StringList selects)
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

    /** The nearest type that comes with the platform, from the type up; null for a type the dictionary does not know. */
    public static String getOOTBParentTypeName(Context context, String type) throws ENOXException {
        Dictionary.Entity entity = new Dictionary().getClass(context, type);
        return entity == null ? null : entity.getCoreType(context);
    }

    public static List getRelatedFromObjects(Context context, String id, String fromType, String relType,
            StringList busSelects, StringList relSelects) throws ENOXException {
        return getRelatedFromObjects(context, id, fromType, relType, busSelects, relSelects, (short) 1);
    }

    /**
     * One row for each connection of a kind of relType that ends on the object, from an object of a kind of fromType,
     * and again from that object, down to the given level (0: all levels): the selects on the object, then on the
     * connection; a select with several values gives a StringList, with none "".
     */
    public static List getRelatedFromObjects(Context context, String id, String fromType, String relType,
            StringList busSelects, StringList relSelects, short level) throws ENOXException {
        List<Map<String, Object>> rows = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>(List.of(id));
        List<String> todo = new ArrayList<>(List.of(id));
        for (int depth = 1; !todo.isEmpty() && (level == 0 || depth <= level); depth++) {
            List<String> next = new ArrayList<>();
            for (JsonNode connection : context.db().list("connections")) {
                JsonNode from = context.db().object(connection.path("from").asText());
                if (todo.contains(connection.path("to").asText()) && from != null
                        && context.db().isKindOf(connection.path("type").asText(), relType)
                        && context.db().isKindOf(from.path("type").asText(), fromType)) {
                    Map<String, Object> row = new HashMap<>();
                    busSelects.forEach(select -> row.put(select, value(context.db().select(from, select))));
                    relSelects.forEach(select -> row.put(select, value(context.db().select(connection, select))));
                    rows.add(row);
                    if (seen.add(from.path("physicalid").asText())) {
                        next.add(from.path("physicalid").asText());
                    }
                }
            }
            todo = next;
        }
        return rows;
    }

    private static Object value(List<String> values) {
        return values.size() > 1 ? new StringList(values) : values.isEmpty() ? "" : values.get(0);
    }
}
