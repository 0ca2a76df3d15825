// Stand-in for the platform's IENOCorpusRegistry: what a corpus declares to the xapps host.
package com.lanvebex.enovia.xapps.registry.admin;

import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.services.interfaces.IENOXOpenAPI;
import com.lanvebex.enovia.xapps.translation.ENOCommonResourceHandler;
import com.lanvebex.enovia.xapps.translation.ENOCorpusResourceHandler;

import java.util.Set;

public interface IENOCorpusRegistry {
    /** The modeler that serves a corpus's types. */
    enum Modeler { MIB }

    Set<String> getProcedurePackages(int logLevel);

    Set<String> getComputedPropertyPackages(int logLevel) throws ENOXException;

    /** The corpus's OpenAPI files; none unless the registry declares them. */
    default IENOXOpenAPI getOpenAPIInterface() throws ENOXException {
        return null;
    }

    /** The corpus's type ID cards; none unless the registry declares them. */
    default Set<String> getTypeIDCardFileNames(int priority) {
        return Set.of();
    }

    /** The corpus's masks; none unless the registry declares them. */
    default Set<String> getMaskFileNames(int priority) {
        return Set.of();
    }

    /** The corpus's fields; none unless the registry declares them. */
    default Set<String> getFieldFileNames(int priority) {
        return Set.of();
    }

    /** The corpus's resource handler; the common one unless the registry declares its own. */
    default ENOCorpusResourceHandler getResourceHandler() {
        return new ENOCommonResourceHandler();
    }
}
