// Stand-in for the platform's ENOLinkableData: how an object is pointed at from another service.
package com.lanvebex.enovia.common.linkabledata;

import matrix.db.Context;

public class ENOLinkableData {
    /** The service that holds the objects: the data file's "source". */
    public static String getSource(Context context) {
        return context.db().text("source");
    }

    /** The public resource of a type: the "PublicResourceURI" property of the type or of its nearest parent having one. */
    public static String getPublicResourceURI(Context context, String type) {
        for (String t = type; !t.isEmpty(); t = context.db().type(t).path("parent").asText("")) {
            String uri = context.db().type(t).path("properties").path("PublicResourceURI").asText("");
            if (!uri.isEmpty()) {
                return uri;
            }
        }
        return "";
    }

    public static String getRelativePath(String id, String base) {
        return base + "/" + id;
    }
}
