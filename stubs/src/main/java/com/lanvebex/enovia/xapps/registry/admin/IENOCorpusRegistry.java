// Stand-in for the platform's IENOCorpusRegistry: what a corpus declares to the xapps host.
package com.lanvebex.enovia.xapps.registry.admin;

import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.services.interfaces.IENOXOpenAPI;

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

    /** The corpus's type ID card, mask and field files, read by the registry manager; none unless declared. */
    default Set<String> getTypeIDCardFileNames(int version) {
        return Set.of();
    }

    default Set<String> getMaskFileNames(int version) {
        return Set.of();
    }

    default Set<String> getFieldFileNames(int version) {
        return Set.of();
    }
}
