// Stand-in for the platform's dsenoComputedProperties: the enterprise attributes of an object, from the stand-in database.
package com.lanvebex.enovia.xapps.dseno.V1.computed_properties;

import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;

import com.fasterxml.jackson.databind.JsonNode;

import jakarta.json.Json;
import jakarta.json.JsonObjectBuilder;

import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;
import standin.Dictionary;

public class dsenoComputedProperties {
    /**
     * The values of the attributes that the object's extensions of a kind of the given one declare, by their full
     * names: with the flag, each multi-valued attribute as an array; without it, as its values joined by "\u0007".
     */
    public ENOXJsonObjectBuilder getEnterpriseAttributes(Context context, String extension, String id, boolean multiValues)
            throws ENOXException {
        JsonNode item = context.db().object(id);
        if (item == null) {
            throw new ENOXException(404, "object " + id + " does not exist");
        }
        JsonObjectBuilder values = Json.createObjectBuilder();
        try {
            for (JsonNode name : item.path("interfaces")) {
                Dictionary.Entity entity = new Dictionary().getInterface(context, name.asText());
                if (entity == null || !entity.isKindOf(context, extension)) {
                    continue;
                }
                for (IPLMDictionaryPublicAttributeItf attribute : entity.getAttributes(context, true)) {
                    String fullName = attribute.getFullName(context);
                    List<String> value = context.db().select(item, "attribute[" + fullName + "]");
                    if (multiValues && item.path("attributes").path(fullName).isArray()) {
                        values.add(fullName, Json.createArrayBuilder(value));
                    } else {
                        values.add(fullName, String.join("\u0007", value));
                    }
                }
            }
        } catch (MatrixException e) {
            throw new ENOXException(500, e.getMessage(), e);
        }
        return new ENOXJsonObjectBuilder(values.build());
    }
}
