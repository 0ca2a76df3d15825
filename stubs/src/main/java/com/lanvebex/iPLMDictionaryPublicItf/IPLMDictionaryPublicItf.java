// Stand-in for the platform's dictionary interface.
package com.lanvebex.iPLMDictionaryPublicItf;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IPLMDictionaryPublicItf {
    /** The type of that name, or null when the dictionary has none. */
    IPLMDictionaryPublicClassItf getClass(Context context, String name) throws MatrixException;
}
