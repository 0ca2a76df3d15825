// Stand-in for the platform's OpennessUtil: the customer implementations of an openness interface; the stand-in has none.
package com.lanvebex.enovia.xapps.flp.openness;

import matrix.db.Context;

public class OpennessUtil {
    public static Object getInstance(Context context, Class<?> opennessInterface, boolean cached) {
        return null;
    }
}
