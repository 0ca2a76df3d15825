// Stand-in for the platform's ENOXPathUtil: the semantic-relation paths of the stand-in database.
package com.lanvebex.enovia.xapps.xtools.ER;

import com.lanvebex.enovia.xapps.exception.ENOXException;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;
import matrix.util.StringList;
import standin.Mql;
import standin.Where;

public class ENOXPathUtil {
    /** The owners, once each, of the paths of a type whose last element is the object and that meet the where-expression. */
    public static StringList getPathOwner(Context context, String pathType, String operator, String role, String objectId,
            String where) throws ENOXException {
        if (!operator.equals("endswith") || !role.isEmpty()) {
            throw new ENOXException(500, Mql.unsupported("path owner " + operator + " " + role).getMessage());
        }
        StringList owners = new StringList();
        try {
            for (ObjectNode path : context.db().paths(null, pathType)) {
                JsonNode elements = path.path("elements");
                String owner = path.path("owner").asText();
                if (elements.path(elements.size() - 1).path("physicalid").asText().equals(objectId) && !owners.contains(owner)
                        && Where.holds(where, select -> context.db().selectOnPath(path, select))) {
                    owners.add(owner);
                }
            }
        } catch (MatrixException e) {
            throw new ENOXException(500, e.getMessage(), e);
        }
        return owners;
    }

    public static HashSet<String> getPathsForBusOwner(Context context, String ownerId) throws ENOXException {
        HashSet<String> ids = new HashSet<>();
        context.db().paths(ownerId, null).forEach(path -> ids.add(path.path("physicalid").asText()));
        return ids;
    }

    /** One entry for each element of the path: its physicalid, type and the name of its object ("" when not in the data). */
    public static List<Map<String, Object>> getPathData(Context context, String pathId) throws ENOXException {
        List<Map<String, Object>> data = new ArrayList<>();
        for (ObjectNode path : context.db().paths(null, null)) {
            if (path.path("physicalid").asText().equals(pathId)) {
                for (JsonNode element : path.path("elements")) {
                    Map<String, Object> entry = new HashMap<>();
                    String pid = element.path("physicalid").asText();
                    entry.put("physicalid", pid);
                    entry.put("type", element.path("type").asText());
                    JsonNode object = context.db().object(pid);
                    entry.put("name", object == null ? "" : object.path("name").asText());
                    data.add(entry);
                }
            }
        }
        return data;
    }
}
