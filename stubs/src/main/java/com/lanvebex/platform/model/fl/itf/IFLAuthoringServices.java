// Stand-in for the platform's IFLAuthoringServices: creation and deletion of functional-logical ports.
package com.lanvebex.platform.model.fl.itf;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.kwe.IBLParameters;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import java.util.Hashtable;
import java.util.List;

import matrix.db.Context;

public interface IFLAuthoringServices {
    /** For each parent and each attribute table, a port of the class in the parent: the list of the port and its parent. */
    List<List<INavBusObject>> createFLPorts(Context context, IPLMDictionaryPublicClassItf portClass, List<INavBusObject> parents,
            IBLParameters parameters, List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> attributes,
            List<IPLMDictionaryPublicInterfaceItf> interfaces) throws CommonWebException;

    void deleteFLPort(Context context, INavBusObject port) throws CommonWebException;
}
