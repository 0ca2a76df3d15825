// Stand-in for the platform's flp Configuration: a corpus's configuration values, from its configuration file on the class path.
package com.lanvebex.enovia.xapps.flp.resource;

import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;

import java.io.IOException;
import java.util.ResourceBundle;

public class Configuration {
    /** The value of a key in dslog/dslogPUBLIC_Configuration.properties; the host keeps one value for every URI version. */
    public static String dslogPUBLIC(String key, String uriVersion) throws ENOXException {
        try {
            ResourceBundle bundle = EnoviaResourceBundle.getBundle(null, "dslog/dslogPUBLIC_Configuration", "");
            if (bundle == null || !bundle.containsKey(key)) {
                throw new ENOXException(500, "no configuration " + key + " for dslogPUBLIC");
            }
            return bundle.getString(key);
        } catch (IOException e) {
            throw new ENOXException(500, e.getMessage(), e);
        }
    }
}
