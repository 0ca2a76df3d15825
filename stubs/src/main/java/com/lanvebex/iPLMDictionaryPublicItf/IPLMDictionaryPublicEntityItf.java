// Stand-in for the platform's dictionary entity interface.
package com.lanvebex.iPLMDictionaryPublicItf;

public interface IPLMDictionaryPublicEntityItf {
    String getName();
}
