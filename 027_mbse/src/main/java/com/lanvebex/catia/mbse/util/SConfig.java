/*
 * Reads a JSON configuration object from a stream once, in the constructor, and exposes the parsed
 * values through getters. The constructor walks Jackson tokens by hand. At the top level it
 * handles four keys: three nested objects and a boolean decoration flag. The nested objects hold
 * serializer version bounds, server release and hotfix strings, and identifier separators and
 * prefixes. An unlisted key inside a nested object raises an Exception, and any value never
 * present keeps null or false.
 */
package com.lanvebex.catia.mbse.util;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.InputStream;

/**
 * Configuration
 * 
 */
public class SConfig {
	
	/**
	 * Bounds read from the supportedSerializerVersions object; both stay null when that key is
	 * absent or the root is not an object.
	 */
	private SVersion _minVersion = null;
	private SVersion _maxVersion = null;
	/**
	 * Stays false when the isDecorated key is missing.
	 */
	private boolean _isDecorated = false;
	private String _serverRelease = null;
	private String _serverHotfix = null;
	private String _cidBranchSeparator = null;
	private String _branchIterationSeparator = null;
	private String _revisionSeparator = null;
	private String _cidPrefix = null;
	private String _branchPrefix = null;
	private String _iterationPrefix = null;
	
	public SConfig(InputStream inputStream) throws Exception {
		JsonFactory f = new JsonFactory();
		JsonToken token = null;
		JsonParser jp = f.createParser(inputStream);
		
		// If the stream does not open with an object, including an empty stream where nextToken
		// returns null, the constructor returns with every field at its default.
		if ((token = jp.nextToken()) == JsonToken.START_OBJECT) {
			while (jp.nextToken() != JsonToken.END_OBJECT) {
				token = jp.getCurrentToken();
				if (token == JsonToken.FIELD_NAME) {
					// A key outside the four cases falls through without reading its value, so the
					// next turn lands on a value token instead of a FIELD_NAME and throws below;
					// in effect unknown top-level keys are rejected.
					switch(jp.getCurrentName()) {
					case "supportedSerializerVersions":
						// Steps over the nested START_OBJECT so the inner loop begins on the first
						// field name.
						token = jp.nextToken(); // START_OBJECT
						while ((token = jp.nextToken()) != JsonToken.END_OBJECT) { // FIELD_NAME
							switch (jp.getCurrentName()) {
							case "minVersion":
								// The parser is handed over while still on the field name, unlike
								// the string cases below, which advance to the value before
								// reading it.
								_minVersion = SVersion.getSupportedVersions(jp);
								break;
							case "maxVersion":
								_maxVersion = SVersion.getSupportedVersions(jp);
								break;
							default:
								throw new Exception("maxVersionand release are the only authorized fields for the serializerVersion key.");
							}
						}
						break;
					case "serverVersion":
						token = jp.nextToken(); // START_OBJECT
						while ((token = jp.nextToken()) != JsonToken.END_OBJECT) { // FIELD_NAME
							String fieldName = jp.getCurrentName();
							// Advancing before the switch makes getValueAsString read the value,
							// not the key; for example a release entry of R1 sets _serverRelease
							// to R1.
							token = jp.nextToken(); // VALUE_STRING
							switch (fieldName) {
							case "release":
								_serverRelease = jp.getValueAsString();
								break;
							case "hotfix":
								_serverHotfix = jp.getValueAsString();
								break;
							default:
								throw new Exception("releaseand release are the only authorized fields for the serverVersion key.");
							}
						}
						break;
					case "identifiers":
						token = jp.nextToken(); // START_OBJECT
						while ((token = jp.nextToken()) != JsonToken.END_OBJECT) { // FIELD_NAME
							String fieldName = jp.getCurrentName();
							token = jp.nextToken(); // VALUE_STRING
							switch (fieldName) {
							case "cidBranchSeparator":
								_cidBranchSeparator = jp.getValueAsString();
								break;
							case "branchIterationSeparator":
								_branchIterationSeparator = jp.getValueAsString();
								break;
							case "revisionSeparator":
								_revisionSeparator = jp.getValueAsString();
								break;
							case "cidPrefix":
								_cidPrefix = jp.getValueAsString();
								break;
							case "branchPrefix":
								_branchPrefix = jp.getValueAsString();
								break;
							case "iterationPrefix":
								_iterationPrefix = jp.getValueAsString();
								break;
							// The six listed keys may come in any order, a repeated key keeps its
							// last value, and any other key aborts construction.
							default:
								throw new Exception("cidBranchSeparator, branchIterationSeparator, revisionSeparator, "
										+ "cidPrefix, branchPrefix and iterationPrefix are the only authorized fields for the identifiers key.");
							}
						}
						break;
					case "isDecorated":
						// Moves from the field name to its value token before reading it as a
						// boolean.
						jp.nextToken();
						_isDecorated = jp.getValueAsBoolean();
						break;
					}
				} else {
					throw new Exception("First json object must be a field.");
				}
			}
		}
	}
	
	/**
	 * Each getter returns what the constructor parsed, or null or false when the key was absent.
	 */
	public SVersion getMinVersion() {
		return _minVersion;
	}
	
	public SVersion getMaxVersion() {
		return _maxVersion;
	}
	
	public boolean isDecorated() {
		return _isDecorated;
	}
	
	public String getServerRelease() {
		return _serverRelease;
	}
	
	public String getServerHotfix() {
		return _serverHotfix;
	}
	
	public String getCidBranchSeparator() {
		return _cidBranchSeparator;
	}
	
	public String getBranchIterationSeparator() {
		return _branchIterationSeparator;
	}
	
	public String getRevisionSeparator() {
		return _revisionSeparator;
	}
	
	public String getCidPrefix() {
		return _cidPrefix;
	}
	
	public String getBranchPrefix() {
		return _branchPrefix;
	}
	
	public String getIterationPrefix() {
		return _iterationPrefix;
	}
}
