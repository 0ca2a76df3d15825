/*
 * Holds the metadata of one DFS file entry and converts it to and from JSON, using the versioned
 * key names from _versionedConstants. fromJson handles one field per call and accepts a key only
 * when its token is a string; it ignores other keys and token types. toJson writes the file name,
 * correlation id, MD5 and receipt file name, each only when it is non-null and non-empty. The full
 * path is held in memory only and takes no part in either direction.
 */
package com.lanvebex.catia.mbse.data;

import com.lanvebex.catia.mbse.util.SVersion;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Represents a Dfs item
 */
public class SDfsItem extends SSerializable {
    /**
     * Never read from or written to JSON by this class; it is only reachable through its getter
     * and setter.
     */
    private String fullPath;
    private String fileName;
    private String correlationId;
    /**
     * Stored exactly as received or set; no checksum is computed or compared here.
     */
    private String MD5;
    private String receiptFileName;

    public SDfsItem() {
        super();
    }

    public SDfsItem(SVersion version) {
        super(version);
    }

    public String getFullPath() {
        return this.fullPath;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getCorrelationId() {
        return this.correlationId;
    }

    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
    }

    public String getMD5() {
        return this.MD5;
    }

    public void setMD5(String MD5) {
        this.MD5 = MD5;
    }

    public String getReceiptFileName() {
        return this.receiptFileName;
    }

    public void setReceiptFileName(String receiptFileName) {
        this.receiptFileName = receiptFileName;
    }

    @Override
    public void fromJson(String fieldName, JsonToken currentToken, JsonParser parser)
            throws IOException {
        // Each branch needs both the matching key and a VALUE_STRING token, so a number or JSON
        // null under the same key leaves the field unchanged.
        if (_versionedConstants.dataContainersKey_fileName().equals(fieldName) && currentToken == JsonToken.VALUE_STRING) {
            this.fileName = parser.getValueAsString();
        } else if (_versionedConstants.dataContainersKey_correlationId().equals(fieldName)
                && currentToken == JsonToken.VALUE_STRING) {
            this.correlationId = parser.getValueAsString();
        } else if (_versionedConstants.dataContainersKey_MD5().equals(fieldName) && currentToken == JsonToken.VALUE_STRING) {
            this.MD5 = parser.getValueAsString();
        } else if (_versionedConstants.dataContainersKey_receiptFileName().equals(fieldName)
                && currentToken == JsonToken.VALUE_STRING) {
            this.receiptFileName = parser.getValueAsString();
        }
    }

    @Override
    public void toJson(JsonGenerator generator) throws IOException {
        // Null and empty strings are skipped alike, so a field set to "" is omitted from the
        // output and reads back as null in a new instance.
        if ((this.fileName != null) && !this.fileName.isEmpty()) {
            generator.writeStringField(_versionedConstants.dataContainersKey_fileName(), this.fileName);
        }
        if ((this.correlationId != null) && !this.correlationId.isEmpty()) {
            generator.writeStringField(_versionedConstants.dataContainersKey_correlationId(), this.correlationId);
        }
        if ((this.MD5 != null) && !this.MD5.isEmpty()) {
            generator.writeStringField(_versionedConstants.dataContainersKey_MD5(), this.MD5);
        }
        if ((this.receiptFileName != null) && !this.receiptFileName.isEmpty()) {
            generator.writeStringField(_versionedConstants.dataContainersKey_receiptFileName(), this.receiptFileName);
        }

    }

}
