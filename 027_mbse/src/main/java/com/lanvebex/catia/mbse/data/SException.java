/*
 * Carries a structured error reply: a status code, three messages, up to five nested cause
 * records, a stack of strings, and the raw JSON it was built from. The constructors that take a
 * JSON string parse it at once with a Jackson parser. fromJson matches each field by key and token
 * type and builds a fresh SErrorCauseInfo, with this object's version, for each cause object.
 * toJson writes the same keys back, skipping default values (-1, null or empty). The raw text is
 * kept separately in _fullMessage and is not part of the output.
 */
package com.lanvebex.catia.mbse.data;

import com.lanvebex.catia.mbse.util.SVersion;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * SException is a class that contains metadata about an error
 */
public class SException extends SSerializable {

    /**
     * -1 means no status was present; toJson omits the field in that case.
     */
    private int _errorStatusCode = -1;

    private String _message = "";

    private String _internalMessage = "";

    private String _fatherMessage = "";

    /**
     * Holds the whole raw JSON passed to the parsing constructor; fromJson never sets it and
     * toJson never writes it.
     */
    private String _fullMessage = "";

    private SErrorCauseInfo _rootCause;

    private SErrorCauseInfo _matrixCause;

    private SErrorCauseInfo _mbseModelerCause;

    private SErrorCauseInfo _crsCause;

    private SErrorCauseInfo _firstCause;

    /**
     * Stays null unless a stack-trace array is read; an empty list is still written as an empty
     * array, while null writes nothing.
     */
    private List<String> _stack;

    public SException() {
        super();
    }

    public SException(SVersion version) {
        super(version);
    }

    public SException(String json) throws JsonParseException, IOException {
        // Parses with a newly constructed default SVersion, which decides the key names expected
        // in the text.
        this(json, new SVersion());
    }

    /**
     * Instantiate a new MBSE Exeception object
     * @param json json string
     * @param version version
     * @throws JsonParseException
     * @throws IOException
     */
    public SException(String json, SVersion version) throws JsonParseException, IOException {
        super(version);
        JsonParser parser = null;

        // Stored verbatim and independently of parsing, so keys that fromJson ignores are still
        // visible through getFullMessage.
        this._fullMessage = json;
        JsonFactory factory = new JsonFactory();
        parser = factory.createParser(json);
        // The finally block closes the parser whether fromJson completes or throws.
        try {
            fromJson(parser);
        } finally {
            parser.close();
        }
    }

    /**
     * Get the error status code.
     *
     * @return the error status code
     */
    public final int getErrorStatusCode() {
        return this._errorStatusCode;
    }

    public final String getMessage() {
        return this._message;
    }

    public final String getInternalMessage() {
        return this._internalMessage;
    }

    public final String getFatherMessage() {
        return this._fatherMessage;
    }

    public String getFullMessage() {
        return this._fullMessage;
    }

    public SErrorCauseInfo getRootCause() {
        return this._rootCause;
    }

    public SErrorCauseInfo getMBSEModelerCause() {
        return this._mbseModelerCause;
    }

    public SErrorCauseInfo getCRSCause() {
        return this._crsCause;
    }

    public SErrorCauseInfo getFirstCause() {
        return this._firstCause;
    }

    public List<String> getStack() {
        return this._stack;
    }

    public SErrorCauseInfo getMatrixCause() {
        return this._matrixCause;
    }

    @Override
    public void toJson(JsonGenerator generator) throws IOException {
        if (this._errorStatusCode != -1) {
            generator.writeNumberField(
                    _versionedConstants.errorKey_status(),
                    this._errorStatusCode);
        }
        if ((this._message != null) && !this._message.isEmpty()) {
            generator.writeStringField(
                    _versionedConstants.errorKey_message(),
                    this._message);
        }
        if ((this._internalMessage != null) && !this._internalMessage.isEmpty()) {
            generator.writeStringField(
                    _versionedConstants.errorKey_internalMessage(),
                    this._internalMessage);
        }
        if ((this._fatherMessage != null) && !this._fatherMessage.isEmpty()) {
            generator.writeStringField(
                    _versionedConstants.errorKey_fatherMessage(),
                    this._fatherMessage);
        }
        // Each non-null cause becomes a nested object under its own key; the key is written even
        // when the cause holds only default values.
        if (this._rootCause != null) {
            generator.writeFieldName(_versionedConstants.errorKey_rootCause());
            this._rootCause.toJsonWithStartEndObject(generator);
        }

        if (this._matrixCause != null) {
            generator.writeFieldName(_versionedConstants.errorKey_matrixCause());
            this._matrixCause.toJsonWithStartEndObject(generator);
        }

        if (this._mbseModelerCause != null) {
            generator.writeFieldName(_versionedConstants.errorKey_mbseModelerCause());
            this._mbseModelerCause.toJsonWithStartEndObject(generator);
        }

        if (this._crsCause != null) {
            generator.writeFieldName(_versionedConstants.errorKey_crsCause());
            this._crsCause.toJsonWithStartEndObject(generator);
        }

        if (this._firstCause != null) {
            generator.writeFieldName(_versionedConstants.errorKey_firstCause());
            this._firstCause.toJsonWithStartEndObject(generator);
        }

        if (this._stack != null) {
            generator.writeFieldName(_versionedConstants.errorKey_stackTrace());
            generator.writeStartArray();
            for (String elem : this._stack) {
                generator.writeString(elem);
            }
            generator.writeEndArray();
        }
    }

    @Override
    public void fromJson(String fieldname, JsonToken currentToken, JsonParser parser) throws IOException {
        if (_versionedConstants.errorKey_status().equals(fieldname)
                && currentToken == JsonToken.VALUE_NUMBER_INT) {
            this._errorStatusCode = parser.getValueAsInt();
        } else if (_versionedConstants.errorKey_message().equals(fieldname)
                && currentToken == JsonToken.VALUE_STRING) {
            this._message = parser.getValueAsString();
        } else if (_versionedConstants.errorKey_internalMessage().equals(fieldname)
                && currentToken == JsonToken.VALUE_STRING) {
            this._internalMessage = parser.getValueAsString();
        } else if (_versionedConstants.errorKey_fatherMessage().equals(fieldname)
                && currentToken == JsonToken.VALUE_STRING) {
            this._fatherMessage = parser.getValueAsString();
        } else if (_versionedConstants.errorKey_rootCause().equals(fieldname) &&
                currentToken == JsonToken.START_OBJECT) {
            // The cause shares this object's version so it resolves the same key names; a repeated
            // key replaces the earlier cause with a new instance.
            _rootCause = new SErrorCauseInfo(this._version);
            _rootCause.fromJson(parser);
        } else if (_versionedConstants.errorKey_matrixCause().equals(fieldname)
                && currentToken == JsonToken.START_OBJECT) {
            _matrixCause = new SErrorCauseInfo(this._version);
            _matrixCause.fromJson(parser);
        } else if (_versionedConstants.errorKey_mbseModelerCause().equals(fieldname)
                && currentToken == JsonToken.START_OBJECT) {
            _mbseModelerCause = new SErrorCauseInfo(this._version);
            _mbseModelerCause.fromJson(parser);
        } else if (_versionedConstants.errorKey_crsCause().equals(fieldname)
                && currentToken == JsonToken.START_OBJECT) {
            _crsCause = new SErrorCauseInfo(this._version);
            _crsCause.fromJson(parser);
        } else if (_versionedConstants.errorKey_firstCause().equals(fieldname)
                && currentToken == JsonToken.START_OBJECT) {
            _firstCause = new SErrorCauseInfo(this._version);
            _firstCause.fromJson(parser);
        } else if (_versionedConstants.errorKey_stackTrace().equals(fieldname)
                && currentToken == JsonToken.START_ARRAY) {
            // A new list is started on each stack-trace key, so a repeated key discards earlier
            // entries.
            this._stack = new ArrayList<String>();
            // Advances token by token until END_ARRAY, storing each element's string value; for
            // ["a","b"] the tokens a and b are added, then END_ARRAY ends the loop with two
            // entries.
            while (currentToken != JsonToken.END_ARRAY) {
                currentToken = parser.nextToken();
                if (currentToken != JsonToken.END_ARRAY) {
                    this._stack.add(parser.getValueAsString());
                }
            }
        }

    }
}
