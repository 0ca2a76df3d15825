// Stand-in for the platform's EnoviaResourceBundle: properties bundles from the class path, and the data file's "properties".
package com.matrixone.apps.domain.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import matrix.db.Context;

public class EnoviaResourceBundle {
    /** The bundle "path_language.properties", else "path.properties", or null when neither exists. */
    public static ResourceBundle getBundle(Context context, String path, String language) throws IOException {
        for (String name : new String[] {path + "_" + language + ".properties", path + ".properties"}) {
            try (InputStream in = EnoviaResourceBundle.class.getClassLoader().getResourceAsStream(name)) {
                if (in != null) {
                    return new PropertyResourceBundle(new InputStreamReader(in, StandardCharsets.UTF_8));
                }
            }
        }
        return null;
    }

    /** A property of the data file's "properties". */
    public static String getProperty(Context context, String key) throws FrameworkException {
        String value = context.db().node("properties").path(key).asText(null);
        if (value == null) {
            throw new FrameworkException("no property " + key);
        }
        return value;
    }
}
