/*
 * Describes one location where an error arose (jar, class, method and line number) and maps it to
 * and from JSON under the error key names from _versionedConstants. The strings default to empty
 * and the line number to -1, and these defaults also mean "absent": toJson skips null or empty
 * strings and a line number of -1. fromJson handles one field per call and takes a value only when
 * its token type matches, string for the names and integer for the line. There are no setters, so
 * values come only from JSON.
 */
package com.lanvebex.catia.mbse.data;

import com.lanvebex.catia.mbse.util.SVersion;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * SErrorCauseInfo contains info about error cause.
 */
public class SErrorCauseInfo extends SSerializable {

    private String _jar = "";

    private String _className = "";

    private String _methodName = "";

    /**
     * -1 marks an unknown line; a line number of -1 actually read from JSON is therefore also left
     * out on output.
     */
    private int _lineNumber = -1;

    public SErrorCauseInfo() {
        super();
    }

    public SErrorCauseInfo(SVersion version) {
        super(version);
    }

    /**
     * Get the jar name.
     *
     * @return the jar name
     */
    public String getJar() {
        return this._jar;
    }

    /**
     * Get the class name.
     *
     * @return the class name
     */
    public String getClassName() {
        return this._className;
    }

    /**
     * Get the method name.
     *
     * @return the method name
     */
    public String getMethodName() {
        return this._methodName;
    }

    /**
     * Get the line number.
     *
     * @return the line number
     */
    public int getLineNumber() {
        return this._lineNumber;
    }

    @Override
    public void toJson(JsonGenerator generator) throws IOException {
        if ((this._jar != null) && !this._jar.isEmpty()) {
            generator.writeStringField(
                _versionedConstants.errorKey_jar(),
                this._jar
            );
        }
        if ((this._className != null) && !this._className.isEmpty()) {
            generator.writeStringField(
                _versionedConstants.errorKey_class(),
                this._className
            );
        }
        if ((this._methodName != null) && !this._methodName.isEmpty()) {
            generator.writeStringField(
                _versionedConstants.errorKey_method(),
                this._methodName
            );
        }
        // Only the exact -1 value is skipped; 0 and other negative numbers are still written.
        if (this._lineNumber != -1) {
            generator.writeNumberField(
                _versionedConstants.errorKey_lineNumber(),
                this._lineNumber
            );
        }

    }

    @Override
    public void fromJson(String fieldname, JsonToken currentToken, JsonParser parser)
            throws IOException {
        if (_versionedConstants.errorKey_jar().equals(fieldname)
                && currentToken == JsonToken.VALUE_STRING) {
            _jar = parser.getValueAsString();
        } else if (_versionedConstants.errorKey_class().equals(fieldname)
                && currentToken == JsonToken.VALUE_STRING) {
            _className = parser.getValueAsString();
        } else if (_versionedConstants.errorKey_method().equals(fieldname)
                && currentToken == JsonToken.VALUE_STRING) {
            _methodName = parser.getValueAsString();
        } else if (_versionedConstants.errorKey_lineNumber().equals(fieldname)
                && currentToken == JsonToken.VALUE_NUMBER_INT) {
            // Reached only for VALUE_NUMBER_INT tokens, so a line number sent as a string such as
            // "42" is ignored and the field stays -1.
            _lineNumber = parser.getValueAsInt();
        }
    }
}
