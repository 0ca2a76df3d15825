// Stand-in for the platform's ENOXMask: the fields a mask names.
package com.lanvebex.enovia.xapps.maskinfra;

import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.registry.admin.ENOCorpusRegistryManager;
import com.lanvebex.enovia.xapps.services.context.ENOXContext;

import jakarta.json.JsonArray;

import java.util.ArrayList;
import java.util.List;

public class ENOXMask {
    private final ENOXContext context;
    private final JsonArray fieldNames;

    public ENOXMask(ENOXContext context, JsonArray fieldNames, String name) {
        this.context = context;
        this.fieldNames = fieldNames;
    }

    public List<ENOXField> getMaskFields() throws ENOXException {
        List<ENOXField> fields = new ArrayList<>();
        for (int i = 0; i < fieldNames.size(); i++) {
            fields.add(new ENOXField(context, ENOCorpusRegistryManager.getRegistryManager().getFieldDefinition(context, fieldNames.getString(i))));
        }
        return fields;
    }
}
