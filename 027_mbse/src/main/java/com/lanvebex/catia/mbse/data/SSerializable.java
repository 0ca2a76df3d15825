/*
 * Base for objects that write themselves as JSON fields and read them back through Jackson's
 * streaming API. Key names come from a constants set picked by version when the object is built.
 * Subclasses write their fields into an object the caller has already opened, and they handle one
 * field per call in the three-argument fromJson. toJsonWithStartEndObject adds the braces, and
 * fromJson(JsonParser) walks an object and hands each field to that handler.
 */
package com.lanvebex.catia.mbse.data;

import com.lanvebex.catia.mbse.constants.SVersionedConstants;
import com.lanvebex.catia.mbse.util.SSerializerManager;
import com.lanvebex.catia.mbse.util.SVersion;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public abstract class SSerializable{
	
	protected SVersion _version;
	protected SVersionedConstants _versionedConstants = null;
	
	protected SSerializable(){
		this(SSerializerManager.getMaxVersion());
	}
	
	protected SSerializable(SVersion version){
		_version = version;
		_versionedConstants = SSerializerManager.getVersionedConstants(_version);
	}

	public SVersion getVersion(){
		return _version;
	}
	/**
	 * Changes only _version; _versionedConstants keeps the key set chosen when the object was
	 * built.
	 */
	public void setCurrentVersion(SVersion version){
		_version = version;
    }
	
	public abstract void toJson(JsonGenerator jsonGenerator) throws IOException ;
	
	public void toJsonWithStartEndObject(JsonGenerator jsonGenerator) throws IOException {
		jsonGenerator.writeStartObject();
		toJson(jsonGenerator);
    	jsonGenerator.writeEndObject();
	}
	
	public abstract void fromJson(String name, JsonToken jsonToken,JsonParser parser)  throws IOException ;
	
	/**
	 * Accepts a parser positioned before the object, on its START_OBJECT, or already on the first
	 * field name.
	 */
	public void fromJson(JsonParser parser)  throws IOException{
		JsonToken t = parser.currentToken();
    	if(t == null)
    		t = parser.nextToken();
    	if(t == JsonToken.START_OBJECT)
    		t = parser.nextToken();
    	while(t != JsonToken.END_OBJECT){
    		String nm = parser.getCurrentName();
    		t = parser.nextToken();
    		fromJson(nm, t,parser);
    		// Advance only if the field handler left the parser on the same field
    		if(nm != null && nm.equals(parser.getCurrentName())){
    			t = parser.nextToken();
    		}
    	}
	}
}
