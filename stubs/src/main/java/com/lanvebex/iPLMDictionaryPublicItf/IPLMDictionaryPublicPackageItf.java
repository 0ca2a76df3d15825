// Stand-in for the platform's dictionary package interface.
package com.lanvebex.iPLMDictionaryPublicItf;

import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IPLMDictionaryPublicPackageItf {
    List<IPLMDictionaryPublicClassItf> getClasses(Context context) throws MatrixException;
}
