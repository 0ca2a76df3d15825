// Stand-in for the platform's relocated jackson JsonParser: hands on to the real jackson.
package com.lanvebex.platform.ven.jackson.core;

import java.io.IOException;

public class JsonParser implements AutoCloseable {
    /** The real parser's features of the same names. */
    public enum Feature { ALLOW_UNQUOTED_CONTROL_CHARS }

    private final com.fasterxml.jackson.core.JsonParser parser;

    JsonParser(com.fasterxml.jackson.core.JsonParser parser) {
        this.parser = parser;
    }

    @SuppressWarnings("deprecation")
    public JsonParser configure(Feature feature, boolean state) {
        parser.configure(com.fasterxml.jackson.core.JsonParser.Feature.valueOf(feature.name()), state);
        return this;
    }

    public JsonToken nextToken() throws IOException {
        return token(parser.nextToken());
    }

    public JsonToken getCurrentToken() {
        return token(parser.currentToken());
    }

    public String getCurrentName() throws IOException {
        return parser.currentName();
    }

    public String getValueAsString() throws IOException {
        return parser.getValueAsString();
    }

    @Override
    public void close() throws IOException {
        parser.close();
    }

    /**
     * Number, boolean and null tokens have no constant in this stub's JsonToken, so valueOf throws
     * IllegalArgumentException where jackson returns them.
     */
    private static JsonToken token(com.fasterxml.jackson.core.JsonToken token) {
        return token == null ? null : JsonToken.valueOf(token.name());
    }
}
