// Stand-in for the platform's flp NLS: the corpus messages, from the string resources on the class path.
package com.lanvebex.enovia.xapps.flp.resource;

import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;

import java.io.IOException;
import java.util.ResourceBundle;

import matrix.db.Context;

public class NLS {
    /** The message of a key in the bundle "path[_language].properties", with %1, %2... filled from the arguments. */
    private static String message(Context context, String path, String key, String... arguments) throws ENOXException {
        try {
            ResourceBundle bundle = EnoviaResourceBundle.getBundle(context, path, context.getSession().getLanguage());
            if (bundle == null || !bundle.containsKey(key)) {
                throw new ENOXException(500, "no resource " + key + " in " + path);
            }
            String value = bundle.getString(key);
            for (int i = 0; i < arguments.length; i++) {
                value = value.replace("%" + (i + 1), arguments[i]);
            }
            return value;
        } catch (IOException e) {
            throw new ENOXException(500, e.getMessage(), e);
        }
    }

    public static String dslogPUBLIC(Context context, String key, String... arguments) throws ENOXException {
        return message(context, "dslog/V1/NLS/dslog_StringResource", key, arguments);
    }

    /** The platform's common messages. */
    public static String crs(Context context, String key, String... arguments) throws ENOXException {
        return message(context, "CRS/V1/NLS/CRS_StringResource", key, arguments);
    }
}
