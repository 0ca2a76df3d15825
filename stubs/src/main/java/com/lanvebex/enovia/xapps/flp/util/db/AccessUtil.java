// Stand-in for the platform's AccessUtil: the accesses the data grants on an object.
package com.lanvebex.enovia.xapps.flp.util.db;

import com.lanvebex.enovia.xapps.exception.ENOXException;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

import matrix.db.Context;

public class AccessUtil {
    public enum ACCESS { FROM_CONNECT, TO_CONNECT }

    /** An object grants every access unless it lists the accesses it grants in "access". */
    public static boolean hasAccess(Context context, String id, ACCESS[] accesses) throws ENOXException {
        JsonNode item = id == null ? null : context.db().object(id);
        if (item == null) {
            throw new ENOXException(404, "object " + id + " does not exist");
        }
        List<String> granted = new ArrayList<>();
        item.path("access").forEach(access -> granted.add(access.asText()));
        for (ACCESS access : accesses) {
            if (item.has("access") && !granted.contains(access.name())) {
                return false;
            }
        }
        return true;
    }
}
