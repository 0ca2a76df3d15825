// Stand-in for the platform's FLServicesProvider: an object's functional-logical ports from the data; the rest of the port navigation is not answered.
package com.lanvebex.platform.model.fl.services;

import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.fl.IFLPLMCoreConnection;
import com.lanvebex.platform.model.fl.itf.IFLNavigationServices;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;
import standin.Mql;
import standin.NavBus;

public class FLServicesProvider {
    public static IFLNavigationServices getFLNavigationServices() throws CommonWebException {
        return new IFLNavigationServices() {
            /** Each object's ports: the objects of a PLMPort type whose parent it is. */
            @Override
            public Map<INavBusObject, List<INavBusObject>> getFLPorts(Context context, List<INavBusObject> objects)
                    throws CommonWebException {
                Map<INavBusObject, List<INavBusObject>> ports = new HashMap<>();
                try {
                    for (INavBusObject object : objects) {
                        List<INavBusObject> found = new ArrayList<>();
                        for (JsonNode port : context.db().list("objects")) {
                            if (port.path("parent").asText().equals(NavBus.physicalid(object))
                                    && context.db().isKindOf(port.path("type").asText(), "PLMPort")) {
                                found.add((INavBusObject) NavBus.of(context, port.path("physicalid").asText()));
                            }
                        }
                        ports.put(object, found);
                    }
                } catch (MatrixException e) {
                    throw new CommonWebException(e.getMessage(), e);
                }
                return ports;
            }

            @Override
            public List<IFLPLMCoreConnection> getExposingFLPort_bulk(Context context, Map<INavBusConnection, INavBusObject> ports)
                    throws CommonWebException {
                throw unsupported("the exposing ports");
            }

            @Override
            public List<IFLPLMCoreConnection> getConnectedObjectsForFLPort_bulk(Context context,
                    Map<INavBusConnection, INavBusObject> ports) throws CommonWebException {
                throw unsupported("the objects connected to ports");
            }

            @Override
            public List<List<IFLPLMCoreConnection>> getExposedFLPorts_bulk(Context context, List<INavBusObject> ports)
                    throws CommonWebException {
                throw unsupported("the exposed ports");
            }
        };
    }

    private static CommonWebException unsupported(String what) {
        return new CommonWebException(Mql.unsupported("the functional-logical navigation of " + what).getMessage());
    }
}
