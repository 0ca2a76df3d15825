/*
 * Applies batched attribute updates to electrical objects from a JSON array. For each element,
 * UpdateElectricalObject resolves the id to a business object or a connection and asks
 * CATElecModelServices for its electrical type. It then checks the license option and the change
 * stamp, builds an attributes payload, and hands it to PLMAttributeHandler and
 * CATDsengElecAttributesUpdate. For root objects, biuldJsonObjectAttribute first regroups the
 * payload, nesting mapped attributes under corpus-prefixed interface keys, while connections keep
 * the request body as it is. Errors are raised as ENOXException with an HTTP-like status, and the
 * first one ends the batch.
 */
package com.lanvebex.catia.dsengelec.services;

import com.lanvebex.catia.dsengelec.services.update.CATDsengElecAttributesUpdate;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import matrix.db.BusinessInterface;
import matrix.db.BusinessInterfaceList;
import matrix.db.BusinessObject;
import matrix.db.Context;
import matrix.util.MatrixException;
import matrix.util.StringList;

public class CATDsengElecAuthoringServices {
	protected static final int STATUS_CODE_200 = 200;
	protected static final int STATUS_CODE_400 = 400;
	protected static final int STATUS_CODE_403 = 403;
	protected static final int STATUS_CODE_500 = 500;
	/**
	 * The "dsengelec:" prefix goes before interface names, both for the registry lookup of a
	 * mapping class and for the keys of grouped attributes in the rebuilt payload.
	 */
	private static final String _sCorpus = CATElecConstants.CORPUS + ":";

	/**
	 * Each array element must carry "cestamp" and "id". Returns the ids in request order. An
	 * element that raises ENOXException stops the whole call, so no later element is processed. An
	 * update that fails with MatrixException or CommonWebException stops it with 500.
	 */
	public static List<String> UpdateElectricalObject(Context iContext, JsonArray iJArray)
			throws MatrixException, ENOXException {

		// Ids are appended only after a successful update, and any failure throws, so a returned
		// list always holds every id in request order.
		List<String> oList = new ArrayList<String>();
		PLMAttributeHandler oAttHandler = null;
		int isize = iJArray.size();
		// One platform context wrapper is derived for the whole batch and reused for the stamp
		// fetch and the license checks.
		ENOXContext context = ENOXContextManager.getContextManager().getXContext(iContext);

		for (int i = 0; i < isize; i++) {
			JsonObject iJObject = iJArray.getJsonObject(i);

			// Check if payload is an Json object and not an array
			checkPayload(iJObject);
			String iEnoSysCEStamp = iJObject.getString("cestamp");
			String ienoid2 = iJObject.getString("id");
			// Fetch Current CE Stamp Logic
			String sCESTamp = "";
			// A failure to read the stored stamp is only logged; processing goes on and the stamp
			// comparison below decides the outcome.
			try {
				sCESTamp = ENOXCRSFactory.getXCRS(context).getCEStamp(context, ienoid2);
			} catch (ENOXException e) {
				e.printStackTrace();
			}

			try {
				Oxid iOxid = IdentificationServicesProvider.getOxidService().getOxidFromPid(iContext, ienoid2);
				INavBus iNavBus = null;

				INavBusProvider iBusPrv = NavigationServicesProvider.getNavBusProvider();
				// An id that resolves to no Oxid is refused with 400 before any navigation object
				// is built.
				if (iOxid == null) {
					throw new ENOXException(STATUS_CODE_400, "Invalid object type, the URI is not valid.");
				}
				// Business objects and connections need different navigation wrappers, and the
				// wrapper type later picks both the payload shape and the program map.
				if (iOxid.getKind() == BaseKind.businessobject) {
					iNavBus = iBusPrv.createNavBusObject(iContext, iOxid);
				} else {
					iNavBus = iBusPrv.createNavBusConnection(iContext, iOxid);
				}
				// An empty electrical type means none of the electrical markers checked by
				// getElectricalType matched, so the object is refused as an invalid URI.
				String electricalType = CATElecModelServices.getElectricalType(iContext, iNavBus);
				// Control non-Electrical object update
				if (electricalType.equals("")) {
					throw new ENOXException(STATUS_CODE_400, "Invalid object type, the URI is not valid.");
				}

				// AOM access check for Model Objects
				if (iOxid.getType().equals("VPMReference") || iOxid.getType().equals("VPMInstance")) {
					String[] accessOption = new String[1];
					accessOption[0] = "AOM_" + electricalType;

					boolean checkLicenseOption = ENOXCRSFactory.getXCRS(context).checkLicenseOption(context,
							accessOption);
					if (!checkLicenseOption)
						throw new ENOXException(STATUS_CODE_400,
								" You do not have required license to perform this action, please contact administrator.");
				}

				// The stamp check runs after the type and license checks, so a stale stamp on a
				// non-electrical object reports the type error instead.
				if(!sCESTamp.equals(iEnoSysCEStamp))
					throw new ENOXException(STATUS_CODE_400, "CE stamp is not valid or deprecated.");

				 JsonObjectBuilder aBuilder = null;
				 String ProgramName="";
				
				// If root Object
				if (iNavBus instanceof INavBusObject) {

					aBuilder = biuldJsonObjectAttribute(iContext, iJObject, ienoid2);
					ProgramName=CATElecConstants.map_DB_MetaTypeRoot.get(electricalType);
				} else if (iNavBus instanceof INavBusConnection) {
					aBuilder = Json.createObjectBuilder(iJObject);
					ProgramName=CATElecConstants.map_DB_MetaTypeContent.get(electricalType);
				}

				 
				// The rebuilt body is wrapped under an "attributes" key and passed with the
				// program name to PLMAttributeHandler, whose attribute table is then written to
				// the object.
				JsonObject sampleAttributes = Json.createObjectBuilder().add("attributes", aBuilder)
						.build();
				oAttHandler = new PLMAttributeHandler(iContext, sampleAttributes, ProgramName);
				 
				Hashtable attributeList = oAttHandler.getAttributeList();

				// The write happens inside the loop, so elements before a failing one have already
				// been passed to setAttributes when the exception ends the call.
				CATDsengElecAttributesUpdate oAttributesUpdate = new CATDsengElecAttributesUpdate(iContext,
						iNavBus);
				oAttributesUpdate.setAttributes(attributeList);

			} catch (CommonWebException | MatrixException e) {
				e.printStackTrace();
				throw new ENOXException(STATUS_CODE_500, e.getMessage(), e);
			}

			oList.add(ienoid2);

		}

		return oList;
	}
  
	/**
	 * Rebuilds a root object's request body: "cestamp", "id" and attributes with no interface
	 * present on the object stay at top level, while the rest nest under "dsengelec:<interface>".
	 * For example, with Len mapped to "Iface.Len" and Iface on the object, {"id":..,"Len":5}
	 * becomes {"id":..,"dsengelec:Iface":{"Len":5}}.
	 */
	private static JsonObjectBuilder biuldJsonObjectAttribute(Context iContext, JsonObject iJObject,String ienoid2) throws ENOXException {

		JsonObjectBuilder aBuilder=null;
		ENOCorpusRegistryManager      registryManager = ENOCorpusRegistryManager.getRegistryManager();
        ENOXContext                                 context           = ENOXContextManager.getContextManager().getXContext(iContext);
        Class<?> classes=null;
                
        try {
			BusinessObject obj=new BusinessObject(ienoid2);
			BusinessInterfaceList busInterfaceList = obj.getBusinessInterfaces(iContext);			
			List<String> interfaceList=new ArrayList<String>();
			// Gathers each interface name plus the first parent of each, adding a parent only
			// once; when that parent is "ElecPart" the mapping class is loaded for that interface,
			// and a later match replaces an earlier one.
			for (int i = 0; i < busInterfaceList.size(); i++) {
				BusinessInterface busInter = (BusinessInterface) busInterfaceList.get(i);
				StringList parentList = busInter.getParents(iContext);
				String BInterfaceName = busInter.getName();
				if (parentList.size() > 0 && !interfaceList.contains((String) parentList.get(0))) {
					String InterfaceName = (String) parentList.get(0);

					if (InterfaceName.equals("ElecPart")) {
						classes = registryManager.getAttributeMappingClass(context,_sCorpus+BInterfaceName);						
			        }
					interfaceList.add(InterfaceName);
				}
				interfaceList.add(BInterfaceName);
			}
			Map<String, JsonObjectBuilder> map=new HashMap<String, JsonObjectBuilder>();

			aBuilder = Json.createObjectBuilder();

			Set<Entry<String, JsonValue>> attributes = iJObject.entrySet();
			for (Entry<String, JsonValue> entry : attributes) {
				String iAttName = entry.getKey();
				// The identifying keys, matched regardless of case, are copied unchanged and never
				// looked up in the mapping class.
				if (!iAttName.equalsIgnoreCase("cestamp") && !iAttName.equalsIgnoreCase("id")) {
					String parent = "";
					if (classes != null) {
						// The mapping class has one static field per attribute name. Its value is
						// split so that "Iface.attr,x" yields the parent "Iface". A missing field
						// throws NoSuchFieldException, which is refused with 400.
						String uuid = (String) classes.getField(iAttName).get(classes);
						String[] value = uuid.split(",");
						if (value.length > 0)
							uuid = value[0];
						String[] parents = uuid.split("\\.");
						if (parents.length > 0)
							parent = parents[0];
					}

					if (interfaceList.contains(parent)) {
						JsonObjectBuilder tempBuilder = null;
						// Attributes of the same interface accumulate in one builder per parent
						// key.
						if (map.keySet().contains(parent)) {
							tempBuilder = map.get(parent);
							tempBuilder.add(iAttName, entry.getValue());
							map.put(parent, tempBuilder);
						} else {
							tempBuilder = Json.createObjectBuilder();
							tempBuilder.add(iAttName, entry.getValue());
							map.put(parent, tempBuilder);
						}
						
					} else {
						aBuilder.add(iAttName, entry.getValue());
					}
				} else {
					aBuilder.add(iAttName, entry.getValue());
				}

			}
			// Groups are added after all top-level keys, each under the corpus-prefixed interface
			// name.
			Set<Entry<String, JsonObjectBuilder>> newResult = map.entrySet();
			for (Entry<String, JsonObjectBuilder> entry : newResult) {
								aBuilder.add(_sCorpus +entry.getKey(), entry.getValue());
			}
			
		} catch (NoSuchFieldException e) {
			throw new ENOXException(STATUS_CODE_400, "Attribute " + e.getMessage() + " is not valid.");
		} catch (  SecurityException | IllegalArgumentException | IllegalAccessException | MatrixException e) {
			e.printStackTrace();
		}
        
        
		return aBuilder;

	}
	
	

	/**
	 * Rejects with 400 an element lacking "cestamp" or "id", checked in that order, so an element
	 * missing both reports the stamp first.
	 */
	private static void checkPayload(JsonObject jsonObject) throws ENOXException {
		if (jsonObject.getValueType() != JsonValue.ValueType.OBJECT) {
			throw new ENOXException(STATUS_CODE_400, "Payload is not valid.");
		}

		if (!jsonObject.containsKey("cestamp")) {
			throw new ENOXException(STATUS_CODE_400, "CE stamp is missing.");
		}

		if (!jsonObject.containsKey("id")) {
			throw new ENOXException(STATUS_CODE_400, "id is missing.");
		}
	}

	
	
}
