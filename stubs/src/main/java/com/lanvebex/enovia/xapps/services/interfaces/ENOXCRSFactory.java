// Stand-in for the platform's ENOXCRSFactory: its services answer from the stand-in database.
package com.lanvebex.enovia.xapps.services.interfaces;

import com.lanvebex.enovia.common.linkabledata.ENOLinkableData;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.services.context.ENOXContext;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import matrix.db.Context;
import matrix.util.MatrixException;
import standin.Dictionary;
import standin.Mql;

public class ENOXCRSFactory {
    /** The cache of each session (matrix context). */
    private static final Map<Object, Map<String, Object>> CACHES = new WeakHashMap<>();

    public static IENOXCRS getXCRS(ENOXContext context) {
        return getXCRS();
    }

    public static IENOXCRS getXCRS() {
        return new IENOXCRS() {
            /**
             * The objects whose "parent" is the node and whose type's public resource (the "PublicResourceURI"
             * property of the type or of its nearest parent having one) names the content type.
             */
            @Override
            public Set<String> getContentFromRootID(ENOXContext xContext, String nodeId, String contentType, String filters,
                    String options) throws ENOXException {
                Context context = (Context) xContext.getContext();
                if (filters != null && !filters.isEmpty() || options != null && !options.isEmpty()) {
                    throw new ENOXException(500, Mql.unsupported("content filters or options").getMessage());
                }
                if (context.db().object(nodeId) == null) {
                    throw new ENOXException(404, "object " + nodeId + " does not exist");
                }
                Set<String> ids = new LinkedHashSet<>();
                for (JsonNode item : context.db().list("objects")) {
                    if (item.path("parent").asText().equals(nodeId) && ENOLinkableData
                            .getPublicResourceURI(context, item.path("type").asText()).endsWith("/" + contentType)) {
                        ids.add(item.path("physicalid").asText());
                    }
                }
                return ids;
            }

            /** The "cestamp" that the data file gives the object or connection, "" when it gives none. */
            @Override
            public String getCEStamp(ENOXContext xContext, String id) throws ENOXException {
                Context context = (Context) xContext.getContext();
                JsonNode item = context.db().object(id);
                item = item == null ? context.db().connection(id) : item;
                if (item == null) {
                    throw new ENOXException(404, "object " + id + " does not exist");
                }
                return item.path("cestamp").asText("");
            }

            /** Every licence option is refused, as LicenseUtil authorises nothing. */
            @Override
            public boolean checkLicenseOption(ENOXContext context, String[] options) {
                return false;
            }

            @Override
            public Object getCacheObject(ENOXContext context, String key) {
                synchronized (CACHES) {
                    return CACHES.getOrDefault(context.getContext(), Map.of()).get(key);
                }
            }

            @Override
            public void setCacheObject(ENOXContext context, String key, Object value) {
                synchronized (CACHES) {
                    CACHES.computeIfAbsent(context.getContext(), c -> new HashMap<>()).put(key, value);
                }
            }

            /** Each attribute must be one the dictionary declares ("Owner.Name"): else 400, and nothing is written. */
            @Override
            public void setAttributes(ENOXContext xContext, String subType, String objectId, Map<String, Object> attributes,
                    Map<String, List<String>> errors) throws ENOXException {
                Context context = (Context) xContext.getContext();
                ObjectNode item = subType.startsWith("relationship_") ? context.db().connection(objectId) : context.db().object(objectId);
                if (item == null) {
                    throw new ENOXException(404, "object " + objectId + " does not exist");
                }
                for (String name : attributes.keySet()) {
                    if (Dictionary.attribute(context, name) == null) {
                        throw new ENOXException(400, "unknown attribute " + name + " for " + subType);
                    }
                }
                try {
                    Dictionary.write(context, item, attributes);
                } catch (MatrixException e) {
                    throw new ENOXException(500, e.getMessage(), e);
                }
            }
        };
    }
}
