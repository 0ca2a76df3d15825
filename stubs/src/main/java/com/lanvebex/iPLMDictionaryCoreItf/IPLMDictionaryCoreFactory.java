// Stand-in for the platform's core dictionary factory: the dictionary is the data file's type dictionary.
package com.lanvebex.iPLMDictionaryCoreItf;

import standin.Dictionary;

public class IPLMDictionaryCoreFactory {
    public IPLMDictionaryCoreItf getDictionary() {
        return new Dictionary();
    }
}
