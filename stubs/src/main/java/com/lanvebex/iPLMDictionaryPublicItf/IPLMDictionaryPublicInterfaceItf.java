// Stand-in for the platform's dictionary interface (extension) interface.
package com.lanvebex.iPLMDictionaryPublicItf;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IPLMDictionaryPublicInterfaceItf {
    String getName();

    IPLMDictionaryPublicAttributeItf getAttribute(Context context, String name) throws MatrixException;
}
