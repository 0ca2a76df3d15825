package com.lanvebex.catia.dsengpiping.services;

import com.lanvebex.catia.dsengpiping.services.update.CATDsengPipingAttributesUpdate;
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
import jakarta.json.JsonValue.ValueType;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * Updates attributes of piping objects from a client JSON payload; the status codes are passed to
 * ENOXException as error codes.
 */
public class CATDsengPipingAuthoringServices {
	
	/**
	 * Status Code 200 : Functional ok
	 */
	protected static final int STATUS_CODE_200 = 200;
	
	/**
	 * Status Code 400 : Bad Request
	 */
	protected static final int STATUS_CODE_400 = 400;
	
	/**
	 * Status Code 403 : Forbidden
	 */
	protected static final int STATUS_CODE_403 = 403;

	/**
	 * Status Code 500 : Internal Server Error
	 */
	protected static final int STATUS_CODE_500 = 500;
	
	/**
	 * getAttributeValue : Get value for a Json Value object	 
	 * @param : JsonValue this value class
	 * @return : Object the value 
	 */
	public static Object getAttributeValue(JsonValue this_value) {
		
		// Stays "" only when the value type matches none of the branches below.
		Object this_value_toReturn = "";

		ValueType this_value_Type = this_value.getValueType();
		
		if (this_value_Type.equals(ValueType.STRING)) {
			JsonString this_JsonString = (JsonString)this_value;
			this_value_toReturn = this_JsonString.getString();
		} else if (this_value_Type.equals(ValueType.NUMBER)) {
			// Every JSON number comes back as a Double parsed from its text, so 3 becomes 3.0 and
			// integers beyond double precision are rounded.
			this_value_toReturn = Double.parseDouble(this_value.toString());
		} else if (this_value_Type.equals(ValueType.TRUE)) {
			this_value_toReturn = Boolean.valueOf(true);
		} else if (this_value_Type.equals(ValueType.FALSE)) {
			this_value_toReturn = Boolean.valueOf(false);
		} else if (this_value_Type.equals(ValueType.NULL)) {
			// JSON null maps to a Java null, not "", so callers must handle null.
			this_value_toReturn = null;
		} else if (this_value_Type.equals(ValueType.ARRAY)) {
			this_value_toReturn = (JsonArray)this_value;
		} else if (this_value instanceof JsonObject) {
			this_value_toReturn = (JsonObject)this_value;			
		} else if (this_value instanceof JsonArray) {
			this_value_toReturn = (JsonArray)this_value;
		}		
		
		return this_value_toReturn;		
	}	
	
	/**
	 * UpdatePipingObject : Update the attributes of the piping objects of the payload
	 * 
	 * @param context Context The context
	 * @param aPayload JsonArray The JsonArray 
	 * @return the ids of the processed objects
	 **/
	public static List<String> UpdatePipingObject(Context context, JsonArray aPayload) throws MatrixException, ENOXException {
		
		// Ids are added in payload order; an ENOXException ends the whole call, but objects
		// already updated earlier in the loop stay updated.
		List<String> this_updated_objects = new ArrayList<String>();
		
		PLMAttributeHandler attsMapping_TO_DSENGCOMPO = null;
		
		int this_nbObjects = aPayload.size();
		
		
		ENOXContext xcontex = ENOXContextManager.getContextManager().getXContext(context);
		
		// An empty payload array returns an empty list.
		for(int i=0; i < this_nbObjects; i++){
			
			/* Get ENO Json Object */
			JsonObject this_jsonObject = aPayload.getJsonObject(i);
			
			/***********************/
			/* PAYLOAD GLOBAL CHECK FOR THIS OBJECT */
			/***********************/
			checkPayload(this_jsonObject);
			
			// checkPayload guarantees both keys are present, but getString still throws if either
			// value is not a JSON string.
			String this_cestamp = this_jsonObject.getString ("cestamp");
			String this_pid = this_jsonObject.getString ("id");

			String this_cestamp_server  = "";
			// If reading the server stamp fails, the object is rejected with 400.
			try {
				 this_cestamp_server = ENOXCRSFactory.getXCRS(xcontex).getCEStamp(xcontex, this_pid);
			} catch (ENOXException e1) {			
				e1.printStackTrace();
				throw new ENOXException(STATUS_CODE_400,"CE stamp is not valid or deprecated.");
			}
			
			/* COMPARE THE CE STAMP REQUESTED BY THE CLIENT WITH THE SERVER CE STAMP */
			if (this_cestamp_server.equals(this_cestamp) == false) throw new ENOXException(STATUS_CODE_400,"CE stamp is not valid or deprecated.");
						
			try {				
				// A business object is handled as a root; any other kind is handled as a
				// connection, which picks the content map below.
				Oxid this_piping_Oxid = IdentificationServicesProvider.getOxidService().getOxidFromPid(context, this_pid);
            	INavBusProvider provider = NavigationServicesProvider.getNavBusProvider();
				INavBus this_navObject = null;
            	if (this_piping_Oxid.getKind() == BaseKind.businessobject) {
            		this_navObject = provider.createNavBusObject(context, this_piping_Oxid);
            	} else {
            		this_navObject = provider.createNavBusConnection(context, this_piping_Oxid);
            	}
            	
            	/* TEST IF OBJECT IS A PIPING OBJECT */
            	String this_type = CATPipingModelServices.getPipingType( context,  this_navObject);				
				// getPipingType returns "" only when the type is empty or cannot be read; any
				// other database type gets past this check.
				if (this_type.equals("")) throw new ENOXException(STATUS_CODE_500,"it is not a piping object, the URI is not valid.");
				
				/* READ OBJECT TYPE */
				String this_DB_type  = "";
				// A root looks up map_DB_MetaTypeRoot and a connection looks up
				// map_DB_MetaTypeContent; a type with no key in that map gives null.
				if (this_navObject instanceof INavBusObject) {
				  /* ROOT */	
				   this_DB_type = CATPipingConstants.map_DB_MetaTypeRoot.get( this_type );
				} else if (this_navObject instanceof INavBusConnection) {
				  /* CONTENT */ 
				   this_DB_type = CATPipingConstants.map_DB_MetaTypeContent.get( this_type );
				} 
				
				
				/* BUILD ATT */
				JsonObjectBuilder AttObj = Json.createObjectBuilder();						
				// The whole client object, including cestamp and id, is wrapped under
				// "attributes", which is the input shape passed to PLMAttributeHandler.
				AttObj.add("attributes", this_jsonObject);	
				JsonObject JObject_toPass = AttObj.build();	
			 	attsMapping_TO_DSENGCOMPO = new PLMAttributeHandler(context, JObject_toPass ,this_DB_type); 				 
				Hashtable attributes = attsMapping_TO_DSENGCOMPO.getAttributeList(); /* Attributes coming from JSON converted to TNRtype */
				
				/* UPDATE ATTRIBUTES  */
				CATDsengPipingAttributesUpdate AttributesUpdate = new CATDsengPipingAttributesUpdate(context,this_navObject);				
				AttributesUpdate.setAttributes(attributes);								
								
			} catch (CommonWebException e) {
				e.printStackTrace();
				continue;
			} catch (MatrixException e) {
				e.printStackTrace();
				continue;
			}
			/* END CONVERSION THIS PID TO NAVOBJECT */
			
			 this_updated_objects.add( this_pid );
		}
		
		return this_updated_objects;
	}
	

	/** 
	 * checkPayload : Check the client payload 
	 */
	private static void checkPayload(JsonObject aPayload) throws ENOXException {		
		
		/* CHECK PAYLOAD FORMAT OBJECT */
		ValueType this_type = aPayload.getValueType();
		if (this_type != JsonValue.ValueType.OBJECT) throw new ENOXException(STATUS_CODE_400,"Payload is not valid.");
		
		/* CHECK PAYLOAD FORMAT cestamp */
		if (aPayload.containsKey("cestamp") == false) throw new ENOXException(STATUS_CODE_400,"CE stamp is missing.");		
		
		/* CHECK PAYLOAD FORMAT id */
		if (aPayload.containsKey("id") == false) throw new ENOXException(STATUS_CODE_400,"id is missing.");
	}
	
	
	
}
