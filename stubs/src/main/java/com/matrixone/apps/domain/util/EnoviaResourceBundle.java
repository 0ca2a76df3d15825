// Stand-in for the platform's EnoviaResourceBundle: reads a properties bundle from the class path.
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
}
