/*
 * Adds a single content field to an entity: fromJson takes the content object itself and passes
 * every other field to SEntity, and toJson writes the entity fields first and then the content.
 */
package com.lanvebex.catia.mbse.data;

import com.lanvebex.catia.mbse.util.SVersion;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public abstract class SContentContainer extends SEntity{

    private SContent content;

    protected SContentContainer() {}

    protected SContentContainer(SVersion version) {
        super(version);
    }

    public SContent getContent() {
        return content;
    }

    /**
     * Each subclass supplies the clob attribute name handed to the SContent created in fromJson.
     */
    protected abstract String getClobAttributeName();

    public void setContent(SContent content) {
        this.content = content;
    }

    @Override
    public void fromJson(String name, JsonToken jsonToken, JsonParser jsonParser) throws IOException {
        if (_versionedConstants.dataContainersKey_content().equals(name) && jsonToken == JsonToken.START_OBJECT) {
            // Reading a content object replaces any content set earlier.
            content = new SContent(getClobAttributeName(), _version);
            content.fromJson(jsonParser);
        } else {
            super.fromJson(name, jsonToken, jsonParser);
        }
    }

    @Override
    public void toJson(JsonGenerator jsonGenerator) throws IOException {
        super.toJson(jsonGenerator);
        if (content != null) {
            jsonGenerator.writeFieldName(_versionedConstants.dataContainersKey_content());
            content.toJsonWithStartEndObject(jsonGenerator);
        }
    }

}
