// Stand-in for the platform's ENOXContextManager: the xapps context of a matrix context.
package com.lanvebex.enovia.xapps.services.context;

import matrix.db.Context;

public class ENOXContextManager {
    public static ENOXContextManager getContextManager() {
        return new ENOXContextManager();
    }

    public ENOXContext getXContext(Context context) {
        return new ENOXContext(context);
    }
}
