// Stand-in for the platform's product authoring modeler for XCAD.
package com.lanvebex.vplm.productAuthoring.interfaces;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.vplm.modeler.entity.PLMxRepresentationEntity;
import com.lanvebex.vplm.modeler.exception.PLMxModelerException;

import java.util.Hashtable;

public interface IVPLMProductXCAD {
    PLMxRepresentationEntity createProductRepReferenceFromXCAD(IPLMDictionaryPublicClassItf type,
            @SuppressWarnings("rawtypes") Hashtable attributes, String cadClientId, String xcadKeyName) throws PLMxModelerException;
}
