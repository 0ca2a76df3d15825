// Stand-in for the platform's OpenAPIUtil: reads a corpus's OpenAPI payload files from the class path.
package com.lanvebex.enovia.xapps.openapi.util;

import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.exception.ENOXException;

import jakarta.json.Json;
import jakarta.json.JsonObject;
import jakarta.json.JsonReader;
import jakarta.json.JsonValue;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public class OpenAPIUtil {
    private JsonObject read(String path) throws ENOXException {
        InputStream in = getClass().getClassLoader().getResourceAsStream(path);
        if (in == null) {
            throw new ENOXException(500, "no OpenAPI file " + path);
        }
        try (JsonReader reader = Json.createReader(in)) {
            return reader.readObject();
        }
    }

    public ENOXJsonObjectBuilder generatePayload(String path) throws ENOXException {
        return new ENOXJsonObjectBuilder(read(path));
    }

    public ENOXJsonObjectBuilder generateField(String path) throws ENOXException {
        return generatePayload(path);
    }

    /** The example responses of a file, keyed by their HTTP status. */
    public Map<String, ENOXJsonObjectBuilder> generateResponse(String path) throws ENOXException {
        Map<String, ENOXJsonObjectBuilder> responses = new LinkedHashMap<>();
        for (Map.Entry<String, JsonValue> entry : read(path).entrySet()) {
            responses.put(entry.getKey(), new ENOXJsonObjectBuilder(entry.getValue().asJsonObject()));
        }
        return responses;
    }
}
