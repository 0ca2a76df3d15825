// Stand-in for the platform's business-object factory of the authoring services.
package com.lanvebex.platform.model.itf;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.kwe.IBLParameters;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import java.util.Hashtable;
import java.util.List;

import matrix.db.Context;

public interface IBusinessObjectFactory {
    /** One new object of the type for each attribute table, carrying its attributes, in order. */
    List<INavBusObject> newBusinessObjectsFromType(Context context, IBLParameters parameters, IPLMDictionaryPublicClassItf type,
            Object a, List<IPLMDictionaryPublicInterfaceItf> interfaces, Object b,
            List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> attributes, Object c) throws CommonWebException;
}
