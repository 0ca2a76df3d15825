// Stand-in for the platform's factory of business-object creation parameters.
package com.lanvebex.platform.model.itf;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;

public class IMdBusinessObjectInputParametersFactory {
    public IMdBusinessObjectInputParameters createBusinessObjectsInputParametersFromType(IPLMDictionaryPublicClassItf type,
            Object a, Object b, Object c, Object d, Object e) {
        return () -> type;
    }
}
