// Stand-in for the platform's PLMAttributeHandler: the attributes of a payload's "attributes" member, by their qualified names.
package com.lanvebex.enovia.xapps.services.ER.implementations.util;

import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;

import jakarta.json.JsonObject;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;
import standin.Dictionary;
import standin.IdCards;

public class PLMAttributeHandler {
    private final Hashtable<IPLMDictionaryPublicAttributeItf, Object> attributes = new Hashtable<>();
    private final List<IPLMDictionaryPublicInterfaceItf> extensions = new ArrayList<>();
    private String type;

    /**
     * Each key of the payload's "attributes" must name an attribute of the dictionary as "Owner.Name", unless the
     * type name has an ID card: then its dictionary class gives the names, and an extension's attribute keeps its own
     * (IdCards). An unknown attribute is refused with 400.
     */
    public PLMAttributeHandler(Context context, JsonObject payload, String typeName) throws ENOXException {
        JsonObject values = payload.containsKey("attributes") ? payload.getJsonObject("attributes") : JsonValue.EMPTY_JSON_OBJECT;
        if (IdCards.cover(typeName)) {
            values = IdCards.attributes(context, typeName, values);
        }
        try {
            for (Map.Entry<String, JsonValue> value : values.entrySet()) {
                IPLMDictionaryPublicAttributeItf attribute = Dictionary.attribute(context, value.getKey());
                if (attribute == null) {
                    throw new ENOXException(400, "unknown attribute " + value.getKey() + " for " + typeName);
                }
                attributes.put(attribute, value.getValue() instanceof JsonString ? ((JsonString) value.getValue()).getString()
                        : value.getValue().toString());
                IPLMDictionaryPublicInterfaceItf extension = new Dictionary().getInterface(context, attribute.getOwner(context));
                if (extension != null && extensions.stream().noneMatch(e -> e.getName().equals(extension.getName()))) {
                    extensions.add(extension);
                }
            }
        } catch (MatrixException e) {
            throw new ENOXException(500, e.getMessage(), e);
        }
    }

    /**
     * As above; the type to create is the payload's "type", else the type of the dictionary whose public resource
     * (its "PublicResourceURI" property) is the corpus type.
     */
    public PLMAttributeHandler(Context context, JsonObject payload, String typeName, Object options, String separator)
            throws ENOXException {
        this(context, payload, typeName);
        type = payload.containsKey("type") ? payload.getString("type") : publicType(context, typeName);
        if (type != null && context.db().type(type).isMissingNode()) {
            throw new ENOXException(400, "unknown type " + type);
        }
    }

    private static String publicType(Context context, String typeName) {
        for (String section : new String[] {"types", "relationships"}) {
            for (String name : context.db().typeNames(section)) {
                if (context.db().node(section).path(name).path("properties").path("PublicResourceURI").asText()
                        .endsWith("/" + typeName)) {
                    return name;
                }
            }
        }
        return null;
    }

    /** The type to create, or null when neither the payload nor the dictionary gives one. */
    public String getTypeName() {
        return type;
    }

    /** Raw, as the callers read it both as values of Object and of IKweValue: the values are Strings. */
    @SuppressWarnings("rawtypes")
    public Hashtable getAttributeList() {
        return attributes;
    }

    /** The interfaces that declare some of the attributes. */
    public List<IPLMDictionaryPublicInterfaceItf> getExtensionList() {
        return extensions;
    }
}
