// Stand-in for the platform's dictionary attribute entry.
package com.lanvebex.iPLMDictionaryPublicItf;

public interface IPLMDictionaryPublicAttributeItf {
    String getName();
}
