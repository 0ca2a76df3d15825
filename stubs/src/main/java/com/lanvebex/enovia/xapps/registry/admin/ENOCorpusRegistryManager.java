// Stand-in for the platform's ENOCorpusRegistryManager: what the registered corpora declare.
package com.lanvebex.enovia.xapps.registry.admin;

import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.services.context.ENOXContext;

import standin.IdCards;

public class ENOCorpusRegistryManager {
    public static ENOCorpusRegistryManager getRegistryManager() {
        return new ENOCorpusRegistryManager();
    }

    /** The dictionary class that the registered corpora's type ID cards give the key, or null. */
    public Class<?> getAttributeMappingClass(ENOXContext context, String key) throws ENOXException {
        return IdCards.mappingClass(key);
    }
}
