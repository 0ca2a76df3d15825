// Stand-in for the platform's ENOXField: a field of a corpus, from its definition in the registry.
package com.lanvebex.enovia.xapps.maskinfra;

import com.lanvebex.enovia.xapps.services.context.ENOXContext;

import jakarta.json.JsonObject;

public class ENOXField {
    private final JsonObject definition;

    public ENOXField(ENOXContext context, JsonObject definition) {
        this.definition = definition;
    }

    public String getFieldName() {
        return definition.getString("name");
    }

    /** The select that reads the field. */
    public String getSchemaProperty() {
        return definition.getString("schemaProperty");
    }
}
