/*
 * A stream entry that adds a format, a receipt id and a nested DFS item to the fields
 * SAbstractObject reads and writes, and it delegates everything else to that superclass in both
 * directions.
 */
package com.lanvebex.catia.mbse.data;

import com.lanvebex.catia.mbse.util.SVersion;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public class SStream extends SAbstractObject{

	private String format;
	private SDfsItem dfsItem;
	private String receiptId;
	
	public SStream(){
		super();
	}
	
	public SStream(SVersion version){
		super(version);
	}

	public SDfsItem getDfsItem() {
		return dfsItem;
	}

	public void setDfsItem(SDfsItem dfsItem) {
		this.dfsItem = dfsItem;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getReceiptId() {
		return receiptId;
	}

	public void setReceiptId(String receiptId) {
		this.receiptId = receiptId;
	}

	@Override
	public void fromJson(String name, JsonToken token,JsonParser parser) throws IOException {
		// A key is claimed only when its token type matches, so a receiptId given as a number, for
		// example, falls through to the superclass handler.
		if(_versionedConstants.dataContainersKey_receiptId().equals(name) && token == JsonToken.VALUE_STRING){
            this.receiptId = parser.getValueAsString();
        }else if(_versionedConstants.dataContainersKey_format().equals(name) && token == JsonToken.VALUE_STRING){
        	this.format = parser.getValueAsString();
        }else if(_versionedConstants.dataContainersKey_dfsItem().equals(name) && token == JsonToken.START_OBJECT){
			// The nested item gets this object's version so it reads the same key set; its
			// fromJson starts on the START_OBJECT token and consumes through the matching
			// END_OBJECT.
			dfsItem = new SDfsItem(_version);
			dfsItem.fromJson(parser);
		}else{
			super.fromJson(name, token, parser);
		}
		
	}

	@Override
	public void toJson(JsonGenerator jsonGenerator) throws IOException{
		super.toJson(jsonGenerator);
		// Null and empty strings are both omitted, so an empty format reads back as null.
		if(format != null && !format.isEmpty())
			jsonGenerator.writeStringField(_versionedConstants.dataContainersKey_format(), format);
		
		if(receiptId != null && !receiptId.isEmpty())
			jsonGenerator.writeStringField(_versionedConstants.dataContainersKey_receiptId(), receiptId);
		

		// Write the DFS item
		if(dfsItem != null){
			jsonGenerator.writeFieldName(_versionedConstants.dataContainersKey_dfsItem());
			dfsItem.toJsonWithStartEndObject(jsonGenerator);
		}
	}
}
