// Stand-in for the platform's core dictionary entity interface.
package com.lanvebex.iPLMDictionaryCoreItf;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IPLMDictionaryCoreEntityItf {
    boolean isKindOf(Context context, String ancestor) throws MatrixException;
}
