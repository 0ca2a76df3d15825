package com.lanvebex.catia.mbse.md;

import com.lanvebex.catia.mbse.constants.SVersionedConstants;
import com.lanvebex.catia.mbse.util.SSerializerManager;
import com.lanvebex.catia.mbse.util.SVersion;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * This class allows you to manage*
 * <ul>
 * <li>serialization and deserialization of all the element's references.</li>
 * <li>the identifier of the element + the collection of all the references for
 * this
 * identifier</li>
 * </ul>
 * References will be used in this section to avoid any misunderstanding
 */
public class SSplittedElement {
	private Collection<SReference> references;

	private final String elementId;

	private SVersion _serializerVersion = null;
	private SVersionedConstants _versionedConstants = null;

    /**
     * Default constructor
     *
     * @param elementId  the element eObjectID preceded by the system model id
     * @param references the references of the element
     * @deprecated Uses {@link #SSplittedElement(String, Collection, SVersion)} instead
     */
	@Deprecated
    public SSplittedElement(final String elementId, final Collection<SReference> references) {
        this(elementId, references, new SVersion(2, 0, 0)); // defaults to serializer version 2.0.0
	}

    /**
     * Default constructor
     *
     * @param elementId the element eObjectID preceded by the system model id
     * @param references the references of the element
     * @param serializerVersion Serializer version
     */
    public SSplittedElement(final String elementId, final Collection<SReference> references,
                            final SVersion serializerVersion) {
		this.references = references;

		this.elementId = elementId;

		_serializerVersion = serializerVersion;

		_versionedConstants = SSerializerManager.getVersionedConstants(_serializerVersion);
	}

	public Collection<SReference> getSReferences() {
		return references;
	}

	public String getElementId() {
		return elementId;
	}

	public void setrSReferences(final Collection<SReference> references) {
		this.references = references;
	}

	@Override
	public int hashCode() {
		// Identity is the element id alone, so two elements with the same id but different
		// references are equal. In a HashSet only the first one added is kept.
		return Objects.hash(elementId);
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
		final SSplittedElement other = (SSplittedElement) obj;
		return Objects.equals(elementId, other.elementId);
	}

	/**
	 * This method must be used to serialize the objet
	 * 
	 * @param generator jackson generator which create the json structure
	 * @throws IOException In case of parsing exception
	 */
	public void toJson(final JsonGenerator generator) throws IOException {
		generator.writeStartObject();

		// The element id key comes first because fromJson returns null unless it is the first
		// field.
		generator.writeStringField(_versionedConstants.payloadKey_backRef_objectId(), elementId);
		generator.writeFieldName(_versionedConstants.payloadKey_backRef_objectFeatures());

		generator.writeStartArray();
		// This list must be non-null. An empty list is written as an empty array.
		for (final SReference reference : references) {
			reference.toJson(generator);
		}
		generator.writeEndArray();

		generator.writeEndObject();

	}

    /**
     * Method called to build a SplittedElement from the json structure
     *
     * @param parser
     * @param startToken
     * @return the SplittedElement read. Null if not able to read anything
     * @throws IOException
     * @deprecated Uses {@link #fromJson(JsonParser, JsonToken, SVersion)} instead
    */
	@Deprecated
	public static SSplittedElement fromJson(final JsonParser parser, final JsonToken startToken) throws IOException {
        return fromJson(parser, startToken, new SVersion(2, 0, 0)); // defaults to serializer version 2.0.0
    }

	public static SSplittedElement fromJson(final JsonParser parser, final JsonToken startToken, final SVersion serializerVersion) throws IOException {
		final SVersionedConstants versioedConstants = SSerializerManager.getVersionedConstants(serializerVersion);

		// The parser is advanced here even when the check fails and null is returned.
		if (startToken == JsonToken.START_OBJECT && parser.nextToken() == JsonToken.FIELD_NAME
				&& versioedConstants.payloadKey_backRef_objectId().equals(parser.getCurrentName())) {
			parser.nextToken(); // moves to value
			final String elementId = parser.getValueAsString();

			final List<SReference> references = new ArrayList<>();
			// The list is shared with the returned element, so references parsed below end up in
			// it.
			final SSplittedElement sSplittedElement = new SSplittedElement(elementId, references, serializerVersion);

			JsonToken token = parser.nextToken(); // field name
			if (token == JsonToken.FIELD_NAME
					&& versioedConstants.payloadKey_backRef_objectFeatures().equals(parser.getCurrentName())
					&& (parser.nextToken() == JsonToken.START_ARRAY)) {
				token = parser.nextToken(); // reads first token in the array
				// SReference.fromJson returns null for tokens that do not start a feature object,
				// and those are skipped.
				while (token != JsonToken.END_ARRAY) {
					// references are read with the default serializer version
					final SReference sReference = SReference.fromJson(parser, token);
					if (sReference != null) {
						references.add(sReference);
					}
					token = parser.nextToken();
				}
			}
			// This steps past the element's closing token so the container's loop resumes on the
			// next element.
			parser.nextToken(); // end object
			return sSplittedElement;

		}
		return null;
	}
}
