// Stand-in for the platform's dictionary class interface.
package com.lanvebex.iPLMDictionaryPublicItf;

import java.util.List;

import matrix.db.Context;

public interface IPLMDictionaryPublicClassItf extends IPLMDictionaryPublicEntityItf {
    List<IPLMDictionaryPublicEntityItf> getChildren(Context context);
}
