// Stand-in for the platform's EnoviaResourceBundle: the properties are the data file's "properties".
package com.matrixone.apps.domain.util;

import matrix.db.Context;

public class EnoviaResourceBundle {
    public static String getProperty(Context context, String key) throws FrameworkException {
        String value = context.db().node("properties").path(key).asText(null);
        if (value == null) {
            throw new FrameworkException("no property " + key);
        }
        return value;
    }
}
