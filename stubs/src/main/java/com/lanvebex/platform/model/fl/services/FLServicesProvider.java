// Stand-in for the platform's FLServicesProvider: functional-logical ports are objects whose "parent" is the object
// that aggregates them; the rest of their navigation is not answered.
package com.lanvebex.platform.model.fl.services;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.fl.IFLPLMCoreConnection;
import com.lanvebex.platform.model.fl.LogicalDirection;
import com.lanvebex.platform.model.fl.itf.IFLAuthoringServices;
import com.lanvebex.platform.model.fl.itf.IFLNavigationServices;
import com.lanvebex.platform.model.itf.kwe.IBLParameters;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;
import standin.Dictionary;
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

    public static IFLAuthoringServices getFLAuthoringServices() {
        return new IFLAuthoringServices() {
            /** A direction is written as its code, 1 to 4. */
            @Override
            public List<List<INavBusObject>> createFLPorts(Context context, IPLMDictionaryPublicClassItf portClass,
                    List<INavBusObject> parents, IBLParameters parameters,
                    List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> attributes,
                    List<IPLMDictionaryPublicInterfaceItf> interfaces) throws CommonWebException {
                List<List<INavBusObject>> created = new ArrayList<>();
                try {
                    for (INavBusObject parent : parents) {
                        for (Hashtable<IPLMDictionaryPublicAttributeItf, Object> values : attributes) {
                            ObjectNode port = context.db().create(portClass.getName(), context.getUser(),
                                    context.getVault().getName()).put("parent", NavBus.physicalid(parent));
                            Map<Object, Object> written = new HashMap<>(values);
                            written.replaceAll((attribute, value) -> value instanceof LogicalDirection
                                    ? String.valueOf(((LogicalDirection) value).ordinal() + 1) : value);
                            Dictionary.write(context, port, written);
                            if (interfaces != null) {
                                interfaces.forEach(i -> port.withArray("interfaces").add(i.getName()));
                            }
                            created.add(List.of((INavBusObject) NavBus.of(context, port.path("physicalid").asText()), parent));
                        }
                    }
                } catch (MatrixException e) {
                    throw new CommonWebException(e.getMessage(), e);
                }
                return created;
            }

            @Override
            public void deleteFLPort(Context context, INavBusObject port) throws CommonWebException {
                if (!context.db().remove(NavBus.physicalid(port))) {
                    throw new CommonWebException(CommonWebException.badInput_ErrorCode, "no port " + NavBus.physicalid(port));
                }
            }
        };
    }
}
