/*
 * Validates and normalises a batch of connector-type definitions, creates them through the shared
 * data layer, and deletes one connector type by root ID. Each item must name a type recognised as
 * an EEConnectorType or an EEGenericConnectorType, and must carry "attributes". Every rule failure
 * raises a 400 whose text comes from translated message keys. For EEConnectorType items the
 * "technology" attribute is required and is replaced by link-technology fields looked up from its
 * value, while generic items must not carry it. All items are validated before the single creation
 * call, so one bad item leaves nothing created.
 */
package com.lanvebex.catia.xapps.dseehw.V1.procedures;

import com.lanvebex.catia.xapps.dseehw.V1.utils.EEConnTypeTechnology;
import com.lanvebex.catia.xapps.dseehw.V1.utils.EEHWUtils;
import com.lanvebex.catia.xapps.dseehw.implementations.dseehwConstants;
import com.lanvebex.catia.xapps.dseehw.utils.DSEEHWNls;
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

public class dseehwConnectorTypeAuthoring {
	
	private static final String CREATE_ITEMS_DESCR = "Creates EE ConnectorType Reference objects; can be of 2 types:" +
			"EEConnectorType or EEGenericConnectorType";
	
	@root(rootType = "dseehw:EEHwConnectorType", operation = root.RootOperation.CREATE)
	@defaultParam(defaultParam.ParamTemplate.ALL)
	@csrf
	@openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PUBLIC, summary = "Create Hardware EEConnectorType items",
			description = CREATE_ITEMS_DESCR,
			bodyTemplate = openAPIProcedure.BodyTemplate.CREATE_ITEMS,
			response = "dseehw:EEHwItem",
			tag = "dseehw:EEHwItem")
	public List<String> createConnectorTypeReferences(@context Context context, 
			JsonObject jsonInput) throws ENOXException{		
		
		JsonObject receivedObject = dseehwConstants.BUILDER_FACTORY.createObjectBuilder(jsonInput).build();
		receivedObject.toString();
		JsonArray jsonItemsArray = receivedObject.getJsonArray("items");
		if(jsonItemsArray == null) {
			// The message key takes the missing property name as its argument; the same key is
			// reused below for "type", "technology" and "attributes".
			String msg = DSEEHWNls.getTranslation(context, "dseehw.Attributes.Payload.MissingProperty", new String[]{"items"});
			throw new ENOXException(400, msg);
		}
		
		JsonObject[] itemsArray = new JsonObject[jsonItemsArray.size()];
		int i = 0;
		
		Iterator<JsonValue> iterOutter = jsonItemsArray.iterator();
		while(iterOutter.hasNext()) {
			JsonValue jsonObj = iterOutter.next();
			if(jsonObj instanceof JsonObject jsonItem) {
				JsonObject jsonItemConverted = null;

				// The null default lets a missing type produce the translated 400 instead of a
				// library exception.
				String type = jsonItem.getString("type", null);
				if(type == null) {
					String msg = DSEEHWNls.getTranslation(context, "dseehw.Attributes.Payload.MissingProperty", new String[]{"type"});
					throw new ENOXException(400, msg);
				}
				
				boolean isGeneric = EEHWUtils.isEEGenericConnectorType(context, type, null);
				boolean isEEConType = EEHWUtils.isEEConnectorType(context, type, null);
				String subTypePrefix = null;
				
				// When a type passes both checks, the EEConnectorType prefix wins; the prefix
				// stays null only when neither check matches, a case rejected further down.
				if(isEEConType) subTypePrefix = "EEConnectorType";
				else if(isGeneric) subTypePrefix = "EEGenericConnectorType";
				
				if (isGeneric || isEEConType) {//EEConnectorType, EEGenericConnectorType or derived types
					JsonValue jsonAttr = jsonItem.get("attributes");

					if (jsonAttr != null) {
						JsonValue technology = ((JsonObject) jsonAttr).get("technology");
						
						// Generic types may not set technology, and EEConnectorType types must.
						// Because of this check, the rewrite below only meets a "technology" key
						// on EEConnectorType items.
						if(isGeneric && technology != null) {
							String msg = DSEEHWNls.getTranslation(context, "dseehw.Attributes.Payload.WrongPropertyForType", new String[]{"technology", "EEGenericConnectorType"});
							throw new ENOXException(400,msg);
						}
						else if(isEEConType && technology == null) {
							String msg = DSEEHWNls.getTranslation(context, "dseehw.Attributes.Payload.MissingProperty", new String[]{"technology"});
							throw new ENOXException(400, msg);
						}
						
						JsonValue jsonSubTechno = ((JsonObject) jsonAttr).get("subTechnology");
						
						// EEConnectorType items are rebuilt because their technology must be
						// expanded. A generic item is rebuilt only when it has a subTechnology to
						// rename; otherwise it is passed on as submitted.
						if(isEEConType || jsonSubTechno != null) {
							// Only "type" and "attributes" survive in the rebuilt item; other
							// top-level keys are dropped.
							JsonObjectBuilder jsonItemConvertedBuilder = dseehwConstants.BUILDER_FACTORY.createObjectBuilder();
							jsonItemConvertedBuilder.add("type", type);
							JsonObjectBuilder fromJsonAttrBuilder = dseehwConstants.BUILDER_FACTORY.createObjectBuilder();
							for (Map.Entry<String, JsonValue> entry : ((JsonObject) jsonAttr).entrySet()) {
								String key = entry.getKey();
								JsonValue val = entry.getValue();
								// subTechnology is stored under a type-prefixed attribute name
								if (key.equals("subTechnology")) {
									// For example, a generic item with subTechnology "X" gets the
									// attribute "EEGenericConnectorTypeSubTechnology": "X"; for an
									// EEConnectorType item the key is
									// "EEConnectorTypeSubTechnology".
									String subKey = subTypePrefix + "SubTechnology";
									fromJsonAttrBuilder.add(subKey, val);
									
								} 
								else if(key.equals("technology")){
									// The value is re-read as a string for the lookup, so a
									// non-string technology fails here with a library exception
									// rather than a 400.
									String technoValue = ((JsonObject) jsonAttr).getString("technology");
									// The lookup expands one technology name into linkTechnology,
									// an optional extLinkTechnology and a multiplexed flag. The
									// original "technology" key is not copied, and a null result
									// means the value is unknown.
									EEConnTypeTechnology connTypeTechnology = EEHWUtils.getConnTypeTechnology(technoValue);
									
									if(connTypeTechnology != null) {
										fromJsonAttrBuilder.add("linkTechnology", connTypeTechnology.linkTechnology());
										
										if(connTypeTechnology.extLinkTechnology() != null) {
											fromJsonAttrBuilder.add("extLinkTechnology", connTypeTechnology.extLinkTechnology());
										}
										fromJsonAttrBuilder.add("multiplexed", connTypeTechnology.isMultiplexed().booleanValue());
									}
									else {
										String msg = DSEEHWNls.getTranslation(context, "dseehw.Attributes.Payload.WrongPropertyValue", new String[]{"technology", technoValue});
										throw new ENOXException(400, msg);
									}
								}
								else {
									fromJsonAttrBuilder.add(key, val);
								}
							}

							jsonItemConvertedBuilder.add("attributes", fromJsonAttrBuilder.build());
							
							jsonItemConverted = jsonItemConvertedBuilder.build();
						}
						else {
							jsonItemConverted = jsonItem;
						}
						
					}
					else {
						// Unlike EE item creation, connector types without attributes are refused,
						// since the technology checks need them.
						String msg = DSEEHWNls.getTranslation(context, "dseehw.Attributes.Payload.MissingProperty", new String[]{"attributes"});
						throw new ENOXException(400, msg);
					}

					// Only items that passed every check reach the array; non-object entries leave
					// no slot.
					itemsArray[i++] = jsonItemConverted;
				}
				else {
					// Types outside both connector-type families are reported as a wrong value for
					// "type".
					String msg = DSEEHWNls.getTranslation(context, "dseehw.Attributes.Payload.WrongPropertyValue", new String[]{"type", type});
					throw new ENOXException(400, msg);
				}
			}
		}
	
		// Creation uses the system-type path rather than the reference-item path, with the array
		// trimmed to the i accepted items.
		return FLDataAccess.createSystemTypeItems(context, "dseehw:EEHwConnectorType", Arrays.copyOf(itemsArray, i));
	}
	
	
	/**
	 * Delete a EE ConnectorType.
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
	@root(rootType = "dseehw:EEHwConnectorType", operation = root.RootOperation.DELETE)
	@openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PUBLIC,summary = "Delete an EE ConnectorType item",
			description = "Delete an EE ConnectorType item",
			bodyTemplate=openAPIProcedure.BodyTemplate.EMPTY,
			response = "default",
			tag = "dseehw:EEHwConnectorType")
	public static ENOXJsonObjectBuilder deleteEEConnectorType(@context Context context, @rootID String rootId) throws Exception
	{
		// Deletion mirrors creation by using the system-type removal rather than the
		// logical-reference one.
		return dslogFactoryPUBLIC.getAuthoringServices(context).deleteSystemTypeReference(context, rootId);
	}
	
}
