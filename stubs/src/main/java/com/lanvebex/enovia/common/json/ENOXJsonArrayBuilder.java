// Stand-in for the platform's ENOXJsonArrayBuilder, on jakarta.json.
package com.lanvebex.enovia.common.json;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class ENOXJsonArrayBuilder {
    private final List<JsonValue> values = new ArrayList<>();

    public ENOXJsonArrayBuilder add(String value) {
        values.add(Json.createValue(value));
        return this;
    }

    public ENOXJsonArrayBuilder add(JsonValue value) {
        values.add(value);
        return this;
    }

    public ENOXJsonArrayBuilder add(ENOXJsonObjectBuilder value) {
        values.add(value.build());
        return this;
    }

    public JsonArray build() {
        return Json.createArrayBuilder(values).build();
    }

    @Override
    public String toString() {
        return build().toString();
    }
}
