package com.lanvebex.catia.mbse.md;

import com.lanvebex.catia.mbse.util.SVersion;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * This class allows to manage :
 * <ul>
 * <li>the serialization and deserialization of all the splitted element parts
 * (each part represents
 * the elementId + the references of this id).</li>
 * <li>a collection of elementId + references</li>
 * </ul>
 */
public class SSplittedElementsContainer {

	private final Collection<SSplittedElement> objects;

	public SSplittedElementsContainer(final Collection<SSplittedElement> objects) {
		this.objects = objects;
	}

	public Collection<SSplittedElement> getObjects() {
		return objects;
	}

	/**
	 * This method must be used to serialize the objet
	 * 
	 * @param generator
	 * @throws IOException
	 */
	public void toJson(final JsonGenerator generator) throws IOException {
		generator.writeStartArray();
		for (final SSplittedElement object : objects) {
			object.toJson(generator);
		}
		generator.writeEndArray();
	}

    /**
     * Method called to build a SSplittedElementsContainer from the json structure
     *
     * @param parser
     * @return
     * @throws IOException
     * @deprecated Uses {@link #fromJson(JsonParser, SVersion)} instead
     */
    @Deprecated
    public static SSplittedElementsContainer fromJson(final JsonParser parser) throws IOException {
        return fromJson(parser, new SVersion(2, 0, 0)); // defaults to serializer version 2.0.0
    }

    public static SSplittedElementsContainer fromJson(final JsonParser parser, final SVersion serializerVersion) throws IOException {
		// A HashSet drops elements whose id was already read, keeping the first, and does not keep
		// input order. For example, ids a, b, a yield two elements.
		final Set<SSplittedElement> references = new HashSet<>();
		final SSplittedElementsContainer container = new SSplittedElementsContainer(references);
		// If the next token is not an array start, an empty container is returned.
		if (parser.nextToken() == JsonToken.START_ARRAY) {
			JsonToken token = parser.nextToken(); // as start object
			while (token != JsonToken.END_ARRAY) {
				if (token == JsonToken.START_OBJECT) {
					final SSplittedElement sSplittedElement = SSplittedElement.fromJson(parser, token, serializerVersion);
					if (sSplittedElement != null) {
						references.add(sSplittedElement);
					}
				}
				token = parser.nextToken();
			}
		}
		// This advances once more past the closing bracket, so the parser ends on the token after
		// the array.
		parser.nextToken(); // end of array

		return container;
	}
}
