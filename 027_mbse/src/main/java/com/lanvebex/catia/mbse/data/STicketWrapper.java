/*
 * A ticket object that adds an objects type, an action URL, an export string and a list of file
 * names to the SAbstractObject fields, reading and writing them under versioned keys. Strings go
 * out only when non-empty and the list only when it has entries. Keys it does not own, or keys
 * with an unexpected token type, go to the superclass.
 */
package com.lanvebex.catia.mbse.data;

import com.lanvebex.catia.mbse.util.SVersion;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class STicketWrapper extends SAbstractObject{

	private String optionalObjectsType;
	private String actionURL;
	private String exportString;
	private List<String> fileNames;
	
	/**
	 * Leaves fileNames null, unlike the versioned constructor, so getFilenames can return null
	 * until a fileNames array is read.
	 */
	public STicketWrapper(){
		super();
	}
	
	public STicketWrapper(SVersion version){
		super(version);
		fileNames = new ArrayList<>();
	}

	public String getActionURL() {
		return actionURL;
	}
	
	public void setActionURL(String actionURL) {
		this.actionURL = actionURL;
	}

	public String getExportString() {
		return exportString;
	}

	public void setExportString(String exportString) {
		this.exportString = exportString;
	}


	/**
	 * Returns the held list itself, so callers add names by changing it.
	 */
	public List<String> getFilenames() {
		return fileNames;
	}
	
	public String getObjectsType() {
		return optionalObjectsType;
	}

	public void setObjectsType(String optionalObjectsType) {
		this.optionalObjectsType = optionalObjectsType;
	}

	@Override
	public void fromJson(String name, JsonToken token, JsonParser parser)
			throws IOException {
		if(_versionedConstants.dataContainersKey_objectsType().equals(name) && token == JsonToken.VALUE_STRING){
            this.optionalObjectsType = parser.getValueAsString();
        }else if(_versionedConstants.dataContainersKey_actionURL().equals(name) && token == JsonToken.VALUE_STRING){
        	this.actionURL = parser.getValueAsString();
		}else if(_versionedConstants.dataContainersKey_exportString().equals(name) && token == JsonToken.VALUE_STRING){
			this.exportString = parser.getValueAsString();
        }else if(_versionedConstants.dataContainersKey_fileNames().equals(name) && token == JsonToken.START_ARRAY){
        	// A fresh list replaces any earlier one, and the loop steps token by token up to
        	// END_ARRAY keeping only string elements, so from ["a", 3, "b"] the 3 is skipped and
        	// the list holds a and b.
        	this.fileNames = new ArrayList<String>();
			while(token != JsonToken.END_ARRAY ){
				token = parser.nextToken();
				if(token == JsonToken.VALUE_STRING){
					fileNames.add(parser.getValueAsString());
				}
			}
		} else{
			super.fromJson(name, token, parser);
		}
	}
	
	@Override
	public void toJson(JsonGenerator jsonGenerator) throws IOException {
		super.toJson(jsonGenerator);
		if(optionalObjectsType != null && !optionalObjectsType.isEmpty())
			jsonGenerator.writeStringField(_versionedConstants.dataContainersKey_objectsType(), optionalObjectsType);
		
    	if(actionURL != null && !actionURL.isEmpty())
			jsonGenerator.writeStringField(_versionedConstants.dataContainersKey_actionURL(), actionURL);
    	
    	if(exportString != null && !exportString.isEmpty())
			jsonGenerator.writeStringField(_versionedConstants.dataContainersKey_exportString(), exportString);
    	
		// An empty list is not written, so on reading it back the field keeps whatever the
		// reader's constructor left.
		if(fileNames != null && !fileNames.isEmpty()){
			jsonGenerator.writeArrayFieldStart(_versionedConstants.dataContainersKey_fileNames());
			for (String name : fileNames) {
				jsonGenerator.writeString(name);
			}
			jsonGenerator.writeEndArray();
		}
	}
	
}
