/*
 * Creates connections and ports in the PLM database through LWC templates. createConnection wraps
 * a parent navigation object as a knowledge instance and builds a connection template of the given
 * type on it. It commits the connection with a fixed policy, converts the new id back to knowledge
 * instances so it can optionally set the discipline attribute, and returns the result as a
 * navigation object. createPorts checks its inputs and converts every father, requiring each to be
 * a kind of RFLVPMLogicalReference. Then, father by father, it checks the direction attribute,
 * builds and commits a port template, and wraps the new id in an Oxid-backed navigation object.
 */
package com.lanvebex.catia.services;

import com.lanvebex.i3dx.lwc.LWCTemplate;
import com.lanvebex.i3dx.lwc.LWCTemplateFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.knowledge_itfs.IKweInstance;
import com.lanvebex.knowledge_itfs.IKweType;
import com.lanvebex.knowledge_itfs.IPLMKweFactory;
import com.lanvebex.knowledge_itfs.IPLMKweFactoryWithBLs;
import com.lanvebex.knowledge_itfs.KweInterfacesServices;
import com.lanvebex.knowledge_itfs.PLMKweException;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.implement.kwe.BLParameters;
import com.lanvebex.platform.model.itf.IMdConvertServices;
import com.lanvebex.platform.model.itf.kwe.IBLParameters;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.MdConvertServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;

public class CATEscModelCreation {

	protected static final int STATUS_CODE_200 = 200; // OK
	protected static final int STATUS_CODE_400 = 400; // BadRequest
	protected static final int STATUS_CODE_403 = 403; // Access denied
	protected static final int STATUS_CODE_500 = 500; // Internal server error

	private IPLMKweFactoryWithBLs _kweFactory = null;

	/**
	 * This method creates a 3DX compliant connection with specific CATIA attribute
	 *
	 * @param ctx          [required] The request context
	 * @param typeString      [required] Type name of the connection
	 * @param application     discipline set on the created connection (may be null)
	 * @param parentsIfcs      [required] Parent object
	 * @return INavBusObject created object
	 */
	public static INavBusObject createConnection(Context ctx, String typeString, String application,
										INavBusObject parentsIfcs) throws Exception {

		// Template factory whose result is cast to LWCTemplate below, so doCreate and setPolicy
		// can be called on it.
		IPLMKweFactory myCxFactory = new LWCTemplateFactory();
		IMdConvertServices myService = MdConvertServicesProvider.getConvertServices();
		IdentificationServicesProvider.getOxidService();
		// The conversion service works on lists, so the single parent is wrapped in a one-element
		// list.
		ArrayList<INavBusObject> inputINavBusObject4LWCTemplate = new ArrayList<>();
		inputINavBusObject4LWCTemplate.add(parentsIfcs);

		List<IKweInstance> inputKweAdapters = myService.convertINavBusObjectsInLWCKweKernelObjectWrappers(ctx,
				inputINavBusObject4LWCTemplate);
		INavBusObject newLink = null;
		// When conversion yields nothing, no connection is created and null is returned.
		if (null != inputKweAdapters && inputKweAdapters.size() > 0) {
			IKweInstance objKweAdap = inputKweAdapters.get(0);
			ArrayList<IKweInstance> inputlessINavBusObjectConnectedByAConnection = new ArrayList<>();
			// The connection template is built on the first converted adapter, which is the
			// parent's wrapper.
			LWCTemplate lwcWrt = (LWCTemplate)myCxFactory.createConnection(ctx, typeString, objKweAdap);

			List<IKweInstance> inputKweAdapters4Connection;
			try {
				// The policy is set on the template before doCreate, so the committed object is
				// created with it.
				lwcWrt.setPolicy("VPLM_SMB_CX_Definition");
				String _oid = lwcWrt.doCreate();
				// doCreate returns the new object's id; reconverting it gives knowledge instances
				// on which attribute values can be set.
				inputKweAdapters4Connection = myService.convertIDsInLWCKweKernelObjectWrappers(ctx, Arrays.asList(_oid));
			} catch (IOException | MatrixException e) {
				// IO and Matrix failures become a CommonWebException with the create-failed code;
				// the original exception is not chained.
				throw new CommonWebException(CommonWebException.createPubDoCreateFailed_ErrorCode,
						"DoCreate on LWC Template fails");
			}
			// An empty conversion result leaves newLink null, so the caller gets null.
			if (inputKweAdapters4Connection.size() > 0) {
			    // Setting attribute value to connection
				if(application != null) {
					// Every wrapper gets the same discipline; for application "Electrical",
					// PLMEntity.V_discipline becomes the string "Electrical".
					for(IKweInstance ikwe : inputKweAdapters4Connection) {
						ikwe.setValue(ctx,"PLMEntity.V_discipline",
								KweInterfacesServices.getKweValueFactory().createString(ctx, application));
					}
				}
				List<?> outputINavBusObject = new ArrayList<>();
				outputINavBusObject = myService
						.convertLWCKweKernelObjectWrappersInINabusObjects(ctx, inputKweAdapters4Connection);
				// Only the first converted object is returned.
				newLink = (INavBusObject) outputINavBusObject.get(0);

			}
		}
		return newLink;

	}

	/**
	 * This method Creates ports with initial values (LWC version).
	 *
	 * @param ctx          [required] The request context
	 * @param fatherIfcs      [required] Father Interfaces
	 * @param portName        String Name.
	 * @param blInit          IBLParameters object.
	 * @param listInterfaces  List of interfaces
	 * @param listAttributes  List of Hashtables of attributes
	 * @return list of created ports
	 * @throws CommonWebException
	 */
	public static List<INavBusObject> createPorts(Context ctx, List<INavBusObject> fatherIfcs, String portName,
			IBLParameters blInit, List<IPLMDictionaryPublicInterfaceItf> listInterfaces,
			List <Hashtable<IPLMDictionaryPublicAttributeItf, Object>> listAttributes) throws CommonWebException {
		// Input parameters check
		if ((null == ctx) || (null == fatherIfcs) || (fatherIfcs.isEmpty()) 
			|| (null == listAttributes) || (listAttributes.isEmpty()))
			throw new CommonWebException (" Input parameter : parameter is mandatory"); 
		 
		List<INavBusObject> newPortsList = new ArrayList<>();
		List<IPLMDictionaryPublicAttributeItf> privateAttrList = null;
		LWCTemplateFactory myCxFactory = new LWCTemplateFactory();
		IPLMKweFactoryWithBLs myFactory = KweInterfacesServices.getPLMKweFactoryWithBLs();
		Map mapBlInfosForInit = new HashMap<>();
		// A null blInit is replaced by a fresh BLParameters; in both cases the operation id "New"
		// and detail "Create" are then written into the object, so a caller's blInit is modified.
		if (null == blInit) blInit = new BLParameters(ctx);
		blInit.setOperationIdAndDetailForInit("New", "Create");
		if(null != blInit)
			mapBlInfosForInit = blInit.getMapInfosForInit();		
        List<IKweInstance> listFatherKweInstance = new ArrayList();
		
		IMdConvertServices myServiceMDC = MdConvertServicesProvider.getConvertServices();

		try {
			// Conversion failures are rethrown with the original exception kept as the cause.
			listFatherKweInstance = myServiceMDC.convertINavBusObjectsInLWCKweKernelObjectWrappers(ctx, fatherIfcs);
		} catch (CommonWebException cwe) {
			throw new CommonWebException("Failed to convert input NavBus Object to IKweInstance",cwe);
		}
		
		// Check If Father is RFLVPMLogicalRefeence
		for (IKweInstance FatherKweInstance : listFatherKweInstance) {
			// All fathers are checked before any port is created, so one bad father aborts the
			// call with nothing created.
			if ((false == FatherKweInstance.getType().isaKindOf("RFLVPMLogicalReference"))) 
				throw new CommonWebException(CommonWebException.badInput_ErrorCode,"Not able to create port with a father which is not a  RFLVPMLogicalReference : " + FatherKweInstance.toString());
		}
		
		String erredPortPhys = null;
		// The qualified key "Interface.Attribute" is what the string-keyed table below is searched
		// with.
		String mandatoryAttribute = "LPAbstractPort.V_Direction";
		Map<Object, Map<IPLMDictionaryPublicAttributeItf, Object>> mapPortIfcAndProperties = new HashMap<>();

		// Index i pairs fatherIfcs, listAttributes and the converted fathers, so listAttributes
		// needs at least as many entries as fatherIfcs; otherwise get(i) throws.
		for (int i = 0; i < fatherIfcs.size(); i++) {
			INavBusObject fatherIfc = fatherIfcs.get(i);
			
			// Check mandatory attribute
			Hashtable<String, String> _hMandatoryAttrValues = myServiceMDC.convertHashtableDicoPublicAttributeIntoHashtableString(ctx, listAttributes.get(i));
			// The check runs per father inside the loop, so ports already committed for earlier
			// fathers stay in place when a later one lacks V_Direction.
			if (false == _hMandatoryAttrValues.containsKey(mandatoryAttribute)) {
					throw new CommonWebException(CommonWebException.badInput_ErrorCode,"Cannot create Port without the mandatory attribute V_Direction.");
			}
						
			LWCTemplate pcta = null;
			try {
				// privateAttrList is still null at this point, and the other two null arguments
				// are passed as null; the port hangs under the i-th converted father.
				pcta = (LWCTemplate)myFactory.createPort(ctx, myCxFactory, mapBlInfosForInit, portName, null, privateAttrList, null, listFatherKweInstance.get(i));
				
			} catch (PLMKweException  pke) {
				throw new CommonWebException("Failed to create the Port : LWCTemplate creation failed.",pke);
			}	
				
				
			String _oid = null;
				try {
					// doCreate commits the port and returns its id.
					_oid = pcta.doCreate();
				} catch (IOException | MatrixException e) {
					throw new CommonWebException(CommonWebException.createPubDoCreateFailed_ErrorCode,"DoCreate on LWC Template fails");
				}

				IKweType outputCreatekweType = pcta.getType();
				INavBusProvider navBusProvider = NavigationServicesProvider.getNavBusProvider();
				Oxid oxid = null;
				try {
					// The Oxid pairs the new id with the template type's string form as a business
					// object.
					oxid = new Oxid(_oid, outputCreatekweType.toString(), BaseKind.businessobject);
				} catch (MatrixException me) {
					throw new CommonWebException("Create port Oxid failed",me);
				}
				// The navigation object for the new port is built from the Oxid.
				INavBusObject newIfc = navBusProvider.createNavBusObject(ctx, oxid);
				
				// Fill port / properties map
				mapPortIfcAndProperties.put(newIfc, listAttributes.get(i));
				
				// Add new INavBusObject to output list
				newPortsList.add(newIfc);
		}

		
		// Ports come back in the same order as fatherIfcs, one per father.
		return newPortsList;
	}
}
