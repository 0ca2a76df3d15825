// Stand-in for the platform's ENOCommonResourceHandler: reads a corpus's translation and configuration files from the class path.
package com.lanvebex.enovia.xapps.translation;

import com.lanvebex.enovia.xapps.exception.ENOXException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Properties;

public class ENOCommonResourceHandler implements ENOCorpusResourceHandler {
    /** The common handler has no translation file of its own. */
    public String getTranslation(Object context, String key, String... values) throws ENOXException {
        return getString(context, new String[0], key, values);
    }

    /** The common handler has no configuration file of its own. */
    public String getConfiguration(String key, String... values) throws ENOXException {
        return getString(null, new String[0], key, values);
    }

    /** The value of the key in the first of the files that has it, with {0}, {1}... filled from the values. */
    protected String getString(Object context, Object[] paths, String key, String... values) throws ENOXException {
        for (Object path : paths) {
            try (InputStream in = getClass().getClassLoader().getResourceAsStream((String) path)) {
                if (in == null) {
                    continue;
                }
                Properties properties = new Properties();
                properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
                String value = properties.getProperty(key);
                if (value != null) {
                    for (int i = 0; i < values.length; i++) {
                        value = value.replace("{" + i + "}", values[i]);
                    }
                    return value;
                }
            } catch (IOException e) {
                throw new ENOXException(500, e.getMessage(), e);
            }
        }
        throw new ENOXException(500, "no resource " + key + " in " + Arrays.toString(paths));
    }

    protected String getConfiguration(String path, String key, String... values) throws ENOXException {
        return getString(null, new String[] {path}, key, values);
    }
}
