package com.lanvebex.catia.xapps.dsengpip.V1.computed_properties;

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

/**
 * This class is the implementation of all Computed Properties
 */
public class dsengpipComputedProperties {

	/**
	 * Computed Property on Engineering Instance to encode the referenced object in
	 * a proper way
	 * 
	 * @param context
	 * @param ids
	 * @return Map with key id and value the builder for encoded referenced object
	 * @throws ENOXException
	 */
	@computedProperty(name = "dsmvengpip:attribute.instanceDetails.referencedObject")
	public Map<String, ENOXJsonObjectBuilder> getEngInstanceReferencedObjectDetails(@context Context context, List<String> ids) throws ENOXException {
		Map<String, ENOXJsonObjectBuilder> idROMap = new HashMap<>(ids.size());
		// Keyed by the physical id of each relationship, with the physical id of its "to" end as
		// value. An id that is not a physical id finds no entry below.
		java.util.Map<String, Object> idToRIDMap = getDomainRelationshipInfo(context, ids, "to.physicalid");
		List<String> idsRO = new ArrayList<>() ;
		// Duplicates appear when several relationships share a "to" object. All are encoded in one
		// batch.
		for (Object rid : idToRIDMap.values()) {
			idsRO.add((String) rid);
		}
		Map<String,ENOXJsonObjectBuilder> builderMap = ENOXLinkableDataWrapper.encodeRoots(context, idsRO);
		for (String id : ids) {
			// builder is null when the id had no row or its object was not encoded.
			ENOXJsonObjectBuilder builder = builderMap.get(idToRIDMap.get(id));
			ENOXJsonObjectBuilder encodeRefObj = encodeRefObj(builder);
			// Objects of neither known type keep their original encoding, and a null builder is
			// stored as null.
			if(encodeRefObj != null) {
				idROMap.put(id, encodeRefObj);
			}
			else {
				idROMap.put(id, builder);
			}
		}
		return idROMap;
	}
	/**
	 * Method to encode builder of referenced object
	 * @param builder
	 * @return ENOXJsonObjectBuilder
	 * @throws ENOXException
	 */
	private ENOXJsonObjectBuilder encodeRefObj(ENOXJsonObjectBuilder builder) throws ENOXException {
		// Null for a null builder or when the text names neither type.
		ENOXJsonObjectBuilder encodeObj = null;
		if (builder != null) {
			JsonObject jsonObj = null;
			String refObjStr = builder.getJSONObjectString();
			JsonReader reader = null;
			reader = Json.createReader(new StringReader(refObjStr));
			jsonObj = reader.readObject();
			reader.close();
			String refObjectType = "";
			// Matched on the whole JSON text, not on the type member. Part is tested first, so it
			// wins if both occur.
			if (refObjStr.contains("dsengpip:Part")) {
				refObjectType = "dsengpip:Part";
			} else if (refObjStr.contains("dsengpip:Routable")) {
				refObjectType = "dsengpip:Routable";
			}
			if (!refObjectType.equals("")) {
				encodeObj = new ENOXJsonObjectBuilder();
				// Only these four members are copied, and type is rewritten to the matched name.
				// getString throws if a value is not a JSON string.
				if (jsonObj.containsKey("source"))
					encodeObj.add("source", jsonObj.getString("source"));
				if (jsonObj.containsKey("type"))
					encodeObj.add("type", refObjectType);
				if (jsonObj.containsKey("identifier"))
					encodeObj.add("identifier", jsonObj.getString("identifier"));
				if (jsonObj.containsKey("relativePath"))
					encodeObj.add("relativePath", jsonObj.getString("relativePath"));
			}
		}
		return encodeObj;
	}


	/**
	 * Reads one select of the given relationships, keyed by their physical id.
	 * 
	 * @param context
	 * @param ids
	 * @param attribute
	 * @return Map with key physical id and value the selected attribute
	 * @throws ENOXException
	 */
	public Map<String, Object> getDomainRelationshipInfo(Context context, List<String> ids, String attribute)
			throws ENOXException {
		// physicalid is always selected to serve as the key. Rows with the same physical id
		// overwrite each other.
		MapList mapList = getDomainRelationshipInfo(context, ids.toArray(new String[0]), StringList.create("physicalid", attribute));
		final Map<String, Object> relationshipAttributes = new HashMap<String, Object>();
		mapList.forEach((Consumer<Map>) entry -> {
			relationshipAttributes.put((String) entry.get("physicalid"), entry.get(attribute));
		});
		return relationshipAttributes;
	}
	/**
	 * Reads the given selects of the given relationships.
	 * 
	 * @param context
	 * @param oids
	 * @param selects
	 * @return MapList with one map per relationship
	 * @throws ENOXException
	 */
	public MapList getDomainRelationshipInfo(Context context, String[] oids, StringList selects)
			throws ENOXException {
		MapList ml = null;
		try {
			ml = DomainRelationship.getInfo(context, oids, selects);
		} catch (FrameworkException e) {
			// Surfaces as status 500, keeping the message and the cause.
			throw new ENOXException(500, e.getMessage(), e);
		}
		return ml;
	}

}
