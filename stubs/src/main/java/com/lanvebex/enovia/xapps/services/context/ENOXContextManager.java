// Stand-in for the platform's ENOXContextManager: the xapps context of each matrix context, with the corpus the host serves on it.
package com.lanvebex.enovia.xapps.services.context;

import com.lanvebex.enovia.xapps.registry.admin.IENOCorpusRegistry;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import matrix.db.Context;

public class ENOXContextManager {
    private static final ENOXContextManager MANAGER = new ENOXContextManager();

    private final Map<Context, ENOXContext> served = Collections.synchronizedMap(new WeakHashMap<>());

    public static ENOXContextManager getContextManager() {
        return MANAGER;
    }

    /** The host's part: the corpus, and its version, that serves the requests made on a context. */
    public void serve(Context context, IENOCorpusRegistry registry, int version) {
        served.put(context, new ENOXContext(context, registry, version));
    }

    /** The xapps context of a context the host serves; null for any other. */
    public ENOXContext getXContext(Context context) {
        return served.get(context);
    }
}
