/*
 * Applies attribute updates to insulation objects from a JSON array of entries, each holding an
 * id, a cestamp and the attribute values to set. UpdateIslObject checks each entry with
 * checkPayload and compares its cestamp with the one stored for the id. It then opens the object
 * or connection behind the id, resolves its insulation type through CATIslModelServices and its
 * metatype through CATIslConstants, and writes the attributes with CATDsengIslAttributesUpdate.
 * Bad input stops the whole batch with an ENOXException, while database errors only skip one
 * entry. getAttributeValue converts a single JSON value to a Java value.
 */
package com.lanvebex.catia.dsengisl.services;

import com.lanvebex.catia.dsengisl.services.update.CATDsengIslAttributesUpdate;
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
import jakarta.json.JsonString;
import jakarta.json.JsonValue;
import jakarta.json.JsonValue.ValueType;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

public class CATDsengIslAuthoringServices {

	/**
	 * HTTP-style status codes carried by the ENOXExceptions raised here: 400 for bad or stale
	 * input, and 500 when the id is not an insulation object.
	 */
	protected final static int STATUS_CODE_200 = 200;
	protected final static int STATUS_CODE_400 = 400;
	protected final static int STATUS_CODE_403 = 403;
	protected final static int STATUS_CODE_500 = 500;

	protected static final String _sCorpus = "dsengisl";
	
	/**
	 * The JSON type decides the result: strings become String, numbers Double, true and false
	 * Boolean, and JSON null becomes null, while arrays and objects come back as the same JSON
	 * value. A null argument throws a NullPointerException at getValueType.
	 */
	public static Object getAttributeValue(JsonValue JsonValue)
	{
		Object oAttrValue = "";
		ValueType type = JsonValue.getValueType();
		if(type.equals(ValueType.STRING))
		{
			oAttrValue = ((JsonString) JsonValue).getString();
		}
		else if(type.equals(ValueType.NUMBER))
		{
			// The number's text is parsed again, so every number becomes a Double: for example, 12
			// gives 12.0, and longs beyond 2^53 lose precision.
			oAttrValue = Double.parseDouble(JsonValue.toString());
		}
		else if(type.equals(ValueType.TRUE))
		{
			oAttrValue = Boolean.TRUE;
		}
		else if(type.equals(ValueType.FALSE))
		{
			oAttrValue = Boolean.FALSE;
		}
		else if(type.equals(ValueType.NULL))
		{
			oAttrValue = null;
		}
		else if(type.equals(ValueType.ARRAY))
		{
			oAttrValue = (JsonArray)  JsonValue;
		}
		else if(JsonValue instanceof JsonObject)
		{
			oAttrValue = (JsonObject) JsonValue;
		}
		else if(JsonValue instanceof JsonArray){
			oAttrValue = (JsonArray) JsonValue;
		}
		return oAttrValue;
	}

	/**
	 * @param context
	 * @param payload
	 * @return
	 * @throws MatrixException
	 * @throws ENOXException
	 */
	@SuppressWarnings("unchecked")
	public static List<String>UpdateIslObject(Context context, JsonArray payload) throws MatrixException, ENOXException 
	{


		List<String> results 		= new ArrayList<String>();
		List<String> sStrAttributes = null;
		List<String> sIntAttributes = null;

		int iTotalResources = payload.size();
		// One ENOX context is built from the Matrix context and reused for every CE stamp lookup
		// in the loop.
		ENOXContext xCtx    = ENOXContextManager.getContextManager().getXContext(context);
		for (int i=0;i < iTotalResources;i++)
		{
			JsonObject resourceObject = payload.getJsonObject(i);    	    	
			//input check
			checkPayload(resourceObject);
			JsonObject jsonAttributes = resourceObject;

			// checkPayload checks only that these keys exist, so a non-string value still fails
			// here with a ClassCastException from getString.
			String payloadCEStamp = jsonAttributes.getString("cestamp");
			String sInputId         = jsonAttributes.getString("id");
			// get CE Stamp from DB
			String CEStamp="";
			// If the lookup throws, the entry is rejected with 400.
			try {
				CEStamp = ENOXCRSFactory.getXCRS(xCtx).getCEStamp(xCtx, sInputId);
			} catch (ENOXException e1) {
				e1.printStackTrace();
				throw new ENOXException(STATUS_CODE_400, "CE stamp is not valid or deprecated.");
			}

			// Example: an entry with cestamp "A" whose object now stores "B" throws 400 here. The
			// loop stops and no result list is returned, even for entries already processed.
			if (!CEStamp.equals(payloadCEStamp)){
				throw new ENOXException(STATUS_CODE_400, "CE stamp is not valid or deprecated.");
			}
			Oxid oOxidInstance = null;
			try {
				oOxidInstance = IdentificationServicesProvider .getOxidService().getOxidFromPid(context, sInputId);
				INavBusProvider busService =NavigationServicesProvider.getNavBusProvider();
				INavBusObject oObject = null;
				INavBusConnection oConnection = null;
				INavBus oInstance = null;
				
				BaseKind oKind = oOxidInstance.getKind();
				// A business object id is opened as a bus object and any other kind as a
				// connection; the metatype map chosen below depends on which of the two this
				// gives.
				if(oKind==BaseKind.businessobject)
				{
					oInstance = (INavBus)busService.createNavBusObject(context, oOxidInstance);

				}
				else
				{
					oInstance = (INavBus)busService.createNavBusConnection(context, oOxidInstance);

				}


				//Checking for correct URI id is passed in Payload and it  fall in support object list.
				String type = "";
				type = CATIslModelServices.getType(context, oInstance);
				// getType returns an empty string only when the object's own type cannot be read
				// or is empty.
				if(type.equals(""))
				{
					throw new ENOXException(STATUS_CODE_500, "it is not an insulation object, the URI is not valid.");
				}

				// set default TNR
				String metaTypeTNR ="";
				// Bus objects use the root metatype map and connections use the content map. A
				// type missing from the chosen map leaves metaTypeTNR null.
				if(oInstance instanceof INavBusObject)
					metaTypeTNR=CATIslConstants.map_DB_MetaTypeRoot.get(type);
				else if(oInstance instanceof INavBusConnection)
					metaTypeTNR=CATIslConstants.map_DB_MetaTypeContent.get(type);

				// The whole entry, including its id and cestamp, is wrapped under an "attributes"
				// key for PLMAttributeHandler, which builds the attribute table written next.
				JsonObject jsonObject = Json.createObjectBuilder().add("attributes", jsonAttributes).build();
				PLMAttributeHandler attHandler = new PLMAttributeHandler(context,jsonObject,metaTypeTNR);

				Hashtable attributeHashmap = attHandler.getAttributeList();
				
				//update plm attributes 
				CATDsengIslAttributesUpdate atrbSet = new CATDsengIslAttributesUpdate(context,oInstance);
				atrbSet.setAttributes(attributeHashmap);
				
				
			} catch (CommonWebException e) {
				// An error while resolving or writing the object only skips this entry: it is
				// logged, left out of results, and the loop goes on with the next entry.
				e.printStackTrace();
				continue;
			} catch (MatrixException e1) {
				e1.printStackTrace();
				continue;
			}		      

			// Only ids whose update completed above are listed.
			results.add(sInputId);
		}

		return results;
	}	



	/**
	 * @param jsonInput
	 * @throws ENOXException
	 */
	private static void checkPayload(JsonObject jsonInput) throws ENOXException
	{


		if (jsonInput.getValueType() != ValueType.OBJECT)
		{
			throw new ENOXException(STATUS_CODE_400, "Payload is not valid.");
		}

		// Only the presence of the keys is checked here. The first entry that fails stops the
		// whole batch with a 400.
		if (!jsonInput.containsKey("cestamp")) {
			throw new ENOXException(STATUS_CODE_400, "CE stamp is missing.");
		}

		if (!jsonInput.containsKey("id")) {
			throw new ENOXException(STATUS_CODE_400, "id is missing.");
		}


	}
}
