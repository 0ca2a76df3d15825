/*
 * Applies client-sent attribute updates to HVAC objects and connections. UpdateHvacObject walks
 * the payload array in order. checkPayload checks each entry's shape, and the entry's cestamp is
 * compared with the stamp stored for its id. The id is then resolved to a business object or
 * connection, and CATHvacModelServices.getHvacType picks its HVAC type. CATHvacConstants maps that
 * type to the metatype used to read the entry's attributes, which CATDsengHvacAttributesUpdate
 * then writes. getAttributeValue separately converts one JSON value into a plain Java value.
 */
package com.lanvebex.catia.dsenghvac.services;

import com.lanvebex.catia.dsenghvac.services.update.CATDsengHvacAttributesUpdate;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.services.ER.implementations.util.PLMAttributeHandler;
import com.lanvebex.enovia.xapps.services.context.ENOXContext;
import com.lanvebex.enovia.xapps.services.context.ENOXContextManager;
import com.lanvebex.enovia.xapps.services.interfaces.ENOXCRSFactory;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

public class CATDsengHvacAuthoringServices {

	/**
	 * Status codes passed into ENOXException: 400 marks a malformed entry or a stamp mismatch, and
	 * 500 marks a resolution or write failure.
	 */
	protected static final int STATUS_CODE_200 = 200;
	protected static final int STATUS_CODE_400 = 400;
	protected static final int STATUS_CODE_403 = 403;
	protected static final int STATUS_CODE_500 = 500;

	/**
	 * Strings become String, numbers Double, true and false Boolean, and JSON null becomes Java
	 * null. Arrays and objects are returned as the same JSON instance. Anything else keeps the
	 * empty-string default.
	 */
	public static Object getAttributeValue(JsonValue attvalue) {

		Object attvalue_Adapter = "";

		JsonValue.ValueType valueType = attvalue.getValueType();

		if (valueType.equals(JsonValue.ValueType.STRING)) {
			attvalue_Adapter = ((JsonString) attvalue).getString();

		} else if (valueType.equals(JsonValue.ValueType.NUMBER)) {
			// Parses the JSON text of the number, so 42 comes back as 42.0 and 1e3 as 1000.0.
			attvalue_Adapter = Double.parseDouble(attvalue.toString());

		} else if (valueType.equals(JsonValue.ValueType.TRUE)) {
			attvalue_Adapter = Boolean.TRUE;

		} else if (valueType.equals(JsonValue.ValueType.FALSE)) {
			attvalue_Adapter = Boolean.FALSE;

		} else if (valueType.equals(JsonValue.ValueType.NULL)) {
			attvalue_Adapter = null;

		} else if (valueType.equals(JsonValue.ValueType.ARRAY)) {
			attvalue_Adapter = (JsonArray) attvalue;

		} else if (attvalue instanceof JsonObject) {
			attvalue_Adapter = (JsonObject) attvalue;

		} else if (attvalue instanceof JsonArray) {
			attvalue_Adapter = (JsonArray) attvalue;

		}

		return attvalue_Adapter;
	}
	
	/**
	 * Expects an array of JSON objects. Returns the ids in payload order, and each id is added
	 * only after its attributes were set. The first failing entry throws and stops the loop, so
	 * later entries are not processed.
	 */
	public static List<String> UpdateHvacObject(Context ctx, JsonArray payload) throws MatrixException, ENOXException {

		List <String> objectsUpdated = new ArrayList<String>();
		String ce;
		String id;

		JsonObject ceObj;

		int SIZE = payload.size();
		// One ENOX context is built from the matrix context and reused for every stamp lookup in
		// the loop.
		ENOXContext context = ENOXContextManager.getContextManager().getXContext(ctx);
		
		for (int i = 0; i < SIZE; i++) {

			ceObj = payload.getJsonObject(i);

			checkPayload(ceObj);

			ce = ceObj.getString("cestamp");
			id = ceObj.getString("id");

			String cestamp_DB = "";

			try {
				// If the stamp lookup fails, the entry is rejected with 400.
				cestamp_DB = ENOXCRSFactory.getXCRS(context).getCEStamp(context, id);
			} catch (ENOXException e) {
				e.printStackTrace();
				throw new ENOXException(STATUS_CODE_400,"CE stamp is not valid or deprecated.");
			}

			// The client's stamp must equal the stored one exactly; any difference rejects the
			// entry before anything is written for it.
			if (!cestamp_DB.equals(ce)) {
				throw new ENOXException(STATUS_CODE_400,"CE stamp is not valid or deprecated.");
			}

			try {

				Oxid currentOxid = IdentificationServicesProvider.getOxidService().getOxidFromPid(ctx, id);
				// Assume that the input URI is valid 
				INavBusProvider provider = NavigationServicesProvider.getNavBusProvider();
				INavBusObject busObj = null;
				INavBusConnection busCnt = null;

				INavBus bus = null;
				
				// Business-object identifiers get a bus object and any other kind gets a
				// connection, which decides which metatype map is used below.
				if (currentOxid.getKind() == BaseKind.businessobject)	              			
					bus = provider.createNavBusObject(ctx, currentOxid);
				else 
					bus = provider.createNavBusConnection(ctx, currentOxid);
				

				String DB_TYPE = CATHvacModelServices.getHvacType(ctx, bus);
				
				// getHvacType returns an empty string when the object's type lookup failed.
				if (DB_TYPE.equals("")) {
					throw new ENOXException(STATUS_CODE_500, "it is not an hvac object, the URI is not valid.");
				}

				// Creation een param JsonObject
				String metatype = "";
				// Root objects use map_DB_MetaTypeRoot and connections use map_DB_MetaTypeContent.
				// For example, a business object typed HVAC_Duct gives dsenghvac:Routable.
				if (bus instanceof INavBusObject)
					metatype = CATHvacConstants.map_DB_MetaTypeRoot.get(DB_TYPE);
				else if (bus instanceof INavBusConnection)
					metatype = CATHvacConstants.map_DB_MetaTypeContent.get(DB_TYPE);

				// The whole entry, cestamp and id included, is nested under an "attributes" key to
				// form the handler's parameter object.
				JsonObjectBuilder attributesObjBuilder = Json.createObjectBuilder().add("attributes", ceObj);
				JsonObject paramJo = attributesObjBuilder.build();

				PLMAttributeHandler plmAttributeHandler = new PLMAttributeHandler(ctx, paramJo, metatype);

				Hashtable attHT = plmAttributeHandler.getAttributeList();

				CATDsengHvacAttributesUpdate attributeUpdate = new CATDsengHvacAttributesUpdate(ctx, bus);
				attributeUpdate.setAttributes(attHT);

			} catch (CommonWebException | MatrixException e) {
				e.printStackTrace();
				throw new ENOXException(STATUS_CODE_500, e.getMessage());
			}

			objectsUpdated.add(id);
		}

		return objectsUpdated;
	}

	/**
	 * Checks only the entry's shape: it tests that cestamp and id are present, not what they
	 * contain.
	 */
	private static void checkPayload(JsonObject jsonObject) throws ENOXException {

		if (jsonObject.getValueType() != JsonValue.ValueType.OBJECT) {
			throw new ENOXException(STATUS_CODE_400,"Payload is not valid.");
		}
		if (!jsonObject.containsKey("cestamp")) {
			throw new ENOXException(STATUS_CODE_400,"CE stamp is missing.");
		}
		if (!jsonObject.containsKey("id")) {
			throw new ENOXException(STATUS_CODE_400,"id is missing.");
		}

	}
	
}
