// Stand-in for the platform's IENOCorpusRegistry: what a corpus declares to the xapps host.
package com.lanvebex.enovia.xapps.registry.admin;

import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.services.interfaces.IENOXOpenAPI;

import java.util.Set;

public interface IENOCorpusRegistry {
    Set<String> getProcedurePackages(int logLevel);

    Set<String> getComputedPropertyPackages(int logLevel) throws ENOXException;

    /** The corpus's OpenAPI files; none unless the registry declares them. */
    default IENOXOpenAPI getOpenAPIInterface() throws ENOXException {
        return null;
    }
}
