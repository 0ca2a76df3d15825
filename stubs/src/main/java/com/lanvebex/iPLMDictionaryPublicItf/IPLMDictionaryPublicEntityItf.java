// Stand-in for the platform's dictionary entity interface.
package com.lanvebex.iPLMDictionaryPublicItf;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IPLMDictionaryPublicEntityItf {
    String getName();

    /** Out of the box, unless the data file marks the type "custom". */
    boolean isOOTB(Context context) throws MatrixException;

    /** The parent type, or null for a root type. */
    IPLMDictionaryPublicEntityItf getParent(Context context) throws MatrixException;
}
