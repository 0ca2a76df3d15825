/*
 * Thin Jackson wrappers that write a split-elements container to an output stream as UTF-8 JSON
 * and read one back from an input stream, with the container's own toJson and fromJson doing the
 * field work.
 */
package com.lanvebex.catia.mbse.util;

import com.lanvebex.catia.mbse.md.SSplittedElementsContainer;
import com.fasterxml.jackson.core.JsonEncoding;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SSplittedElementsContainerSerializer {
	
	public static void serializeWithStream(SSplittedElementsContainer aContainer, OutputStream aStream) throws IOException {
	    JsonGenerator aGenerator = new JsonFactory().createGenerator(aStream, JsonEncoding.UTF8);

		aContainer.toJson(aGenerator);

		// Closing flushes buffered output; without it part of the JSON may never reach the stream.
		aGenerator.close();
	}
	
    public static SSplittedElementsContainer deserializeWithStream(InputStream aStream) throws IOException {
		// Without an explicit version, input is read as serializer version 2.0.0.
		return deserializeWithStream(aStream, new SVersion(2, 0, 0));
    }
	
    public static SSplittedElementsContainer deserializeWithStream(InputStream aStream, SVersion aVersion) throws IOException {
		JsonParser aParser = new JsonFactory().createParser(aStream);
		
		SSplittedElementsContainer aContainer = SSplittedElementsContainer.fromJson(aParser, aVersion);
		
		aParser.close();
		
		return aContainer;
    }
}
