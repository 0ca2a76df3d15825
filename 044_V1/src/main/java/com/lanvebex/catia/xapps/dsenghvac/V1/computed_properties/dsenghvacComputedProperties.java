/*
 * Builds, for each given relationship id, a JSON description of the object at its "to" end. Ids
 * are resolved in one query to target physical ids, and the targets are encoded together by
 * ENOXLinkableDataWrapper.encodeRoots. An encoding whose text names an HVAC part or routable type
 * is cut down to source, type, identifier and relativePath. Other encodings are kept as they are.
 */
package com.lanvebex.catia.xapps.dsenghvac.V1.computed_properties;

import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.annotations.computedProperty;
import com.lanvebex.enovia.xapps.annotations.context;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.xtools.ER.ENOXLinkableDataWrapper;
import com.matrixone.apps.domain.DomainRelationship;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MapList;

import jakarta.json.Json;
import jakarta.json.JsonObject;
import jakarta.json.JsonReader;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import matrix.db.Context;
import matrix.util.StringList;

public class dsenghvacComputedProperties {
	
	@computedProperty(name = "dsmvenghvac:attribute.instanceDetails.referencedObject")
	public Map<String, ENOXJsonObjectBuilder> getEngInstanceReferencedObjectDetails(@context Context context, List<String> elementIds) throws ENOXException {
		Map<String, ENOXJsonObjectBuilder> result = new HashMap<>(elementIds.size());
		
		// Keys are each relationship's physicalid, so input ids match only as relationship
		// physical ids.
		Map<String, Object> map = getDomainRelationshipInfo(context, elementIds, "to.physicalid");
		
		List<String> sourceIds = new ArrayList<>();
		for (Object next : map.values()) {
			sourceIds.add((String) next);
	    }
		
		Map<String, ?> roots = ENOXLinkableDataWrapper.encodeRoots(context, sourceIds);
		
		for (String next : elementIds) {
			// Two lookups are made: for example, R1 gives target P1, and P1 gives its encoding; a
			// null encoding is passed on and stored as null.
			ENOXJsonObjectBuilder engObj = (ENOXJsonObjectBuilder) roots.get(map.get(next));
			ENOXJsonObjectBuilder b = encodeRefObj(engObj);
			if (b != null) result.put(next, b);
			else {
				result.put(next, engObj);
			}			
		}
		return result;
	}	
	/**
	 * Returns null when engObj is null or names neither type, which tells the caller to keep the
	 * original.
	 */
	private ENOXJsonObjectBuilder encodeRefObj(ENOXJsonObjectBuilder engObj) throws ENOXException {
		ENOXJsonObjectBuilder result = null;
		if (engObj != null) {
			String json = engObj.getJSONObjectString();
			JsonObject jsonObject = null;
			JsonReader jsonReader = Json.createReader(new StringReader(json));
			
			jsonObject = jsonReader.readObject();
			jsonReader.close();
			String type = "";
			// Matches anywhere in the serialized text; Part is tested first, so text that holds
			// both yields "dsenghvac:Part".
			if (json.contains("dsenghvac:Part")) type = "dsenghvac:Part";
			else if (json.contains("dsenghvac:Routable")) type = "dsenghvac:Routable";
			if (!type.equals("")) {			
				result = new ENOXJsonObjectBuilder();
				if (jsonObject.containsKey("source")) result.add("source", jsonObject.getString("source"));
				// Replaces the type value with the detected one, but only if a type key existed.
				if (jsonObject.containsKey("type")) result.add("type", type);
				if (jsonObject.containsKey("identifier")) result.add("identifier", jsonObject.getString("identifier"));
				if (jsonObject.containsKey("relativePath")) result.add("relativePath", jsonObject.getString("relativePath"));
			}
		}
		return result;			
	}		

	public Map<String, Object> getDomainRelationshipInfo(Context context, List<String> domRefEntityIds,	String strKeyName) throws ENOXException {
		List seqResultInfoList = getDomainRelationshipInfo(context, domRefEntityIds.toArray(new String[] {}), 
																										StringList.create("physicalid", strKeyName));
		HashMap<String, Object> finalMap = new HashMap<>();
		// A repeated physicalid keeps the last row's value.
		seqResultInfoList.forEach((Consumer<Map>) m -> finalMap.put((String) m.get("physicalid"), m.get(strKeyName)));
		return finalMap;
	}
	
	public MapList getDomainRelationshipInfo(Context context, String[] relIds, StringList slObjSelect) throws ENOXException {
		try {
			return DomainRelationship.getInfo(context, relIds, slObjSelect);
		} catch (FrameworkException e) {
			// Wraps framework failures as status 500, keeping the original message and cause.
			throw new ENOXException(500, e.getMessage(), e);
		}
	}	
}
