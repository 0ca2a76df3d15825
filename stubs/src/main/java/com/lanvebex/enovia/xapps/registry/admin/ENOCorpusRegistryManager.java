// Stand-in for the platform's ENOCorpusRegistryManager: reads the type ID card, mask and field files of the corpus serving a request.
package com.lanvebex.enovia.xapps.registry.admin;

import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.services.context.ENOXContext;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;
import jakarta.json.JsonReader;

import java.io.InputStream;
import java.util.Set;

/**
 * The files are JSON objects: an ID card maps a type to {"type": its business type, "mask": its default mask},
 * a mask file maps a mask to the array of its field names, a field file maps a field to {"schemaProperty": its select}.
 */
public class ENOCorpusRegistryManager {
    private static final ENOCorpusRegistryManager MANAGER = new ENOCorpusRegistryManager();

    public static ENOCorpusRegistryManager getRegistryManager() {
        return MANAGER;
    }

    /** The entries of all the files, the later ones overriding the earlier. */
    private static JsonObject read(Set<String> paths) throws ENOXException {
        JsonObjectBuilder entries = Json.createObjectBuilder();
        for (String path : paths) {
            InputStream in = ENOCorpusRegistryManager.class.getClassLoader().getResourceAsStream(path);
            if (in == null) {
                throw new ENOXException(500, "no registry file " + path);
            }
            try (JsonReader reader = Json.createReader(in)) {
                reader.readObject().forEach(entries::add);
            }
        }
        return entries.build();
    }

    private static JsonObject typeCard(ENOXContext context, String type) throws ENOXException {
        JsonObject card = read(context.registry().getTypeIDCardFileNames(context.version())).getJsonObject(type);
        if (card == null) {
            throw new ENOXException(400, "unknown type " + type);
        }
        return card;
    }

    public String getBETypeFromMetaType(ENOXContext context, String type) throws ENOXException {
        return typeCard(context, type).getString("type");
    }

    public String getDefaultMask(ENOXContext context, String type) throws ENOXException {
        return typeCard(context, type).getString("mask");
    }

    /** The field names of a mask, or null for a mask the corpus does not declare. */
    public JsonArray getMaskDictionary(ENOXContext context, String mask) throws ENOXException {
        return read(context.registry().getMaskFileNames(context.version())).getJsonArray(mask);
    }

    /** A field's definition, with its name. */
    public JsonObject getFieldDefinition(ENOXContext context, String field) throws ENOXException {
        JsonObject definition = read(context.registry().getFieldFileNames(context.version())).getJsonObject(field);
        if (definition == null) {
            throw new ENOXException(400, "unknown field " + field);
        }
        return Json.createObjectBuilder(definition).add("name", field).build();
    }
}
