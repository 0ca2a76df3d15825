/*
 * Implements logical electrical authoring services. They turn JSON payloads into nets, net groups,
 * their instances and the ports of an equipment (shell connectors, connectors, pins, ground pins),
 * and they update, connect, expose, conceal and reparent those objects. The constructor fills
 * static factories, an object accessor and a session manager that every instance shares, and most
 * methods read model objects by id through that accessor before acting on the returned interfaces.
 * Creation methods check connect access and cyclic links before writing, and update methods
 * compare every entry's change stamp with the stored one before writing anything. The connect,
 * expose, conceal and reparent methods resolve id paths gathered by CATEleJsonServices into
 * occurrences through the occurrence factory, and most failures surface as CATEleLogException
 * carrying an HTTP-style status code.
 */
package com.lanvebex.catia.elec.implementations;

import com.lanvebex.catia.elec.interfaces.ILogNetAuthoring;
import com.lanvebex.catia.elec.services.CATEleJsonServices;
import com.lanvebex.catia.elec.services.CATEleLogException;
import com.lanvebex.catia.elec.services.CATEscModelServices;
import com.lanvebex.catia.elelog.model.itf.IEleLogEquipmentOccurrence;
import com.lanvebex.catia.elelog.model.itf.IEleLogEquipmentReference;
import com.lanvebex.catia.elelog.model.itf.IEleLogGroundPin;
import com.lanvebex.catia.elelog.model.itf.IEleLogLogicalReference;
import com.lanvebex.catia.elelog.model.itf.IEleLogNetGroupInstance;
import com.lanvebex.catia.elelog.model.itf.IEleLogNetGroupOccurrence;
import com.lanvebex.catia.elelog.model.itf.IEleLogNetGroupReference;
import com.lanvebex.catia.elelog.model.itf.IEleLogNetInstance;
import com.lanvebex.catia.elelog.model.itf.IEleLogNetOccurrence;
import com.lanvebex.catia.elelog.model.itf.IEleLogNetReference;
import com.lanvebex.catia.elelog.model.itf.IEleLogObjectAccessor;
import com.lanvebex.catia.elelog.model.itf.IEleLogPin;
import com.lanvebex.catia.elelog.model.itf.IEleLogShellConnector;
import com.lanvebex.catia.elelog.model.itf.IEleLogSingleConnector;
import com.lanvebex.catia.elelog.model.itf.INavBusObjectAccessor;
import com.lanvebex.catia.elelog.model.itf.factory.IEleLogOccurrenceFactory;
import com.lanvebex.catia.elelog.model.itf.factory.IEleLogReferenceFactory;
import com.lanvebex.catia.elelog.model.itf.session.EleLogSessionManagerProvider;
import com.lanvebex.catia.elelog.model.itf.session.IEleLogSessionManager;
import com.lanvebex.catia.itf.ICATEscDictionary;
import com.lanvebex.catia.services.CATEscAttributesServices;
import com.lanvebex.catia.services.CATEscTypeServices;
import com.lanvebex.catia.xapps.resources.NLSMessage;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.flp.util.db.AccessUtil;
import com.lanvebex.enovia.xapps.services.ER.implementations.util.PLMAttributeHandler;
import com.lanvebex.enovia.xapps.services.context.ENOXContext;
import com.lanvebex.enovia.xapps.services.context.ENOXContextManager;
import com.lanvebex.enovia.xapps.services.interfaces.ENOXCRSFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.services.MdConvertServicesProvider;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * Holds no per-instance state: every field is static and is filled by the constructor, so any
 * instance behaves the same as any other once the shared fields are set.
 */
public class LogNetAuthoringImpl implements ILogNetAuthoring {

	/**
	 * HTTP-style codes passed to CATEleLogException: 403 for failed access checks, 400 for empty,
	 * malformed or stale update input, and 500 for failures while creating or writing objects.
	 */
	protected static final int STATUS_CODE_200 = 200;
	protected static final int STATUS_CODE_400 = 400;
	protected static final int STATUS_CODE_403 = 403;
	protected static final int STATUS_CODE_500 = 500;

	/**
	 * Loaded by the first constructor that finds it null; being static, it is shared by every
	 * instance afterwards.
	 */
	private static IPLMDictionaryPublicItf _dico = null;
	
	/**
	 * These are assigned together only while _eleLogRefFact is still null and a session manager
	 * was obtained; if no session manager is available they stay null and each later constructor
	 * tries again.
	 */
	protected static IEleLogReferenceFactory _eleLogRefFact 		= null;
	protected static IEleLogOccurrenceFactory _eleLogOccFact 		= null;
	protected static IEleLogObjectAccessor _eleLogAccessor			= null;
	protected static IEleLogSessionManager _eleLogSession 			= null;
	
	public static final String SOURCE_OCC 					      = "SourceOcc";
	public static final String TARGET_OCC 					      = "TargetOcc";
	
	/**
	 * Lazily fills the shared static fields. Any exception from the dictionary or session lookups
	 * is wrapped in a CATEleLogException with status 503 and the original message.
	 */
	public LogNetAuthoringImpl() throws CATEleLogException {
		try {
			if(null == _dico)
				_dico = new IPLMDictionaryPublicFactory().getDictionary();
			
			// Guarding on the reference factory alone means the accessor and occurrence factory
			// are set only in the same pass; once the reference factory is non-null this block is
			// skipped for every later instance.
			if(null == _eleLogRefFact) {
				if(null == _eleLogSession)
					_eleLogSession = EleLogSessionManagerProvider.getEleLogSessionManager();
				
				if(null != _eleLogSession) {
					_eleLogRefFact = _eleLogSession.getEleLogReferenceFactory();
					_eleLogAccessor	= _eleLogSession.getEleLogObjectAccessor();
					_eleLogOccFact 	= _eleLogSession.getEleLogOccurrenceFactory();
				}
			}
			
		}
		catch (Exception oExc) {
			throw new CATEleLogException(503, oExc.getMessage(), oExc);
		}
	}
	
	/**
	 * Creates net group references from jin.items and returns the object ids of the created
	 * references. Only items that carry an attributes object contribute, and they are grouped by
	 * type so that the factory gets them in one batch. An item with no type key uses
	 * EleLogicalNetGroup. If the reference factory was never set, nothing is created and an empty
	 * list comes back.
	 */
	@Override
	public List<String> createNetGroups(Context ctx, JsonObject jin)
			throws CATEleLogException {
		List<String>		lstCreated		 = new ArrayList<String>();
		// szType is not reset per item when a type key is present: a type value that is not a JSON
		// string keeps the previous item's type, or this default for the first item, while a
		// missing type key resets it.
		String				szType		= "EleLogicalNetGroup";
		JsonArray 			jarrItems		= jin.getJsonArray("items");

		try
		{
			HashMap<String, List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>> in =
					new HashMap<String,List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>>();

			// Iterate items, use { szType } + attributes
			for(int i=0; i< jarrItems.size(); ++i)
			{
				JsonObject j = jarrItems.getJsonObject(i);
				if(j.containsKey("type"))
				{
					if( j.get("type") instanceof JsonString ){szType = j.getString("type");}	// else use default

					// Each explicitly typed item must pass CATEscTypeServices.isElecFluidicDSType.
					// The denial thrown here is caught by the outer handler and rethrown as a new
					// CATEleLogException with status 500 and the same message.
					if(false == CATEscTypeServices.isElecFluidicDSType(ctx, szType))
					{ // KO
						System.out.print("< For the type to create, "+szType + "> isElecFluidicDSType returned false");
						CATEleLogException elexc = new CATEleLogException(STATUS_CODE_500, "The type to create is denied for security purpose");
						throw elexc;
					}
				}
				else { szType = "EleLogicalNetGroup"; }
				
				if(j.containsKey("attributes"))
				{
					// Example: items [{type:T, attributes}, {attributes}] with T accepted give in
					// = {T:[ht1], EleLogicalNetGroup:[ht2]}, so the single factory call below
					// creates both groups.
					PLMAttributeHandler 								ahdl		= new PLMAttributeHandler(ctx, j, "dslognet:NetGroup");
					Hashtable<IPLMDictionaryPublicAttributeItf, Object> ht			= ahdl.getAttributeList();
					if(in.containsKey(szType)) { in.get(szType).add(ht); }
					else { List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> l = new ArrayList<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>(); l.add(ht); in.put(szType, l); }
				}
			}

			// Create
			if(null != _eleLogRefFact) {
				// Ids are collected in the factory's output order. Null entries are skipped, so
				// the returned list can be shorter than the number of items sent.
				List<IEleLogNetGroupReference> out = _eleLogRefFact.CreateNetGroupReferences(ctx, null, null, in, 1);
				if(out.size() > 0)
				{
					System.out.print(" === createNets === out with " + out.size() + " elements :");
					for(int i=0; i< out.size(); ++i)
					{
						ICATEscDictionary dicc = (ICATEscDictionary) out.get(i);
						if(null != dicc) {
							lstCreated.add(dicc.getObjectID());
						}
					}
				}
			}		
		} catch (Exception oExc) {
			// Every failure while building the input or creating the references leaves this method
			// with status 500, including the type denial above.
			throw new CATEleLogException(STATUS_CODE_500, oExc.getMessage(), oExc);
		}
		
		return lstCreated;
	}

	/**
	 * Instantiates the net group reference eleogGroupRefId once per entry of jin.instances, each
	 * entry pointing at a referenced object, and returns the physical ids of the created instance
	 * connections. The group must grant FROM_CONNECT and each referenced object TO_CONNECT, and a
	 * cyclic-link check runs for each pair before creation. Entries are handled one after another,
	 * so when entry n fails, the instances made for entries 0 to n-1 are not removed by this
	 * method.
	 */
	@Override
	public List<String> createNetGroupInstances(Context ctx, String eleogGroupRefId, JsonObject jin) 
			throws CATEleLogException {
		try {
			// An ENOXException from the access lookup is reported with status 503. A denied access
			// goes through throwAccessErrorException, which always throws with status 403.
			if(!AccessUtil.hasAccess(ctx, eleogGroupRefId, new AccessUtil.ACCESS[]{AccessUtil.ACCESS.FROM_CONNECT})) {
				throwAccessErrorException(ctx);
			}
		} catch (ENOXException e) {
			throw new CATEleLogException(503, e.getMessage(), e);
		}
		String szLogicalRelId;
		JsonArray jinInstances = jin.getJsonArray("instances");
		List<String> lstCreated	 = new ArrayList<String>(jinInstances.size());
		for(int i=0; i< jinInstances.size(); ++i) {
			JsonObject jobjInstances = null;
			jobjInstances	 	= jinInstances.getJsonObject(i);
			String referencedID = null;
			
			// Each entry must name its target through referencedObject or referencedID. An entry
			// with neither key stops the whole call with status 500.
			if (!(jobjInstances.containsKey("referencedObject") || jobjInstances.containsKey("referencedID"))) {
				throw new CATEleLogException(STATUS_CODE_500, 
						NLSMessage.getMessage(ctx, "dslog", "ENOXLogical.CreateInstance.Instances.ReferenceMissingError"));			
			}
			// referencedObject takes precedence whenever it is present. If it has no string
			// identifier, referencedID stays null even when a referencedID key also exists; for
			// example {referencedObject:{identifier:"A"}, referencedID:"B"} targets A.
			if (jobjInstances.containsKey("referencedObject")) {
				JsonObject referencedObject = jobjInstances.getJsonObject("referencedObject");
				if (referencedObject.containsKey("identifier") && (referencedObject.get("identifier") instanceof JsonString))
					referencedID = referencedObject.getString("identifier");
			}
			else {
				if(jobjInstances.get("referencedID") instanceof JsonString )
					referencedID = jobjInstances.getString("referencedID");			
			}

			// Access checks first !
			try {
				if(!AccessUtil.hasAccess(ctx, referencedID, new AccessUtil.ACCESS[]{AccessUtil.ACCESS.TO_CONNECT})) {
					throwAccessErrorException(ctx);
				}
			} catch (ENOXException e) {
				throw new CATEleLogException(503, e.getMessage(), e);
			}
			// Prevent cyclic links (shunt)
			CATEscModelServices.checkCyclicLink(ctx, eleogGroupRefId, referencedID);
			// Start creation
			try {
				// Both ids are resolved through the shared accessor. Only the first returned
				// object of each lookup is used, and a lookup that returns nothing leaves the
				// matching local null.
				INavBusObjectAccessor neWorkObjResto = null;
				INavBusObjectAccessor neGroWorkObjResto = null;
				List<String> lIds = new ArrayList<String>();
				if( null != lIds ) lIds.add(referencedID);
			 	List<Object> worksObjResto = _eleLogAccessor.getEleLogObjectFromIds(ctx, lIds);

			 	List<String> lgIds = new ArrayList<String>();
				if( null != lgIds ) lgIds.add(eleogGroupRefId);
			 	List<Object> geWorksObjResto = _eleLogAccessor.getEleLogObjectFromIds(ctx, lgIds);

			 	if(null != geWorksObjResto && 0 < geWorksObjResto.size())
			 		neGroWorkObjResto = (INavBusObjectAccessor)geWorksObjResto.get(0);
			 	
			 	if(null != worksObjResto && 0 < worksObjResto.size())
			 		neWorkObjResto = (INavBusObjectAccessor)worksObjResto.get(0);
			 	
				// As in createNetGroups, the whole entry object is handed to the attribute
				// handler, here with the dslognet:NetGroupInst context.
				PLMAttributeHandler phandlerInst = new PLMAttributeHandler(ctx, jobjInstances, "dslognet:NetGroupInst");
				Hashtable<IPLMDictionaryPublicAttributeItf, Object> attributesInst = phandlerInst.getAttributeList();
				
				// The group reference is the owner that receives a new EleLogicalNetGroupInst
				// pointing at the referenced object. A null connection adds no id and does not
				// fail the call.
				INavBusConnection oo	= ((IEleLogLogicalReference)neGroWorkObjResto).instantiateELeLogReference("EleLogicalNetGroupInst", neWorkObjResto, attributesInst);
				if(null != oo)
		    	{
					System.out.print(" === createNetGroup Instances ===");
        			// Physical ids are returned here, whereas the port creation methods below
        			// return Oxid ids obtained through getId.
        			szLogicalRelId = ((IOxIdentifiable)oo).getOxid().getPhysicalid();
        			lstCreated.add(szLogicalRelId);
		    	}
			} catch (Exception oExc) {
				throw new CATEleLogException(STATUS_CODE_500, oExc.getMessage(), oExc);
			}
		}


		// *Catia level logs*
		System.out.print(" === createNetGroupInstances === out with " + lstCreated.size() + " elements :");
		// Log output only; it has no effect on the returned list.
		for(int i=0; i< lstCreated.size(); ++i) System.out.print("<"+lstCreated.get(i)+"> ");
		System.out.println("===");
		
		return lstCreated;
	}
	

	/**
	 * Same flow as createNetGroups, applied to nets: the default type is EleLogicalNet, attributes
	 * are read with the dslognet:Net context, and the factory's CreateNetReferences builds the
	 * objects. Items without attributes are skipped, explicitly typed items must pass
	 * isElecFluidicDSType, and every failure, including that denial, is rethrown with status 500.
	 */
	@Override
	public List<String> createNets(Context ctx, JsonObject jin)
			throws CATEleLogException {
		
		List<String>		lstCreated		 = new ArrayList<String>();
		String				szType		= "EleLogicalNet";
		JsonArray 			jarrItems		= jin.getJsonArray("items");

		try
		{
			HashMap<String, List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>> in =
					new HashMap<String,List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>>();

			// Iterate items, use { szType } + attributes
			for(int i=0; i< jarrItems.size(); ++i)
			{
				JsonObject j = jarrItems.getJsonObject(i);
				if(j.containsKey("type"))
				{
					// A type value that is not a string keeps the previous item's szType, while an
					// item with no type key goes back to EleLogicalNet.
					if( j.get("type") instanceof JsonString ){szType = j.getString("type");}	// else use default

					if(false == CATEscTypeServices.isElecFluidicDSType(ctx, szType))
					{ // KO
						System.out.print("< For the type to create, "+szType + "> isElecFluidicDSType returned false");
						CATEleLogException elexc = new CATEleLogException(STATUS_CODE_500, "The type to create is denied for security purpose");
						throw elexc;
					}
				}
				else { szType = "EleLogicalNet"; }
				
				if(j.containsKey("attributes"))
				{
					// Items of the same accepted type share one list in the map. For example,
					// three untyped items with attributes give in = {EleLogicalNet:[ht1, ht2,
					// ht3]}.
					PLMAttributeHandler 								ahdl		= new PLMAttributeHandler(ctx, j, "dslognet:Net");
					Hashtable<IPLMDictionaryPublicAttributeItf, Object> ht			= ahdl.getAttributeList();
					if(in.containsKey(szType)) { in.get(szType).add(ht); }
					else { List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> l = new ArrayList<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>(); l.add(ht); in.put(szType, l); }
				}
			}

			// Create
			if(null != _eleLogRefFact) {
				// When the reference factory is null this block is skipped and the method returns
				// an empty list without error.
				List<IEleLogNetReference> out = _eleLogRefFact.CreateNetReferences(ctx, null, null, in, 1);
				if(out.size() > 0)
				{
					System.out.print(" === createNets === out with " + out.size() + " elements :");
					for(int i=0; i< out.size(); ++i)
					{
						ICATEscDictionary dicc = (ICATEscDictionary) out.get(i);
						if(null != dicc) {
							lstCreated.add(dicc.getObjectID());
						}
					}
				}
			}		
		} catch (Exception oExc) {
			throw new CATEleLogException(STATUS_CODE_500, oExc.getMessage(), oExc);
		}
		
		return lstCreated;
	}

	/**
	 * Mirrors createNetGroupInstances for nets. The net reference eleogNetRefId needs
	 * FROM_CONNECT, each referenced object needs TO_CONNECT, and a cyclic-link check guards each
	 * pair. Each entry becomes an EleLogicalNetInst built with the dslognet:NetInst context, and
	 * the method returns physical ids in entry order, skipping entries whose creation returned
	 * null.
	 */
	@Override
	public List<String> createNetInstances(Context ctx, String eleogNetRefId, JsonObject jin) 
			throws CATEleLogException {
		try {
			if(!AccessUtil.hasAccess(ctx, eleogNetRefId, new AccessUtil.ACCESS[]{AccessUtil.ACCESS.FROM_CONNECT})) {
				throwAccessErrorException(ctx);
			}
		} catch (ENOXException e) {
			throw new CATEleLogException(503, e.getMessage(), e);
		}
		String szLogicalRelId;
		JsonArray jinInstances = jin.getJsonArray("instances");
		List<String> lstCreated	 = new ArrayList<String>(jinInstances.size());
		for(int i=0; i< jinInstances.size(); ++i) {
			JsonObject jobjInstances = null;
			jobjInstances	 	= jinInstances.getJsonObject(i);
			String referencedID = null;
			
			// This check runs per entry, so an entry with neither key stops the call with status
			// 500 after the earlier entries have already been instantiated.
			if (!(jobjInstances.containsKey("referencedObject") || jobjInstances.containsKey("referencedID"))) {
				throw new CATEleLogException(STATUS_CODE_500, 
						NLSMessage.getMessage(ctx, "dslog", "ENOXLogical.CreateInstance.Instances.ReferenceMissingError"));			
			}
			// The precedence is the same as in the group variant: referencedObject is read
			// whenever the key exists, and referencedID is consulted only when it does not.
			if (jobjInstances.containsKey("referencedObject")) {
				JsonObject referencedObject = jobjInstances.getJsonObject("referencedObject");
				if (referencedObject.containsKey("identifier") && (referencedObject.get("identifier") instanceof JsonString))
					referencedID = referencedObject.getString("identifier");
			}
			else {
				if(jobjInstances.get("referencedID") instanceof JsonString )
					referencedID = jobjInstances.getString("referencedID");			
			}

			// Access checks first !
			try {
				if(!AccessUtil.hasAccess(ctx, referencedID, new AccessUtil.ACCESS[]{AccessUtil.ACCESS.TO_CONNECT})) {
					throwAccessErrorException(ctx);
				}
			} catch (ENOXException e) {
				throw new CATEleLogException(503, e.getMessage(), e);
			}
			// Prevent cyclic links (shunt)
			CATEscModelServices.checkCyclicLink(ctx, eleogNetRefId, referencedID);
			// Start creation
			try {
				// The owner is looked up from eleogNetRefId and the target from referencedID, and
				// each lookup contributes only its first returned object.
				INavBusObjectAccessor neWorkObjResto = null;
				INavBusObjectAccessor neGroWorkObjResto = null;
				List<String> lIds = new ArrayList<String>();
				if( null != lIds ) lIds.add(referencedID);
			 	List<Object> worksObjResto = _eleLogAccessor.getEleLogObjectFromIds(ctx, lIds);

			 	List<String> lgIds = new ArrayList<String>();
				if( null != lgIds ) lgIds.add(eleogNetRefId);
			 	List<Object> geWorksObjResto = _eleLogAccessor.getEleLogObjectFromIds(ctx, lgIds);

			 	if(null != geWorksObjResto && 0 < geWorksObjResto.size())
			 		neGroWorkObjResto = (INavBusObjectAccessor)geWorksObjResto.get(0);
			 	
			 	if(null != worksObjResto && 0 < worksObjResto.size())
			 		neWorkObjResto = (INavBusObjectAccessor)worksObjResto.get(0);
			 	
				PLMAttributeHandler phandlerInst = new PLMAttributeHandler(ctx, jobjInstances, "dslognet:NetInst");
				Hashtable<IPLMDictionaryPublicAttributeItf, Object> attributesInst = phandlerInst.getAttributeList();
				
				// The owner object must implement IEleLogLogicalReference. A ClassCastException or
				// any other failure during instantiation is rethrown with status 500.
				INavBusConnection oo	= ((IEleLogLogicalReference)neGroWorkObjResto).instantiateELeLogReference("EleLogicalNetInst", neWorkObjResto, attributesInst);
				if(null != oo)
		    	{
        			szLogicalRelId = ((IOxIdentifiable)oo).getOxid().getPhysicalid();
        			lstCreated.add(szLogicalRelId);
		    	}
			} catch (Exception oExc) {
				throw new CATEleLogException(STATUS_CODE_500, oExc.getMessage(), oExc);
			}
		}


		// *Catia level logs*
		System.out.print(" === createNetInstances === out with " + lstCreated.size() + " elements :");
		for(int i=0; i< lstCreated.size(); ++i) System.out.print("<"+lstCreated.get(i)+"> ");
		System.out.println("===");
		
		return lstCreated;
	}

	/**
	 * Creates shell connectors under the equipment reference of the given id.
	 */
	public List<String> createShellConnector(Context context, String porteqtId, JsonObject jsonConnectors) throws CATEleLogException, Exception {
		
		// Only FROM_CONNECT on the equipment is checked here, because shell connectors take no
		// parent, so there is no TO_CONNECT or cyclic-link check. ENOXException from the access
		// helper is not wrapped and leaves the method unchanged.
		if(!AccessUtil.hasAccess(context, porteqtId, new AccessUtil.ACCESS[]{AccessUtil.ACCESS.FROM_CONNECT})) {
			throwAccessErrorException(context);
		}
		
		JsonArray connectors 	= jsonConnectors.getJsonArray("items");
		List<String> connectorIds	= new ArrayList<String>(connectors.size());
		
		//Get Equipment reference, owner of the connector
		IEleLogEquipmentReference equipmentRef			= null;
		// An id that resolves to nothing makes the method return an empty list without error. A
		// resolved object that is not an equipment reference fails the cast.
		List<Object>		lEquipmentRefObjects 	= _eleLogAccessor.getEleLogObjectFromIds(context, Arrays.asList(porteqtId));
		if(lEquipmentRefObjects != null && lEquipmentRefObjects.size() > 0) {
			equipmentRef		= (IEleLogEquipmentReference) lEquipmentRefObjects.get(0);
		}
		
		if(equipmentRef != null) {
			for (int i = 0; i < connectors.size(); i++) {			
				List <?>		lstOut			= null;
				INavBusObject 					oos				= null;
				// Each item is handled on its own. Its attributes and extension interfaces are
				// read with the dslognet:ShellConnector context, and completeAttributes adds a
				// default direction when the item has attributes but none for direction.
				PLMAttributeHandler				handler  		= new PLMAttributeHandler(context, connectors.getJsonObject(i), "dslognet:ShellConnector");
				Hashtable<IPLMDictionaryPublicAttributeItf,Object> 	ht		= handler.getAttributeList();
				List<IPLMDictionaryPublicInterfaceItf>		lExtensionCreated 	= handler.getExtensionList();

				completeAttributes(context, ht);
				
				// Only the first object returned for each item is recorded, through its navigation
				// bus object's Oxid id. Items that return nothing add no id, so the result can be
				// shorter than items.
				lstOut = equipmentRef.addShellConnectorPorts(null, lExtensionCreated, 1, Arrays.asList(ht));
				if (lstOut != null && lstOut.size() > 0) {
					oos	= ((INavBusObjectAccessor)lstOut.get(0)).getNavBusObject();
					connectorIds.add(((IOxIdentifiable)oos).getOxid().getId());
				}
			}
		}
		return connectorIds;
	}
	
	/**
	 * Creates connectors under the equipment reference of the given id.
	 * The created connector can be user defined or attached to a shell connector if parent is given.
	 */
	public List<String> createConnector(Context context, String porteqtId, JsonObject jsonConnectors) throws CATEleLogException, Exception {
		// The equipment needs FROM_CONNECT. A parent shell connector, when one is given, also
		// needs TO_CONNECT and must pass the cyclic-link check against the equipment.
		if(!AccessUtil.hasAccess(context, porteqtId, new AccessUtil.ACCESS[]{AccessUtil.ACCESS.FROM_CONNECT})) {
			throwAccessErrorException(context);
		}
		
		JsonArray connectors 	= jsonConnectors.getJsonArray("items");
		List<String> connectorIds	= new ArrayList<String>(connectors.size());
		
		//Get Equipment reference, owner of the connector
		IEleLogEquipmentReference equipmentRef 	= null;
		List<Object>		lEquipmentRefObjects = _eleLogAccessor.getEleLogObjectFromIds(context, Arrays.asList(porteqtId));
		if(lEquipmentRefObjects != null && lEquipmentRefObjects.size() > 0) {
			equipmentRef		= (IEleLogEquipmentReference) lEquipmentRefObjects.get(0);
		}

		if( equipmentRef != null) {
			for (int i = 0; i < connectors.size(); i++) {
				IEleLogShellConnector 	shellConnectorRef		= null;
				INavBusObject oos				= null;
				String					parentId		= null;
				JsonObject 				json			= connectors.getJsonObject(i);
				
				// Once a parent key is present, an identifier is mandatory. A parent without one
				// leaves parentId null and raises ENOXException 500 instead of falling back to the
				// equipment, and getString throws ClassCastException when the identifier is not a
				// JSON string.
				if(json.containsKey("parent")) {
					JsonObject 			parentObject 	= json.getJsonObject("parent");
					if(parentObject.containsKey("identifier")) {
						parentId = parentObject.getString("identifier");
						
						//Access and cycle links check
						if (!AccessUtil.hasAccess(context, parentId, new AccessUtil.ACCESS[]{AccessUtil.ACCESS.TO_CONNECT})) {
							throwAccessErrorException(context);
						}
						CATEscModelServices.checkCyclicLink(context, porteqtId, parentId);
					}
					//Check parentId is valid
					if(parentId == null) {
						throw new ENOXException(STATUS_CODE_500, 
								NLSMessage.getMessage(context, "dslog", "ENOXLogical.CreateInstance.Instances.ReferenceMissingError"));
						
					}

					List<Object> myParentObjs = null;
					myParentObjs		= _eleLogAccessor.getEleLogObjectFromIds(context, Arrays.asList(parentId));
					// The parent must resolve to a shell connector. Only the first returned object
					// is used, and the cast fails for any other port type.
					shellConnectorRef = (IEleLogShellConnector) myParentObjs.get(0);
				}

				PLMAttributeHandler				handler  		= new PLMAttributeHandler(context, json, "dslognet:Connector");
				Hashtable<IPLMDictionaryPublicAttributeItf,Object> 	ht		= handler.getAttributeList();
				List<IPLMDictionaryPublicInterfaceItf>		lExtensionCreated 	= handler.getExtensionList();
				
				completeAttributes(context, ht);
				
				List <?>		lstOut			= null;
				// With no parent, the connector is added directly to the equipment reference. With
				// a parent, it is added to the shell connector, which also receives the
				// equipment's navigation bus object; for example {parent:{identifier:"S"}}, with S
				// a shell connector, goes through addSingleConnector on S.
				if (shellConnectorRef == null) {
					lstOut = equipmentRef.addSingleConnectorPorts(null, lExtensionCreated, 1, Arrays.asList(ht));
				} else {
					lstOut = shellConnectorRef.addSingleConnector(null, lExtensionCreated, 1, Arrays.asList(ht), ((INavBusObjectAccessor)equipmentRef).getNavBusObject());
				}
				
				if(lstOut != null && lstOut.size() > 0) {
					oos	= ((INavBusObjectAccessor)lstOut.get(0)).getNavBusObject();
					connectorIds.add(((IOxIdentifiable)oos).getOxid().getId());
				}
			}
		}
		return connectorIds;
	}
	
	/**
	 * Ensures that the Direction attribute is in the given hashtable.
	 * A default attribute is added if no Direction attributes found.
	 */
	@SuppressWarnings("unchecked")
	private void completeAttributes(Context context,
			Hashtable<IPLMDictionaryPublicAttributeItf, Object> ht)
			throws CommonWebException, MatrixException {
		Hashtable<String, String> htValues;
		
		// A null or empty table is left untouched, so an item with no attributes gets no default
		// direction. The table is changed in place, which is how the caller's following add call
		// sees any added entries.
		if(ht != null && ht.size() > 0) {
			// The conversion yields a separate string-keyed table that is used only to test for
			// the direction key, and the default is merged into the original dictionary-keyed
			// table. For example, a table holding only a name attribute gains the entries from
			// getDirectionAttribute, while one that already holds LPAbstractPort.V_Direction is
			// unchanged.
			htValues = MdConvertServicesProvider.getConvertServices().convertHashtableDicoPublicAttributeIntoHashtableString(context, ht);
			if(!htValues.containsKey("LPAbstractPort.V_Direction")) {
				ht.putAll(CATEscAttributesServices.getDirectionAttribute(context));
			}
		}
	}
	
	/**
	 * Creates GroundPins under the equipment reference of the given id.
	 * The created GroundPin can be user defined or attached to a shell or single connector if parent is given.
	 */
	public List<String> createGroundPin(Context context, String porteqtId, JsonObject jsonConnectors) throws CATEleLogException, Exception {
		// The equipment needs FROM_CONNECT. A named parent needs TO_CONNECT and must pass a
		// cyclic-link check against the equipment before anything is created for that item.
		if(!AccessUtil.hasAccess(context, porteqtId, new AccessUtil.ACCESS[]{AccessUtil.ACCESS.FROM_CONNECT})) {
			throwAccessErrorException(context);
		}
		
		JsonArray groundpins 	= jsonConnectors.getJsonArray("items");
		List<String> groundPinIds	= new ArrayList<String>(groundpins.size());
		//Get Equipment reference, owner of the connector
		IEleLogEquipmentReference equipmentRef 	= null;
		List<Object>		lEquipmentRefObjects = _eleLogAccessor.getEleLogObjectFromIds(context, Arrays.asList(porteqtId));
		if(lEquipmentRefObjects != null && lEquipmentRefObjects.size() > 0) {
			equipmentRef		= (IEleLogEquipmentReference) lEquipmentRefObjects.get(0);
		}
		
		if( equipmentRef != null) {
			for (int i = 0; i < groundpins.size(); i++) {
				IEleLogShellConnector 		shellConnectorRef	= null;
				IEleLogSingleConnector	 	singleConnectorRef	= null;
				INavBusObject groundPinRef = null;
				String					parentId			= null;
				JsonObject 				json				= groundpins.getJsonObject(i);
				
				if(json.containsKey("parent")) {
					JsonObject 			parentObject 	= json.getJsonObject("parent");
					if(parentObject.containsKey("identifier")) {
						parentId = parentObject.getString("identifier");
						
						//Access and cycle links check
						if (!AccessUtil.hasAccess(context, parentId, new AccessUtil.ACCESS[]{AccessUtil.ACCESS.TO_CONNECT})) {
							throwAccessErrorException(context);
						}
						CATEscModelServices.checkCyclicLink(context, porteqtId, parentId);
					}
					//Check parentId is valid
					if(parentId == null) {
						throw new ENOXException(STATUS_CODE_500, 
								NLSMessage.getMessage(context, "dslog", "ENOXLogical.CreateInstance.Instances.ReferenceMissingError"));
						
					}

					List<Object> myParentObjs = null;
					myParentObjs		= _eleLogAccessor.getEleLogObjectFromIds(context, Arrays.asList(parentId));
					// The parent's type decides the owner: a shell connector is tested first, then
					// a single connector. A parent of any other type leaves both locals null, so
					// the ground pin is attached to the equipment without error.
					Object o = myParentObjs.get(0);
					if(o instanceof IEleLogShellConnector) {
						shellConnectorRef = (IEleLogShellConnector) myParentObjs.get(0);
					} else if(o instanceof IEleLogSingleConnector) {
						singleConnectorRef	= (IEleLogSingleConnector) myParentObjs.get(0);
					}
				}

				PLMAttributeHandler				handler  		= new PLMAttributeHandler(context, json, "dslognet:GroundPin");
				Hashtable<IPLMDictionaryPublicAttributeItf,Object> 	ht		= handler.getAttributeList();
				List<IPLMDictionaryPublicInterfaceItf>		lExtensionCreated 	= handler.getExtensionList();
				
				completeAttributes(context, ht);

				List <?>		lstOut			= null;
				// Owners are tried in the order shell connector, single connector, equipment. For
				// example, a parent that resolves to a single connector calls addGroundPins on it
				// with the equipment's navigation object, while an item with no parent key calls
				// equipmentRef.addGroundPins.
				if (shellConnectorRef != null) {
					lstOut = shellConnectorRef.addGroundPins(null, lExtensionCreated, 1, Arrays.asList(ht), ((INavBusObjectAccessor)equipmentRef).getNavBusObject());
				} else if (singleConnectorRef != null) {
					lstOut = singleConnectorRef.addGroundPins(null, lExtensionCreated, 1, Arrays.asList(ht), ((INavBusObjectAccessor)equipmentRef).getNavBusObject());
				} else {
					lstOut = equipmentRef.addGroundPins(null, lExtensionCreated, 1, Arrays.asList(ht));
				}

				if(lstOut != null && lstOut.size() > 0) {
					groundPinRef	= ((INavBusObjectAccessor)lstOut.get(0)).getNavBusObject();
					groundPinIds.add(((IOxIdentifiable)groundPinRef).getOxid().getId());
				}
			}
		}
		return groundPinIds;
	}

	/**
	 * Creates Pins under the equipment reference of the given id.
	 * Each Pin is attached to the single connector given as parent, which is required.
	 */
	public List<String> createPin(Context context, String porteqtId, JsonObject jsonConnectors) throws CATEleLogException, Exception {
		// Pins always need a single connector as parent. The equipment gets FROM_CONNECT, and the
		// parent gets TO_CONNECT plus the cyclic-link check.
		if(!AccessUtil.hasAccess(context, porteqtId, new AccessUtil.ACCESS[]{AccessUtil.ACCESS.FROM_CONNECT})) {
			throwAccessErrorException(context);
		}
		
		JsonArray pins 	= jsonConnectors.getJsonArray("items");
		List<String> pinIds	= new ArrayList<String>(pins.size());
		//Get Equipment reference, owner of the connector
		IEleLogEquipmentReference equipmentRef 	= null;
		List<Object>		lEquipmentRefObjects = _eleLogAccessor.getEleLogObjectFromIds(context, Arrays.asList(porteqtId));
		if(lEquipmentRefObjects != null && lEquipmentRefObjects.size() > 0) {
			equipmentRef		= (IEleLogEquipmentReference) lEquipmentRefObjects.get(0);
		}
		
		if( equipmentRef != null) {
			for (int i = 0; i < pins.size(); i++) {
				INavBusObject 				pinRef			= null;
				IEleLogSingleConnector 		connectorRef	= null;
				String						parentId		= null;
				JsonObject 					json			= pins.getJsonObject(i);
				
				if(json.containsKey("parent")) {
					JsonObject 			parentObject 	= json.getJsonObject("parent");
					if(parentObject.containsKey("identifier")) {
						parentId = parentObject.getString("identifier");
						
						//Access and cycle links check
						if (!AccessUtil.hasAccess(context, parentId, new AccessUtil.ACCESS[]{AccessUtil.ACCESS.TO_CONNECT})) {
							throwAccessErrorException(context);
						}
						CATEscModelServices.checkCyclicLink(context, porteqtId, parentId);
					}
				}
				
				//Check parentId is valid
				if(parentId == null) {
					throw new ENOXException(STATUS_CODE_500, 
							NLSMessage.getMessage(context, "dslog", "ENOXLogical.CreateInstance.Instances.ReferenceMissingError"));
					
				}

				List<Object> myParentObjs = null;
				myParentObjs		= _eleLogAccessor.getEleLogObjectFromIds(context, Arrays.asList(parentId));
				// The first resolved object is cast to a single connector. A shell connector or
				// pin as parent fails the cast, and a null first entry is caught by the check
				// below.
				connectorRef		= (IEleLogSingleConnector) myParentObjs.get(0);
				
				if(connectorRef == null)
				{
					throw new ENOXException(STATUS_CODE_500, 
							NLSMessage.getMessage(context, "dslog", "ENOXLogical.CreateInstance.Instances.ReferenceMissingError"));
					
				}
				PLMAttributeHandler				handler  		= new PLMAttributeHandler(context, json, "dslognet:Pin");
				Hashtable<IPLMDictionaryPublicAttributeItf,Object> 	ht		= handler.getAttributeList();
				List<IPLMDictionaryPublicInterfaceItf>		lExtensionCreated 	= handler.getExtensionList();
				
				completeAttributes(context, ht);
				
				List <?>		lstOut			= null;
				// connectorRef is known to be non-null after the check above, so addPins always
				// runs here. Only the Oxid id of its first returned object is kept.
				if (connectorRef != null) {
					lstOut = connectorRef.addPins(null, lExtensionCreated, 1, Arrays.asList(ht), ((INavBusObjectAccessor)equipmentRef).getNavBusObject());
				}
					
				if(lstOut != null && lstOut.size() > 0) {
					pinRef	= ((INavBusObjectAccessor)lstOut.get(0)).getNavBusObject();
					pinIds.add(((IOxIdentifiable)pinRef).getOxid().getId());
				}
			}
		}
		return pinIds;
	}

	/**
	 * Reports a failed access check using the default NLS key.
	 */
	private void throwAccessErrorException(Context context) throws CATEleLogException {
		throwAccessErrorException(context, "ENOXLogical.throw.Access.Error");
	}
	
	/**
	 * Always throws a CATEleLogException with status 403 and the localized message from the dslog
	 * bundle. It never returns, so code after a call to it runs only when access was granted.
	 */
	private void throwAccessErrorException(Context context, String keyNLS)
			throws CATEleLogException {
		throw new CATEleLogException(STATUS_CODE_403, NLSMessage.getMessage(context, "dslog", keyNLS));
	}

	/**
	 * Updates the attributes of nets and net instances in two passes. The first pass validates
	 * every entry (object, cestamp, id, and a stamp equal to the stored change stamp) and throws
	 * 400 at the first failure, so no object is written unless every entry passes. The second pass
	 * loads the objects and writes each entry's attributes. Ids whose object has an unsupported
	 * type, or whose write raises MatrixException, are removed from the returned list, while
	 * CommonWebException and ENOXException abort the call with status 500.
	 */
	public List<String> UpdateNets(Context ctx, JsonArray jin) throws CATEleLogException {
		try {
			if (jin == null || jin.isEmpty()) {
				throw new CATEleLogException(STATUS_CODE_400, "Empty input to Update Nets");
			}
		} catch (CATEleLogException ece) {
			throw ece;
		}
		
		//Getting the instances of IEleLogSessionManager singleton object
		IEleLogSessionManager	eleLogSessionMgr			= null;
		// The session manager and accessor are fetched again on each call rather than taken from
		// the static fields. A lookup failure is only printed and leaves the local null.
		if(null == eleLogSessionMgr)
		{
			try {
				eleLogSessionMgr = EleLogSessionManagerProvider.getEleLogSessionManager();
			} catch (CommonWebException e) {
				e.printStackTrace();
			}
		}
		
		//Getting the instances of IEleLogObjectAccessor interface from IEleLogSessionManager 
		IEleLogObjectAccessor	eleLogObjAccessor		= null;
		if(null != eleLogSessionMgr)
		{
			try {
				eleLogObjAccessor = eleLogSessionMgr.getEleLogObjectAccessor();
			} catch (CommonWebException e) {
				e.printStackTrace();
			}
		}
		
		//Creating the list of Net IDs to update
		List<String> listNetIds =  	new ArrayList<String>();
		JsonObject jNet		 	= 	null;
		
		int nbNetUpdate = jin.size();		
		
		ENOXContextManager eCtxMgr = ENOXContextManager.getContextManager();
		// The ENOX context is what the change-stamp lookup in the loop below needs.
		ENOXContext actualCtx = eCtxMgr.getXContext(ctx);
		
		//Navigates in the given list of Json object to update Nets
		for (int nbJson = 0; nbJson < nbNetUpdate; nbJson++) {
			
			jNet = jin.getJsonObject(nbJson);
			if (jNet.getValueType() != JsonValue.ValueType.OBJECT)
			{
				throw new CATEleLogException(STATUS_CODE_400, "Payload is not valid.");			
			}
			
			/*
			 * Check whether the key 'cestamp' is present or not
			 * If not, it will throw an error message else continue to next key validation.
			 */
			if (!jNet.containsKey("cestamp"))
			{
				throw new CATEleLogException(STATUS_CODE_400, "CE stamp is missing.");
			}

			/*
			 * Check whether the key 'id' is present or not
			 * If not, it will throw an error message else continue to next key validation.
			 */
			if (!jNet.containsKey("id"))
			{
				throw new CATEleLogException(STATUS_CODE_400, "id is missing.");
			}
			// Both values are read with getString, so a cestamp or id that is present but not a
			// JSON string throws ClassCastException instead of one of the 400 errors above.
			String idNet = jNet.getString("cestamp");
			String idNetRef = jNet.getString("id");
			String ESTampVal = "";
			
			// A failed stamp lookup is only printed, and the comparison below then decides whether
			// the entry passes.
			try {
				ESTampVal = ENOXCRSFactory.getXCRS().getCEStamp(actualCtx, idNetRef);
			} catch (ENOXException e) {
				e.printStackTrace();
			}
			
			/*
			 * Check CE Stamp is valid or not.
			 */
			if(!ESTampVal.equals(idNet))
			{
				throw new CATEleLogException(STATUS_CODE_400, "CE stamp is not valid or deprecated.");
			}
			
			// Example: the entry {id:"A", cestamp:"s1"} is queued only when the stored change
			// stamp of A equals s1. If A has a different stored stamp, the whole call stops with
			// 400 before any write.
			listNetIds.add(idNetRef);
		}
		
		ICATEscDictionary dicco = null;
		
		try {
			PLMAttributeHandler pHdl 			= null;
			// The object at position i is updated with entry i of jin, so the pairing holds only
			// when the accessor returns objects in the order of listNetIds. listNetIds itself
			// lines up with jin because the first pass added one id per entry.
			List<Object> netObj	 = eleLogObjAccessor.getEleLogObjectFromIds(ctx, listNetIds);
			for(int i=0; i< netObj.size();i++) {
				IEleLogNetReference  eleLogNet = null;			
				IEleLogNetInstance	 eleLogInst	 = null;			
				dicco = (ICATEscDictionary)netObj.get(i);
                if(null != dicco) {
                	pHdl = null;
                	if(netObj.get(i) instanceof IEleLogNetReference)
                		eleLogNet = (IEleLogNetReference)netObj.get(i);
                	else
                		if(netObj.get(i) instanceof IEleLogNetInstance)     	
                			eleLogInst = (IEleLogNetInstance)netObj.get(i);

                	// The whole entry, id and cestamp included, is wrapped as the attributes
                	// member. For example {id:"A", cestamp:"s1", ...} becomes {attributes:{id:"A",
                	// cestamp:"s1", ...}} before it reaches PLMAttributeHandler.
                	JsonObject obj = Json.createObjectBuilder()
                	        .add("attributes", jin.getJsonObject(i))
                	        .build();
                	// Net references use the dslognet:Net context and net instances use
                	// dslognet:NetInst. Any other type leaves pHdl null, and the object is
                	// skipped.
                	if(null != eleLogNet)    	
                		pHdl = new PLMAttributeHandler(ctx, obj, "dslognet:Net");
                	else if(null != eleLogInst)
                		pHdl = new PLMAttributeHandler(ctx, obj, "dslognet:NetInst");
                	if(null == pHdl) {
                		// List.remove(Object) drops only the first matching id, so when the same
                		// id appears twice, each failure removes a single copy.
                		listNetIds.remove(jin.getJsonObject(i).getString("id"));
                		continue;
                	}
                	Hashtable<IPLMDictionaryPublicAttributeItf, Object> attributes = pHdl.getAttributeList();
                	
                	try {
						// A MatrixException drops only this id and the loop continues. Writes
						// already made to earlier objects stay in place.
						dicco.setAttributes(attributes);
					} catch (MatrixException e) {
						e.printStackTrace();
						listNetIds.remove(jin.getJsonObject(i).getString("id"));
					}
                }
			}
			
		} catch (CommonWebException e1) {
			throw new CATEleLogException(STATUS_CODE_500, e1.getMessage(), e1);
		} catch (ENOXException e) {
			throw new CATEleLogException(STATUS_CODE_500, e.getMessage(), e);
		}
		return listNetIds;

	}

	/**
	 * Runs the same two-pass update as UpdateNets on net group references (dslognet:NetGroup) and
	 * net group instances (dslognet:NetGroupInst). All stamps are validated before any write,
	 * objects are updated position by position from jin, and ids of unsupported types or of failed
	 * writes are removed from the returned list.
	 */
	public List<String> UpdateNetGroups(Context ctx, JsonArray jin)
			throws CATEleLogException {
		try {
			if (jin == null || jin.isEmpty()) {
				throw new CATEleLogException(STATUS_CODE_400, "Empty input to Update Net Groups");
			}
		} catch (CATEleLogException ece) {
			throw ece;
		}
		
		//Getting the instances of IEleLogSessionManager singleton object
		IEleLogSessionManager	eleLogSessionMgr			= null;
		if(null == eleLogSessionMgr)
		{
			try {
				eleLogSessionMgr = EleLogSessionManagerProvider.getEleLogSessionManager();
			} catch (CommonWebException e) {
				e.printStackTrace();
			}
		}
		
		//Getting the instances of IEleLogObjectAccessor interface from IEleLogSessionManager 
		IEleLogObjectAccessor	eleLogObjAccessor		= null;
		if(null != eleLogSessionMgr)
		{
			try {
				eleLogObjAccessor = eleLogSessionMgr.getEleLogObjectAccessor();
			} catch (CommonWebException e) {
				e.printStackTrace();
			}
		}
		
		//Creating the list of Net Group IDs to update
		List<String> listNetGResIds =  	new ArrayList<String>();
		JsonObject jNetGRes		 	= 	null;
		
		int nbNetGResUpdate = jin.size();		
		
		ENOXContextManager eCtxMgr = ENOXContextManager.getContextManager();
		// Each entry's stamp is compared with the value stored for its id. A mismatch on any entry
		// rejects the whole batch with 400 before any object is written.
		ENOXContext actualCtx = eCtxMgr.getXContext(ctx);
		
		//Navigates in the given list of Json object to update NetGroups
		for (int nbJson = 0; nbJson < nbNetGResUpdate; nbJson++) {
			
			jNetGRes = jin.getJsonObject(nbJson);
			if (jNetGRes.getValueType() != JsonValue.ValueType.OBJECT)
			{
				throw new CATEleLogException(STATUS_CODE_400, "Payload is not valid.");			
			}
			
			/*
			 * Check whether the key 'cestamp' is present or not
			 * If not, it will throw an error message else continue to next key validation.
			 */
			if (!jNetGRes.containsKey("cestamp"))
			{
				throw new CATEleLogException(STATUS_CODE_400, "CE stamp is missing.");
			}

			/*
			 * Check whether the key 'id' is present or not
			 * If not, it will throw an error message else continue to next key validation.
			 */
			if (!jNetGRes.containsKey("id"))
			{
				throw new CATEleLogException(STATUS_CODE_400, "id is missing.");
			}
			// Example: with two entries where the second carries an outdated stamp, the first is
			// only queued when it is checked, so the method throws 400 and neither group is
			// updated.
			String idNetGres = jNetGRes.getString("cestamp");
			String idNetGResRef = jNetGRes.getString("id");
			String ESTampVal = "";
			
			try {
				ESTampVal = ENOXCRSFactory.getXCRS().getCEStamp(actualCtx, idNetGResRef);
			} catch (ENOXException e) {
				e.printStackTrace();
			}
			
			/*
			 * Check CE Stamp is valid or not.
			 */
			if(!ESTampVal.equals(idNetGres))
			{
				throw new CATEleLogException(STATUS_CODE_400, "CE stamp is not valid or deprecated.");
			}
			
			listNetGResIds.add(idNetGResRef);
		}
		
		ICATEscDictionary dicco = null;
		
		try {
			// Objects are classified by instanceof, testing for a net group reference before a net
			// group instance. Anything else gets no handler and is removed from the result.
			List<Object> netGres	 = eleLogObjAccessor.getEleLogObjectFromIds(ctx, listNetGResIds);
			PLMAttributeHandler pHdl 			= null;
			for(int i=0; i < netGres.size();i++) {
				IEleLogNetGroupReference  eleLogNetGres = null;			
				IEleLogNetGroupInstance	 eleLogGInst	 = null;			
				dicco = (ICATEscDictionary)netGres.get(i);
                if(null != dicco) {
                	pHdl = null;
                	if(netGres.get(i) instanceof IEleLogNetGroupReference)
                		eleLogNetGres = (IEleLogNetGroupReference)netGres.get(i);
                	else
                		if(netGres.get(i) instanceof IEleLogNetGroupInstance)     	
                			eleLogGInst = (IEleLogNetGroupInstance)netGres.get(i);

                	// As in UpdateNets, entry i itself becomes the attributes member and is
                	// applied to the object at position i.
                	JsonObject obj = Json.createObjectBuilder()
                	        .add("attributes", jin.getJsonObject(i))
                	        .build();
                	if(null != eleLogNetGres)    	
                		pHdl = new PLMAttributeHandler(ctx, obj, "dslognet:NetGroup");
                	else if(null != eleLogGInst)
                		pHdl = new PLMAttributeHandler(ctx, obj, "dslognet:NetGroupInst");
                	if(null == pHdl) {
                		listNetGResIds.remove(jin.getJsonObject(i).getString("id"));
                		continue;
                	}
                	Hashtable<IPLMDictionaryPublicAttributeItf, Object> attributes = pHdl.getAttributeList();
                	
                	try {
						dicco.setAttributes(attributes);
					} catch (MatrixException e) {
						e.printStackTrace();
						// After this removal the returned list holds the ids that were written,
						// plus any whose resolved object was null, since those are neither written
						// nor removed.
						listNetGResIds.remove(jin.getJsonObject(i).getString("id"));
					}
                }
			}
			
		} catch (CommonWebException e1) {
			throw new CATEleLogException(STATUS_CODE_500, e1.getMessage(), e1);
		} catch (ENOXException e) {
			throw new CATEleLogException(STATUS_CODE_500, e.getMessage(), e);
		}
		return listNetGResIds;

	}

	/**
	 * Exposes a port on an occurrence described by id paths. CATEleJsonServices.listObject fills
	 * an insertion-ordered map of id lists, and each list is resolved and turned into an equipment
	 * occurrence, or into a net occurrence when that yields null. The first list that yields an
	 * occurrence decides the return value and later lists are not processed. false means no list
	 * produced an occurrence.
	 */
	public boolean exposeElectricalPort(Context context, JsonArray jin) throws Exception {
		Map<Integer, List<String>> lToExpose 	= new LinkedHashMap<Integer, List<String>>();
		//First call, init gathering of all objects to expose iteratively
		CATEleJsonServices.listObject(context, jin, lToExpose);
		for (Integer size : lToExpose.keySet()) {
			List<String> lids = lToExpose.get(size);
			List<Object> loENXObjects 	= _eleLogAccessor.getEleLogObjectFromIds(context, lids);
			
			// Because equipment is tried before net, a net occurrence is built only when the
			// equipment factory call returns null for the same path.
			IEleLogEquipmentOccurrence eoccu = _eleLogOccFact.CreateEquipmentOccurrence(context, loENXObjects);
			//There's no EquipmentOccurrence to expose, search the NetOccurrence
			if(eoccu == null) {
				IEleLogNetOccurrence noccu	= _eleLogOccFact.CreateNetOccurrence(context, loENXObjects);
				if(noccu != null) {
					return noccu.exposePort();
				}
			} else {
				return eoccu.exposePort();
			}
		}
		//fail
		return false;
	}

	/**
	 * Connects pins to nets pair by pair. listObject1AndObject2 fills two maps with matching keys.
	 * For each key of lio1, the two paths are resolved: the path ending in a net instance becomes
	 * a net occurrence, the one ending in a pin becomes an equipment occurrence, and the equipment
	 * side connects to the net side. The method returns the outcome of the last pair where both
	 * occurrences were found, or false if there was none.
	 */
	public boolean connectElectricalPort(Context context, JsonArray jin) throws CATEleLogException, Exception {
		boolean result = false;
		Map<Integer, List<String>> lio1 	= new LinkedHashMap<Integer, List<String>>();
		Map<Integer, List<String>> lio2 	= new LinkedHashMap<Integer, List<String>>();
		//First call, init gathering of all occurrences to connect iteratively
		CATEleJsonServices.listObject1AndObject2(context, jin, lio1, lio2);
		for (Integer size : lio1.keySet()) {
			List<String> lids1 = lio1.get(size);
			List<String> lids2  = lio2.get(size);
			// A key that is missing or empty on either side is skipped, so unmatched entries are
			// ignored rather than reported.
			if(lids1 == null || lids1.size() <= 0) {
				continue;
			}	
			if(lids2 == null || lids2.size() <= 0) {
				continue;
			}	
			
			List<Object> loENXObjects1 	= _eleLogAccessor.getEleLogObjectFromIds(context, lids1);
			List<Object> loENXObjects2 	= _eleLogAccessor.getEleLogObjectFromIds(context, lids2);

			IEleLogNetOccurrence noccu		= null;
			IEleLogEquipmentOccurrence eoccu = null;
			// Sides are chosen by looking only at the last object of each path, checking side 1
			// before side 2. Example: path 1 ending in a pin and path 2 ending in a net instance
			// give eoccu from path 1 and noccu from path 2, while two pin paths leave noccu null
			// and the pair is skipped.
			if(CATEscTypeServices.isSortOfType(loENXObjects1.get(loENXObjects1.size() -1), IEleLogNetInstance.class)) {
				noccu = _eleLogOccFact.CreateNetOccurrence(context, loENXObjects1);
			} else if(CATEscTypeServices.isSortOfType(loENXObjects2.get(loENXObjects2.size() - 1), IEleLogNetInstance.class)) {
				noccu = _eleLogOccFact.CreateNetOccurrence(context, loENXObjects2);
			}
			if(CATEscTypeServices.isSortOfType(loENXObjects1.get(loENXObjects1.size() -1), IEleLogPin.class)) {
				eoccu = _eleLogOccFact.CreateEquipmentOccurrence(context, loENXObjects1);
			} else if(CATEscTypeServices.isSortOfType(loENXObjects2.get(loENXObjects2.size() - 1), IEleLogPin.class)) {
				eoccu = _eleLogOccFact.CreateEquipmentOccurrence(context, loENXObjects2);
			}

			if(noccu != null && eoccu != null) {
				// result is overwritten for each pair that is connected, so only the outcome of
				// the last such pair is returned.
				result = eoccu.connectTo(noccu);			
			}
		}
		return result;
	}

	/**
	 * Same pairing and side selection as connectElectricalPort, but it calls disconnectTo. The
	 * return value is the outcome of the last pair for which both a net occurrence and an
	 * equipment occurrence were found.
	 */
	public boolean disconnectElectricalPort(Context context, JsonArray jin) throws Exception {
		boolean result = false;
		Map<Integer, List<String>> lio1 	= new LinkedHashMap<Integer, List<String>>();
		Map<Integer, List<String>> lio2 	= new LinkedHashMap<Integer, List<String>>();
		//First call, init gathering of all occurrences to disconnect iteratively
		CATEleJsonServices.listObject1AndObject2(context, jin, lio1, lio2);
		for (Integer size : lio1.keySet()) {
			List<String> lids1 = lio1.get(size);
			List<String> lids2  = lio2.get(size);
			if(lids1 == null || lids1.size() <= 0) {
				continue;
			}	
			if(lids2 == null || lids2.size() <= 0) {
				continue;
			}	
			
			List<Object> loENXObjects1 	= _eleLogAccessor.getEleLogObjectFromIds(context, lids1);
			List<Object> loENXObjects2 	= _eleLogAccessor.getEleLogObjectFromIds(context, lids2);

			IEleLogNetOccurrence noccu		= null;
			IEleLogEquipmentOccurrence eoccu = null;
			// The net side is the path whose last element is a net instance, and path 1 wins when
			// both qualify. The equipment side is picked the same way, using a pin as the last
			// element.
			if(CATEscTypeServices.isSortOfType(loENXObjects1.get(loENXObjects1.size() -1), IEleLogNetInstance.class)) {
				noccu = _eleLogOccFact.CreateNetOccurrence(context, loENXObjects1);
			} else if(CATEscTypeServices.isSortOfType(loENXObjects2.get(loENXObjects2.size() - 1), IEleLogNetInstance.class)) {
				noccu = _eleLogOccFact.CreateNetOccurrence(context, loENXObjects2);
			}
			if(CATEscTypeServices.isSortOfType(loENXObjects1.get(loENXObjects1.size() -1), IEleLogPin.class)) {
				eoccu = _eleLogOccFact.CreateEquipmentOccurrence(context, loENXObjects1);
			} else if(CATEscTypeServices.isSortOfType(loENXObjects2.get(loENXObjects2.size() - 1), IEleLogPin.class)) {
				eoccu = _eleLogOccFact.CreateEquipmentOccurrence(context, loENXObjects2);
			}

			if(noccu != null && eoccu != null) {
				result = eoccu.disconnectTo(noccu);		
			}
		}
		return result;
	}
	
	/**
	 * Runs the same two-pass update as UpdateNets, on ports. Every entry's cestamp must match the
	 * stored stamp before any write, and then each resolved object receives entry i's attributes
	 * with the context for its port type. The returned ids exclude objects of other types and
	 * those whose write raised MatrixException.
	 */
	public List<String> updateElectricalPort(Context ctx, JsonArray jin) throws CATEleLogException {
		try {
			if (jin == null || jin.isEmpty()) {
				throw new CATEleLogException(STATUS_CODE_400, "Empty input to Update requested Electrical ports");
			}
		} catch (CATEleLogException ece) {
			throw ece;
		}
		
		//Getting the instances of IEleLogSessionManager singleton object
		IEleLogSessionManager	eleLogSessionMgr = null;
		if(null == eleLogSessionMgr)
		{
			try {
				eleLogSessionMgr = EleLogSessionManagerProvider.getEleLogSessionManager();
			} catch (CommonWebException e) {
				e.printStackTrace();
			}
		}
		
		//Getting the instances of IEleLogObjectAccessor interface from IEleLogSessionManager 
		IEleLogObjectAccessor	eleLogObjAccessor		= null;
		if(null != eleLogSessionMgr)
		{
			try {
				eleLogObjAccessor = eleLogSessionMgr.getEleLogObjectAccessor();
			} catch (CommonWebException e) {
				e.printStackTrace();
			}
		}
		
		//Creating the list of port IDs to update
		int nbportUpdate = jin.size();	
		// Capacity is set to the entry count, because each entry that passes validation adds
		// exactly one id.
		List<String> listRefObjIds =  	new ArrayList<String>(nbportUpdate);
		JsonObject jRefObj		 	= 	null;
		ENOXContextManager eCtxMgr = ENOXContextManager.getContextManager();
		ENOXContext actualCtx = eCtxMgr.getXContext(ctx);
		
		//Navigates in the given list of Json object to update RefObjs
		for (int nbJson = 0; nbJson < nbportUpdate; nbJson++) {
			
			jRefObj = jin.getJsonObject(nbJson);
			if (jRefObj.getValueType() != JsonValue.ValueType.OBJECT)
			{
				throw new CATEleLogException(STATUS_CODE_400, "Payload is not valid.");			
			}
			
			/*
			 * Check whether the key 'cestamp' is present or not
			 * If not, it will throw an error message else continue to next key validation.
			 */
			if (!jRefObj.containsKey("cestamp"))
			{
				throw new CATEleLogException(STATUS_CODE_400, "CE stamp is missing.");
			}

			/*
			 * Check whether the key 'id' is present or not
			 * If not, it will throw an error message else continue to next key validation.
			 */
			if (!jRefObj.containsKey("id"))
			{
				throw new CATEleLogException(STATUS_CODE_400, "id is missing.");
			}
			String stamp = jRefObj.getString("cestamp");
			String idRefObj = jRefObj.getString("id");
			String ESTampVal = "";
			
			try {
				ESTampVal = ENOXCRSFactory.getXCRS().getCEStamp(actualCtx, idRefObj);
			} catch (ENOXException e) {
				e.printStackTrace();
			}
			
			/*
			 * Check CE Stamp is valid or not.
			 */
			if(!ESTampVal.equals(stamp))
			{
				throw new CATEleLogException(STATUS_CODE_400, "CE stamp is not valid or deprecated.");
			}
			
			listRefObjIds.add(idRefObj);
		}
		
		ICATEscDictionary dicco = null;
		
		try {
			List<Object> refObjs	 = eleLogObjAccessor.getEleLogObjectFromIds(ctx, listRefObjIds);
			PLMAttributeHandler pHdl 			= null;
			for(int i=0; i < refObjs.size();i++) {
				dicco = (ICATEscDictionary)refObjs.get(i);
                if(null != dicco) {
                	pHdl = null;
                	IEleLogShellConnector  eleLogShellConnector = null;
                	IEleLogSingleConnector  eleLogSingleConnector = null;
                	IEleLogPin 				eleLogPin = null;
                	IEleLogGroundPin		eleLogGroundPin = null;
                	
                	// The instanceof chain takes the first matching type in the order shell
                	// connector, single connector, pin, ground pin. Each type maps to its own
                	// attribute context: dslognet:ShellConnector, dslognet:Connector, dslognet:Pin
                	// or dslognet:GroundPin.
                	if(refObjs.get(i) instanceof IEleLogShellConnector)
                		eleLogShellConnector = (IEleLogShellConnector)refObjs.get(i);
                	else if(refObjs.get(i) instanceof IEleLogSingleConnector)     	
                		eleLogSingleConnector = (IEleLogSingleConnector)refObjs.get(i);
                	else if(refObjs.get(i) instanceof IEleLogPin)     	
                		eleLogPin = (IEleLogPin)refObjs.get(i);
                	else if(refObjs.get(i) instanceof IEleLogGroundPin)     	
                		eleLogGroundPin = (IEleLogGroundPin)refObjs.get(i);

                	// Entry i is matched to the object at position i, exactly as in UpdateNets.
                	JsonObject obj = Json.createObjectBuilder()
                	        .add("attributes", jin.getJsonObject(i))
                	        .build();
                	if(null != eleLogShellConnector)    	
                		pHdl = new PLMAttributeHandler(ctx, obj, "dslognet:ShellConnector");
                	else if(null != eleLogSingleConnector)
                		pHdl = new PLMAttributeHandler(ctx, obj, "dslognet:Connector");
                	else if(null != eleLogPin)
                		pHdl = new PLMAttributeHandler(ctx, obj, "dslognet:Pin");
                	else if(null != eleLogGroundPin)
	                	pHdl = new PLMAttributeHandler(ctx, obj, "dslognet:GroundPin");
                	if(null == pHdl) {
                		// An object that is none of the four port types is dropped from the result
                		// and left unchanged.
                		listRefObjIds.remove(jin.getJsonObject(i).getString("id"));
                		continue;
                	}
	                	
                	Hashtable<IPLMDictionaryPublicAttributeItf, Object> attributes = pHdl.getAttributeList();
                	
                	try {
						dicco.setAttributes(attributes);
					} catch (MatrixException e) {
						e.printStackTrace();
						listRefObjIds.remove(jin.getJsonObject(i).getString("id"));
					}
                }
			}
			
		} catch (CommonWebException e1) {
			throw new CATEleLogException(STATUS_CODE_500, e1.getMessage(), e1);
		} catch (ENOXException e) {
			throw new CATEleLogException(STATUS_CODE_500, e.getMessage(), e);
		}
		return listRefObjIds;

	}

	/**
	 * Moves nets, net groups or ports under new parents. listObjectAndParent fills child and
	 * parent path maps with matching keys. A child path ending in a net or net group instance goes
	 * to reparentNet, and any other child goes to reparentPort with the equipment reference named
	 * in jin. The return value is the outcome of the last processed path, and a null or empty jin
	 * is rejected with 400.
	 */
	public boolean reparent(Context context, JsonArray jin) throws Exception {
		boolean result = false;
		if(jin != null && !jin.isEmpty()) {
			Map<Integer, List<String>> lChilds 	= new LinkedHashMap<Integer, List<String>>();
			Map<Integer, List<String>> lParents 	= new LinkedHashMap<Integer, List<String>>();
			//First call, init gathering of all objects and their parents iteratively
			CATEleJsonServices.listObjectAndParent(context, jin, lChilds, lParents);
			for (Integer size : lChilds.keySet()) {
				List<String> lgids 	= lChilds.get(size);
				// A missing parent path is allowed: loENXPObjects stays null, and the helpers then
				// treat the child as having no new parent.
				List<String> lgpids  	= lParents.get(size);
				if(lgids == null || lgids.size() <= 0) {
					continue;
				}	
				
				List<Object> loENXObjects 	= _eleLogAccessor.getEleLogObjectFromIds(context, lgids);
				List<Object> loENXPObjects 	= null;	
				
				if(lgpids != null && lgpids.size() > 0) {
					loENXPObjects	= _eleLogAccessor.getEleLogObjectFromIds(context, lgpids);
				}

				// Dispatch looks at the last object of the child path, while reparentPort takes
				// the first object of the same list.
				if(loENXObjects.get(loENXObjects.size() - 1) instanceof IEleLogNetInstance || loENXObjects.get(loENXObjects.size() - 1) instanceof IEleLogNetGroupInstance) {
					//reparent Net
					result = reparentNet(context, loENXObjects, loENXPObjects);
				} else {
					// The equipment id is read from the whole payload, not from this path, so
					// every port path in one call is handled within the same equipment. If that id
					// is missing, empty or does not resolve to an equipment reference, the path is
					// skipped and result keeps its previous value.
					String eqtRefId = CATEleJsonServices.getEqtRefId(context, jin);
					if(eqtRefId != null && !eqtRefId.isEmpty()) {
						List<Object> leqtObjs = _eleLogAccessor.getEleLogObjectFromIds(context, Arrays.asList(eqtRefId));
						if(leqtObjs != null && leqtObjs.size() > 0) {
							Object lastOneport = leqtObjs.get(leqtObjs.size() -1);
							if (lastOneport instanceof IEleLogEquipmentReference) {
								//reparent electrical port
								result = reparentPort(context, loENXObjects, loENXPObjects, lastOneport);
							}
						} 
					}
				}
			}
		} else {
			throw new CATEleLogException(STATUS_CODE_400, "Empty input to Update Eqts");
		}
		return result;
	}

	/**
	 * Dispatch to the right method according to the implementors
	 */
	private boolean reparentNet(Context context, List<Object> loENXObjects,
			List<Object> loENXPObjects) throws Exception {
		boolean result = false;
		if(loENXObjects != null && loENXObjects.size() > 0) {
			IEleLogNetOccurrence childNet 	= null;
			IEleLogNetGroupOccurrence childNetGroup 	= null;
			IEleLogNetGroupOccurrence parentNetGroup	= null;

			// The child path becomes either a net occurrence or a net group occurrence depending
			// on its last object, so at most one of childNet and childNetGroup is set.
			if(loENXObjects.get(loENXObjects.size() -1) instanceof IEleLogNetInstance) {
				childNet = _eleLogOccFact.CreateNetOccurrence(context, loENXObjects);
			} else if(loENXObjects.get(loENXObjects.size() - 1) instanceof IEleLogNetGroupInstance) {
				childNetGroup	= _eleLogOccFact.CreateNetGoupOccurrence(context, loENXObjects);
			}
			//Get parent Net Group if any
			if(loENXPObjects != null && loENXPObjects.size() > 0) {
				// The new parent must be a net group. A parent path ending in anything else, or no
				// parent path at all, leaves parentNetGroup null, and reparentObject receives that
				// null.
				if(loENXPObjects.get(loENXPObjects.size() - 1) instanceof IEleLogNetGroupInstance) {
					parentNetGroup 	= _eleLogOccFact.CreateNetGoupOccurrence(context, loENXPObjects);
				}
			}
			
			// Example: a child path ending in a net instance with a parent path ending in a net
			// group instance calls childNet.reparentObject with the parent group occurrence.
			if(childNetGroup != null) {
				result = childNetGroup.reparentObject(parentNetGroup);
			}
			if(childNet != null) {
				result = childNet.reparentObject(parentNetGroup);
			}
			
		} else {
			throw new CATEleLogException(STATUS_CODE_400, "Empty input to reparent Net");
		}
		return result;
	}
	
	/**
	 * Moves one port within an equipment. The port is the first object of loENXObjects, the target
	 * parent (if any) is the first object of loENXPObjects, and parent must be the equipment
	 * reference. The port kind and target kind pick the move, and false is returned when no
	 * combination below applies.
	 */
	private boolean reparentPort(Context context, List<Object> loENXObjects,
			List<Object> loENXPObjects, Object parent) throws CommonWebException, Exception {
		boolean result = false;
		if(loENXObjects != null && loENXObjects.size() >= 1) {
			INavBusObject eqtInst	 		= null;
			IEleLogEquipmentReference eqtRef			= null;
			if (parent instanceof IEleLogEquipmentReference) {
				eqtRef = (IEleLogEquipmentReference)parent;
				eqtInst				= ((INavBusObjectAccessor)parent).getNavBusObject();
			}

			// Both values come from the same parent, so they are null together. A parent that is
			// not an equipment reference is rejected with 400.
			if (eqtInst == null || eqtRef == null) {
				throw new CATEleLogException(STATUS_CODE_400, "The owner of the port is not an Equipment");
			}
			
			//Retrieve port instance from the given list
			Object 					portInst 		= loENXObjects.get(0);

			IEleLogPin					pin		= null;
			IEleLogSingleConnector		singleLogicalConnector	= null;
			IEleLogGroundPin			logGroundPin	= null;
			IEleLogSingleConnector		targetLogicalConnector 	= null;
			IEleLogShellConnector		targetLogicalShell 		= null;
			
			// These are separate if statements, not an else chain: an object that implements
			// several port interfaces sets each matching local, and the precedence below decides
			// which move runs.
			if(portInst instanceof IEleLogPin) {
				pin			= (IEleLogPin)portInst;
			}
			if(portInst instanceof IEleLogSingleConnector) {
				singleLogicalConnector	= (IEleLogSingleConnector)portInst;
			}
			if(portInst instanceof IEleLogGroundPin) {
				logGroundPin	= (IEleLogGroundPin)portInst;
			}
			
			//Get the target parent port if any
			if(loENXPObjects != null && loENXPObjects.size() > 0) {
				Object targetPortInst = loENXPObjects.get(0);
				// A target that is neither kind of connector leaves both target locals null, so
				// the port falls into the move-to-equipment branch.
				if(targetPortInst instanceof IEleLogSingleConnector) {
					targetLogicalConnector	= (IEleLogSingleConnector)targetPortInst;
				}
				if(targetPortInst instanceof IEleLogShellConnector) {
					targetLogicalShell	= (IEleLogShellConnector)targetPortInst;
				}
			}
			
			// With a single connector target, a pin is moved into it, or failing that a ground
			// pin. With a shell connector target, a ground pin is moved, or failing that a single
			// connector. With no target, a ground pin or else a single connector goes back to the
			// equipment. For example, a pin with a shell target, or a pin with no target, matches
			// no branch and returns false.
			if (targetLogicalConnector != null) {
				if(eqtInst != null) {
					if(pin != null) {
						//move a pin owned by equipment to be owned by a connector
						result = targetLogicalConnector.movePin(pin, eqtInst);
					} else if(eqtInst != null && logGroundPin != null) {
						//move a ground pin owned by equipment to be owned by a connector
						result = targetLogicalConnector.moveGroundPin(logGroundPin, eqtInst);
					}
				} 
			} else if (targetLogicalShell != null) {
				if(eqtInst != null && logGroundPin != null) {
					//move a ground pin owned by equipment/connector to be owned by the shell
					result = targetLogicalShell.moveGroundPin(logGroundPin, eqtInst);
				} else if(eqtInst != null && singleLogicalConnector != null) {
					//move a connector owned by equipment to be owned by the shell
					result = targetLogicalShell.moveConnector(singleLogicalConnector, eqtInst);
				}
			} else {
				if(logGroundPin != null) {
					//move the ground pin to the equipment
					result = eqtRef.moveGroundPin(logGroundPin);
				} else if(singleLogicalConnector != null) {
					//move the connector to the equipment
					result = eqtRef.moveConnector(singleLogicalConnector);
				}
			}
		} else {
			throw new CATEleLogException(STATUS_CODE_400, "Empty input to reparent electrical port");
		}
		return result;
	}

	/**
	 * Counterpart of exposeElectricalPort: it uses the same path gathering and the same
	 * equipment-then-net occurrence fallback, but calls concealPort. The first path that yields an
	 * occurrence returns its result, and the remaining paths are not processed.
	 */
	public boolean concealElectricalPort(Context context, JsonArray jin) throws Exception {
		Map<Integer, List<String>> lToConceal 	= new LinkedHashMap<Integer, List<String>>();
		//First call, init gathering of all objects to conceal iteratively
		CATEleJsonServices.listObject(context, jin, lToConceal);
		for (Integer size : lToConceal.keySet()) {
			List<String> lids = lToConceal.get(size);
			List<Object> loENXObjects 	= _eleLogAccessor.getEleLogObjectFromIds(context, lids);
			
			// When the factory returns null for the equipment occurrence, the same id path is
			// tried as a net occurrence.
			IEleLogEquipmentOccurrence eoccu = _eleLogOccFact.CreateEquipmentOccurrence(context, loENXObjects);
			//There's no EquipmentOccurrence to conceal, search the NetOccurrence
			if(eoccu == null) {
				IEleLogNetOccurrence noccu	= _eleLogOccFact.CreateNetOccurrence(context, loENXObjects);
				if(noccu != null) {
					return noccu.concealPort();
				}
			} else {
				return eoccu.concealPort();
			}
		}
		//fail
		return false;
	}

}
