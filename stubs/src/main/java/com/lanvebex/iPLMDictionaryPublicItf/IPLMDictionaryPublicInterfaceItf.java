// Stand-in for the platform's dictionary interface (extension) entry.
package com.lanvebex.iPLMDictionaryPublicItf;

public interface IPLMDictionaryPublicInterfaceItf {
    String getName();
}
