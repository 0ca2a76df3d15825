/*
 * Declares an authoring contract of four operations, each taking a matrix Context plus JSON input
 * and able to throw ENOXException; three return string lists.
 */
package com.lanvebex.catia.xapps.dslogpcb.interfaces;

import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.exception.ENOXException;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;

import java.util.List;

import matrix.db.Context;

public interface IdslogpcbAuthoring {
 
	public List<String> createComponents(Context context,JsonObject components) throws ENOXException;

	public List<String> createPins(Context context,String parentId, JsonObject pinsInfo) throws ENOXException;

	public List<String> updatePins(Context context, String pinId, JsonArray pins) throws ENOXException;

	/**
	 * Unlike the other three, returns a JSON object builder rather than a list.
	 */
	public ENOXJsonObjectBuilder deletePins(Context context, String pinId, JsonArray pins) throws ENOXException; 
}
