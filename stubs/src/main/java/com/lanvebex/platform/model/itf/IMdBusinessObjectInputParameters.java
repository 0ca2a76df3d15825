// Stand-in for the platform's business-object creation parameters.
package com.lanvebex.platform.model.itf;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;

public interface IMdBusinessObjectInputParameters {
    IPLMDictionaryPublicClassItf getPrimaryType();
}
