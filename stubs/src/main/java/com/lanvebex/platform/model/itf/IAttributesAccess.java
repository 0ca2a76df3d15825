// Stand-in for the platform's IAttributesAccess: reads and writes the public attributes of navigable objects.
package com.lanvebex.platform.model.itf;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.knowledge_itfs.IKweValue;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import java.util.List;
import java.util.Map;

import matrix.db.Context;

public interface IAttributesAccess {
    List<IPLMDictionaryPublicInterfaceItf> getAssociatedInterfaces(Context context, INavBus object) throws CommonWebException;

    void setNavBusPublicAttributes(Context context, INavBus object, Map<IPLMDictionaryPublicAttributeItf, Object> values)
            throws CommonWebException;

    void setNavBusPublicAttributes_bulk(Context context, Map<INavBusObject, Map<IPLMDictionaryPublicAttributeItf, Object>> values)
            throws CommonWebException;

    Map<INavBus, Map<IPLMDictionaryPublicAttributeItf, IKweValue>> getPublicAttributes_bulk(Context context,
            List<INavBus> objects, List<IPLMDictionaryPublicAttributeItf> attributes) throws CommonWebException;
}
