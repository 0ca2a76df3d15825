/*
 * Creates logical wire references and wire instances in the PLM database from JSON input.
 * createWires creates "dslogwire:Wire" reference items in one call, wraps each new id as an
 * IKweInstance through getLWCKweKernelObjectWrapper, then creates two end ports per wire and sets
 * pin attributes on them. createWireInstances checks connect access on the cable and on each
 * referenced item, rejects references that are versions or parents of the cable through
 * checkCyclicLink, then creates "dslogwire:WireInst" instances under the cable. Exceptions from
 * the database helpers are rethrown as CATEleLogException carrying 503, 403 or 500. The
 * constructor builds the KWE factory and LWC template factory once, and every createWires call on
 * the instance shares them.
 */
package com.lanvebex.catia.elec.implementations;

import com.lanvebex.catia.elec.interfaces.ILogWireAuthoring;
import com.lanvebex.catia.elec.services.CATEleLogException;
import com.lanvebex.catia.xapps.dslog.util.db.FLDataAccess;
import com.lanvebex.catia.xapps.resources.NLSMessage;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.flp.util.db.AccessUtil;
import com.lanvebex.enovia.xapps.flp.util.db.BusMQL;
import com.lanvebex.enovia.xapps.xtools.ER.ENOXERKernelTools;
import com.lanvebex.i3dx.kwe.I3DXSpecializationFactory;
import com.lanvebex.i3dx.lwc.LWCKweKernelObjectWrapper;
import com.lanvebex.i3dx.lwc.LWCTemplate;
import com.lanvebex.i3dx.lwc.LWCTemplateFactory;
import com.lanvebex.knowledge_itfs.IKweInstance;
import com.lanvebex.knowledge_itfs.IPLMKweFactoryWithBLs;
import com.lanvebex.knowledge_itfs.KweInterfacesServices;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.json.JsonArray;
import javax.json.JsonObject;

import matrix.db.Attribute;
import matrix.db.AttributeList;
import matrix.db.AttributeType;
import matrix.db.BusinessObject;
import matrix.db.BusinessObjectWithSelect;
import matrix.db.BusinessObjectWithSelectList;
import matrix.db.Context;
import matrix.db.QueryIterator;
import matrix.db.QueryParams;
import matrix.util.StringList;

public class LogWireAuthoringImpl implements ILogWireAuthoring {

	// http status
	protected final static int STATUS_CODE_200 = 200;
	protected final static int STATUS_CODE_400 = 400;
	protected final static int STATUS_CODE_403 = 403;
	protected final static int STATUS_CODE_500 = 500;

	/**
	 * Select key for the reference title attribute; throwCyclicErrorException uses it both to
	 * request and to read back the titles shown in the cyclic error message.
	 */
	public static final String SEL_REFERENCE_TITLE = "attribute[PLMEntity.V_Name]";

	/**
	 * Set in the constructor and used by createWires to create each wire's two end ports.
	 */
	private IPLMKweFactoryWithBLs _kweFactory = null;
	private LWCTemplateFactory _lwcFactory = null;

	public LogWireAuthoringImpl() {
		_kweFactory = KweInterfacesServices
				.getPLMKweFactoryWithBLs();
		_lwcFactory = new LWCTemplateFactory();
	}

	@Override
	public List<String> createWires(Context context, JsonObject wireJSonInput)
			throws CATEleLogException {

		// Each element of "items" must be a JSON object, since getJsonObject is called on every
		// index; a missing "items" key gives a null array and fails on size().
		JsonArray wireJSonArray = wireJSonInput.getJsonArray("items");

		JsonObject[] wireJSonArrayParsedElements = new JsonObject[wireJSonArray.size()];
		for (int i = 0; i < wireJSonArray.size(); i++) {
			wireJSonArrayParsedElements[i] = wireJSonArray.getJsonObject(i);
		}

		List<String> dsLogWireItemsId = null;
		try {
			// All wire references are created before any port is, so a failure here yields 503 and
			// no port work starts.
			dsLogWireItemsId = FLDataAccess.createReferenceItems(context,
					"dslogwire:Wire",
					wireJSonArrayParsedElements);
		} catch (ENOXException e) {
			throw new CATEleLogException(503, e.getMessage(), e);
		}

		// call createPort from KweFactory

		try {
			// Each created id is wrapped and given its ports in turn; the first wire that cannot
			// be wrapped stops the loop.
			for (int i= 0 ; i < dsLogWireItemsId.size() ; i++) {
				IKweInstance wireExpressInstance = getLWCKweKernelObjectWrapper(context,
						dsLogWireItemsId.get(i));
				if (null != wireExpressInstance) {
					System.out.println(" === createWires === OK : converted ID to IKweInstance by means of getLWCKweKernelObjectWrapper ===");

					if (null != wireExpressInstance) {
						// Functional names of the two ports passed to createPort; they are
						// distinct so the two ends of one wire can be told apart.
						String wirePortFunctionalNameA = "EleLogicalEndPort1";
						String wirePortFunctionalNameB = "EleLogicalEndPort2";
						String portAxpPolicyName = null;
						String portBxpPolicyName = null;
						System.out.println (" === createWires === creating Port1 and Port2 with null policy  ===");

						LWCTemplate portALWCTemplate = null;
						LWCTemplate portBLWCTemplate = null;
						// Left null, so createPort receives no extra KWE attributes; the port
						// attributes are set afterwards through setAttributes.
						Map<String, String> portKweAttributes = null;

						// the ports returned by createPort are used as LWCTemplate
						portALWCTemplate = (LWCTemplate) (Object) _kweFactory.createPort(context, _lwcFactory, portKweAttributes ,wirePortFunctionalNameA, 
								null, null, portAxpPolicyName, wireExpressInstance);
						portBLWCTemplate  = (LWCTemplate) (Object) _kweFactory.createPort(context, _lwcFactory, portKweAttributes ,wirePortFunctionalNameB, 
								null, null, portBxpPolicyName, wireExpressInstance);

						// The pin number serves both as the external id and as the functional-name
						// attribute of its port, so port A gets "1" for both and port B gets "2".
						String _pinNumA = "1"; // pin1
						String _pinNumB = "2"; // pin2

						System.out.println (" === createWires === Setting 3 attrs for each EleLogicalEndPort... ===");

						// set 3 attributes on the EleLogicalEndPort1 and Port2 objects
						AttributeList attrs = new AttributeList();
						attrs.add(new Attribute(
								new AttributeType("PLMEntity.PLM_ExternalID"),
								_pinNumA));
						attrs.add(new Attribute(
								new AttributeType(
										"LPAbstractPort.V_FunctionalName"),
								_pinNumA));
						// Both ports receive the same direction value, written as the string form
						// of the integer because Attribute takes string values.
						attrs.add(new Attribute(
								new AttributeType(
										"LPAbstractPort.V_Direction"),
										Integer.toString(3)));

						// Writes the three attributes of port A in a single call.
						portALWCTemplate.setAttributes(context, attrs);

						// A fresh list is built for port B so that none of port A's values are
						// carried over.
						attrs = new AttributeList();
						attrs.add(new Attribute(
								new AttributeType("PLMEntity.PLM_ExternalID"),
								_pinNumB));
						attrs.add(new Attribute(
								new AttributeType(
										"LPAbstractPort.V_FunctionalName"),
										_pinNumB));
						attrs.add(new Attribute(
								new AttributeType(
										"LPAbstractPort.V_Direction"),
										Integer.toString(3)));

						portBLWCTemplate.setAttributes(context, attrs);

						System.out.println (" === createWires === calling doCreate for EleLogicalEndPort1 ===");

						System.out.println (" === createWires === calling doCreate for EleLogicalEndPort2 ===");
					}
				}
				else {
					System.out.println (" === createWires === KO : could not convert ID to IKweInstance ===");
					// Thrown inside the try, so the catch below replaces this message with "Failed
					// to create Ports" and keeps this exception as the cause.
					throw new CATEleLogException(STATUS_CODE_500, "Failed to wrap created wire " + dsLogWireItemsId.get(i));
				}
			}
		} catch (Exception e) {
			String errName = e.toString();
			String errMsg = e.getLocalizedMessage();
			System.out.println (" === createWires === KO : Exception caught <" + errMsg +"> <" + errName + ">===");
			StackTraceElement elem[] = e.getStackTrace();
			// Printing starts at index 2, skipping the two innermost frames; a trace of 5 frames
			// prints 3 lines.
			for (int i = 2; i < elem.length; i++) {
				StackTraceElement s = elem[i];
				System.out.println("\tat " + s.toString());
			}
			System.out.println (" === createWires === throwing a new Error ===");
			throw new CATEleLogException (STATUS_CODE_500, "Failed to create Ports", e);
		}
		// Reached only when every wire got its ports; the returned ids are the ones FLDataAccess
		// created, in its order.
		System.out.print(" === createWires === out with " + dsLogWireItemsId.size() + " elements :");
		for (int i = 0 ; i < dsLogWireItemsId.size() ; i++) {
			System.out.print("<" + dsLogWireItemsId.get(i) + "> ");
		}
		System.out.println("===");
		return dsLogWireItemsId;
	}

	@Override
	public List<String> createWireInstances(Context context, String cableId,
			JsonObject wireInstJSonInput) throws CATEleLogException {
		try {
			// The cable must allow FROM_CONNECT; throwAccessErrorException always throws, so a
			// refusal stops the method with 403 before any instance is made.
			if (!AccessUtil.hasAccess(context, cableId,
					new AccessUtil.ACCESS[] { AccessUtil.ACCESS.FROM_CONNECT })) {
				throwAccessErrorException(context);
			}
		} catch (ENOXException e) {
			throw new CATEleLogException(503, e.getMessage(), e);
		}

		// One instance is created per element of "instances", in array order.
		JsonArray wireInstJSonArray = wireInstJSonInput.getJsonArray("instances");

		List<String> dsLogWireInstItemsId = new ArrayList<String>(
				wireInstJSonArray.size());

		// create the wire instances
		for (int i = 0; i < wireInstJSonArray.size(); i++) {
			JsonObject wireInstJSonElement = wireInstJSonArray.getJsonObject(i);

			String referenceId = null;
			// A missing referencedID aborts the loop with 500; ids of instances created for
			// earlier elements are not returned.
			if (wireInstJSonElement
					.containsKey("referencedID")) {
				referenceId = wireInstJSonElement.getString(
						"referencedID");

			} else {
				throw new CATEleLogException(
						STATUS_CODE_500,
						NLSMessage
						.getMessage(
								context,
								"dslog",
								"ENOXLogical.CreateInstance.Instances.ReferenceMissingError"));
			}

			try {
				// Each referenced item must allow TO_CONNECT, checked before the cyclic test and
				// the creation.
				if (!AccessUtil.hasAccess(context, referenceId,
						new AccessUtil.ACCESS[] { AccessUtil.ACCESS.TO_CONNECT })) {
					throwAccessErrorException(context);
				}
			} catch (ENOXException e) {
				throw new CATEleLogException(503, e.getMessage(), e);
			}

			// check if link is cyclic or not

			checkCyclicLink(context, cableId, referenceId);

			// create the instance

			String wireInstanceItemId = null;
			try {
				// The instance is created under cableId and points at referenceId, with the whole
				// JSON element passed through for its attributes.
				wireInstanceItemId = FLDataAccess.createInstance(context,
						"dslogwire:WireInst",
						cableId, referenceId, wireInstJSonElement);
			} catch (ENOXException e) {
				throw new CATEleLogException(503, e.getMessage(), e);
			}

			dsLogWireInstItemsId.add(wireInstanceItemId);
		}
		System.out.print(" === createWireInstances === out with " + dsLogWireInstItemsId.size() + " elements :");
		for (int i = 0 ; i < dsLogWireInstItemsId.size() ; i++) {
			System.out.print("<" + dsLogWireInstItemsId.get(i) + "> ");
		}
		System.out.println("===");
		return dsLogWireInstItemsId;
	}

	/**
	 * Uses the generic access-error message key.
	 */
	private void throwAccessErrorException(Context context)
			throws CATEleLogException {
		throwAccessErrorException(context,
				"ENOXLogical.throw.Access.Error");
	}

	private void throwAccessErrorException(Context context, String key)
			throws CATEleLogException {
		// Always throws, so callers can treat a call to it as the end of their path.
		throw new CATEleLogException(STATUS_CODE_403, NLSMessage.getMessage(
				context, "dslog", key));
	}

	/**
	 * Gathers every version id and every parent id of the connection; if the next reference is
	 * among them, linking it would create a cycle. Example: cable C with parent P; instancing P
	 * under C gives 403.
	 */
	private void checkCyclicLink(Context context, String connection,
			String nextReferenceId) throws CATEleLogException {
		List<String> allInstConnection = new ArrayList<String>();
		try {
			allInstConnection.addAll(ENOXERKernelTools.getAllVersionIDs(context,
					connection));
			allInstConnection.addAll(BusMQL.getLogRefAllParentIDs(context,
					connection));
		} catch (ENOXException e) {
			throw new CATEleLogException(503, e.getMessage(), e);
		}

		// the referenced item must not be a version or a parent of the connection
		if (allInstConnection.contains(nextReferenceId)) {
			// Passes the reference as the child and the connection as the parent, matching the
			// order the error message expects.
			throwCyclicErrorException(context, nextReferenceId, connection);
		}
	}

	/**
	 * Throws a cyclic dependency error
	 *
	 * @param context
	 *            ENOVIA context
	 * @param actChildId
	 *            Id of the child item involved in the cyclic dependency
	 * @param parentWireItemId
	 *            Id of the parent item involved in the cyclic dependency
	 * @throws CATEleLogException
	 */
	private void throwCyclicErrorException(Context context, String actChildId,
			String parentWireItemId) throws CATEleLogException {
		// The child id goes in first and the parent second; the results are read back by position,
		// so this relies on getDomainObjectInfo answering in input order.
		List<String> cyclicObjectIds = new ArrayList<String>();
		cyclicObjectIds.add(actChildId);
		cyclicObjectIds.add(parentWireItemId);
		List<Map<String, Object>> relatedObjectsInfo = null;
		try {
			relatedObjectsInfo = BusMQL.getDomainObjectInfo(context,
					cyclicObjectIds, StringList.create(
							SEL_REFERENCE_TITLE,
							"revision"));
		} catch (ENOXException e) {
			throw new CATEleLogException(503, e.getMessage(), e);
		}

		Map<String, Object> actChild = relatedObjectsInfo.get(0);
		Map<String, Object> parent = relatedObjectsInfo.get(1);

		String actChildTitle = (String) actChild.get(SEL_REFERENCE_TITLE);
		String actChildRevision = (String) actChild
				.get("revision");
		String parentTitle = (String) parent.get(SEL_REFERENCE_TITLE);
		String parentRevision = (String) parent
				.get("revision");

		// The localized message gets four arguments: child title, child revision, parent title,
		// parent revision.
		throw new CATEleLogException(
				STATUS_CODE_403,
				NLSMessage.getMessage(context,
						"dslog",
						"ENOXLogical.throw.Cyclic.Error",
						actChildTitle, actChildRevision, parentTitle,
						parentRevision));
	}

	/**
	 * True only when the environment variable is set and equals exactly "1"; read once per
	 * instance, it adds three content selects in convertIDsInLWCKweInstances.
	 */
	private final boolean _MIBVariable = (System
			.getenv("MIB_I3DX_SupportContentUrl") != null)
											&& System.getenv(
													"MIB_I3DX_SupportContentUrl")
													.equals("1");

	/**
	 * Wraps a business object into an IKweInstance.
	 * 
	 * @param context:
	 *            ENOVIA context
	 * @param busId:
	 *            business object ID of the object to wrap.
	 * @return IKweinstance related to input busId
	 */
	public static IKweInstance getLWCKweKernelObjectWrapper(Context context,
			String busId) {
		// This returns null on any failure, including an id that matches nothing, because
		// list.get(0) then throws and is caught. createWires logs a null result and fails with a
		// 500.
		IKweInstance instance = null;
		try {

			StringList businessSelects = new StringList();
			businessSelects.add("physicalid");
			businessSelects.add("type");

			// Queries the single given id, selecting only physicalid and type.
			final QueryParams query = (QueryParams) ((QueryParams) QueryParams.getParams()
					.setIds(StringList.create(busId)))
					.setSelectStatements(businessSelects);

			// The try-with-resources closes the query iterator even when wrapping throws.
			try (QueryIterator instances = query.exec(context)) {
				BusinessObjectWithSelectList list = instances
						.stream()
						.collect(Collectors
								.toCollection(BusinessObjectWithSelectList::new));

				// Only the first result is wrapped; a lookup with one id yields at most one match
				// to use.
				instance = I3DXSpecializationFactory.wrapFromBusinessObject(
						context, (BusinessObjectWithSelect) list.get(0));
			}
		}

		catch (Exception e) {
			// The exception is printed and swallowed, leaving instance null for the caller to
			// test.
			System.out.println("Error in getting kernel object wrapper : "
					+ e.toString());
		}
		return instance;
	}

	/**
	 * Take List of IDs and convert them into IKweInstances by means of
	 * LWCKweKernelObjectWrapper
	 *
	 * @param context
	 *            ENOVIA context
	 * @param wireIds
	 *            IDs of the wires to convert
	 * @return list of IKweinstances related to input wire ids
	 */
	public List<IKweInstance> convertIDsInLWCKweInstances(Context context,
			List<String> wireIds) throws CATEleLogException, Exception {

		List<IKweInstance> wires = new ArrayList<IKweInstance>();

		// The ids are copied into an array in list order for getSelectBusinessObjectData.
		String[] ids = new String[wireIds.size()];
		for (int i = 0; i != ids.length; ++i) {
			ids[i] = wireIds.get(i);
		}
		// Basic, versioning, lock and stamp selects fetched for each object so that the wrapper
		// gets a full set of data.
		StringList smList = new StringList();
		smList.add("physicalid");
		smList.add("logicalid");
		smList.add("majorid");
		smList.add("type");
		smList.add("name");
		smList.add("interface");
		smList.add("owner");
		smList.add("organization");
		smList.add("project");
		smList.add("originated");
		smList.add("modified");
		smList.add("reserved");
		smList.add("reservedby");
		smList.add("current");
		smList.add("policy");
		smList.add("description");
		smList.add("majorrevision");
		smList.add("locker");
		smList.add("ispublished");
		smList.add("isbestsofar");
		smList.add("locked");
		smList.add("policy");
		smList.add("minorrevision");
		smList.add("revision");
		smList.add("revindex");
		smList.add("cestamp");
		smList.add("updatestamp");
		smList.add("versionid");
		// Requests the values of the object's attributes along with the basic selects.
		smList.add("attribute[].value");

		if (_MIBVariable) {
			smList.add("fullcontenturl");
			smList.add("contenturl");
			smList.add("branch");
		}

		BusinessObjectWithSelectList selectBusinessDataList;
		try {
			selectBusinessDataList = BusinessObject.getSelectBusinessObjectData(
					context, ids, smList);
			// A size mismatch means some ids did not resolve; with 3 ids and 2 results this throws
			// 500 and no wrapper is returned.
			if (selectBusinessDataList.size() != wireIds.size()) {
				throw new CATEleLogException(
						STATUS_CODE_500,
						"all InavBusObject are not existing");
			}
			// Wraps each result in the order returned, building the wrapper directly from the
			// fetched select data.
			for (int i = 0; i < selectBusinessDataList.size(); i++) {
				BusinessObjectWithSelect bus = (BusinessObjectWithSelect) selectBusinessDataList.get(i);
				wires.add(new LWCKweKernelObjectWrapper(context, bus));
			}

		} catch (Exception e) {
			throw e;
		}

		return wires;
	}
}
