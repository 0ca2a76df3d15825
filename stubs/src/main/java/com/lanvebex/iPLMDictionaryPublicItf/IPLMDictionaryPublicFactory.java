// Stand-in for the platform's dictionary factory: the dictionary is the data file's type dictionary.
package com.lanvebex.iPLMDictionaryPublicItf;

import standin.Dictionary;

public class IPLMDictionaryPublicFactory {
    public IPLMDictionaryPublicItf getDictionary() {
        return new Dictionary();
    }
}
