/*
 * Creates electrical logical ports and connections in the PLM database. Each port method turns a
 * parent object into a KWE instance and has a KWE factory build an LWC port template under it.
 * Attributes, a type or a policy are set on that template, and its doCreate stores the port and
 * returns the new physical id. The list-based methods wrap each id in an Oxid and a navigation bus
 * object, one result per input entry in input order. The static connection method creates a
 * connection owned by a port, commits the context's transaction and opens a new one before it
 * returns.
 */
package com.lanvebex.catia.elec.services;

import com.lanvebex.catia.elec.implementations.LogWireAuthoringImpl;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.services.ER.implementations.util.PLMAttributeHandler;
import com.lanvebex.i3dx.lwc.LWCTemplate;
import com.lanvebex.i3dx.lwc.LWCTemplateFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.knowledge_itfs.IKweInstance;
import com.lanvebex.knowledge_itfs.IKweType;
import com.lanvebex.knowledge_itfs.IPLMKweFactoryWithBLs;
import com.lanvebex.knowledge_itfs.KweInterfacesServices;
import com.lanvebex.knowledge_itfs.PLMKweException;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.implement.kwe.BLParameters;
import com.lanvebex.platform.model.itf.IMdConvertServices;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.kwe.IBLParameters;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.itf.nav.IUniversalNavBus;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.MdConvertServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.json.JsonObject;

import matrix.db.Attribute;
import matrix.db.AttributeList;
import matrix.db.AttributeType;
import matrix.db.BusinessObject;
import matrix.db.ComposeeParameters;
import matrix.db.Context;
import matrix.util.MatrixException;

public class CATEscModelCreation {
	/** Constants for status codes. */
	protected final static int STATUS_CODE_200 = 200;
	protected final static int STATUS_CODE_400 = 400;
	protected final static int STATUS_CODE_403 = 403;
	/**
	 * createPort reports matrix and KWE failures with 500, and attribute-handler failures with a
	 * literal 503.
	 */
	protected final static int STATUS_CODE_500 = 500;

    /**
     * Numeric codes for a port's direction; createPort writes the int it receives as the text of
     * LPAbstractPort.V_Direction, so Direction.INOUT.getValue() is stored as "3".
     */
    public enum Direction 
    {
      IN(1),
      OUT(2),
      INOUT(3),
	  NO_DIRECTION(4);

      private int value;
      private Direction(int value) {
    	  this.value = value;
	  }
      public int getValue() { return value; }
    };
    
	/** Factory to create the KWE instances */
	private IPLMKweFactoryWithBLs _kweFactory = null;
	/** Factory to create the LWC template instances */
	private LWCTemplateFactory _lwcFactory = null;

	/** Creator constructor */
	public CATEscModelCreation()
	{
		super();
		// Both factories live as long as this object; createPort uses both, while createPorts uses
		// only the KWE factory and builds its own LWC factory.
		_kweFactory = (IPLMKweFactoryWithBLs)KweInterfacesServices.getPLMKweFactoryWithBLs();
		_lwcFactory = new LWCTemplateFactory();    
	}
    
    /**
	 *
	 * Method that creates one port per entry of the given map.
	 *
	 * @param iContext :
	 *            The login {@link Context}.
	 * @param iAggregatingObject :
	 *            map from each aggregated object to its aggregating object.
	 * @param iInitOperationParams :
	 *            IBLParameters Object.
	 * @param iInterfaces :
	 *            List of interfaces.
	 * @param iAttributes :
	 *            List of attributes, one entry per port.
	 * @return Newly create Object List
	 *
	 * @throws CommonWebException :
	 *             CommonWebException.
	 *
	 */
	public List<INavBusObject> createFLPorts(Context iContext, Map<INavBusObject, INavBusObject> iAggregatingObject, IBLParameters iInitOperationParams,
			List<IPLMDictionaryPublicInterfaceItf> iInterfaces, List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> iAttributes)
					throws CommonWebException {
		if (iContext == null) {
			throw new CommonWebException(" Input parameter : iContext is mandatory");
		}
		// The map pairs each aggregated object (key) with its aggregating object (value); one port
		// is created per key.
		if ((iAggregatingObject == null) || (iAggregatingObject.isEmpty())) {
			throw new CommonWebException(" Input parameter : iAggregatingObject and pointed object are mandatory");
		}
		// iAttributes is read by index for each key, so it needs at least as many entries as the
		// map; with fewer, iAttributes.get(j) throws an IndexOutOfBoundsException partway through,
		// after some ports already exist.
		if ((null == iAttributes) || (iAttributes.isEmpty())) {
			throw new CommonWebException(
					"Input parameter : iAttributes cannot be null or Empty. iAttributes must contain at least the mandatory attributes V_Direction and V_identifier");
		}

		// -- Calls to MDP APIs and create the Ports
		Boolean tDisplay = false;
		tDisplay.booleanValue();
		List<INavBusObject> tBoPorts = new ArrayList();
		List<String> tInterfacesNames = null;
		// A null interface list leaves the names null, and null is passed on to the factory; an
		// empty list passes an empty name list.
		if (iInterfaces != null) {
			tInterfacesNames = new ArrayList();
			for (IPLMDictionaryPublicInterfaceItf itfItf : iInterfaces) {
				String tItfName = itfItf.getName();
				tInterfacesNames.add(tItfName);
			}
		}
		LWCTemplateFactory lwcFactory = new LWCTemplateFactory();
		IPLMKweFactoryWithBLs myFactory = KweInterfacesServices.getPLMKweFactoryWithBLs();
		if (myFactory == null) {
			throw new CommonWebException("Failed to retrieve the IPLMKweFactoryWithBLs.");
		}
		Map mapInfosForInit = new HashMap();
		if(null == iInitOperationParams){
			iInitOperationParams = new BLParameters(iContext);
    	}
		// The operation is marked as Implicit with detail None before the init map is read, so the
		// map handed to the factory carries that operation id.
		iInitOperationParams.setOperationIdAndDetailForInit(IBLParameters.IdInit_OperationId.Implicit.toString(), IBLParameters.IdInit_OperationDetail.None.toString());
		if (null != iInitOperationParams) {
			mapInfosForInit = iInitOperationParams.getMapInfosForInit();
		}
		List<IKweInstance> tkweInstances = new ArrayList();
		// The aggregating objects (map values) are converted to KWE instances, and the keys drive
		// the loop; the loop uses the converted instance at index j as the parent of the port for
		// key j.
		ArrayList<INavBusObject> navBusKeyList = new ArrayList(iAggregatingObject.values());
		List<INavBusObject> navBusValList = new ArrayList(iAggregatingObject.keySet());
		IMdConvertServices convertServices = MdConvertServicesProvider.getConvertServices();
		try {
			tkweInstances = (List)convertServices.convertINavBusObjectsInLWCKweKernelObjectWrappers(iContext, navBusKeyList);
		} catch (CommonWebException iEx) {
			throw new CommonWebException("Failed to convert input NavBus Object to IKweInstance", iEx);
		}
		// socket id
		String V_SocketId = null;
		// port type
		String V_Type = null;
		Map tAggregatingObject = new HashMap();
		for (int j=0; j<navBusValList.size(); j++) {
			INavBusObject tAggregatingBO = (INavBusObject) iAggregatingObject.get(navBusValList.get(j));
			INavBusObject tAggregatedBO = (INavBusObject) navBusValList.get(j);
			Hashtable tDvAttributes = new Hashtable();

			// Dictionary attribute keys become string names, so the check below looks for
			// "LPAbstractPort.V_Direction" as text; a missing direction stops the loop with a
			// bad-input error, and ports made in earlier iterations stay created.
			tDvAttributes = convertServices.convertHashtableDicoPublicAttributeIntoHashtableString(iContext, iAttributes.get(j));
			if (!tDvAttributes.containsKey("LPAbstractPort.V_Direction")) {
				throw new CommonWebException(CommonWebException.badInput_ErrorCode,"Cannot create Port without the mandatory attribute V_Direction.");
			}
			LWCTemplate tlwcTemplate = null;
			try {
				// No type name is passed here, so the factory picks the port type; the interface
				// names and init map are the same for every port.
				tlwcTemplate = (LWCTemplate) myFactory.createPort(iContext, lwcFactory, mapInfosForInit, V_Type, null, tInterfacesNames, null, tkweInstances.get(j));
			} catch (PLMKweException pEx) {
				throw new CommonWebException("Failed to create the Port : LWCTemplate creation failed.", pEx);
			}
			if (null == tlwcTemplate) {
				throw new CommonWebException("Failed to insert : LWCTemplate creation failed.");
			}
			String tBusObjectPhysicalId = null;
			try {
				// doCreate writes the port to the database and returns its physical id, which the
				// Oxid below needs.
				tBusObjectPhysicalId = tlwcTemplate.doCreate();
			} catch (IOException e ) {
				// The error names the aggregating object by its alias, so the message points at
				// the parent whose port failed.
				String BOAlias = IdentificationServicesProvider.getAliasService().getAlias(iContext, tAggregatingBO, null);
				String[] args = new String[] { BOAlias };
				throw new CommonWebException(CommonWebException.createPubDoCreateFailed_ErrorCode, args, "DoCreate on LWC Template fails");
			}catch (MatrixException iEx) {
				String BOAlias = IdentificationServicesProvider.getAliasService().getAlias(iContext, tAggregatingBO, null);
				String[] args = new String[] { BOAlias };
				throw new CommonWebException(CommonWebException.createPubDoCreateFailed_ErrorCode, args, "DoCreate on LWC Template fails");
			}
			
			IKweType Ktype = tlwcTemplate.getType();
			INavBusProvider tNavProvider = NavigationServicesProvider.getNavBusProvider();
			Oxid tBusObjectOxid = null;
			try {
				// The Oxid joins the new physical id with the template's KWE type text as a
				// business object, so the navigation provider can open the port.
				tBusObjectOxid = new Oxid(tBusObjectPhysicalId, Ktype.toString(), BaseKind.businessobject);
			} catch (MatrixException iEx) {
				throw new CommonWebException("Create port Oxid failed", iEx);
			}
			INavBusObject tInavBusObject = tNavProvider.createNavBusObject(iContext, tBusObjectOxid);
			tAggregatingObject.put(tInavBusObject, iAttributes.get(j));
			tBoPorts.add(tInavBusObject);
		}
		// Ports come back in key order, so result index j belongs to key j of the input map.
		return tBoPorts;
	}
    
    /**
    *
    * Service to create a Port
    *
    * @param ctx The login {@link Context}.
    * @param idParentWiring ID of parent object
    * @param portType Type name of the port
    * @param policy Policy name of the port
    * @param direction value of the attribute LPAbstractPort.V_Direction
    * @param portAttributes port attributes
    *
    * @return
    * ID of created port, or null if the parent could not be converted
    * @throws IOException
    * @throws CATEleLogException
    *
   */
    public String createPort(final Context ctx,
            String idParentWiring,
            final String 				portType,
            final String 				policy,
            final int			 		direction,
            final JsonObject 			portAttributes) throws CATEleLogException, IOException {

    	String portId=null;
        // The parent id is resolved to a KWE instance; if that fails, nothing is created, the
        // failure is only printed, and null is returned.
        IKweInstance kweObject = LogWireAuthoringImpl.getLWCKweKernelObjectWrapper( ctx, idParentWiring);
        if (null!=kweObject){
        	try {
	  	       System.out.println( " === createPort === NOW managing MODELER type as input for Port <"+portType+"> and no longer corpus type ... ===");
	  	       // The port type is passed straight through as a modeler type name, with no init
	  	       // map, interfaces or attribute table at template creation.
	  	       LWCTemplate lwcTemplate =  (LWCTemplate) _kweFactory.createPort(ctx, _lwcFactory, null, portType, null, null, null, kweObject);
	  	       
	  	       PLMAttributeHandler attributes = null;
	  	       try {
	  	    	 // The JSON attributes are resolved against the given policy; a handler failure
	  	    	 // surfaces as a CATEleLogException with code 503.
	  	    	 attributes = new PLMAttributeHandler(ctx, portAttributes, policy);
	  	       }catch (ENOXException exep) {
	  	    	   throw new CATEleLogException(503, exep.getMessage(), exep);
	  	       }
	  	       
	  	       AttributeList matrixAttributes = new AttributeList();
	  	       try {
	  	    	   Hashtable table = attributes.getAttributeList();
	  			   Set<IPLMDictionaryPublicAttributeItf> listKey = table.keySet();
	  			   Attribute temp = null;
	  			   // Each resolved dictionary attribute becomes a matrix Attribute named by its
	  			   // full name, with the value's toString as its text.
	  			   for(final IPLMDictionaryPublicAttributeItf key : listKey) {
	  			    	String attrName = key.getFullName(ctx);
	  			    	System.out.println( "----- attribute <"+attrName+"> : <"+table.get(key).toString()+">");
	  			    	temp = new Attribute(new AttributeType(attrName), table.get(key).toString());
	  			    	matrixAttributes.add(temp);
	  			   }
	  	       }catch (MatrixException exep) {
	  	    	 throw new CATEleLogException(STATUS_CODE_500, exep.getMessage(), exep);
	  	       }
	
	  	       // Direction is appended after the JSON attributes, as the decimal text of the int,
	  	       // for example 2 becomes "2".
	  	       matrixAttributes.add(new Attribute(new AttributeType("LPAbstractPort.V_Direction"),Integer.toString(direction)));
	  	       lwcTemplate.setAttributes(ctx, matrixAttributes);
	  	       
	           // Attributes must be set on the template before doCreate, because doCreate is what
	           // writes the port and returns its id.
	           portId = lwcTemplate.doCreate();

        	}catch(MatrixException  exep) {
				String message = exep.getLocalizedMessage();
				System.out.println( "Error ==> "+ message);
				throw new CATEleLogException(STATUS_CODE_500, exep.getLocalizedMessage(), exep);
				
			}catch (PLMKweException pKwEx) {
				String msg = pKwEx.getLocalizedMessage();
				System.out.println( "Error PLMKweException caught <"+ msg +"> ===");
				throw new CATEleLogException(STATUS_CODE_500, pKwEx.getLocalizedMessage(), pKwEx);
			}
        }else{
        	 System.out.println( " === createPort === KO : could not convert ID to IKweInstance ===");
        }
	  	return portId;
	}


	public List<INavBusObject> createPorts(final Context				iContext,
										   final List<INavBusObject> 	PortObject,
										   final String 				iPortType,
										   IBLParameters 				iInitOperationParams,
										   final List<IPLMDictionaryPublicInterfaceItf>	iInterfaces,
										   List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>  iAttributes ) throws CommonWebException {

    	/* Formal parameters checking */
		if (iContext == null) {
			throw new CommonWebException(" Input parameter : iContext is mandatory");
		}
		// Each entry of PortObject is the parent of one new port; iAttributes is read with the
		// same index, so it needs at least as many entries.
		if ((PortObject == null) || (PortObject.isEmpty())) {
			throw new CommonWebException(" Input parameter : iAggregatingObject and pointed object are mandatory");
		}
		if ((null == iAttributes) || (iAttributes.isEmpty())) {
			throw new CommonWebException("Input parameter : iAttributes cannot be null or Empty. iAttributes must contain"
					                    +" at least the mandatory attributes V_Direction and V_identifier");
		}

		/* Declaration of variables*/
		List<INavBusObject> tBoPorts = new ArrayList();


		List<String> tInterfacesNames = null;
	    if (iInterfaces != null){
	    	tInterfacesNames = new ArrayList<String>();
	    	for (IPLMDictionaryPublicInterfaceItf itfItf : iInterfaces) {
	    		String tItfName = itfItf.getName();
	    		tInterfacesNames.add(tItfName);
	    	}
        }

		LWCTemplateFactory lwcFactory = new LWCTemplateFactory();
		IPLMKweFactoryWithBLs myFactory = KweInterfacesServices.getPLMKweFactoryWithBLs();
		if (myFactory == null) {
			throw new CommonWebException("Failed to retrieve the IPLMKweFactoryWithBLs.");
		}



		Map mapInfosForInit = new HashMap();
		if(null == iInitOperationParams){
			iInitOperationParams = new BLParameters(iContext);
    	}
		iInitOperationParams.setOperationIdAndDetailForInit(IBLParameters.IdInit_OperationId.Implicit.toString(), IBLParameters.IdInit_OperationDetail.None.toString());
		if (null != iInitOperationParams){
			mapInfosForInit = iInitOperationParams.getMapInfosForInit();
		}
		List<IKweInstance> tkweInstances = new ArrayList<IKweInstance>();

		/* Getting instances */
		IMdConvertServices convertServices = MdConvertServicesProvider.getConvertServices();
		try {
			tkweInstances = (List)convertServices.convertINavBusObjectsInLWCKweKernelObjectWrappers(iContext, PortObject);
		} catch (CommonWebException iEx) {
			throw new CommonWebException("Failed to convert input NavBus Object to IKweInstance", iEx);
		}

		/* Getting type */
		IKweType tKType = (IKweType)KweInterfacesServices.getKweDictionary().findType(iContext, iPortType);;
		if (null == tKType) {
			throw new CommonWebException(CommonWebException.badInput_ErrorCode, "Cannot create Port : type <" + iPortType + "> not found.");
		}

		/* Constant */
		String V_Identifier = "EleLogicalPin";
		// The direction check matches the string key that the attribute conversion produces.
		String V_Direction = "LPAbstractPort.V_Direction";


		Map mAggregatingObject = new HashMap();
		
		for (int j = 0; j<PortObject.size(); j++) {
			/* Check the attributes */
			Hashtable tDvAttributes = (Hashtable) convertServices.convertHashtableDicoPublicAttributeIntoHashtableString(iContext, iAttributes.get(j));
			// Only the presence of the direction key is checked; its value is not checked here.
			if (tDvAttributes.containsKey(V_Direction)) {
				;
			} else {
				throw new CommonWebException(CommonWebException.badInput_ErrorCode, "Cannot create Port without the mandatory attribute V_Direction.");
			}

			/* Create port */
			LWCTemplate tlwcTemplate = null;
			try {
				// The type found in the dictionary is passed by name, and port j is created under
				// the KWE instance converted from PortObject j.
				tlwcTemplate = (LWCTemplate) _kweFactory.createPort(iContext, lwcFactory, mapInfosForInit, tKType.getName(), null, tInterfacesNames, null, tkweInstances.get(j));
			} catch (PLMKweException pEx) {
				throw new CommonWebException("Failed to create the Port : LWCTemplate creation failed.", pEx);
			}
			if (null == tlwcTemplate) {
				throw new CommonWebException("Failed to insert : LWCTemplate creation failed.");
			}


			/*Set policy */
			String tBusObjectPhysicalId = null;
			try {
				// The policy has to be on the template before doCreate, since doCreate writes the
				// object.
				tlwcTemplate.setPolicy("VPLM_SMB_PORT_CX");
				tBusObjectPhysicalId = tlwcTemplate.doCreate();
			} catch (IOException iEx) {
				// On failure the error carries the alias of the parent from the input list at the
				// same index.
				String BOAlias = IdentificationServicesProvider.getAliasService().getAlias(iContext, PortObject.get(j), null);
				String[] args = new String[] { BOAlias };
				throw new CommonWebException(CommonWebException.createPubDoCreateFailed_ErrorCode, args, "DoCreate on LWC Template fails");
			}catch (MatrixException mEx){
				String BOAlias = IdentificationServicesProvider.getAliasService().getAlias(iContext, PortObject.get(j), null);
				String[] args = new String[] { BOAlias };
				throw new CommonWebException(CommonWebException.createPubDoCreateFailed_ErrorCode, args, "DoCreate on LWC Template fails");
			}

			IKweType Ktype = tlwcTemplate.getType();
			INavBusProvider tNavProvider = NavigationServicesProvider.getNavBusProvider();
			Oxid tBusObjectOxid = null;
			try {
				tBusObjectOxid = new Oxid(tBusObjectPhysicalId, Ktype.toString(), BaseKind.businessobject);
			} catch (MatrixException iEx) {
				throw new CommonWebException("Create port Oxid failed", iEx);
			}

			INavBusObject tInavBusObject = tNavProvider.createNavBusObject(iContext, tBusObjectOxid);
			mAggregatingObject.put(tInavBusObject, iAttributes.get(j));
			tBoPorts.add(tInavBusObject);
		}
		// One navigation object per input parent, in the order of PortObject.
		return tBoPorts;
	}


    public static INavBusObject CreateConnection(Context iContext, String iModelerName, String iTypeName, INavBusObject iInputPort) throws Exception{
    	IKweType tKwekType = KweInterfacesServices.getKweDictionary().findType(iContext, iTypeName);


        String V_revision = "A";

        String V_policy = "VPLM_SMB_CX_Definition";

        INavBusObject iOutputBusObjects = null;


          // The input port must be an IOxIdentifiable; its physical id makes it the composer that
          // owns the new connection.
          Oxid tConnectionOxid = ((IOxIdentifiable)iInputPort).getOxid();
          IOxidService myOxidService = IdentificationServicesProvider.getOxidService();
          if(myOxidService == null){
        	  // Returning here happens before any object is built, so a null result means nothing
        	  // was created.
        	  return null;
          }
          ComposeeParameters tComposeeParameters = new ComposeeParameters();
          tComposeeParameters.setPolicy(V_policy);
          tComposeeParameters.composerId(tConnectionOxid.getPhysicalid());
          // The connection is linked to its owning port through this relationship type, under the
          // connection definition policy set above.
          tComposeeParameters.setRelType("VPLMrel/PLMConnection/V_Owner");

          // Every connection gets a unique generated name and revision "A".
          BusinessObject tConnectionBO = new BusinessObject(iTypeName, UUID.randomUUID().toString(), V_revision, null);
          // createAsComposee creates the connection together with its owner link to the port in a
          // single call.
          tConnectionBO.createAsComposee(iContext, tComposeeParameters);
          // Committing makes the connection permanent before its physical id is resolved;
          // start(true) then opens a new transaction so the caller still holds an open one.
          iContext.commit();
          iContext.start(true);

          // The physical id read back from the created object is turned into an Oxid, and then
          // into the navigation object that is returned.
          Oxid iOutputOxid = myOxidService.getOxidFromPid(iContext, tConnectionBO.getPhysicalId(iContext));
          INavBusProvider tNavProvider = NavigationServicesProvider.getNavBusProvider();
          iOutputBusObjects = tNavProvider.createNavBusObject(iContext, iOutputOxid);

          return iOutputBusObjects;
	}


    public static void CreateSRsWithPaths(Context 					iContext,
                             INavBus 						iInputBus,
                             List<List<IUniversalNavBus>>	matchings,
                             List<String> 					iInputPort,
                             List<String>					iOutputPort) throws CommonWebException, MatrixException{
    	// Commits whatever the context holds so far and opens a new transaction, so earlier work
    	// is saved when the call returns.
    	iContext.commit();
        iContext.start(true);


      return;
    }

}
