// Stand-in for the platform's dictionary interface.
package com.lanvebex.iPLMDictionaryPublicItf;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IPLMDictionaryPublicItf {
    /** A business type, or null for a name the dictionary does not know. */
    IPLMDictionaryPublicClassItf getClass(Context context, String name) throws MatrixException;

    /** A relationship type, or null for a name the dictionary does not know. */
    IPLMDictionaryPublicEntityItf getRelationClass(Context context, String name) throws MatrixException;

    IPLMDictionaryPublicPackageItf getPackage(Context context, String name) throws MatrixException;

    /** The vault of a class: its "vault" property in the data file's type dictionary, null when it names none. */
    default String retrieveVaults(Context context, IPLMDictionaryPublicClassItf type, Object a, Object b, Object c)
            throws MatrixException {
        String vault = context.db().type(type.getName()).path("properties").path("vault").asText("");
        return vault.isEmpty() ? null : vault;
    }
}
