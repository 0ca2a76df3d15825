// Stand-in for the platform's ENOXContext: the xapps context of a request, holding its matrix context and the corpus serving it.
package com.lanvebex.enovia.xapps.services.context;

import com.lanvebex.enovia.xapps.registry.admin.IENOCorpusRegistry;

public class ENOXContext {
    private final Object context;
    private final IENOCorpusRegistry registry;
    private final int version;

    ENOXContext(Object context, IENOCorpusRegistry registry, int version) {
        this.context = context;
        this.registry = registry;
        this.version = version;
    }

    public Object getContext() {
        return context;
    }

    public IENOCorpusRegistry registry() {
        return registry;
    }

    public int version() {
        return version;
    }
}
