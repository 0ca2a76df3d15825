// Stand-in for the platform's FLServicesProvider: functional-logical ports are objects whose "parent" is the object
// that aggregates them; their navigation is not answered yet.
package com.lanvebex.platform.model.fl.services;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.fl.LogicalDirection;
import com.lanvebex.platform.model.fl.itf.IFLAuthoringServices;
import com.lanvebex.platform.model.fl.itf.IFLNavigationServices;
import com.lanvebex.platform.model.itf.kwe.IBLParameters;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;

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
        throw new CommonWebException(Mql.unsupported("the functional-logical port navigation").getMessage());
    }

    private static String pid(INavBusObject object) {
        return ((IOxIdentifiable) object).getOxid().getPhysicalid();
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
                                    context.getVault().getName()).put("parent", pid(parent));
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
                if (!context.db().remove(pid(port))) {
                    throw new CommonWebException(CommonWebException.badInput_ErrorCode, "no port " + pid(port));
                }
            }
        };
    }
}
