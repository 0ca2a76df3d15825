/*
 * Exposes two public REST procedures for EE hardware items: creating a batch of items from a JSON
 * "items" array, and deleting one item by its root ID. Creation first walks every item and rejects
 * the whole request if any item's type is not an EE reference type. It also rewrites each item's
 * "PartNumber" attribute under a type-prefixed key, then hands the collected items to the shared
 * data-access layer in a single call. Deletion is passed unchanged to the logical-authoring
 * service.
 */
package com.lanvebex.catia.xapps.dseehw.V1.procedures;

import com.lanvebex.catia.xapps.dseehw.V1.utils.EEHWUtils;
import com.lanvebex.catia.xapps.dseehw.implementations.dseehwConstants;
import com.lanvebex.catia.xapps.dslog.interfaces.dslogFactoryPUBLIC;
import com.lanvebex.catia.xapps.dslog.util.db.FLDataAccess;
import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.annotations.context;
import com.lanvebex.enovia.xapps.annotations.csrf;
import com.lanvebex.enovia.xapps.annotations.defaultParam;
import com.lanvebex.enovia.xapps.annotations.root;
import com.lanvebex.enovia.xapps.annotations.rootID;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIProcedure;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;
import jakarta.json.JsonValue;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class dseehwAuthoring {
	
	private static final String CREATE_ITEMS_DESCR = "Creates EE Hardware Reference objects; can be of several types:" +
			"EETopology, EEECU, EEActuator, EESensor, EESwitch, EEDevice,EEElectricalDevice, or derived types.";
	
	@root(rootType = "dseehw:EEHwItem", operation = root.RootOperation.CREATE)
	@defaultParam(defaultParam.ParamTemplate.ALL)
	@csrf
	@openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PUBLIC, summary = "Create EE Hardware items",
			description = CREATE_ITEMS_DESCR,
			bodyTemplate = openAPIProcedure.BodyTemplate.CREATE_ITEMS,
			response = "dseehw:EEHwItem",
			tag = "dseehw:EEHwItem")
	public List<String> createLogicalReferences(@context Object context, 
			JsonObject jsonInput) throws ENOXException{
		List<String> logicalReferences;
		// Reads "items" from a builder copy of the payload; a missing key yields null, which is
		// answered with a 400 before anything is created.
		JsonArray jsonItemsArray = dseehwConstants.BUILDER_FACTORY.createObjectBuilder(jsonInput).build().getJsonArray("items");
		if(jsonItemsArray == null) {
			throw new ENOXException(400, "wrong payload : must have a items array.");
		}
		
		// The array is sized for every entry, but entries that are not JSON objects are skipped,
		// so only the first i slots get filled; it is trimmed before use.
		JsonObject[] itemsArray = new JsonObject[jsonItemsArray.size()];
		int i = 0;
		String partNumberKey;
		
		Iterator<JsonValue> iter = jsonItemsArray.iterator();
		while(iter.hasNext()) {
			JsonValue jsonObj = iter.next();
			if(jsonObj instanceof JsonObject jsonItem) {
				JsonObject jsonItemConverted = jsonItem;

				// This getString overload has no default, so an item without a string "type" fails
				// with a library exception instead of a 400.
				String type = jsonItem.getString("type");

				// Every item is checked before any creation happens, so one disallowed type
				// rejects the whole batch and nothing is written.
				if (EEHWUtils.isEEReferenceType((Context) context, type, null)) {
					JsonValue jsonAttr = jsonItem.get("attributes");

					// An item without "attributes" keeps its original form and is still queued.
					if (jsonAttr != null) {
						JsonValue jsonPartNumber = ((JsonObject) jsonAttr).get("PartNumber");

						if (jsonPartNumber != null) {
							// PartNumber is stored under a type-prefixed attribute name
							partNumberKey = type + "PartNumber";

							// The rebuilt item carries only "type" and "attributes", so any other
							// top-level key of the submitted item is dropped. For type "EEECU"
							// with attributes {"PartNumber":"A1","Name":"x"}, the result is
							// {"type":"EEECU","attributes":{"EEECUPartNumber":"A1","Name":"x"}}.
							JsonObjectBuilder jsonItemConvertedBuilder = dseehwConstants.BUILDER_FACTORY.createObjectBuilder();
							jsonItemConvertedBuilder.add("type", type);
							JsonObjectBuilder fromJsonAttrBuilder = dseehwConstants.BUILDER_FACTORY.createObjectBuilder();
							for (Map.Entry<String, JsonValue> entry : ((JsonObject) jsonAttr).entrySet()) {
								String key = entry.getKey();
								JsonValue val = entry.getValue();
								if (key.equals("PartNumber")) {
									fromJsonAttrBuilder.add(partNumberKey, val);
								} 
								else {
									fromJsonAttrBuilder.add(key, val);
								}
							}

							jsonItemConvertedBuilder.add("attributes", fromJsonAttrBuilder.build());

							jsonItemConverted = jsonItemConvertedBuilder.build();
						} 
						else {
							// An attributes object with no PartNumber leaves the item as
							// submitted, extra keys included.
							jsonItemConverted = jsonItem;
						}
					}

					// i counts only accepted items, and it is also the length of the copy passed
					// on below.
					itemsArray[i++] = jsonItemConverted;
				}
				else {
					throw new ENOXException(400, "You are not authorize to create this type "+type+" with this url.");
				}
			}
		}
		// One call creates all accepted items under the "dseehw:EEHwItem" root and returns the
		// list of strings the data layer produces for them.
		logicalReferences = FLDataAccess.createReferenceItems((Context) context, "dseehw:EEHwItem", Arrays.copyOf(itemsArray, i));
		
		return logicalReferences;
	}
	
	/**
	 * Delete a EE Item.
	 *
	 * Ex of payload: none
	 *
	 * @param context   the ENOVIA context associated to the request
	 * @param rootId    first path parameter of the service, the Universal ID of the Root you want to delete
	 * @return the result of the deletion
	 * @throws Exception if the deletion fails
	 */
	@defaultParam(defaultParam.ParamTemplate.ALL)
	@csrf
	@root(rootType = "dseehw:EEHwItem", operation = root.RootOperation.DELETE)
	@openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PUBLIC,summary = "Delete a EE Item",
			description = "Delete a EE Item",
			bodyTemplate=openAPIProcedure.BodyTemplate.EMPTY,
			response = "default",
			tag = "dseehw:EEHwItem")
	public static ENOXJsonObjectBuilder deleteLogicalReference(@context Context context, @rootID String rootId) throws Exception
	{
		// Removal goes through the generic logical-reference deletion, which receives the root ID
		// as taken from the path.
		return dslogFactoryPUBLIC.getAuthoringServices(context).deleteLogicalReference(context, rootId);
	}
	
}
