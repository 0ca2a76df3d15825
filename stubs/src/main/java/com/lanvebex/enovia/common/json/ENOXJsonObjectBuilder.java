// Stand-in for the platform's ENOXJsonObjectBuilder, on jakarta.json.
package com.lanvebex.enovia.common.json;

import jakarta.json.Json;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;
import jakarta.json.JsonValue;

import java.util.LinkedHashMap;
import java.util.Map;

public class ENOXJsonObjectBuilder {
    private final Map<String, JsonValue> values = new LinkedHashMap<>();

    public ENOXJsonObjectBuilder() {
    }

    public ENOXJsonObjectBuilder(JsonObject object) {
        values.putAll(object);
    }

    public ENOXJsonObjectBuilder add(String key, String value) {
        values.put(key, value == null ? JsonValue.NULL : Json.createValue(value));
        return this;
    }

    public ENOXJsonObjectBuilder add(String key, int value) {
        values.put(key, Json.createValue(value));
        return this;
    }

    public ENOXJsonObjectBuilder add(String key, long value) {
        values.put(key, Json.createValue(value));
        return this;
    }

    public ENOXJsonObjectBuilder add(String key, boolean value) {
        values.put(key, value ? JsonValue.TRUE : JsonValue.FALSE);
        return this;
    }

    public ENOXJsonObjectBuilder add(String key, ENOXJsonObjectBuilder value) {
        values.put(key, value.build());
        return this;
    }

    public ENOXJsonObjectBuilder add(String key, ENOXJsonArrayBuilder value) {
        values.put(key, value.build());
        return this;
    }

    public JsonObject build() {
        JsonObjectBuilder builder = Json.createObjectBuilder();
        values.forEach(builder::add);
        return builder.build();
    }

    public String getJSONObjectString() {
        return build().toString();
    }

    @Override
    public String toString() {
        return getJSONObjectString();
    }
}
