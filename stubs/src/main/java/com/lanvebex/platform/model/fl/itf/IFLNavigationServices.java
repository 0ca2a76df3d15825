// Stand-in for the platform's IFLNavigationServices: navigation of functional-logical ports.
package com.lanvebex.platform.model.fl.itf;

import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.fl.IFLPLMCoreConnection;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import java.util.List;
import java.util.Map;

import matrix.db.Context;

public interface IFLNavigationServices {
    List<IFLPLMCoreConnection> getExposingFLPort_bulk(Context context, Map<INavBusConnection, INavBusObject> ports)
            throws CommonWebException;

    Map<INavBusObject, List<INavBusObject>> getFLPorts(Context context, List<INavBusObject> objects) throws CommonWebException;

    List<IFLPLMCoreConnection> getConnectedObjectsForFLPort_bulk(Context context, Map<INavBusConnection, INavBusObject> ports)
            throws CommonWebException;

    List<List<IFLPLMCoreConnection>> getExposedFLPorts_bulk(Context context, List<INavBusObject> ports)
            throws CommonWebException;
}
