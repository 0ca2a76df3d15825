/*
 * Reads and writes system model dependencies as JSON through Jackson streams.
 */
package com.lanvebex.catia.mbse.util;

import com.lanvebex.catia.mbse.md.SSystemModelDependencies;
import com.fasterxml.jackson.core.JsonEncoding;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SSystemModelDataSerializer {
	public static SSystemModelDependencies deserializeWithStream(InputStream aStream) throws IOException {
		// try-with-resources closes the parser even when parsing throws; the first token is read
		// here and handed to fromJson.
		try (JsonParser aParser = new JsonFactory().createParser(aStream)) {
		
		return SSystemModelDependencies.fromJson(aParser, aParser.nextToken());
		}
    }

	public static void serializeWithStream(SSystemModelDependencies aSystemModelDependencies, OutputStream aStream) throws IOException {
	    JsonGenerator aGenerator = new JsonFactory().createGenerator(aStream, JsonEncoding.UTF8);
		// The enclosing object is opened and closed here, around whatever toJson writes.
		aGenerator.writeStartObject();
		
		aSystemModelDependencies.toJson(aGenerator);
		
		aGenerator.writeEndObject();
		aGenerator.close();
	}
}
