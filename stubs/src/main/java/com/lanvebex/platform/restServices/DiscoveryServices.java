// Stand-in for the platform's DiscoveryServices: the public URL is the data file's "publicURL".
package com.lanvebex.platform.restServices;

import matrix.db.Context;
import matrix.util.MatrixException;

public class DiscoveryServices {
    public static String getPublicURL(Context context) throws MatrixException {
        return context.db().text("publicURL");
    }
}
