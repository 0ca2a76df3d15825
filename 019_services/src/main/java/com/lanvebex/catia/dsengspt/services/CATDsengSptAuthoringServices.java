/*
 * Applies attribute updates to support objects described by a JSON array of requests, handling
 * each request in array order. Each request is checked for a CE stamp and an id, resolved to a
 * business object or a connection, typed by its discipline through CATSptModelServices.getType,
 * license-checked, and compared against the stored CE stamp. The attributes are then reshaped by
 * biuldJsonObjectAttribute (business objects only), read by PLMAttributeHandler and written
 * through CATDsengSptAttributesUpdate. The first failing request throws, so no id list is returned
 * for a batch that fails.
 */
package com.lanvebex.catia.dsengspt.services;

import com.lanvebex.catia.dsengspt.services.update.CATDsengSptAttributesUpdate;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.registry.admin.ENOCorpusRegistryManager;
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
import jakarta.json.JsonValue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;

public class CATDsengSptAuthoringServices {
	protected static final int STATUS_CODE_200 = 200;
	protected static final int STATUS_CODE_403 = 403;
	protected static final int STATUS_CODE_400 = 400;
	protected static final int STATUS_CODE_500 = 500;
	protected static final String _sCorpus ="dsengspt:" ;
	
	/**
	 * Updates the attributes of the support objects given in the payload list.
	 * 
	 * @param contexteMatrix
	 * @param payloadList
	 * @return List<String> ids of the processed objects
	 * @throws MatrixException
	 * @throws ENOXException
	 */
	 public static List<String> UpdateSptObject (Context contexteMatrix,JsonArray payloadList) throws MatrixException, ENOXException 
	  {
		// Reassigned for each request at the stamp lookup below and compared against the request's
		// own cestamp later in the loop.
		String strObjectCEStamp = "";
		
		Oxid oxid = null;	
		List<String> retIds = new ArrayList<String>();
		Object updateObject = null;
		
		int numRequests = payloadList.size();
		// One extended context serves every request, both for the stamp lookup and the license
		// check.
		ENOXContext xCtx = ENOXContextManager.getContextManager().getXContext(contexteMatrix);
		
		for(int j=0; j < numRequests; j++) {
		JsonObject payloadOfRequest = payloadList.getJsonObject(j);
		// Runs before the getString calls so that a missing key produces a 400 with a specific
		// message; it checks only that the keys are present, not that their values are strings.
		checkPayload(payloadOfRequest);
	
	    String cestamp =payloadOfRequest.getString("cestamp");
		String ObjectID =payloadOfRequest.getString("id");
		
		try {
			// The stored stamp is read before the object is resolved, so an unknown id fails here
			// before any later check.
			strObjectCEStamp = ENOXCRSFactory.getXCRS(xCtx).getCEStamp(xCtx,ObjectID);
		} catch (ENOXException e) {
			e.printStackTrace();
			throw e;
		}
		
		try {
			oxid = IdentificationServicesProvider.getOxidService().getOxidFromPid(contexteMatrix, ObjectID);
			
			INavBusProvider navBusProvider = NavigationServicesProvider.getNavBusProvider();
			updateObject = null;
			// The kind decides the wrapper: a business object becomes a navigation object and any
			// other kind is treated as a connection.
			if (oxid.getKind() == BaseKind.businessobject) {
				updateObject = navBusProvider.createNavBusObject(contexteMatrix, oxid);
			} else {
				updateObject = navBusProvider.createNavBusConnection(contexteMatrix, oxid);
			}
			// getType returns an empty string unless this is a VPMReference object or a
			// VPMInstance connection with a non-empty discipline, so anything else is rejected
			// with a 500.
			String strType = CATSptModelServices.getType(contexteMatrix, updateObject);
			if (strType.equals(""))
				throw new ENOXException(STATUS_CODE_500,"it is not an support object, the URI is not valid.");
			
			if ((oxid.getType().equals("VPMReference")) || (oxid.getType().equals("VPMInstance"))) {
				// The option name is the discipline with a prefix; for example, discipline
				// SharedSupportPart requires option AOM_SharedSupportPart.
				String[] license = { "AOM_" + strType};
				boolean bHasLicense = ENOXCRSFactory.getXCRS(xCtx).checkLicenseOption(xCtx, license);
				if (!bHasLicense)
					throw new ENOXException(STATUS_CODE_400," You do not have required license to perform this action, please contact administrator.");
			}
			
			// The stamp is compared only after the license check, so a caller without a license
			// gets the license error even when the stamp is stale.
			if (!strObjectCEStamp.equals(cestamp))
				throw new ENOXException(STATUS_CODE_400,"CE stamp is not valid or deprecated.");
			
			JsonObjectBuilder jsonobjectBuilder = null;
			String rootOrContentName ="";
			
			if (updateObject instanceof INavBusObject) {
				jsonobjectBuilder = biuldJsonObjectAttribute(
						contexteMatrix, payloadOfRequest, strType);
				
				// Only SharedSupportPart has an entry, mapping to dsengspt:Support; any other
				// discipline yields null here.
				rootOrContentName = CATSptConstants.map_DB_MetaTypeRoot.get(strType);
			}else if (updateObject instanceof INavBusConnection){
				
				// A connection's payload is passed through unchanged, cestamp and id included,
				// with SharedSupportPart mapped to dsengspt:SupportInst.
				jsonobjectBuilder=Json.createObjectBuilder(payloadOfRequest);
				rootOrContentName = CATSptConstants.map_DB_MetaTypeContent.get(strType);
			}
		
			// PLMAttributeHandler receives the attributes nested under a single "attributes" key.
			JsonObject jsonObject = Json.createObjectBuilder().add("attributes", jsonobjectBuilder).build();
			PLMAttributeHandler handler = new PLMAttributeHandler(contexteMatrix,jsonObject, rootOrContentName);
			Hashtable myattrList = handler.getAttributeList();
			
			CATDsengSptAttributesUpdate ciacAttributeServices = new CATDsengSptAttributesUpdate(contexteMatrix, (INavBus)updateObject);
			ciacAttributeServices.setAttributes(myattrList);
			
		} catch (CommonWebException e) {
			e.printStackTrace();
			// Web-layer failures become a 500 carrying the original message, while MatrixException
			// is rethrown unchanged.
			throw new ENOXException(STATUS_CODE_500, e.getMessage());
		} catch (MatrixException e) {
			e.printStackTrace();
			throw e;
		}
			// The id is added only when the update above completed.
			retIds.add(ObjectID);
		}
		
		// Ids appear in payload order; an empty array returns an empty list without touching the
		// database.
		return retIds;
	 }
	 
	 /**
	  * Builds the attribute payload, grouping the attributes of the given type under the corpus key.
	  * 
	  * @param contextMatrix
	  * @param jsonObject
	  * @param strType
	  * @return JsonObjectBuilder
	  * @throws ENOXException
	  */
	 private static JsonObjectBuilder biuldJsonObjectAttribute(Context contextMatrix, JsonObject jsonObject,String strType)  throws ENOXException {
		   JsonObjectBuilder retJsonOBjectBuilder = null;
		   String key ="";
		   Object attributeValue = null;
		   ENOCorpusRegistryManager registryManager = ENOCorpusRegistryManager.getRegistryManager();
		   ENOXContext xCtx = ENOXContextManager.getContextManager().getXContext(contextMatrix);
		   
		   Map<?,?> mapJsonObjectKey =  null;
		   Class attributeMappingClass = null;
		   try {
			   // The mapping class is looked up by corpus plus discipline, for example
			   // dsengspt:SharedSupportPart.
			   attributeMappingClass = registryManager.getAttributeMappingClass(xCtx, _sCorpus + strType);
			   JsonObjectBuilder dsengSptJsonObjectBuilder = null;
			   
			   Map<String,JsonObjectBuilder> map= new HashMap<String,JsonObjectBuilder>();
			   retJsonOBjectBuilder = Json.createObjectBuilder();

			   // A JsonObject is a Map of String to JsonValue, so its entries can be walked
			   // directly.
			   mapJsonObjectKey =  jsonObject;
			   
			   for (Map.Entry<?,?> entry : mapJsonObjectKey.entrySet()) {
				   key = (String)entry.getKey();
				   // The matching ignores case, and these keys stay at the top level without a
				   // mapping lookup.
				   if((key.equalsIgnoreCase("cestamp")) || (key.equalsIgnoreCase("id"))){
					   retJsonOBjectBuilder.add(key, (JsonValue)entry.getValue());
				   }else{
					   
					   String nameAttributeRoot= "";
					   if(attributeMappingClass != null){
						   Field fieldOfAttribute = null;
						   // Each remaining key must name a public field of the mapping class;
						   // otherwise getField throws, which becomes a 400 naming the key. The
						   // field value is read as a String.
						   fieldOfAttribute = attributeMappingClass.getField(key);
						   Object attributeGroupValue = fieldOfAttribute.get(attributeMappingClass);
						   attributeValue = (String)attributeGroupValue;
						   
						   // The root is taken from the first comma-separated entry, up to its
						   // first dot; for example, "SharedSupportPart.Height,X" gives root
						   // SharedSupportPart.
						   String[] newValueSplit = attributeValue.toString().split(",");
						     if(newValueSplit.length>0) {
						      attributeValue = newValueSplit[0] ;
						     }
						
						     String[] strAttributeRootSplit = attributeValue.toString().split("\\.");
						   
						     if(strAttributeRootSplit.length>0) {
						   
						      nameAttributeRoot = strAttributeRootSplit[0];
						     }
						
					   }

					   // Only keys whose root equals the discipline are grouped, so the map holds
					   // at most one entry; all other keys are copied to the top level, as are all
					   // keys when no mapping class exists.
					   if(strType.equals(nameAttributeRoot)){
						   if (map.keySet().contains(nameAttributeRoot)) {
							   dsengSptJsonObjectBuilder = map.get(nameAttributeRoot);
							   dsengSptJsonObjectBuilder.add(key, (JsonValue)entry.getValue());
							   map.put(nameAttributeRoot, dsengSptJsonObjectBuilder);
						   }else {
							   dsengSptJsonObjectBuilder = Json.createObjectBuilder();
							   dsengSptJsonObjectBuilder.add(key, (JsonValue)entry.getValue());
							   map.put(nameAttributeRoot, dsengSptJsonObjectBuilder);
						   }
					   }else {
						   retJsonOBjectBuilder.add(key, (JsonValue)entry.getValue());
					   }
				   }
			   } 
			   
			   // Each group is nested under the corpus-prefixed root, for example
			   // dsengspt:SharedSupportPart.
			   for (Map.Entry<String,JsonObjectBuilder> entry : map.entrySet()) {
				   retJsonOBjectBuilder.add(_sCorpus + entry.getKey(), entry.getValue());
			   }

		   } catch (NoSuchFieldException e1) {
			e1.printStackTrace();
			// key still holds the entry that was being processed, so the message names the
			// attribute that failed.
			throw new ENOXException(STATUS_CODE_400, "Attribute " + key + " is not valid.");
		} catch (SecurityException e1) {
			// The other reflection exceptions are only printed, and the builder is returned with
			// whatever entries were added before the failure.
			e1.printStackTrace();
		} catch (IllegalArgumentException e) {
		   e.printStackTrace();
	   } catch (IllegalAccessException e) {
		   e.printStackTrace();
	   }

 		return retJsonOBjectBuilder;
	} 
	 
	 /**
	  * Checks that the payload is an object carrying a CE stamp and an id.
	  * 
	  * @param payload
	  * @throws ENOXException
	  */
	 private static void checkPayload(JsonObject payload) throws ENOXException {
			if ((payload.getValueType() == JsonValue.ValueType.OBJECT)) {
				// The stamp is checked first, so a payload missing both keys reports only the
				// missing CE stamp.
				if (!payload.containsKey("cestamp")) {
					throw new ENOXException(STATUS_CODE_400,"CE stamp is missing.");
				}
				if (!payload.containsKey("id")) {
					throw new ENOXException(STATUS_CODE_400,"id is missing.");
				}
			} else
				throw new ENOXException(STATUS_CODE_400,"Payload is not valid.");
		}
}
