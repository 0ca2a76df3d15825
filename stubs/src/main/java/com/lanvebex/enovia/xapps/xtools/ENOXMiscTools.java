// Stand-in for the platform's ENOXMiscTools.
package com.lanvebex.enovia.xapps.xtools;

import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;

import matrix.db.Context;

public class ENOXMiscTools {
    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static ENOXJsonObjectBuilder getStandardResponseSuccess(String message) {
        return new ENOXJsonObjectBuilder().add("status", "success").add("message", message);
    }

    /** The version segment of the request's URI, such as "V1". */
    public static String getURIVersion(Context context) {
        return context.uriVersion();
    }
}
