/*
 * Holds one named value, either a string or a collection of strings, plus an optional state, and
 * converts it to and from a JSON field. Strings longer than sizeMax are written as an array of
 * chunks. Reading that array back gives a list, and getValueAsString joins the list with no
 * separator, which restores the original text.
 */
package com.lanvebex.catia.mbse.data;

import com.lanvebex.catia.mbse.util.SVersion;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;

public class SAttribute extends SSerializable {
    private String name;
    private Object value;
    private SState state;
    /**
     * Threshold in characters: a string of exactly 8192 is still written whole, but the chunks of
     * a longer one are cut at sizeMax - 1 = 8191.
     */
    private int sizeMax = 8192;

    public SAttribute() {
    }

    public SAttribute(SVersion version) {
        super(version);
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    public String getValueAsString() {
        if (value instanceof Collection) {
            // Assumes every element is a String; either branch needs a non-null value or it throws
            // NullPointerException.
            return String.join("", ((Collection<String>) value));
        } else {
            return value.toString();
        }
    }

    public SAttribute setValue(Object value) {
        this.value = value;
        return this;
    }

    public SState getState() {
        return state;
    }

    public void setState(SState state) {
        this.state = state;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void toJson(JsonGenerator jsonGenerator) throws IOException {
        // A nameless or null-valued attribute writes nothing at all, so the field is dropped
        // rather than written as null.
        if (name == null || name.isEmpty() || value == null) {
            return;
        }
        if (value instanceof Collection) {
            jsonGenerator.writeArrayFieldStart(name);
            for (String v : ((Collection<String>) value)) {
                jsonGenerator.writeString(v);
            }
            jsonGenerator.writeEndArray();
        } else {
            // values longer than sizeMax are written as an array of chunks
            if (value.toString().length() <= sizeMax) {
                jsonGenerator.writeStringField(name, value.toString());
            } else {
                splitStringStreamable(name, jsonGenerator);
            }
        }
    }

    private void splitStringStreamable(String name, JsonGenerator jsonGenerator) throws IOException {
        jsonGenerator.writeArrayFieldStart(name);
        try {
            // Consumer.accept cannot throw IOException, so the lambda wraps it and the catch below
            // unwraps the original for the caller.
            splitString(line -> {
                try {
                    jsonGenerator.writeString(line);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
        } catch (UncheckedIOException e) {
            throw e.getCause();
        }
        jsonGenerator.writeEndArray();
    }

    private void splitString(Consumer<String> browser) {
        List<String> splitString = new ArrayList<>();
        int length = value.toString().length();
        // Only called when length exceeds sizeMax, so the first endIndex is in range. For length
        // 20000 the chunks are [0,8191), [8191,16382) and [16382,20000), of lengths 8191, 8191 and
        // 3618; endIndex is capped at length and the loop stops once beginIndex reaches it. The
        // whole list is built before any chunk is passed on.
        int beginIndex = 0, endIndex = sizeMax - 1;
        while (true) {
            splitString.add(value.toString().substring(beginIndex, endIndex));
            beginIndex = endIndex;
            endIndex += (sizeMax - 1);
            if (endIndex >= length) {
                endIndex = length;
            }
            if (beginIndex == length) {
                break;
            }
        }
        for (String split : splitString) {
            browser.accept(split);
        }
    }

    @Override
    public void fromJson(String name,
                         JsonToken jsonToken,
                         JsonParser jsonParser)
            throws IOException {
        // The key here is the literal "state", not a versioned constant, so a string field named
        // state becomes this attribute's state rather than its name and value.
        if ("state".equals(name) && jsonToken == JsonToken.VALUE_STRING) {
            String stateName = jsonParser.getValueAsString();
            if (stateName.matches("[0-4]")) {
                this.state = SState.values()[Integer.valueOf(jsonParser.getValueAsString())];
            } else {
                this.state = SState.valueOf(stateName);
            }
        } else if (jsonToken == JsonToken.VALUE_STRING) {
            this.name = name;
            this.value = jsonParser.getValueAsString();
        } else if (jsonToken == JsonToken.START_ARRAY) {
            this.name = name;
            value = new ArrayList<>();
            // Reads up to the matching END_ARRAY and skips non-string elements, so a chunked or
            // collection value written by toJson comes back as an ArrayList of its strings.
            while (jsonToken != JsonToken.END_ARRAY) {
                jsonToken = jsonParser.nextToken();
                if (jsonToken == JsonToken.VALUE_STRING) {
                    ((ArrayList<String>) value).add(jsonParser.getValueAsString());
                }
            }
        }
    }
}
