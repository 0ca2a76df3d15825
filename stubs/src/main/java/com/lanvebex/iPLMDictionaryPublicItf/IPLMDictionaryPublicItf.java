// Stand-in for the platform's dictionary interface.
package com.lanvebex.iPLMDictionaryPublicItf;

import matrix.db.Context;

public interface IPLMDictionaryPublicItf {
    IPLMDictionaryPublicClassItf getClass(Context context, String name);
}
