// Stand-in for the platform's dictionary class interface.
package com.lanvebex.iPLMDictionaryPublicItf;

import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IPLMDictionaryPublicClassItf extends IPLMDictionaryPublicEntityItf {
    List<IPLMDictionaryPublicEntityItf> getChildren(Context context);

    /** The nearest type, from this one up, that comes with the platform. */
    String getCoreType(Context context) throws MatrixException;
}
