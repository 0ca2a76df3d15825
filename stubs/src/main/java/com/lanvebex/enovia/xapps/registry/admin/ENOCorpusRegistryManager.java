// Stand-in for the platform's ENOCorpusRegistryManager: reads the type ID cards of the registered corpora, and the mask
// and field files of the corpus serving a request.
package com.lanvebex.enovia.xapps.registry.admin;

import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.services.context.ENOXContext;

import com.fasterxml.jackson.databind.JsonNode;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;
import jakarta.json.JsonReader;

import java.io.InputStream;
import java.util.Set;

import standin.IdCards;

/**
 * The files are JSON objects: the ID cards as {@link IdCards} reads them, a mask file maps a mask to the array of
 * its field names, a field file maps a field to {"schemaProperty": its select}.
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

    private static JsonNode typeCard(String type) throws ENOXException {
        JsonNode card = IdCards.card(type);
        if (card == null) {
            throw new ENOXException(400, "unknown type " + type);
        }
        return card;
    }

    public String getBETypeFromMetaType(ENOXContext context, String type) throws ENOXException {
        return typeCard(type).path("type").asText();
    }

    public String getDefaultMask(ENOXContext context, String type) throws ENOXException {
        return typeCard(type).path("mask").asText();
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

    /** The dictionary class that the registered corpora's type ID cards give the key, or null. */
    public Class<?> getAttributeMappingClass(ENOXContext context, String key) throws ENOXException {
        return IdCards.mappingClass(key);
    }
}
