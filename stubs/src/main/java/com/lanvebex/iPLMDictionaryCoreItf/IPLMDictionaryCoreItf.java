// Stand-in for the platform's core dictionary interface.
package com.lanvebex.iPLMDictionaryCoreItf;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IPLMDictionaryCoreItf {
    /** A business type, or null for a name the dictionary does not know. */
    IPLMDictionaryCoreEntityItf getClass(Context context, String name) throws MatrixException;

    IPLMDictionaryCoreEntityItf getRelationClass(Context context, String name) throws MatrixException;

    IPLMDictionaryCoreEntityItf getInterface(Context context, String name) throws MatrixException;
}
