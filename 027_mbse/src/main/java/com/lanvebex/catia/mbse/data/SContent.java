/*
 * Wraps the content of a container object: an optional clob attribute and an optional stream, each
 * read from and written to its own nested JSON object under a version-specific key. containerCid
 * has a getter and setter but is neither read nor written by fromJson or toJson.
 */
package com.lanvebex.catia.mbse.data;

import com.lanvebex.catia.mbse.util.SSerializerManager;
import com.lanvebex.catia.mbse.util.SVersion;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public class SContent extends SSerializable {

    private SAttribute clob;
    private SStream stream;
    private String containerCid;

    public SContent(String clobAttributeName) {
        // Without an explicit version, the highest one known to SSerializerManager is used.
        this(clobAttributeName, SSerializerManager.getMaxVersion());
    }

    public SContent(String clobAttributeName, SVersion version) {
        super(version);
    }

    public SAttribute getClob() {
        return clob;
    }

    public void setClob(SAttribute clob) {
        this.clob = clob;
    }

    public SStream getStream() {
        return stream;
    }

    public void setStream(SStream stream) {
        this.stream = stream;
    }

    public String getContainerCid() {
        return containerCid;
    }

    public void setContainerCid(String containerCid) {
        this.containerCid = containerCid;
    }

    @Override
    public void fromJson(String name, JsonToken jsonToken, JsonParser jsonParser) throws IOException {
        // Any other field name is ignored. A fresh SAttribute or SStream replaces the previous one
        // and parses its own nested object.
        if (_versionedConstants.dataContainersKey_clob().equals(name) && jsonToken == JsonToken.START_OBJECT) {
            clob = new SAttribute(_version);
            clob.fromJson(jsonParser);
        } else if (_versionedConstants.dataContainersKey_stream().equals(name) && jsonToken == JsonToken.START_OBJECT) {
            stream = new SStream(_version);
            stream.fromJson(jsonParser);
        }
    }

    @Override
    public void toJson(JsonGenerator jsonGenerator) throws IOException {
        // The stream is written before the clob, and each is skipped when null, so a content with
        // neither writes no fields.
        if (stream != null) {
            jsonGenerator.writeFieldName(_versionedConstants.dataContainersKey_stream());
            stream.toJsonWithStartEndObject(jsonGenerator);
        }
        if (clob != null) {
            jsonGenerator.writeFieldName(_versionedConstants.dataContainersKey_clob());
            clob.toJsonWithStartEndObject(jsonGenerator);
        }
    }


}
