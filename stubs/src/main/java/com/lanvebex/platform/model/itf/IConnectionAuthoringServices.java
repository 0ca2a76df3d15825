// Stand-in for the platform's IConnectionAuthoringServices: instances (connections) between the data's references.
package com.lanvebex.platform.model.itf;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import matrix.db.Context;

public interface IConnectionAuthoringServices {
    /**
     * The new connection from the source to the target: of the first type of "FL_INSTANCE_PRIMARY_TYPE_LIST" when
     * the caller names one, else of the instance type of the target's package.
     */
    INavBusConnection insert(Context context, INavBusObject source, INavBusObject target, Object classRef,
            Set<String> interfaces, Hashtable<IPLMDictionaryPublicAttributeItf, Object> attributes, Object a,
            Hashtable<String, List<String>> instanceTypes) throws CommonWebException;

    INavBusConnection replace(Context context, INavBusObject newTarget, Hashtable<?, ?> newTargetAttributes,
            INavBusConnection old, Object classRef, Set<String> interfaces, Hashtable<?, ?> attributes)
            throws CommonWebException;

    void delete(Context context, List<INavBusConnection> connections, Hashtable<?, ?> attributes) throws CommonWebException;
}
