// Stand-in for the platform's ENOXERKernelTools, on the stand-in database.
package com.lanvebex.enovia.xapps.xtools.ER;

import com.lanvebex.enovia.xapps.exception.ENOXException;

import com.fasterxml.jackson.databind.JsonNode;

import jakarta.json.JsonArray;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import matrix.db.Context;
import matrix.util.StringList;

public class ENOXERKernelTools {
    /** The type's derived types at any depth, with the type itself first when withType is set. */
    public static StringList getDerivatives(Context context, String type, boolean withType, boolean abstractOnly) {
        StringList types = new StringList();
        if (withType) {
            types.add(type);
        }
        types.addAll(context.db().derivatives(type));
        return types;
    }

    private static JsonNode item(Context context, String id) throws ENOXException {
        JsonNode item = context.db().object(id);
        item = item == null ? context.db().connection(id) : item;
        if (item == null) {
            throw new ENOXException(404, "object " + id + " does not exist");
        }
        return item;
    }

    /** The ids of all versions of an object: the object and the others that share its logical id. */
    public static Collection<String> getAllVersionIDs(Context context, String physicalId) throws ENOXException {
        String logicalId = item(context, physicalId).path("logicalid").asText();
        List<String> ids = new ArrayList<>(List.of(physicalId));
        for (JsonNode item : context.db().list("objects")) {
            String pid = item.path("physicalid").asText();
            if (!logicalId.isEmpty() && item.path("logicalid").asText().equals(logicalId) && !pid.equals(physicalId)) {
                ids.add(pid);
            }
        }
        return ids;
    }

    public static boolean isKindOf(Context context, String physicalId, String type) throws ENOXException {
        return context.db().isKindOf(item(context, physicalId).path("type").asText(), type);
    }

    /** True for a business object, false for a connection. */
    public static boolean isBusOrRel(Context context, String id) throws ENOXException {
        item(context, id);
        return context.db().object(id) != null;
    }

    public static StringList getStringListFromJsonArray(JsonArray array) throws ENOXException {
        StringList values = new StringList();
        for (JsonValue value : array) {
            values.add(value instanceof JsonString ? ((JsonString) value).getString() : value.toString());
        }
        return values;
    }
}
