// Stand-in for the platform's BrowseServicesProvider: attribute access on the stand-in database.
package com.lanvebex.platform.model.services;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.knowledge_itfs.IKweValue;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.IAttributesAccess;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;
import standin.Dictionary;
import standin.Kwe;

public class BrowseServicesProvider {
    private static ObjectNode item(Context context, INavBus object) throws CommonWebException {
        String pid = ((IOxIdentifiable) object).getOxid().getPhysicalid();
        JsonNode item = context.db().object(pid);
        item = item == null ? context.db().connection(pid) : item;
        if (item == null) {
            throw new CommonWebException(CommonWebException.badInput_ErrorCode, "'" + pid + "' does not exist");
        }
        return (ObjectNode) item;
    }

    public static IAttributesAccess getAttributesAccessServices() {
        return new IAttributesAccess() {
            @Override
            public List<IPLMDictionaryPublicInterfaceItf> getAssociatedInterfaces(Context context, INavBus object)
                    throws CommonWebException {
                List<IPLMDictionaryPublicInterfaceItf> interfaces = new ArrayList<>();
                for (JsonNode name : item(context, object).path("interfaces")) {
                    interfaces.add(new Dictionary().getInterface(context, name.asText()));
                }
                return interfaces;
            }

            @Override
            public void setNavBusPublicAttributes(Context context, INavBus object,
                    Map<IPLMDictionaryPublicAttributeItf, Object> values) throws CommonWebException {
                try {
                    Dictionary.write(context, item(context, object), values);
                } catch (MatrixException e) {
                    throw new CommonWebException(e.getMessage(), e);
                }
            }

            @Override
            public void setNavBusPublicAttributes_bulk(Context context,
                    Map<INavBusObject, Map<IPLMDictionaryPublicAttributeItf, Object>> values) throws CommonWebException {
                for (Map.Entry<INavBusObject, Map<IPLMDictionaryPublicAttributeItf, Object>> object : values.entrySet()) {
                    setNavBusPublicAttributes(context, object.getKey(), object.getValue());
                }
            }

            @Override
            public Map<INavBus, Map<IPLMDictionaryPublicAttributeItf, IKweValue>> getPublicAttributes_bulk(Context context,
                    List<INavBus> objects, List<IPLMDictionaryPublicAttributeItf> attributes) throws CommonWebException {
                Map<INavBus, Map<IPLMDictionaryPublicAttributeItf, IKweValue>> values = new HashMap<>();
                try {
                    for (INavBus object : objects) {
                        Map<IPLMDictionaryPublicAttributeItf, IKweValue> read = new HashMap<>();
                        for (IPLMDictionaryPublicAttributeItf attribute : attributes) {
                            String value = item(context, object).path("attributes").path(attribute.getFullName(context)).asText("");
                            read.put(attribute, Kwe.ENGINE.createString(context, value));
                        }
                        values.put(object, read);
                    }
                } catch (MatrixException e) {
                    throw new CommonWebException(e.getMessage(), e);
                }
                return values;
            }
        };
    }
}
