/*
 * Patches attributes on logical hardware types and instances, and creates logical instances and
 * communication connectors under a parent. setAttributes strips a "type_" or "relationship_"
 * prefix, resolves a logical type name through EEHWUtils and rewrites generic keys such as
 * PartNumber, technology, subTechnology and the communication-configuration time bases into
 * type-specific keys before handing the map to the XCRS service. createLogicalInstances first
 * validates and rewrites every instance JSON outside any transaction, then creates or resolves
 * each reference and creates each instance inside an ENOXTransaction.
 * createCommunicationConnectors does its work inside a transaction with no separate validation
 * pass.
 */
package com.lanvebex.catia.xapps.dseehw.V1.implementations_classes;

import com.lanvebex.catia.xapps.dseehw.V1.dictionaries.ENOXdseehwConnectorTypeAttributeDictionary;
import com.lanvebex.catia.xapps.dseehw.V1.utils.EEConnTypeTechnology;
import com.lanvebex.catia.xapps.dseehw.V1.utils.EEHWUtils;
import com.lanvebex.catia.xapps.dseehw.implementations.dseehwConstants;
import com.lanvebex.catia.xapps.dseehw.interfaces.IdseehwAuthoring;
import com.lanvebex.catia.xapps.dseehw.utils.DSEEHWNls;
import com.lanvebex.catia.xapps.dslog.V1.implementations.AuthoringUtil;
import com.lanvebex.catia.xapps.dslog.util.db.FLDataAccess;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.services.context.ENOXContext;
import com.lanvebex.enovia.xapps.services.interfaces.ENOXCRSFactory;
import com.lanvebex.enovia.xapps.services.interfaces.IENOXCRS;
import com.lanvebex.enovia.xapps.xtools.ENOXTransaction;
import com.lanvebex.enovia.xapps.xtools.ER.ENOXLinkableDataWrapper;

import jakarta.json.JsonArray;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;
import jakarta.json.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

public class dseehwAuthoringImpl implements IdseehwAuthoring 
{
	/**
	 * Prefixes that is_mxRel must carry; the remainder is the database type or relationship name.
	 */
	private static final String S_RELATIONSHIP = "relationship_";
	private static final String S_TYPE = "type_";
	private static final String ATTRIBUTES = "attributes";
	
	// generic attributes
	private static final String PART_NUMBER 	= "PartNumber";
	
	// attributes to patch for Communication Configuration
	private static final String CCRxTimeBase 		= "comConfigurationRxTimeBase";
	private static final String CCTxTimeBase 		= "comConfigurationTxTimeBase";
	private static final String CCGwTimeBase 		= "comConfigurationGwTimeBase";
	
	// attributes to patch or create for Connector Types	
	private static final String TECHNOLOGY 			= "technology";
	private static final String SUBTECHNOLOGY 		= "subTechnology";
	
	/**
	 * If is_mxRel carries neither prefix, both flags stay false and rel stays null, so with a
	 * non-null context the 403 below is raised; only a null context lets such a call pass the map
	 * through unchanged.
	 */
	public void setAttributes(ENOXContext i_context, String is_mxRel, String is_objectId, Map<String, Object> attributes) throws ENOXException
	{
		
		String rel = null;
		String mxRel = null;
		Context context = (Context) i_context.getContext();
		
		boolean isType = false;
		boolean isRelationship = false;
		
		if (is_mxRel.startsWith(S_TYPE)) {
			mxRel = is_mxRel.substring(S_TYPE.length());
			isType = true;
			isRelationship = false;
		} else if (is_mxRel.startsWith(S_RELATIONSHIP)) {
			mxRel = is_mxRel.substring(S_RELATIONSHIP.length());
			isType = false;
			isRelationship = true;
		}

		boolean isEEConnType = false;
		boolean isEEGenericConnType = false;
		
		if(context != null) {
			if(isType) {		
				// Connector type wins over generic connector type; any other type falls back to
				// its logical reference type name.
				isEEConnType = EEHWUtils.isEEConnectorType(context, mxRel, null);
				isEEGenericConnType = EEHWUtils.isEEGenericConnectorType(context,mxRel,null);
				
				if(isEEConnType) rel = "EEConnectorType";
				else if(isEEGenericConnType) rel = "EEGenericConnectorType";
				else rel = EEHWUtils.getLogicalEEReferenceType(context, mxRel, "");
			}
			else if(isRelationship) {
				
				boolean isEECommConnTpe = EEHWUtils.isCommunicationConnectorType(context,mxRel,rel);
				
				if(isEECommConnTpe) rel = "EECommunicationConnector";
				else rel = EEHWUtils.getLogicalEEInstanceType(context, mxRel, "");
				
			}
			
			// Reached when no logical name was resolved for the stripped name, which is quoted in
			// the translated message.
			if(rel == null) {
				String message = DSEEHWNls.getTranslation(i_context, "dseehw.Attributes.Patch.WrongTypeError", new String[] {mxRel});	
				throw new ENOXException(403, message);
			}
		}
			
		// redirection to XCRS
		Map<String,Object> keyAttributes = null;
		
		// With a null context the connector checks never ran, so every type lands in the default
		// branch with a null rel, and PartNumber is then passed on untranslated.
		if(isType) {
			if(isEEConnType) {
				keyAttributes = getCTUpdateAttributes(rel, attributes);
			} 
			else if(isEEGenericConnType){
				keyAttributes = getGCTUpdateAttributes(rel,attributes);
			}
			else {
				keyAttributes = getDefaultUpdateRefAttributes(rel,attributes);
			}
		}
		else if(isRelationship) {
			keyAttributes = getDefaultUpdateInstanceAttributes(rel, attributes) ;
		}
		else {
			keyAttributes = attributes;
		}
		
		HashMap<String, List<String>> mapError = new HashMap();
		IENOXCRS iCrs = ENOXCRSFactory.getXCRS(i_context);
		// The XCRS call still receives the prefixed name and the original object id; only the
		// attribute keys were rewritten.
		if(iCrs != null) iCrs.setAttributes( i_context,  is_mxRel,  is_objectId,  keyAttributes, mapError);
		else {
			String message = DSEEHWNls.getTranslation(i_context, "dseehw.Attributes.Patch.Error", new String[] {});	
			throw new ENOXException(500, message);
		}
			
	}
	
	/**
	 * Returns the caller's own map when no time-base key is present; otherwise copies into a new
	 * map, renaming each time-base key. Example: rel "R" with {comConfigurationRxTimeBase: 5,
	 * name: "a"} gives {getMappedRXTimeBase("R"): 5, name: "a"}. A null rel yields a plain copy.
	 */
	private Map<String,Object> getDefaultUpdateInstanceAttributes(String rel, Map<String,Object> attributes){
		
		Map<String,Object> keyAttributes = null;
		if(attributes.containsKey(CCRxTimeBase) || attributes.containsKey(CCTxTimeBase) || attributes.containsKey(CCGwTimeBase)) 
		{
			keyAttributes = new HashMap();
			for (String attrName : attributes.keySet()){
				if(rel==null) keyAttributes.put(attrName, attributes.get(attrName));
				else {
					if(attrName.equals(CCRxTimeBase)) keyAttributes.put(EEHWUtils.getMappedRXTimeBase(rel), attributes.get(CCRxTimeBase));
					else if(attrName.equals(CCTxTimeBase))  keyAttributes.put(EEHWUtils.getMappedTXTimeBase(rel), attributes.get(CCTxTimeBase));
					else if(attrName.equals(CCGwTimeBase))  keyAttributes.put(EEHWUtils.getMappedGWTimeBase(rel), attributes.get(CCGwTimeBase));		
					else keyAttributes.put(attrName, attributes.get(attrName));
				}				
			}
		}
		else {
			return attributes; // no modification needed
		}
		return keyAttributes;
	}
	
	/**
	 * Only PartNumber is renamed, to the part-number attribute mapped for rel; all other keys are
	 * copied as they are, and the input map is returned itself when PartNumber is absent.
	 */
	private Map<String,Object> getDefaultUpdateRefAttributes(String rel, Map<String,Object> attributes){
		Map<String,Object> keyAttributes = null;
		if(attributes.containsKey(PART_NUMBER)){
			
			// translate PartNumber into the part number attribute mapped for the type
			
			keyAttributes = new HashMap();
			Iterator itr = attributes.keySet().iterator(); 
			while(itr.hasNext()){
				String attrName = (String) itr.next();
				if(attrName.equals(PART_NUMBER) && rel!=null) {
					keyAttributes.put(EEHWUtils.getMappedPartNumberAttribute(rel), attributes.get(PART_NUMBER));
				}
				else keyAttributes.put(attrName, attributes.get(attrName));
			}
		}
		else {
			return attributes; // no modification needed
		}
		
		return keyAttributes;
	}
	
	/**
	 * Renames subTechnology to the generic connector type dictionary key; every other key is
	 * copied unchanged.
	 */
	private Map<String,Object> getGCTUpdateAttributes(String rel, Map<String,Object> attributes){
		Map<String,Object> keyAttributes = null;
		if(attributes.containsKey(SUBTECHNOLOGY)) {
			keyAttributes = new HashMap();
			Iterator itr = attributes.keySet().iterator(); 
			while(itr.hasNext()){
				String attrName = (String) itr.next();
				if(attrName.equals(SUBTECHNOLOGY) && rel!=null) keyAttributes.put(ENOXdseehwConnectorTypeAttributeDictionary.EEGenericConnectorTypeSubTechnology, attributes.get(SUBTECHNOLOGY));
				else keyAttributes.put(attrName, attributes.get(attrName));
			}
		}
		else {
			return attributes; // no modification needed
		}
		return keyAttributes;
	}
	
	/**
	 * Called only for the connector type branch, where rel is "EEConnectorType". A technology
	 * value is expanded into up to three keys: link technology, extended link technology when
	 * non-null, and the multiplexed flag.
	 */
	private Map<String,Object> getCTUpdateAttributes(String rel, Map<String,Object> attributes){
		Map<String,Object> keyAttributes = null;
		
		if(attributes.containsKey(TECHNOLOGY) || attributes.containsKey(SUBTECHNOLOGY)) {
			keyAttributes = new HashMap();
			
			Iterator itr = attributes.keySet().iterator(); 
			while(itr.hasNext()) {
				
				String attrName = (String) itr.next();
				if(attrName.equals(TECHNOLOGY) && rel!=null){
				
					EEConnTypeTechnology connTech = EEHWUtils.getConnTypeTechnology((String) attributes.get(attrName));
					
					// translate the technology into the connector type attributes
					
					if(connTech!=null) {
						
						keyAttributes.put(ENOXdseehwConnectorTypeAttributeDictionary.linkTechnology, connTech.linkTechnology());
					
						String extTech = connTech.extLinkTechnology();
						
						if(extTech!=null) keyAttributes.put(ENOXdseehwConnectorTypeAttributeDictionary.extLinkTechnology, extTech);
						
						boolean multiplexed = connTech.isMultiplexed();
						
						keyAttributes.put(ENOXdseehwConnectorTypeAttributeDictionary.multiplexed, multiplexed);
					}
				}
				else if(attrName.equals(SUBTECHNOLOGY)) {
					Object value = attributes.get(attrName);
					if(value!=null) {
						
						if("EEConnectorType".equals(rel)) {
							keyAttributes.put("EEConnectorType.subTechnology", value);
						}
						else if("EEGenericConnectorType".equals(rel)) {
							keyAttributes.put("EEGenericConnectorType.subTechnology", value);
						}
					}		
				}
				else keyAttributes.put(attrName,attributes.get(attrName));
			}
			
		}
		else {
			return attributes; // no modification needed
		}
		return keyAttributes;
	}

	/**
	 * Runs in two phases: every entry is checked and rewritten first, so an entry with a
	 * disallowed type or attribute throws 400 before any object is created; the rewritten list is
	 * then created in one transaction, returning the new ids in input order.
	 */
	@Override
	public List<String> createLogicalInstances(Context i_context, String i_ParentID, final JsonObject i_json) throws ENOXException {
		// Works on a copy of the payload built through the shared factory.
		JsonObject build = dseehwConstants.BUILDER_FACTORY.createObjectBuilder(i_json).build();
		JsonArray array = build.getJsonArray("instances");
		if(array==null) throw new ENOXException(400,"wrong payload : must have a items array.");
		JsonObject[] outputArray = new JsonObject[array.size()];
		int i=0;
		JsonArrayBuilder jsonArrayOut = dseehwConstants.BUILDER_FACTORY.createArrayBuilder();
		for (JsonValue jsonValue : array) 
		{
			// Entries that are not JSON objects are skipped silently and do not appear in the
			// output.
			if(jsonValue instanceof JsonObject jsValue){
				JsonObject returnValue = jsValue;
				
				// getString throws if "type" is missing or not a string.
				String type = jsValue.getString("type");
				if(EEHWUtils.isEEInstanceType(i_context, type, null)){

					JsonValue attributes = jsValue.get("attributes");
					if(attributes != null){

						// The cast fails with ClassCastException if "attributes" is not an object.
						JsonObject attrObject = (JsonObject) attributes;

						// True when any of the three time-base keys is present.
						boolean isCommuConfigAttr =  (attrObject.get(CCGwTimeBase)!=null);
						isCommuConfigAttr |= (attrObject.get(CCTxTimeBase)!=null);
						isCommuConfigAttr |=(attrObject.get(CCRxTimeBase)!=null);

						// Communication Configuration attributes are only allowed on ECU or Sub System
						boolean isEcuOrSubSystem = type.equals("EEECUInstance")  ||  type.equals("EESubSystem");

						if(!isCommuConfigAttr) {
							returnValue = jsValue;
						}
						else {
							// Time-base keys are prefixed with the type, e.g. type "EESubSystem"
							// turns comConfigurationTxTimeBase into
							// "EESubSystemcomConfigurationTxTimeBase".
							if(isEcuOrSubSystem){

								// Get mapped attribute
								JsonObjectBuilder builder = dseehwConstants.BUILDER_FACTORY.createObjectBuilder();

								builder.add("type", type);

								JsonObjectBuilder builderAttribute = dseehwConstants.BUILDER_FACTORY.createObjectBuilder();

								Set<Map.Entry<String, JsonValue>> entrySet = ((JsonObject) attributes).entrySet();
								for (Map.Entry<String, JsonValue> entry : entrySet) {
									String key = entry.getKey();
									JsonValue value = entry.getValue();
									
									if(key.equals(CCGwTimeBase)){
										String gwTimeAttKey = type + CCGwTimeBase;
										builderAttribute.add(gwTimeAttKey,value);
									}
									else if(key.equals(CCTxTimeBase)){
										String txTimeAttKey = type + CCTxTimeBase;
										builderAttribute.add(txTimeAttKey,value);
									}
									else if(key.equals(CCRxTimeBase)){
										String rxTimeAttKey = type + CCRxTimeBase;
										builderAttribute.add(rxTimeAttKey,value);
									}
									else {
										builderAttribute.add(key, value);
									}
								}
								builder.add(ATTRIBUTES, builderAttribute.build());

								// The rebuilt object keeps only type, attributes and one reference
								// key, taken in the order referencedItem, referencedObject,
								// referencedID; any other top-level field of the entry is not
								// carried over.
								JsonValue referencedItem = jsValue.get("referencedItem");
								if(referencedItem != null){
									builder.add("referencedItem", referencedItem);
								}
								else {
									JsonValue referencedObject = jsValue.get("referencedObject");
									if(referencedObject!=null){
										builder.add("referencedObject", referencedObject);
									}else {
										JsonValue referencedID = jsValue.get("referencedID");
										if(referencedID!=null){
											builder.add("referencedID",referencedID);
										}
									}
								}

								returnValue = builder.build();
							}
							else throw new ENOXException(400,"No such attribute for the type "+type+".");
						}
					}
					jsonArrayOut.add(returnValue);
					outputArray[i] = returnValue;
					i++;
				}
				else throw new ENOXException(400,"You are not authorize to create this type "+type+" with this url.");
			}
		}
		JsonObjectBuilder outputJson = dseehwConstants.BUILDER_FACTORY.createObjectBuilder();
		outputJson.add("instances", jsonArrayOut.build());
		build = outputJson.build();
		final JsonObject instances = build;
		// Database creation happens only in onExecute, which execute(i_context) runs.
		return (List<String>) new ENOXTransaction(true) {
			@Override
			public List<String> onExecute() throws ENOXException {
				try {
					
					
					if(!instances.containsKey("instances")){
						throw new ENOXException(400,"wrong payload: must have key instances");					
					}
					JsonArray jsonArray = instances.getJsonArray("instances");
					List<String> oids = new ArrayList<>(jsonArray.size());
					for (int i = 0; i < jsonArray.size(); i++) {
						JsonObject jo = jsonArray.getJsonObject(i);
						String referenceLinkID = null;
						// referencedItem creates a new LogItem reference under the parent;
						// referencedID or referencedObject point at an existing reference, which
						// is checked for a cyclic link with the parent first.
						if(jo.containsKey("referencedItem")){
							JsonObject json = jo.getJsonObject("referencedItem");
							referenceLinkID = FLDataAccess.createReferenceItem(i_context, i_ParentID,"dslog:LogItem",json);
						} 
						// Have a ID reference
						else if(jo.containsKey("referencedID")|| jo.containsKey("referencedObject")){								
							referenceLinkID = getExistingReferenceID(jo);
							AuthoringUtil.checkCyclicLink(i_context, i_ParentID, referenceLinkID);
						}
						else {
							throw new ENOXException(500,"Missing reference link for instance");	
						}

						String id = FLDataAccess.createInstance(i_context, "dseehw:EEHwInstance", i_ParentID,referenceLinkID, jo);
						oids.add(id);
					}
					return oids;
				}catch (Exception e) {
					if(System.getenv("CRS_DEBUG") != null)
						throw new ENOXException(500,"Error when creating instances: "+e.getMessage()+" \n stackTrace =" + e.getStackTrace());
					else
						throw new ENOXException(500,"Error when creating instances: "+e.getMessage());
				}
			}

			// When both keys are present referencedObject is used; its root is decoded before
			// "identifier" is read. Returns null if neither key exists, though the caller only
			// invokes it when one does.
			private String getExistingReferenceID(JsonObject jo) throws ENOXException{
				String referenceLinkID = null;
				if(jo.containsKey("referencedObject")){
					JsonObject objectJson = jo.getJsonObject("referencedObject");
					ENOXLinkableDataWrapper.decodeRoot(i_context, objectJson, true);
					referenceLinkID = objectJson.getString("identifier");
				}
				else if(jo.containsKey("referencedID")){
					referenceLinkID = jo.getString("referencedID");
				}
				return referenceLinkID;
			}
		}.execute(i_context);
	}

	/**
	 * Unlike createLogicalInstances there is no pre-validation: a missing "instances" array fails
	 * with a NullPointerException on size(), which surfaces as a 500 carrying the
	 * CREATE_COMMUNICATION_CONNECTORS prefix.
	 */
	@Override
	public List<String> createCommunicationConnectors(Context i_context, String i_ParentID, final JsonObject i_json) throws ENOXException  {
			
		return (List<String>) new ENOXTransaction(true) {
			
			@Override
			public List<String> onExecute() throws ENOXException{
				
				try{
						
						JsonArray jsonArray = i_json.getJsonArray("instances");
						List<String> oids = new ArrayList<>(jsonArray.size());
						for (int i = 0; i < jsonArray.size(); i++) {
							JsonObject jo = jsonArray.getJsonObject(i);
							String referenceLinkID = null;
							// referencedItem creates a new TypeItem reference, created without the
							// parent id; referencedObject reuses an existing one after a
							// cyclic-link check.
							if(jo.containsKey("referencedItem")){
								JsonObject referencedItem = jo.getJsonObject("referencedItem");
								referenceLinkID = FLDataAccess.createSystemTypeItem(i_context, "dslog:TypeItem", referencedItem);
							} else if(jo.containsKey("referencedObject")){
								JsonObject referencedObject = jo.getJsonObject("referencedObject");
								ENOXLinkableDataWrapper.decodeRoot(i_context, referencedObject, true);
								referenceLinkID = referencedObject.getString("identifier");
								AuthoringUtil.checkSTCyclicLink(i_context, i_ParentID, referenceLinkID);
							}
							// An entry with neither reference key reaches this call with a null
							// reference id instead of being rejected.
							String id = FLDataAccess.createLogicalInterface(i_context, "dseehw:EEHwCommunicationConnector", i_ParentID, referenceLinkID,jo);
							oids.add(id);
						}
						return oids;
					}
					catch(Exception e){
						throw new ENOXException(500,"CREATE_COMMUNICATION_CONNECTORS ERROR :"+e.getMessage());
					}
			}
			}.execute(i_context);		
	}

}
