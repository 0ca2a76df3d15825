// Stand-in for the platform's ENOXContext: a request's context as the xapps services see it, with the corpus serving it.
package com.lanvebex.enovia.xapps.services.context;

import com.lanvebex.enovia.xapps.registry.admin.IENOCorpusRegistry;

public class ENOXContext {
    private final IENOCorpusRegistry registry;
    private final int version;

    ENOXContext(IENOCorpusRegistry registry, int version) {
        this.registry = registry;
        this.version = version;
    }

    public IENOCorpusRegistry registry() {
        return registry;
    }

    public int version() {
        return version;
    }
}
