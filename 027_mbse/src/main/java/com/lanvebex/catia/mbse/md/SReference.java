/*
 * Links one feature, by its numeric id, to the elements it refers to, held both as plain string
 * values and as pairs of system model id and object id. toJson writes one JSON object whose keys
 * come from the constants of the serializer version given at construction. The static fromJson
 * reads that same object back by stepping through the parser tokens one at a time. The reader
 * expects the fields in the order toJson writes them: feature id first, then the string values,
 * then the reference pairs.
 */
package com.lanvebex.catia.mbse.md;

import com.lanvebex.catia.mbse.constants.SVersionedConstants;
import com.lanvebex.catia.mbse.util.SSerializerManager;
import com.lanvebex.catia.mbse.util.SVersion;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * This class allows you to manage the instance reference and its resource ID +
 * URI
 */
public class SReference {
    private final int featureId;

    private List<String> value = null;

    private List<SReferenceValue> referencesValue = null;

    /**
     * Both are fixed by the constructor, and only toJson uses the constants; the version takes no
     * part in equals or hashCode.
     */
    private SVersion _serializerVersion = null;
    private SVersionedConstants _versionedConstants = null;

    /**
     * @param featureId
     * @param value
     * @deprecated Uses {@link #SReference(int, List, SVersion)} instead
     */
    @Deprecated
    public SReference(final int featureId, final List<String> value) {
        this(featureId, value, new SVersion(2, 0, 0)); // defaults to serializer version 2.0.0
    }

    /**
     * @param featureId
     * @param value
     * @deprecated Uses {@link #SReference(int, List, SVersion)} instead
    */
    @Deprecated
    public SReference(final int featureId, final List<String> value, final List<SReferenceValue> referencesValue) {
        this(featureId, value, referencesValue, new SVersion(2, 0, 0)); // defaults to serializer version 2.0.0
    }

    /**
     * @param featureId
     * @param value
     * @param serializerVersion Serializer version
     */
    public SReference(final int featureId, final List<String> value, final SVersion serializerVersion) {
        // A null reference list is written as no field by toJson.
        this(featureId, value, null, serializerVersion);
    }

    public SReference(final int featureId, final List<String> value, final List<SReferenceValue> referencesValue,
                      final SVersion serializerVersion) {
        this.featureId = featureId;

        this.value = value;

        this.referencesValue = referencesValue;

        _serializerVersion = serializerVersion;

        _versionedConstants = SSerializerManager.getVersionedConstants(_serializerVersion);
    }

    public List<SReferenceValue> getReferencesValue() {
        return referencesValue;
    }

    public int getFeatureId() {
        return featureId;
    }

    public List<String> getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        // Hash and equality use the same three fields, so lists are compared element by element
        // and in order. Two references with the same content but different serializer versions are
        // equal.
        return Objects.hash(featureId, referencesValue, value);
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final SReference other = (SReference) obj;
        return featureId == other.featureId && Objects.equals(referencesValue, other.referencesValue)
               && Objects.equals(value, other.value);
    }

    /**
     * This method must be used to serialize the objet
     * @param generator The json generator
     * @throws IOException Json Format problem
     */
    public void toJson(final JsonGenerator generator) throws IOException {
        generator.writeStartObject();
        final boolean hasValue = this.value != null && !this.value.isEmpty();
        final boolean hasRefs = referencesValue != null && !referencesValue.isEmpty();
        // The feature id is written only when there is something to refer to. With both lists
        // empty or null the output is just {}, which fromJson then reads as null because the first
        // token inside is not a field name.
        if (hasValue || hasRefs) {
            generator.writeNumberField(_versionedConstants.payloadKey_backRef_featureId(), this.featureId);
        }
        if (hasValue) {
            generator.writeFieldName(_versionedConstants.payloadKey_backRef_featureValue());
            generator.writeStartArray();
            for (final String str : this.value) {
                generator.writeString(str);
            }
            generator.writeEndArray();
        }
        if (hasRefs) {
            generator.writeFieldName(_versionedConstants.payloadKey_backRef_featureRefsValue());
            generator.writeStartArray();
            for (final SReferenceValue reference : referencesValue) {
                generator.writeStartObject();
                generator.writeStringField(_versionedConstants.payloadKey_backRef_systemModelid(), reference.getResourceID());
                generator.writeStringField(_versionedConstants.payloadKey_backRef_objectId(), reference.geteObjID());
                generator.writeEndObject();
            }
            generator.writeEndArray();
        }
        generator.writeEndObject();
    }

    /**
     * Method called to build a SReference from a json structure.
     * @param parser The json parser
     * @param startToken The first token in the structure. Must be
     *                   JsonToken.START_OBJECT
     * @return The SReference read. Null if not able to read anything
     * @throws IOException Json Format problem
     */
    public static SReference fromJson(final JsonParser parser, final JsonToken startToken) throws IOException {
        return fromJson(parser, startToken, new SVersion(2, 0, 0)); // defaults to serializer version 2.0.0
    }

    /**
     * Reads from the parser's current position, where startToken has just been read. It returns
     * null without building anything when the object does not open with the feature id key.
     */
    public static SReference fromJson(final JsonParser parser, final JsonToken startToken, final SVersion serializerVersion) throws IOException {
        final SVersionedConstants versioedConstants = SSerializerManager.getVersionedConstants(serializerVersion);

        // The nextToken call inside the condition runs only when startToken is START_OBJECT, so on
        // a null result the parser has moved by one token in that case and by none otherwise.
        if (startToken == JsonToken.START_OBJECT && parser.nextToken() == JsonToken.FIELD_NAME
                && versioedConstants.payloadKey_backRef_featureId().equals(parser.getCurrentName())) {
            parser.nextToken(); // moves to value
            // Jackson gives 0 here when the value cannot be read as an int.
            final int featureId = parser.getValueAsInt();
            final List<String> references = new ArrayList<>();
            final List<SReferenceValue> refsValue = new ArrayList<>();
            // The object is built around the two empty lists, which are filled afterwards; this
            // works because the constructor keeps the lists themselves.
            final SReference sReference = new SReference(featureId, references, refsValue, serializerVersion);
            JsonToken token = parser.nextToken();
            if (token == JsonToken.FIELD_NAME
                    && versioedConstants.payloadKey_backRef_featureValue().equals(parser.getCurrentName())) {
                token = parser.nextToken(); // moves to as start array
                if (token == JsonToken.START_ARRAY) {
                    token = parser.nextToken(); // reads first token in the array. Normally a string
                    // Non-string elements in the values array are skipped.
                    while (token != JsonToken.END_ARRAY) {
                        if (token == JsonToken.VALUE_STRING) {
                            references.add(parser.getValueAsString());
                        }
                        token = parser.nextToken();
                    }
                    // Steps past END_ARRAY, so token now holds the next field name or the object's
                    // END_OBJECT.
                    token = parser.nextToken();
                }
            }
            // The third check consumes the array's start token as part of the test. If the field
            // is missing, token keeps its value and the loop below is skipped.
            if (token == JsonToken.FIELD_NAME
                    && versioedConstants.payloadKey_backRef_featureRefsValue().equals(parser.getCurrentName())
                    && parser.nextToken() == JsonToken.START_ARRAY) {
                token = parser.nextToken(); // json object
                while (token != JsonToken.END_ARRAY) {
                    if (token == JsonToken.START_OBJECT) {
                        String systemModelId = null;
                        String eObjectId = null;
                        // Walks the pair object until its END_OBJECT, reading the value after each
                        // known key and ignoring other tokens, so key order inside a pair does not
                        // matter.
                        while (token != JsonToken.END_OBJECT) {
                            if (token == JsonToken.FIELD_NAME && versioedConstants.payloadKey_backRef_systemModelid()
                                    .equals(parser.getCurrentName())) {
                                parser.nextToken();
                                systemModelId = parser.getValueAsString();
                            } else if (token == JsonToken.FIELD_NAME
                                    && versioedConstants.payloadKey_backRef_objectId()
                                            .equals(parser.getCurrentName())) {
                                parser.nextToken();
                                eObjectId = parser.getValueAsString();
                            }
                            token = parser.nextToken();
                        }
                        // A pair without an object id aborts the whole read, while a missing
                        // system model id is kept as null.
                        if (eObjectId == null) {
                            throw new IOException("referecne target object Id cannot be null");
                        }
                        refsValue.add(new SReferenceValue(systemModelId, eObjectId));
                    }
                    token = parser.nextToken();
                }
            }
            // Unless already there, this moves onto the feature object's closing token, which
            // the caller's loop then steps past.
            if (token != JsonToken.END_OBJECT) {
                // Example: after a references array the token is END_ARRAY, and one step reaches
                // END_OBJECT. With only string values, the step past that array has already left
                // token on END_OBJECT, so nothing moves.
                parser.nextToken(); // end feature object
            }
            return sReference;
        }
        return null;
    }
}
