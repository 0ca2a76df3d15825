/*
 * Creates PCB logical components, and creates, updates and deletes their pins, from JSON request
 * bodies. Each public method wraps its work in an ENOXTransaction whose onExecute result is
 * returned by execute(i_context). Every method validates its input the same way: each rejects an
 * empty request and any request of more than maxItem entries with 400. It then resolves the
 * physical id strings to Oxid values through oxidService, treating a null result as not found.
 * Component creation goes through FLDataAccess, pin creation and deletion through the FL authoring
 * services, and pin updates through one bulk attribute write. ENOXException passes through
 * unchanged, while any other failure becomes a 500.
 */
package com.lanvebex.catia.xapps.dslogpcb.V1.implementations;

import com.lanvebex.catia.xapps.dslog.util.db.FLDataAccess;
import com.lanvebex.catia.xapps.dslogpcb.interfaces.IdslogpcbAuthoring;
import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.xtools.ENOXMiscTools;
import com.lanvebex.enovia.xapps.xtools.ENOXTransaction;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.fl.LogicalDirection;
import com.lanvebex.platform.model.fl.itf.IFLAuthoringServices;
import com.lanvebex.platform.model.fl.services.FLServicesProvider;
import com.lanvebex.platform.model.itf.IAttributesAccess;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.services.BrowseServicesProvider;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import matrix.db.BusinessObject;
import matrix.db.Context;
import matrix.db.Relationship;
import matrix.util.MatrixException;

/**
 * Authoring implementation for PCB logical components and pins
 */
public class dslogpcbAuthoringImpl extends dslogpcbImplBase implements IdslogpcbAuthoring {

    /**
     * Dictionary handle. createPins and updatePins use it to fetch the PLMPCBLogicalPin class and
     * its attribute handles.
     */
    private IPLMDictionaryPublicItf dico = null;
    /**
     * Bulk attribute writer, used only by updatePins.
     */
    private IAttributesAccess attrAccess = null;
    /**
     * Turns physical id strings into Oxid values. Every method treats a null result as "not found"
     * and answers 400.
     */
    private IOxidService oxidService = null;
    /**
     * Builds navigation objects from an Oxid. These are the objects that are passed to the port
     * creation, update and deletion calls.
     */
    private INavBusProvider navbusprovider = null;
    /**
     * Qualified name of the pin direction attribute. It is the same string as the direction entry
     * in the pin dictionary.
     */
    private static final String FLBaseLogPort_Direction =  "LPAbstractPort.V_Direction";


    /**
     * Per-request limit checked by all four methods. A request of exactly 50 entries passes, while
     * 51 entries fail with 400.
     */
    private int maxItem = 50;


    /**
     * Fetches every service handle once, so each instance shares them across all of its calls. A
     * CommonWebException from a provider propagates to the caller.
     */
    public dslogpcbAuthoringImpl() throws CommonWebException {
		attrAccess = BrowseServicesProvider.getAttributesAccessServices();
		dico = new IPLMDictionaryPublicFactory().getDictionary();
		attrAccess   = BrowseServicesProvider.getAttributesAccessServices();
		oxidService  = IdentificationServicesProvider.getOxidService();
		navbusprovider   = NavigationServicesProvider.getNavBusProvider();
        
    }


	/**
	 * Validates every item before creating anything, then makes a single createReferenceItems call
	 * of type dslogpcb:Component. It returns the id list from that call.
	 */
	@Override
	public List<String> createComponents(Context i_context, JsonObject ijson_input) throws ENOXException 
	{
        return (List<String>) new ENOXTransaction(true) 
        {
	        @Override
	        public List<String> onExecute() throws ENOXException 
	        {
                // Assigned only inside the try below. Any failure throws out of onExecute before
                // the return, so the cast at the end only ever sees the created list.
                Object objcomponentsId = null;
                        // Get declared items
                JsonArray jsonArray = ijson_input.getJsonArray("items");

                    // Check input json
				if (jsonArray == null || ijson_input.size() == 0) 
				{
					// An items key that holds an empty array passes this check and reaches
					// createReferenceItems with a zero-length array.
					throw new ENOXException(STATUS_CODE_400, "items input is missing.");

				} 
				else
				{
                        //  Copy items into an array of JsonObject
					final JsonObject[] items = new JsonObject[jsonArray.size()];

                        //  Check Max item
					if (jsonArray.size() > maxItem) 
					{
						throw new ENOXException(STATUS_CODE_400,"Maximum " + maxItem + " objects are only allowed.");
							
					}

					// The whole loop runs before any creation. If the third item lacks subtype,
					// nothing is created and the request fails with 400.
					for (int i = 0; i < jsonArray.size(); i++) 
					{
						items[i] = jsonArray.getJsonObject(i);

                                // Check input Json
						JsonObject attrcomponent = items[i].getJsonObject("attributes");
						if (attrcomponent == null) 
						{
							throw new ENOXException(STATUS_CODE_400, "attributes input is missing.");
						} 
						else 
						{
							// checkJsonKey tests only that each key is present, so null or empty
							// values pass. The first missing key, in this order, decides the error
							// message.
							checkJsonKey(i_context, attrcomponent, "title", "title is missing");
							checkJsonKey(i_context, attrcomponent, "description", "description is missing");
							checkJsonKey(i_context, attrcomponent, "preferpackagefootprint", "preferpackagefootprint is missing");
							checkJsonKey(i_context, attrcomponent, "preferphysicalcomponent", "preferphysicalcomponent is missing");
							checkJsonKey(i_context, attrcomponent, "subtype", "subtype is missing");
						}
					}//fin for

					try 
					{
						// The full item objects are passed on, including keys that the checks
						// above never looked at.
						List<String> componentsId = FLDataAccess.createReferenceItems(i_context, "dslogpcb:Component", items);
						objcomponentsId = componentsId;
                            
					} 
					catch (Exception e) 
					{
						// Wraps any creation failure as a 500 and keeps the original exception as
						// its cause.
						throw new ENOXException(STATUS_CODE_500, "Failed to create Component. " + e.getMessage(), e);
					}

                }

				return (List<String>) objcomponentsId;
			}
		}.execute(i_context);
                
	}


	/**
	 * Resolves the component and then makes one createFLPorts call per item, with the component as
	 * the single parent. It collects the returned pin ids, then commits once after the loop.
	 */
	@Override
	public List<String> createPins(Context i_context, String i_rootId, JsonObject ijson_input) throws ENOXException {
		return (List<String>) new ENOXTransaction(true) {
			@Override
			public List<String> onExecute() throws ENOXException {
				List<String> PinIds = new ArrayList<>();
				try {
					// A null i_rootId throws NullPointerException here, and the generic catch at
					// the end turns it into a 500.
					if (i_rootId.isEmpty()) {
						throw new ENOXException(STATUS_CODE_400, "ComponentId is missing.");
					}

					Oxid componentOxid = oxidService.getOxidFromPid(i_context, i_rootId);

					if (componentOxid == null) {
						throw new ENOXException(STATUS_CODE_400, "Component" + i_rootId + " was not found.");
					}

					// Wrapped in a one-element list because createFLPorts takes its parents as a
					// list.
					INavBusObject component = navbusprovider.createNavBusObject(i_context, componentOxid);					
					List<INavBusObject> ComponentList= new ArrayList<INavBusObject>();
					ComponentList.add(component);
							
					List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> AttrsInf = new ArrayList<>();
					
					JsonArray jsonArray = ijson_input.getJsonArray("items");

					// Check input JSONObject
					if (jsonArray == null || ijson_input.size() == 0) {
						throw new ENOXException(STATUS_CODE_400, "Pin is missing.");
					} else {

						final JsonObject[] items = new JsonObject[jsonArray.size()];
						
						// Check Max number item
						if (jsonArray.size() > maxItem) {
							throw new ENOXException(STATUS_CODE_400, "Maximum " + maxItem + " objects are only allowed.");
						}

						// The class is looked up once for all items. The attribute handles below
						// are fetched again from it on every iteration.
						IPLMDictionaryPublicClassItf AttrsClassesInf = dico.getClass(i_context, "PLMPCBLogicalPin");
						IFLAuthoringServices flAuthservices = FLServicesProvider.getFLAuthoringServices();
						
						for (int i = 0; i < jsonArray.size(); i++) {
							items[i] = jsonArray.getJsonObject(i);
							List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> pinspec = new ArrayList<>();
							
							
							Hashtable<IPLMDictionaryPublicAttributeItf, Object> pinattr = new Hashtable<IPLMDictionaryPublicAttributeItf, Object>();
							
							IPLMDictionaryPublicAttributeItf direction = AttrsClassesInf.getAttribute(i_context, FLBaseLogPort_Direction);
							// Reads direction as an int, turns it into text and parses it back, so
							// for example 2 becomes "2" and then 2 again. A missing or non-numeric
							// direction throws, and that ends as a 500.
							int idirection = Integer.parseInt(items[i].getJsonObject("attributes").getInt("direction")+"");
							IPLMDictionaryPublicAttributeItf description = AttrsClassesInf.getAttribute(i_context, "PLMEntity.V_description");						
							IPLMDictionaryPublicAttributeItf title = AttrsClassesInf.getAttribute(i_context, "PLMEntity.V_Name");
							IPLMDictionaryPublicAttributeItf subtype = AttrsClassesInf.getAttribute(i_context,	"EleLogicalPin.V_Elec_SubType");
							IPLMDictionaryPublicAttributeItf functionalname = AttrsClassesInf.getAttribute(i_context,"LPAbstractPort.V_FunctionalName");
							
							pinattr.put(direction, LogicalDirection.valueOf(idirection));
							// All four string keys must be present and hold strings, or getString
							// throws and the request fails with 500.
							pinattr.put(description, items[i].getJsonObject("attributes").getString("description"));
							pinattr.put(title, items[i].getJsonObject("attributes").getString("title"));
							pinattr.put(subtype, items[i].getJsonObject("attributes").getString("subtype"));
							pinattr.put(functionalname, items[i].getJsonObject("attributes").getString("functionalname"));
							// One spec per call, so each createFLPorts call creates the ports for
							// a single item.
							pinspec.add(pinattr);
							List<?> ensepinports = flAuthservices.createFLPorts(i_context, AttrsClassesInf,ComponentList, null, pinspec, null);
							
							// The pin id is the first field of the port's string form, without its leading character
							ensepinports.forEach(port -> PinIds.add(port.toString().split(",")[0].substring(1)));							
						}

						// The commit happens only after every item has been created, so an
						// exception on any item leaves the loop before this line. start(true)
						// opens a new transaction on the same context.
						i_context.commit();
						i_context.start(true);
					}
				} catch (ENOXException e) {
					throw e;
				} catch (Exception e) {
					throw new ENOXException(STATUS_CODE_500, "Failed to create Pin. " + e.getMessage(), e);
				}
				return PinIds;
			}

		}.execute(i_context);
	}


	/**
	 * Takes an array of objects. Each object needs an id, plus optional top-level description,
	 * title, subtype, functionalname and direction keys. Only the keys present are written,
	 * through one bulk call for all pins. The method returns the pin ids in input order.
	 */
	@Override
	public List<String> updatePins(Context i_context, String i_rootId, JsonArray ijson_input) throws ENOXException {

		 return (List<String>) new ENOXTransaction(true) 
        {
            @Override
            public List<String> onExecute() throws ENOXException 
            {
                //Map of pin object to its <Attribute, Value> pairs
                Map<INavBusObject, Map<IPLMDictionaryPublicAttributeItf, Object>> PinIdandAttrValue = new  HashMap<INavBusObject ,Map<IPLMDictionaryPublicAttributeItf, Object>>();
                List<String> PinId= new ArrayList<String>();
                try {
									
                    if (i_rootId.isEmpty()) 
                    {
                        throw new ENOXException(STATUS_CODE_400, "ComponentId is missing.");
                    }
						
					// The component is resolved only to confirm that it exists. Its Oxid is not
					// used after this check.
					Oxid componentOxid = oxidService.getOxidFromPid(i_context, i_rootId);
					if (componentOxid == null) 
                    {
                            throw new ENOXException(STATUS_CODE_400, "Component" + i_rootId + " was not found.");
                    }

					// Check input JSONObject
					if (ijson_input.size() == 0) 
                    {
						// An empty array fails with 400 before any pin is resolved.
						throw new ENOXException(STATUS_CODE_400, "Pin is missing.");
					}
                    else
                    {
                            if (ijson_input.size() > maxItem) 
                            {
					        	throw new ENOXException(STATUS_CODE_400, "Maximum " + maxItem + " objects are only allowed.");
					       	}
                            
							// The class and all five attribute handles are looked up once, before
							// the loop.
							IPLMDictionaryPublicClassItf AttrsInfo = dico.getClass( i_context, "PLMPCBLogicalPin");
							Map<IPLMDictionaryPublicAttributeItf, Object> Attrsvalue;
                            
                            IPLMDictionaryPublicAttributeItf description = AttrsInfo.getAttribute(i_context, "PLMEntity.V_description");
							IPLMDictionaryPublicAttributeItf title = AttrsInfo.getAttribute(i_context, "PLMEntity.V_Name");
							IPLMDictionaryPublicAttributeItf subtype = AttrsInfo.getAttribute(i_context,"EleLogicalPin.V_Elec_SubType");
							IPLMDictionaryPublicAttributeItf functionalname = AttrsInfo.getAttribute(i_context,"LPAbstractPort.V_FunctionalName");
							IPLMDictionaryPublicAttributeItf direction = AttrsInfo.getAttribute(i_context, FLBaseLogPort_Direction);
		
					        for (int i = 0; i < ijson_input.size(); i++) 
					    	{
				        		// Each pin gets a fresh map. An item that carries only an id
				        		// therefore adds an empty map to the bulk update.
				        		Attrsvalue= new HashMap<IPLMDictionaryPublicAttributeItf, Object>();
                                //Get Json from input
                            	JsonObject Inputjson = ijson_input.getJsonObject(i);
                                
                            	// A missing or non-string id makes getString throw, so the request
                            	// ends as a 500 rather than a 400.
                            	String PinPId = Inputjson.getString("id");

                                if (PinPId.isEmpty() || PinPId == null) 					
                            	{
					        		throw new ENOXException(STATUS_CODE_400, "PinId is missing.");
					        	}

                                // Each pin is resolved in turn. The first unknown id aborts the
                                // whole request, before the bulk write.
                                Oxid PinOxidId  = oxidService.getOxidFromPid(i_context, PinPId );

            					if (PinOxidId == null) 
                                {
        							throw new ENOXException(STATUS_CODE_400, "Pin" + PinPId  + " was not found.");
    					    	}
                                INavBusObject PinObject = navbusprovider.createNavBusObject(i_context, PinOxidId);

									                             							        	                                    
                            	// A key that is present with a non-string value makes getString
                            	// throw, and that failure becomes a 500.
                            	if (Inputjson.containsKey("description")) 
					            {
									Attrsvalue.put(description, Inputjson.getString("description"));							            	                    									
                     
					        	}
                                 
                                if (Inputjson.containsKey("title"))					        
                                {
									Attrsvalue.put(title, Inputjson.getString("title"));
                                }
				        	    if (Inputjson.containsKey("subtype")) 
					            {
									Attrsvalue.put(subtype, Inputjson.getString("subtype"));																	
					            	
					           	}
								if (Inputjson.containsKey("functionalname")) 
					            {
									Attrsvalue.put(functionalname, Inputjson.getString("functionalname"));
					            	
								}
								if (Inputjson.containsKey("direction")) 
					            {
									// Direction is stored as the raw JSON integer, with no
									// LogicalDirection conversion as in createPins.
									Attrsvalue.put(direction, Inputjson.getInt("direction"));																	
					            	
					            }
                                PinIdandAttrValue.put(PinObject, Attrsvalue);
                                // Duplicate ids in the input appear here once for each time they
                                // occur.
                                PinId.add(PinPId);                        										               

								}
							//Update Pins
							attrAccess.setNavBusPublicAttributes_bulk(i_context, PinIdandAttrValue);              
                        } 
                       
					} catch (ENOXException e) 
					{
						throw e;
					} catch (Exception e) {
						// Wraps the failure as a 500 without passing the original exception as its
						// cause.
						throw new ENOXException(STATUS_CODE_500, "Failed to update Pins. " + e.getMessage());
					}
					return PinId;
				}

			}.execute(i_context);
		
	
	}


	/**
	 * Takes an array of pin id strings and deletes only those pins whose Oxid id is the target of
	 * one of the component's from-relationships. It commits and returns a success response if at
	 * least one pin was deleted, and otherwise returns a fail response without throwing.
	 */
	@Override
	public ENOXJsonObjectBuilder deletePins(Context i_context, String i_rootId, JsonArray ijson_input) throws ENOXException {
		return (ENOXJsonObjectBuilder) new ENOXTransaction(true) {
			@Override
			public ENOXJsonObjectBuilder onExecute() throws ENOXException {

				// Collects the ids of pins that were actually deleted. Its size decides between
				// the success and fail responses.
				List<String> pinsIderror = new ArrayList<>();
				try {

					IFLAuthoringServices flAuthservices = FLServicesProvider.getFLAuthoringServices();
					if (i_rootId.isEmpty()) {
						throw new ENOXException(STATUS_CODE_400, "ComponentId is missing.");
					}

					Oxid componentOxid = oxidService.getOxidFromPid(i_context, i_rootId);

					if (componentOxid == null) {
						throw new ENOXException(STATUS_CODE_400, "Component" + i_rootId + " was not found.");
					}

					// The component is opened as a database object so that its from-relationships
					// can be read.
					BusinessObject Component = new BusinessObject(componentOxid.getId());

					Map<String, BusinessObject> PinsIdObjMap = new HashMap<>();

					// The map is keyed by the id of each object on the component's
					// from-relationships. A pin counts as connected when its Oxid id equals one of
					// these ids. Two relationships to objects with the same id make toMap
					// throw, which ends in 500.
					List<Relationship> relist = (List<Relationship>) Component.getFromRelationship(i_context);

					// The intermediate map is copied entry by entry into PinsIdObjMap.
					relist.stream().collect(Collectors.toMap(rel -> rel.getTo().getObjectId(), Relationship::getTo))
							.forEach(PinsIdObjMap::put);

					INavBusObject Pin = null;

					// Check input JSONArray
					if (ijson_input.size() == 0) {
						throw new ENOXException(STATUS_CODE_400, "PinId is missing.");
					} else {
						if (ijson_input.size() > maxItem) {
							throw new ENOXException(STATUS_CODE_400, "Maximum " + maxItem + " objects are only allowed.");
						} else {

							for (int i = 0; i < ijson_input.size(); i++) {
								// A non-string array entry makes getString throw, and that failure
								// ends as a 500.
								String PinPId = ijson_input.getString(i);

								if (PinPId.isEmpty() || PinPId == null) {
									throw new ENOXException(STATUS_CODE_400, "PinId is missing.");
								}

								Oxid PinOxidId = oxidService.getOxidFromPid(i_context, PinPId);
								if (PinOxidId == null) {
									throw new ENOXException(STATUS_CODE_400, "Pin " + PinPId + " was not found.");
								}
								// The navigation object is built for every resolved pin, but it is
								// used only when the pin turns out to be connected.
								Pin = navbusprovider.createNavBusObject(i_context, PinOxidId);
								// Check if Pin is connected Component
								if (PinsIdObjMap.containsKey(PinOxidId.getId())) {
									flAuthservices.deleteFLPort(i_context, Pin);
									pinsIderror.add(PinPId);
								}
							}
							// Commits only when something was deleted, then start(true) opens a
							// new transaction on the context.
							if (pinsIderror.size() > 0) {
								i_context.commit();
								i_context.start(true);
								return ENOXMiscTools.getStandardResponseSuccess("Pins deleted successfully.");
							} else {
								// No input pin was connected to the component, so nothing was
								// deleted or committed. The fail response is returned rather than
								// thrown.
								return ENOXMiscTools.getStandardResponseFail("Failed to delete pins.");
							}
						}
					}
				} catch (ENOXException e) {
					throw e;
				} catch (MatrixException e) {
					// Any MatrixException, including one from reading the component's
					// relationships, is reported as a 400 with this single message.
					throw new ENOXException(STATUS_CODE_400, "Pin was not found");
				} catch (Exception e) {
					throw new ENOXException(STATUS_CODE_500, "Failed to delete Pins. " + e.getMessage());
				}

			}

		}.execute(i_context);
	}

	

   
}
