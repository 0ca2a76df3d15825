/*
 * Base for serializable objects that carry a temporary id, an optional state and a name-keyed map
 * of attributes. fromJson receives one field name and token at a time and fills whichever of the
 * three it recognises, and toJson writes them back under the same version-specific keys.
 */
package com.lanvebex.catia.mbse.data;

import com.lanvebex.catia.mbse.util.SVersion;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.LinkedHashMap;

public abstract class SAbstractObject extends SSerializable {

    protected String tmpId;
    protected SState state;

    /**
     * LinkedHashMap keeps insertion order, so toJson writes attributes in the order they were read
     * or added; a repeated name replaces the earlier entry.
     */
    protected LinkedHashMap<String, SAttribute> attributes;

    /**
     * The no-arg constructor leaves attributes null; toJson tolerates that, but getAttributes then
     * returns null.
     */
    protected SAbstractObject() {
        super();
    }

    protected SAbstractObject(SVersion version) {
        super(version);
        this.attributes = new LinkedHashMap<>();
    }

    public LinkedHashMap<String, SAttribute> getAttributes() {
        return attributes;
    }

    public String getTmpId() {
        return tmpId;
    }

    public void setTmpId(String tmpId) {
        this.tmpId = tmpId;
    }

    public SState getState() {
        return state;
    }

    public void setState(SState state) {
        this.state = state;
    }


    @Override
    public void fromJson(String name, JsonToken jsonToken, JsonParser jsonParser)
            throws IOException {
        if (_versionedConstants.dataContainersKey_tmpId().equals(name)
                && jsonToken == JsonToken.VALUE_STRING) {
            tmpId = jsonParser.getValueAsString();
        } else if (_versionedConstants.dataContainersKey_attributes().equals(name)
                && jsonToken == JsonToken.START_OBJECT) {

            // Each attributes object replaces the whole map. Only string and array values become
            // attributes; SAttribute.fromJson consumes an array up to its END_ARRAY before this
            // loop reads on.
            attributes = new LinkedHashMap<>();
            while (jsonToken != JsonToken.END_OBJECT) {
                jsonToken = jsonParser.nextToken();
                if (jsonToken == JsonToken.VALUE_STRING
                        || jsonToken == JsonToken.START_ARRAY) {
                    SAttribute attribute = new SAttribute(_version);
                    attribute.fromJson(jsonParser.getCurrentName(), jsonToken, jsonParser);
                    attributes.put(attribute.getName(), attribute);
                }
            }
        } else if (_versionedConstants.dataContainersKey_state().equals(name)
                && jsonToken == JsonToken.VALUE_STRING) {
            String stateName = jsonParser.getValueAsString();
            // state may be given either as its ordinal or as its name
            if (stateName.matches("[0-4]")) {
                // A single digit from 0 to 4 is used as an index into SState.values().
                this.state = SState.values()[Integer.valueOf(jsonParser.getValueAsString())];
            } else {
                // Any other text, including "7" or "12", goes to valueOf, which throws
                // IllegalArgumentException unless it is an exact constant name.
                this.state = SState.valueOf(stateName);
            }
        }
    }

    @Override
    public void toJson(JsonGenerator jsonGenerator)
            throws IOException {
        // tmpId is written even when null; attributes and state are omitted when absent or empty.
        jsonGenerator.writeStringField(_versionedConstants.dataContainersKey_tmpId(), this.tmpId);
        if (attributes != null && !attributes.isEmpty()) {
            jsonGenerator.writeObjectFieldStart(_versionedConstants.dataContainersKey_attributes());
            for (SAttribute attribute : attributes.values()) {
                attribute.toJson(jsonGenerator);
            }
            jsonGenerator.writeEndObject();
        }
        if (state != null) {
            // toString of an enum without an override is its name, which fromJson reads back
            // through valueOf.
            jsonGenerator.writeStringField(_versionedConstants.dataContainersKey_state(), "" + state.toString());
        }
    }

}
