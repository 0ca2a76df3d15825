/*
 * Creates logical equipment references and instances and updates their attributes. JSON items are
 * turned into attribute tables by PLMAttributeHandler and then written through the
 * electrical-logical session services. The constructor sets up a dictionary, reference factory and
 * object accessor in static fields, so every instance shares them. createEqts needs the reference
 * factory, and createEqtInstances needs the accessor. UpdateEqts checks every change stamp before
 * it writes any attribute.
 */
package com.lanvebex.catia.elec.implementations;

import com.lanvebex.catia.elec.interfaces.ILogEqtAuthoring;
import com.lanvebex.catia.elec.services.CATEleLogException;
import com.lanvebex.catia.elec.services.CATEscModelServices;
import com.lanvebex.catia.elelog.model.itf.IEleLogEquipmentInstance;
import com.lanvebex.catia.elelog.model.itf.IEleLogEquipmentReference;
import com.lanvebex.catia.elelog.model.itf.IEleLogLogicalReference;
import com.lanvebex.catia.elelog.model.itf.IEleLogObjectAccessor;
import com.lanvebex.catia.elelog.model.itf.INavBusObjectAccessor;
import com.lanvebex.catia.elelog.model.itf.factory.IEleLogReferenceFactory;
import com.lanvebex.catia.elelog.model.itf.session.EleLogSessionManagerProvider;
import com.lanvebex.catia.elelog.model.itf.session.IEleLogSessionManager;
import com.lanvebex.catia.itf.ICATEscDictionary;
import com.lanvebex.catia.services.CATEscTypeServices;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.flp.util.db.AccessUtil;
import com.lanvebex.enovia.xapps.services.ER.implementations.util.PLMAttributeHandler;
import com.lanvebex.enovia.xapps.services.context.ENOXContext;
import com.lanvebex.enovia.xapps.services.context.ENOXContextManager;
import com.lanvebex.enovia.xapps.services.interfaces.ENOXCRSFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * Implementation class for Logical Equipment extension.
 */
public class LogEqtAuthoringImpl implements ILogEqtAuthoring
{
    /**
     * HTTP-style status codes passed to CATEleLogException.
     */
    protected static final int STATUS_CODE_200 = 200;
    protected static final int STATUS_CODE_400 = 400;
    protected static final int STATUS_CODE_403 = 403;
    protected static final int STATUS_CODE_500 = 500;
    
    /**
     * Static and shared by every instance of this class. Each one is filled at most once, by the
     * first constructor call that finds it null.
     */
    private static IPLMDictionaryPublicItf _dico = null;
    protected static IEleLogReferenceFactory _eleLogRefFact = null;
    protected static IEleLogObjectAccessor _eleLogAccessor = null;
    protected static IEleLogSessionManager _eleLogSession = null;
    
    /**
     * Sets up the shared services lazily. If the session manager comes back null, the factory and
     * accessor stay null and a later construction tries again. Any failure here is reported with
     * status 503.
     */
    public LogEqtAuthoringImpl() throws CATEleLogException
    {
        try
        {
            if (null == _dico) {
                _dico = new IPLMDictionaryPublicFactory().getDictionary();
            }
            // The session is only looked up while the factory is still missing, so once the
            // factory is set, later constructions skip this block.
            if (null == _eleLogRefFact) {
	           if (null == _eleLogSession) {
	               _eleLogSession = EleLogSessionManagerProvider.getEleLogSessionManager();
	            }
	           if (null != _eleLogSession) {
	               _eleLogRefFact  = _eleLogSession.getEleLogReferenceFactory();
	               _eleLogAccessor = _eleLogSession.getEleLogObjectAccessor();
	            }
			}
        }
        catch (Exception e)
        {
            throw new CATEleLogException(503, e.getMessage(), e);     
        }
    }    

   /**
    * Groups the requested items by type so that the factory gets every table in a single call,
    * then returns the object IDs of the created references. If the factory is unavailable, nothing
    * is created and an empty list is returned.
    */
   @Override
   public List<String> createEqts(Context context, JsonObject jsonInput) throws CATEleLogException
   {
        List<String>     oListReturned = new ArrayList<String>();
    	JsonArray        jsonArray     = null;
        // Default type, used for any item that has no "type" key.
        String type                   = "EnsLogicalEquipment";

    	jsonArray     = jsonInput.getJsonArray("items");
    	
        try
        {
            Hashtable<IPLMDictionaryPublicAttributeItf, Object> equipmentlog_attributes = null;

            // List of properties (HashMap)
            HashMap<String, List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>> mapList2Create = new HashMap<String, List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>>();

            List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> listLogEqts = null;
        	// Example: items [{type:X, attributes}, {attributes}, {type:X, attributes}] give the
        	// map {X: [first, third], EnsLogicalEquipment: [second]}. Items with no "attributes"
        	// key are left out of the map.
        	for (int i = 0; i < jsonArray.size(); i++) {
        	    JsonObject keyAsJson = jsonArray.getJsonObject(i);
        	    // When "type" is present but is not a string, the type from the previous item (or
        	    // the default) is kept. It is still checked against the allowed family.
        	    if (keyAsJson.containsKey("type")) 
        	    {
        	        // Use the supplied type only if it is a string
        	        if(keyAsJson.get("type") instanceof JsonString) {
        	            type = keyAsJson.getString("type");
        	        }
        	        // Check if created type is in the right family first
        	        if ( CATEscTypeServices.isElecFluidicDSType(context, type) == false) {
        	            throw new CATEleLogException(STATUS_CODE_500, "The type to create is denied for security purpose");
        	        }
        	    } else {
                      // Default type in case of no type is supplied for the new object
                      type = "EnsLogicalEquipment";
                }
                if (keyAsJson.containsKey("attributes")) {
					// Parsing attributes to get type & JsonObject
		    	    PLMAttributeHandler lSoAttributes = new PLMAttributeHandler(context, keyAsJson, "dslogeqt:Equipment");
		    	    // Create Java attributes from JSON
				    equipmentlog_attributes =  lSoAttributes.getAttributeList();
				    
					if( mapList2Create.containsKey(type) ) {
                        listLogEqts = mapList2Create.get(type);
                        listLogEqts.add(equipmentlog_attributes);
                    }
                    else {
                        listLogEqts = new ArrayList<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>();
                        listLogEqts.add(equipmentlog_attributes);
                        mapList2Create.put(type, listLogEqts);
                    }
				}
        	}
            // Do the creation if REF Factory is available.    	 
        	if (null != _eleLogRefFact) {
        	    // The whole type-to-attributes map is passed in one call. The returned IDs follow
        	    // the order of the factory's result, not the input order.
        	    List<IEleLogEquipmentReference> listCreated = _eleLogRefFact.CreateEquipmentReferences(context, null, null, mapList2Create, 1);
				if (listCreated.size()>0) {
				    System.out.print(" === createEqts === out with " + listCreated.size() + " elements :");
					for (int i = 0; i < listCreated.size(); i++) {
						ICATEscDictionary oObject = (ICATEscDictionary)listCreated.get(i);
						// Null entries in the factory result are skipped, so the returned list can
						// be shorter than the result.
						if (null != oObject) {
							oListReturned.add(oObject.getObjectID());
						}
					}
				}
        	} 
        }
        catch (Exception e)
        {
             throw new CATEleLogException(STATUS_CODE_500, e.getMessage(), e);
        }  
        return oListReturned;
    }
    
    /**
     * Instantiates equipment references under the model modelId, one per entry of "instances", and
     * returns the physical IDs of the new instance connections. The caller must hold FROM_CONNECT
     * access on the model. The static accessor must already have been set by the constructor.
     */
    @Override
    public List<String> createEqtInstances(Context context, String modelId, JsonObject jsonInput) throws CATEleLogException
    {
        JsonArray     instancesArray     = null;
        List          oListReturned = null;
        int           aSize = 0;
        
        // Test access to the model 
        try {
           // If access is missing, CATEscModelServices raises the access error. A failure of the
           // access check itself is reported as 503.
           if (AccessUtil.hasAccess(context, modelId, new AccessUtil.ACCESS[] {AccessUtil.ACCESS.FROM_CONNECT})==false) {
           // Not sufficient privileges
              CATEscModelServices.throwAccessErrorException(context);
            }
        }
        catch (ENOXException e) {
           throw new CATEleLogException(503, e.getMessage(), e);     
        }  

        // populate Hashtable with input attrs
        instancesArray     = jsonInput.getJsonArray("instances");
        aSize = instancesArray.size();
        oListReturned = new ArrayList(aSize);
        for (int i = 0; i < aSize; i++)
        {
            JsonObject keyAsJson = instancesArray.getJsonObject(i);

            // Resolves which equipment reference this entry points to, with the model ID as
            // context for the lookup.
            String eqtReferenceId  = CATEscModelServices.getReferencedID(context, keyAsJson, modelId);
            
            String returnedID = null;
            
            try {
                INavBusObjectAccessor pContainer = null;
                INavBusObjectAccessor pContents  = null;
                List listOfContentIds = new ArrayList();
                if (null != listOfContentIds) {
                    listOfContentIds.add(eqtReferenceId);
                }                
                // Loads the reference to instantiate and the model that will own it. Each lookup
                // uses a one-ID list and takes the first result.
                List listContent = _eleLogAccessor.getEleLogObjectFromIds(context, listOfContentIds);
                List listOfContainerIds = new ArrayList();
                if (null != listOfContainerIds) {
                    listOfContainerIds.add(modelId);
                }                
                List listContainers = _eleLogAccessor.getEleLogObjectFromIds(context, listOfContainerIds);
                if (null != listContainers) {
                    if ( (0 < listContainers.size()) ) {
                        pContainer = (INavBusObjectAccessor)listContainers.get(0);
                    }
                }
                if (null != listContent) {
                    if ( (0 < listContent.size()) ) {
                        pContents = (INavBusObjectAccessor)listContent.get(0);
                    }
                }
                // Parsing attributes to get type & JsonObject
                Hashtable eqtInstanceLog_attributes = null;
                // Instance attributes are parsed against the "dslogeqt:EquipmentInst" type,
                // whereas createEqts uses "dslogeqt:Equipment".
                PLMAttributeHandler lSoAttributes = new PLMAttributeHandler(context, keyAsJson, "dslogeqt:EquipmentInst");
		   	    // Create Java attributes from JSON
			    eqtInstanceLog_attributes =  lSoAttributes.getAttributeList();
				// Create the equipment Instance
                INavBusConnection oConnection = 
                    ((IEleLogLogicalReference)pContainer).instantiateELeLogReference("EnsLogicalEquipmentInst", pContents, eqtInstanceLog_attributes);  
                // The physical ID is taken from the returned connection seen as IOxIdentifiable. A
                // null connection adds nothing to the result.
                if (null != oConnection) {
                    IOxIdentifiable oCreatedObject = (IOxIdentifiable)oConnection;
                    if (null != oCreatedObject) {
                     oListReturned.add(oCreatedObject.getOxid().getPhysicalid());
                    }
                }
    		}
    		catch (Exception e){
    		    // The first failing entry ends the loop with a 500, so entries after it are not
    		    // processed.
    		    throw new CATEleLogException(STATUS_CODE_500, e.getMessage(), e);    
    		}
        }
        System.out.print(" === createEqtInstances === out with " + oListReturned.size() + " elements :");
        for (int i = 0; i < oListReturned.size(); i++) {
            System.out.print("<" + (String)oListReturned.get(i) + "> ");
        }
        System.out.println("===");
        return oListReturned;
    }    
    
    /**
     * Writes attributes onto existing equipment references or instances and returns their IDs in
     * input order. Each input entry needs "id" and "cestamp" and must pass checkPayload.
     */
    public List<String> UpdateEqts(Context context, JsonArray jsonInput) throws CATEleLogException
    {
        List<String> listOfIds = new ArrayList<String>();
        Object statusObj1 = null;

        JsonObject keyAsJson = null;
        int iJsonLength = jsonInput.size();
        
        // The ENOX context is resolved once and reused for every stamp lookup in the loop.
        ENOXContext enoxContext = ENOXContextManager.getContextManager().getXContext(context);
        
        // First pass: every entry's stamp is checked before any write. A single stale stamp
        // rejects the whole request with 400 and leaves every object unchanged.
        for (int i = 0; i < iJsonLength; i++) {
            keyAsJson = jsonInput.getJsonObject(i);

            CATEscModelServices.checkPayload(keyAsJson);
            
            String s7CEstamp = keyAsJson.getString("cestamp");
            String objId = keyAsJson.getString("id");
            String ceStamp = "";
            
            try {
               
                // If the stamp lookup fails, the error is printed and ceStamp keeps its initial
                // value for the comparison below.
                ceStamp = ENOXCRSFactory.getXCRS().getCEStamp(enoxContext, objId);
                
            } catch (ENOXException e) {
                
                e.printStackTrace();                
            }
            
            if (!ceStamp.equals(s7CEstamp))
                throw new CATEleLogException(STATUS_CODE_400, "CE stamp is not valid or deprecated.");

            listOfIds.add(objId);
        }
        
        // Unlike the create methods, this uses a session and accessor fetched for this call rather
        // than the static fields.
        IEleLogSessionManager myEleLogSession = null;
        IEleLogObjectAccessor myEleLogObjAccessor = null;
        try {
            if (null == myEleLogSession) { 
                myEleLogSession = EleLogSessionManagerProvider.getEleLogSessionManager();
            }
           
            if (null != myEleLogSession) {
                myEleLogObjAccessor = myEleLogSession.getEleLogObjectAccessor();
            }
        
            // All objects are loaded in one call from the validated IDs.
            List eleLogObjList = myEleLogObjAccessor.getEleLogObjectFromIds(context, listOfIds);

            IEleLogEquipmentReference logEqtRef=null;
            IEleLogEquipmentInstance logEqtInstance=null;

                
            // The i-th loaded object is paired with the i-th input entry by position, so this
            // relies on the accessor returning objects in the same order as listOfIds.
            for (int i = 0; i < eleLogObjList.size(); i++)
            {
                ICATEscDictionary dicObj = (ICATEscDictionary) eleLogObjList.get(i);
                    
                if (null != dicObj) {
                   
                    PLMAttributeHandler lSoAttributes=null;
                    logEqtRef = null;
                    logEqtInstance = null;
                    
                    // The equipment kind decides which attribute schema is used. Objects that are
                    // neither a reference nor an instance end in the "cannot be updated" 500
                    // below.
                    if (eleLogObjList.get(i) instanceof IEleLogEquipmentReference)
                        logEqtRef = (IEleLogEquipmentReference)eleLogObjList.get(i);
                    else
                        if (eleLogObjList.get(i) instanceof IEleLogEquipmentInstance)
                            logEqtInstance = (IEleLogEquipmentInstance)eleLogObjList.get(i);
                    
                    // The whole input entry, including its id and cestamp, is wrapped under
                    // "attributes" because that is the shape PLMAttributeHandler reads.
                    JsonObject attributes = Json.createObjectBuilder().add("attributes", jsonInput.getJsonObject(i)).build();

                    try {
                        if (null != logEqtRef )
                            lSoAttributes = new PLMAttributeHandler(context, attributes, "dslogeqt:Equipment");
                        else
                            if (null != logEqtInstance)
                                lSoAttributes = new PLMAttributeHandler(context, attributes, "dslogeqt:EquipmentInst");
                                
                    } catch (ENOXException e) {
                        throw new CATEleLogException(STATUS_CODE_500, e.getMessage(), e);
                    }
                    if (null == lSoAttributes)
                        throw new CATEleLogException(STATUS_CODE_500, "The object type cannot be updated.");
                    Hashtable eqtAttrList =  lSoAttributes.getAttributeList();
                    
                    try {
                        // A failed attribute write stops the update and is reported as 500.
                        dicObj.setAttributes(eqtAttrList);
                    } catch (MatrixException e) {
                        throw new CATEleLogException(STATUS_CODE_500, e.getMessage(), e);
                    }    
               }
           }
        } catch (CommonWebException e) {
            throw new CATEleLogException(STATUS_CODE_500, e.getMessage(), e);
        }    
 
        return listOfIds;
    }  
}
