/*
 * Answers logical electrical navigation requests. Each navigation method takes the occurrence path
 * in ids and checks the type of its last element through CATEscNavigationServices. It then either
 * lists that element's ports and passes them to the inherited getConnectedObjects, or retrieves
 * connected objects and passes one rebuilt path per result to the inherited createJsonBuilder. A
 * type outside a method's accepted set gives status 400, and unexpected exceptions from the
 * service calls are rethrown with status 500. The port-based methods record the starting type in
 * the thread-local oBject_Type, and getInstanceOfDetailsFromParent reads it to decide which parent
 * component to remember when it builds the REST reference of an occurrence.
 */
package com.lanvebex.catia.elec.implementations;

import com.lanvebex.catia.elec.interfaces.ILogWireNavigation;
import com.lanvebex.catia.elec.services.CATEleLogException;
import com.lanvebex.catia.navigation.services.CATEscNavigationServices;
import com.lanvebex.catia.xapps.resources.NLSMessage;
import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * getConnectedObjects, createJsonBuilder, parseLogOccRequestPayload and _3dSpace are not declared
 * here, so they come from LogImplBase or the interface.
 */
public class LogWireNavigationImpl extends LogImplBase implements ILogWireNavigation
{
	/**
	 * HTTP response status code for OK
	 */
	protected static final int	STATUS_CODE_200		= 200;

	/**
	 * HTTP response status code for Bad Request
	 */
	protected static final int	STATUS_CODE_400		= 400;

	/**
	 * HTTP response status code for Forbidden
	 */
	protected static final int	STATUS_CODE_403		= 403;

	/**
	 * HTTP response status code for Internal error
	 */
	protected static final int	STATUS_CODE_500		= 500;
	
	/**
	 * Type names are compared case-insensitively against the values returned by getObjectType.
	 * TYPE_NET_INST is the only allowed type in getConnectedWires, TYPE_PIN is one of the port
	 * types listed there and maps to a cavity, and LOGICAL_OCC is passed to createJsonBuilder.
	 */
	public static final String	TYPE_NETGROUP_INST	= "EleLogicalWireGroupInst";
	public static final String  TYPE_NET_INST =	"EleLogicalWireInst";
	public  static final String  TYPE_NETGROUP_REF = "EleLogicalWireGroup";
	public  static final String  TYPE_NET_REF =	"EleLogicalWire";
	public static final String TYPE_NET_GROUP_EXTREMITY = "PLMEleGroupExtremity";
	public static final String TYPE_PIN = "EleLogicalPin";
	public static final String	LOGICAL_OCC			= "LogicalOcc";
	/**
	 * Both fields hold one value per thread, so concurrent requests do not overwrite each other's;
	 * on one thread the values persist between calls. The navigation methods set oBject_Type.
	 * getInstanceOfDetailsFromParent reads it and keeps oCalculatedBject_Type as the last parent
	 * component for later port entries.
	 */
	public static final ThreadLocal<String> oBject_Type = ThreadLocal.withInitial(() -> "");
	public static final ThreadLocal<String> oCalculatedBject_Type = ThreadLocal.withInitial(() -> "");
	/**
	 * Starts from a splice, terminal board, single or shell connector, or harness instance at the
	 * end of ids.get(0). It lists that component's pin and ground-pin ports with label, owner
	 * type, type and from/to ids, then asks getConnectedObjects for connections with the
	 * allowed-type list [EleLogicalWireInst]. Example: path [H, C1], with C1 a single connector,
	 * yields the wire instances reached through C1's pins.
	 */
	public ENOXJsonObjectBuilder getConnectedWires(Context context, List<List<String>> ids, JsonObject filters)
			throws CATEleLogException
	{
		// Returns null when ids holds fewer than two lists.
		if(ids.size()<2)
		{
			return null;
		}
		List<String> path = ids.get(0);
		String LEProtection = TYPE_NET_INST;
		HashMap<JsonObject,List<JsonObject>> connectionMap=new HashMap<JsonObject,List<JsonObject>>();
		if(!path.isEmpty())
		{
			String Object_Type = "";
			try
			{
				Object_Type =CATEscNavigationServices.getObjectType(context, Arrays.asList(path.get(path.size() - 1)));
				// equalsIgnoreCase accepts the service's type name in any letter case.
				if( Object_Type.equalsIgnoreCase("EleLogicalSpliceInst")|| Object_Type.equalsIgnoreCase("EleLogicalTerminalBoardInst")|| Object_Type.equalsIgnoreCase("EleLogicalSingleConnectorInst") ||  Object_Type.equalsIgnoreCase("EleLogicalShellConnectorInst") || Object_Type.equalsIgnoreCase("EleLogicalHarnessInst"))
				{
					connectionMap =CATEscNavigationServices.listPortsFromInstance(context, Arrays.asList(path.get(path.size() - 1)), Arrays.asList(TYPE_PIN,"EleLogicalGroundPin"),Arrays.asList("ds6w:label", "owner.type", "ds6w:type", "from.physicalid","to.physicalid"));
					// The type is set only after the ports were listed, so a failed lookup leaves
					// this thread's previous value in place.
					oBject_Type.set(Object_Type);
				}
				else
				{
					throw new CATEleLogException(STATUS_CODE_400,NLSMessage.getMessage(context, "dslogeqt", "dslogeqt.Navigation.IdNotCorrect"));
				}
			}
			catch (CATEleLogException ex)
			{
				// The 400 thrown inside the try is an Exception too; without this catch the next
				// one would turn it into a 500.
				throw ex;
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				throw new CATEleLogException(STATUS_CODE_500, ex.getMessage());
			}
			// This call is outside the try, so its exceptions reach the caller with their own
			// status.
			return getConnectedObjects(context, ids,Arrays.asList(LEProtection) ,connectionMap, filters);
		}
		else
		{
			// An empty path is reported with the same 400 message as a wrong type.
			throw new CATEleLogException(STATUS_CODE_400,NLSMessage.getMessage(context, "dslogeqt", "dslogeqt.Navigation.IdNotCorrect"));
		}
	}
	/**
	 * Works like getConnectedWires but starts from a wire or wire shield instance. It lists its
	 * ports with no port-type list and accepts the five component instance types on the other
	 * side.
	 */
	public ENOXJsonObjectBuilder getConnectedComponents(Context context, List<List<String>> ids,JsonObject filters) throws CATEleLogException
	{
		if(ids.size()<2)
		{
			return null;
		}
		List<String> path = ids.get(0);
		List<String> connectorAllowedTypes = new ArrayList<>();
		connectorAllowedTypes.add("EleLogicalSpliceInst");
		connectorAllowedTypes.add("EleLogicalTerminalBoardInst");
		connectorAllowedTypes.add("EleLogicalSingleConnectorInst");
		connectorAllowedTypes.add("EleLogicalShellConnectorInst");
		connectorAllowedTypes.add("EleLogicalHarnessInst");


		HashMap<JsonObject,List<JsonObject>> connectionMap=new HashMap<JsonObject,List<JsonObject>>();
		if(!path.isEmpty())
		{
			String Object_Type = "";
			try
			{
				Object_Type =CATEscNavigationServices.getObjectType(context, Arrays.asList(path.get(path.size() - 1)));
				if(Object_Type.equalsIgnoreCase("EleLogicalWireInst")|| Object_Type.equalsIgnoreCase("EleLogicalWireShieldInst"))
				{
					connectionMap =CATEscNavigationServices.listPortsFromInstance(context, Arrays.asList(path.get(path.size() - 1)), null,Arrays.asList("ds6w:label", "owner.type", "ds6w:type", "from.physicalid","to.physicalid"));
					// Recording a wire type lets getInstanceOfDetailsFromParent remember splice,
					// terminal board and connector parents for the port entries that follow.
					oBject_Type.set(Object_Type);
				}
				else
				{
					throw new CATEleLogException(STATUS_CODE_400,NLSMessage.getMessage(context, "dslogeqt", "dslogeqt.Navigation.IdNotCorrect"));
				}
			}
			catch (CATEleLogException ex)
			{
				throw ex;
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				throw new CATEleLogException(STATUS_CODE_500, ex.getMessage());
			}
			return getConnectedObjects(context, ids,connectorAllowedTypes ,connectionMap, filters);
		}
		else
		{
			throw new CATEleLogException(STATUS_CODE_400,NLSMessage.getMessage(context, "dslogeqt", "dslogeqt.Navigation.IdNotCorrect"));
		}
	}
	/**
	 * Starts from a single or shell connector and lists only its EleLogicalSingleConnectorPort
	 * ports. Connector or equipment instances are accepted on the other side.
	 */
	public ENOXJsonObjectBuilder getConnectedConnector(Context context, List<List<String>> ids,JsonObject filters) throws CATEleLogException
	{
		if(ids.size()<2)
		{
			return null;
		}
		List<String> path = ids.get(0);
		List<String> connectorAllowedTypes = new ArrayList<>();
		connectorAllowedTypes.add("EleLogicalSingleConnectorInst");
		connectorAllowedTypes.add("EleLogicalShellConnectorInst");
		connectorAllowedTypes.add("EnsLogicalEquipmentInst");

		HashMap<JsonObject,List<JsonObject>> connectionMap=new HashMap<JsonObject,List<JsonObject>>();
		if(!path.isEmpty())
		{
			String Object_Type = "";
			try
			{
				Object_Type =CATEscNavigationServices.getObjectType(context, Arrays.asList(path.get(path.size() - 1)));
				if(Object_Type.equalsIgnoreCase("EleLogicalSingleConnectorInst")|| Object_Type.equalsIgnoreCase("EleLogicalShellConnectorInst"))
				{
					connectionMap =CATEscNavigationServices.listPortsFromInstance(context, Arrays.asList(path.get(path.size() - 1)), Arrays.asList("EleLogicalSingleConnectorPort"),Arrays.asList("ds6w:label", "owner.type", "ds6w:type", "from.physicalid","to.physicalid"));
					// With a connector type recorded, getInstanceOfDetailsFromParent remembers
					// only equipment instances as parents.
					oBject_Type.set(Object_Type);
				}
				else
				{
					throw new CATEleLogException(STATUS_CODE_400,NLSMessage.getMessage(context, "dslogeqt", "dslogeqt.Navigation.IdNotCorrect"));
				}
			}
			catch (CATEleLogException ex)
			{
				throw ex;
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				throw new CATEleLogException(STATUS_CODE_500, ex.getMessage());
			}
			return getConnectedObjects(context, ids,connectorAllowedTypes ,connectionMap, filters);
		}
		else
		{
			throw new CATEleLogException(STATUS_CODE_400,NLSMessage.getMessage(context, "dslogeqt", "dslogeqt.Navigation.IdNotCorrect"));
		}
	}
	/**
	 * Replaces the cable, power cable or coax cable at the end of the path by each object
	 * retrieved from it. The output lists are ordered as path ids, then the copy of ids.get(2)
	 * extended with ds6w:type, then the copy of ids.get(1) extended with from.physicalid, so the
	 * second and third input lists change places.
	 */
	public ENOXJsonObjectBuilder getWireInstances(Context context, List<List<String>> ids,JsonObject filters) throws CATEleLogException
	{
		if(ids.size()<2)
		{
			return null;
		}
		List<String> path = ids.get(0);
		List<String> pathCatId = ids.get(1);
		List<String> objectType = ids.get(2);

		if (!path.isEmpty())
		{
			String Object_Type = "";
			try
			{
				Object_Type = CATEscNavigationServices.getObjectType(context,Arrays.asList(path.get(path.size()-1)));
				if(!Object_Type.equalsIgnoreCase("EleLogicalCableInst") && !Object_Type.equalsIgnoreCase("EleLogicalPowerCableInst") && !Object_Type.equalsIgnoreCase("EleLogicalCoaxCableInst"))
				{
					throw new CATEleLogException(STATUS_CODE_400,NLSMessage.getMessage(context, "dslogeqt", "dslogeqt.Navigation.IdNotCorrect"));
				}

			} catch (CATEleLogException ex)
			{
				throw ex;
			} catch (Exception ex)
			{
				ex.printStackTrace();
				throw new CATEleLogException(STATUS_CODE_500, ex.getMessage());
			}

			List<String> cableIds = new ArrayList<>();
			cableIds.add(path.get(path.size()-1));
			// The caller's three lists are shortened in place once the type check passes, so ids
			// has lost the cable whether this returns or fails.
			path.remove(path.size()-1);
			pathCatId.remove(pathCatId.size()-1);
			objectType.remove(objectType.size()-1);
			List<String> finalResult=new ArrayList<>();
			HashMap resultPathMap=new HashMap();

			try
			{
				// getCableInstance passes the same two code pairs in swapped order.
				List<JsonArray> result = CATEscNavigationServices.retrieveConnectedObjects(context, cableIds,"205", "9","206",  "1", Arrays.asList("ds6w:label", "owner.type", "ds6w:type", "from.physicalid"), null);
				for(int i=0;i<result.size();i++)
				{
					List<String> pathCpy = new ArrayList<>();
					List<String> typeCatId = new ArrayList<>();
					List<String> objectCatId = new ArrayList<>();
					List<List<String>> overAllPath = new ArrayList<>();
					pathCpy.addAll(path);
					objectCatId.addAll(objectType);
					typeCatId.addAll(pathCatId);
					// Only the first object of each result array is used. Example: path [A, K]
					// becomes [A] after the removal, and results W1 and W2 give entry 0 = [A, W1]
					// and entry 1 = [A, W2].
					pathCpy.add(result.get(i).getJsonObject(0).getString("physicalid"));
					objectCatId.add(result.get(i).getJsonObject(0).getString("ds6w:type"));
					typeCatId.add(result.get(i).getJsonObject(0).getString("from.physicalid"));
					overAllPath.add(pathCpy);
					overAllPath.add(objectCatId);
					overAllPath.add(typeCatId);
					// Keys are the Integer result indexes starting at 0.
					resultPathMap.put(i, overAllPath);
				}

				ENOXJsonObjectBuilder jsonArrayResult = new ENOXJsonObjectBuilder();
				return createJsonBuilder(context, resultPathMap, true, filters, LogWireNavigationImpl.LOGICAL_OCC);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				throw new CATEleLogException(STATUS_CODE_500, e.getMessage());
			}
		}
		// An empty path gives null here, not the 400 of the port-based methods.
		return null;
	}
	public List<String> getOwnerOfPort(Context context, String portId)
		throws Exception
	{
		return null;
	}
	

	/**
	 * This method parses the filters
	 * 
	 * @param context : the matrix context
	 * @param filters : an instance of Json objects
	 * @return List<List<String>> : a list containing the filters
	 */

	public List<List<String>> parseLogicalOccRequestPayload(Context context, JsonObject filters) 
		throws CATEleLogException 
	{
		// Delegates unchanged to the inherited parser.
		return parseLogOccRequestPayload(context, filters);
	}

	
	/**
	 * This method builds the reference (source, identifier, relative path, type) of an occurrence
	 * 
	 * @param context    : the matrix context
	 * @param occID      : the identifier of the occurrence
	 * @param type       : the object type of the occurrence
	 * @param rootparent : the identifier of the root parent used in the relative path
	 * @param needOccId  : boolean for occurrence id
	 * @return ENOXJsonObjectBuilder, or null if the identifier or the type is empty
	 * @throws Exception
	 */
	
	@Override
	ENOXJsonObjectBuilder getInstanceOfDetailsFromParent(Context context, String occID, String type, String rootparent,boolean needOccId) throws Exception
	{
		if(occID.isEmpty() || type.isEmpty()){
			return null;
		}

		ENOXJsonObjectBuilder builder = new ENOXJsonObjectBuilder();
		// These defaults hold for any type not matched below. For example, a wire instance yields
		// group dslog, parent dslog:LogItem and object dslogwire:WireInst.
		String ParentObjectType="dslog:LogItem";
		String ObjectType="dslog:LogInstance";
		String groUPName = "dslog";
		if(type.equalsIgnoreCase("EleLogicalSpliceInst")) {
			ObjectType="dslogwire:SpliceInst";
		}else
			if(type.equalsIgnoreCase("EleLogicalShellConnectorInst")) {
				ObjectType="dslogwire:ShellConnectorInst";
			}else
				if(type.equalsIgnoreCase("EleLogicalSingleConnectorInst")) {
					ObjectType="dslogwire:HarnessConnectorInst";
				}else
					if(type.equalsIgnoreCase("EleLogicalTerminalBoardInst")) {
						ObjectType="dslogwire:TerminalBlockInst";
					}else
						if(type.equalsIgnoreCase("EleLogicalWireInst")) {
							ObjectType="dslogwire:WireInst";
						}else
							if(type.equalsIgnoreCase("EleLogicalWireShieldInst")) {
								ObjectType="dslogwire:WireShieldInst";
							}else
								if(type.equalsIgnoreCase("EnsLogicalEquipmentInst")) {
									ObjectType="dslogeqt:EquipmentInst";
								}else  if(type.equalsIgnoreCase("EleLogicalHarnessInst")) {
									ObjectType="dslogwire:HarnessInst";
								}else
									if(type.equalsIgnoreCase("EleLogicalCoaxCableInst"))
									{
										ObjectType = "dslogwire:CoaxCableInst";
									}
									else if (type.equalsIgnoreCase("EleLogicalPowerCableInst"))
									{
										ObjectType = "dslogwire:PowerCableInst";
									}
									else if (type.equalsIgnoreCase("EleLogicalCableInst") || type.equalsIgnoreCase("EleLogicalCableShieldedInst") || type.equalsIgnoreCase("EleLogicalCableTwistedInst") || type.equalsIgnoreCase("EleLogicalCableTwistedShieldedInst"))
									{
										ObjectType = "dslogwire:CableInst";
									}
									else if (type.equalsIgnoreCase(TYPE_PIN) || type.equalsIgnoreCase("EleLogicalGroundPin") || type.equalsIgnoreCase("EleLogicalSingleConnectorPort"))  {
										// ports are resolved against the last remembered parent component
										if(!oCalculatedBject_Type.get().equalsIgnoreCase("EnsLogicalEquipmentInst")) {
											
											// Example: after a splice was remembered, an
											// EleLogicalPin gives group dslogwire, parent
											// dslogwire:Splice and object dslogwire:Cavity. With
											// no component remembered (the initial empty value),
											// or with a harness remembered, the parent stays
											// dslog:LogItem.
											if(oCalculatedBject_Type.get().equalsIgnoreCase("EleLogicalSpliceInst")) {
												ParentObjectType = "dslogwire:Splice";
											}else
												if(oCalculatedBject_Type.get().equalsIgnoreCase("EleLogicalShellConnectorInst"))
												{
													ParentObjectType = "dslogwire:ShellConnector";
												}
												else
													if(oCalculatedBject_Type.get().equalsIgnoreCase("EleLogicalSingleConnectorInst"))
													{
														ParentObjectType = "dslogwire:HarnessConnector";
													}else
														if(oCalculatedBject_Type.get().equalsIgnoreCase("EleLogicalTerminalBoardInst"))
														{
															ParentObjectType = "dslogwire:TerminalBlock";
														}
											if(type.equalsIgnoreCase(TYPE_PIN)) {
												ObjectType = "dslogwire:Cavity";
											}else if(type.equalsIgnoreCase("EleLogicalSingleConnectorPort")) {
												ObjectType = "dslogwire:Connector";
											}else {
												ObjectType = "dslogwire:GroundPin";
											}
											groUPName = "dslogwire";
										}else {
											// Under equipment, a pin or ground pin keeps the
											// default object dslog:LogInstance; only the connector
											// port becomes dslognet:Connector.
											ParentObjectType = "dslogeqt:Equipment";
											if(type.equalsIgnoreCase("EleLogicalSingleConnectorPort")) {
												ObjectType = "dslognet:Connector";
											}
											groUPName = "dslognet";
										}
									}

		// remember the parent component for the following port occurrences
		if(oBject_Type.get().equalsIgnoreCase("EleLogicalWireInst") || oBject_Type.get().equalsIgnoreCase("EleLogicalWireShieldInst") ){
			// Harness instances are not in this list, so ports after a harness keep whatever
			// parent was remembered earlier.
			if(type.equalsIgnoreCase("EleLogicalSpliceInst") || type.equalsIgnoreCase("EleLogicalTerminalBoardInst") || type.equalsIgnoreCase("EleLogicalSingleConnectorInst") || type.equalsIgnoreCase("EleLogicalShellConnectorInst")){
				oCalculatedBject_Type.set(type);
			}
		}else if(type.equalsIgnoreCase("EnsLogicalEquipmentInst")){
			oCalculatedBject_Type.set(type);
		}

		builder.add("source", _3dSpace);
		builder.add("identifier", occID);
		// Example: a wire instance with rootparent R and occID O gives
		// /resources/v1/modeler/dslog/dslog:LogItem/R/dslogwire:WireInst/O.
		builder.add("relativePath", "/resources/v1/modeler/"+groUPName+"/"+ParentObjectType+"/"+rootparent+"/"+ObjectType+"/"+occID);
		builder.add("type", type);

		return builder;
}
	
	/**
	 * Works like getWireInstances in the other direction. It starts from a wire or wire shield
	 * instance at the end of the path and calls retrieveConnectedObjects with the code pairs in
	 * swapped order. Each result's first object replaces the wire in the shortened path, with the
	 * same swapped order of output lists.
	 */
	public ENOXJsonObjectBuilder getCableInstance(Context context, List<List<String>> ids,JsonObject filters) throws CATEleLogException
	{
		if(ids.size()<2)
		{
			return null;
		}
		List<String> path = ids.get(0);
		List<String> pathCatId = ids.get(1);
		List<String> objectType = ids.get(2);

		if (!path.isEmpty())
		{
			String Object_Type = "";
			try
			{
				Object_Type = CATEscNavigationServices.getObjectType(context,Arrays.asList(path.get(path.size()-1)));
				if(!Object_Type.equalsIgnoreCase("EleLogicalWireInst") && !Object_Type.equalsIgnoreCase("EleLogicalWireShieldInst"))
				{
					throw new CATEleLogException(STATUS_CODE_400,NLSMessage.getMessage(context, "dslogeqt", "dslogeqt.Navigation.IdNotCorrect"));
				}

			} catch (CATEleLogException ex)
			{
				throw ex;
			} catch (Exception ex)
			{
				ex.printStackTrace();
				throw new CATEleLogException(STATUS_CODE_500, ex.getMessage());
			}

			List<String> cableIds = new ArrayList<>();
			cableIds.add(path.get(path.size()-1));
			// As in getWireInstances, the caller's lists lose their last element here, after the
			// type check.
			path.remove(path.size()-1);
			pathCatId.remove(pathCatId.size()-1);
			objectType.remove(objectType.size()-1);
			List<String> finalResult=new ArrayList<>();
			HashMap resultPathMap=new HashMap();

			try
			{
				List<JsonArray> result = CATEscNavigationServices.retrieveConnectedObjects(context, cableIds,"206", "1","205",  "9", Arrays.asList("ds6w:label", "owner.type", "ds6w:type", "from.physicalid"), null);
				for(int i=0;i<result.size();i++)
				{
					List<String> pathCpy = new ArrayList<>();
					List<String> typeCatId = new ArrayList<>();
					List<String> objectCatId = new ArrayList<>();
					List<List<String>> overAllPath = new ArrayList<>();
					pathCpy.addAll(path);
					objectCatId.addAll(objectType);
					typeCatId.addAll(pathCatId);
					pathCpy.add(result.get(i).getJsonObject(0).getString("physicalid"));
					objectCatId.add(result.get(i).getJsonObject(0).getString("ds6w:type"));
					typeCatId.add(result.get(i).getJsonObject(0).getString("from.physicalid"));
					overAllPath.add(pathCpy);
					overAllPath.add(objectCatId);
					overAllPath.add(typeCatId);
					resultPathMap.put(i, overAllPath);
				}

				ENOXJsonObjectBuilder jsonArrayResult = new ENOXJsonObjectBuilder();
				return createJsonBuilder(context, resultPathMap, true, filters, LogWireNavigationImpl.LOGICAL_OCC);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				throw new CATEleLogException(STATUS_CODE_500, e.getMessage());
			}
		}
		return null;
	}
	/**
	 * Starts from a harness instance and leaves the caller's lists untouched. Each retrieved array
	 * forms a complete path on its own, so the entries are not prefixed by ids.get(0).
	 */
	public ENOXJsonObjectBuilder getHarnessContent(Context context, List<List<String>> ids,JsonObject filters) throws CATEleLogException
	{
		if(ids.size()<2)
		{
			return null;
		}
		int index=0;
		List<String> path = ids.get(0);
		List<String> pathCatId = ids.get(1);
		List<String> objectType = ids.get(2);

		if (!path.isEmpty())
		{
			String Object_Type = "";
			try
			{
				Object_Type = CATEscNavigationServices.getObjectType(context,Arrays.asList(path.get(path.size()-1)));
				if(!Object_Type.equalsIgnoreCase("EleLogicalHarnessInst"))
				{
					throw new CATEleLogException(STATUS_CODE_400,NLSMessage.getMessage(context, "dslogeqt", "dslogeqt.Navigation.IdNotCorrect"));
				}

			} catch (CATEleLogException ex)
			{
				throw ex;
			} catch (Exception ex)
			{
				ex.printStackTrace();
				throw new CATEleLogException(STATUS_CODE_500, ex.getMessage());
			}

			List<String> cableIds = new ArrayList<>();
			cableIds.add(path.get(path.size()-1));
			List<String> finalResult=new ArrayList<>();
			HashMap resultPathMap=new HashMap();

			try
			{
				List<JsonArray> result = CATEscNavigationServices.retrieveConnectedObjectsWithoutFromPathForAlloc(context, cableIds,"242", "1","206",  "1", Arrays.asList("ds6w:label", "owner.type", "ds6w:type", "from.physicalid"), null);
				for(int i=0;i<result.size();i++)
				{
					List<String> pathCpy = new ArrayList<>();
					List<String> typeCatId = new ArrayList<>();
					List<String> objectCatId = new ArrayList<>();
					List<List<String>> overAllPath = new ArrayList<>();

					// Every object of the array contributes, in array order. Example: an array [H,
					// W1] gives ids [H, W1], their two types, and their two from.physicalid
					// values.
					for(int j=0;j<result.get(i).size();j++)
					{
						pathCpy.add(result.get(i).getJsonObject(j).getString("physicalid"));
						objectCatId.add(result.get(i).getJsonObject(j).getString("ds6w:type"));
						typeCatId.add(result.get(i).getJsonObject(j).getString("from.physicalid"));
					}
					overAllPath.add(pathCpy);
					overAllPath.add(objectCatId);
					overAllPath.add(typeCatId);
					resultPathMap.put(i, overAllPath);
				}

				ENOXJsonObjectBuilder jsonArrayResult = new ENOXJsonObjectBuilder();
				return createJsonBuilder(context, resultPathMap, true, filters, LogWireNavigationImpl.LOGICAL_OCC);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				throw new CATEleLogException(STATUS_CODE_500, e.getMessage());
			}
		}
		return null;
	}
	/**
	 * Starts from a shell or single connector, terminal board, busbar, splice or any of the cable
	 * instance types. It removes that element from the caller's lists and appends the first object
	 * of each result from retrieveConnectedObjectsWithoutFromPath to the shortened path.
	 */
	public ENOXJsonObjectBuilder getHarness(Context context, List<List<String>> ids,JsonObject filters) throws CATEleLogException
	{
		if(ids.size()<2)
		{
			return null;
		}
		List<String> path = ids.get(0);
		List<String> pathCatId = ids.get(1);
		List<String> objectType = ids.get(2);

		if (!path.isEmpty())
		{
			String Object_Type = "";
			try
			{
				Object_Type = CATEscNavigationServices.getObjectType(context,Arrays.asList(path.get(path.size()-1)));
				if(!Object_Type.equalsIgnoreCase("EleLogicalShellConnectorInst") && !Object_Type.equalsIgnoreCase("EleLogicalSingleConnectorInst") 
						&& !Object_Type.equalsIgnoreCase("EleLogicalTerminalBoardInst")&& !Object_Type.equalsIgnoreCase("EleLogicalBusbarInst")
						&& !Object_Type.equalsIgnoreCase("EleLogicalSpliceInst")
						&& !Object_Type.equalsIgnoreCase("EleLogicalCoaxCableInst")
						&& !Object_Type.equalsIgnoreCase("EleLogicalPowerCableInst")
						&&!Object_Type.equalsIgnoreCase("EleLogicalCableInst")
						&&!Object_Type.equalsIgnoreCase("EleLogicalCableTwistedInst")
						&&!Object_Type.equalsIgnoreCase("EleLogicalCableTwistedShieldedInst")
						&&!Object_Type.equalsIgnoreCase("EleLogicalCableShieldedInst"))
				{
					throw new CATEleLogException(STATUS_CODE_400,NLSMessage.getMessage(context, "dslogeqt", "dslogeqt.Navigation.IdNotCorrect"));
				}

			} catch (CATEleLogException ex)
			{
				throw ex;
			} catch (Exception ex)
			{
				ex.printStackTrace();
				throw new CATEleLogException(STATUS_CODE_500, ex.getMessage());
			}

			List<String> cableIds = new ArrayList<>();
			cableIds.add(path.get(path.size()-1));
			path.remove(path.size()-1);
			pathCatId.remove(pathCatId.size()-1);
			objectType.remove(objectType.size()-1);
			List<String> finalResult=new ArrayList<>();
			HashMap resultPathMap=new HashMap();

			try
			{
				List<JsonArray> result = CATEscNavigationServices.retrieveConnectedObjectsWithoutFromPath(context, cableIds,"242", "1","241",  "9", Arrays.asList("ds6w:label", "owner.type", "ds6w:type", "from.physicalid"), null);
				// A null or empty result returns null instead of reaching createJsonBuilder with
				// an empty map, although the caller's lists have already been shortened.
				if(null == result || result.isEmpty())
				{
					return null;
				}
				for(int i=0;i<result.size();i++)
				{
					List<String> pathCpy = new ArrayList<>();
					List<String> typeCatId = new ArrayList<>();
					List<String> objectCatId = new ArrayList<>();
					List<List<String>> overAllPath = new ArrayList<>();
					pathCpy.addAll(path);
					objectCatId.addAll(objectType);
					typeCatId.addAll(pathCatId);
					pathCpy.add(result.get(i).getJsonObject(0).getString("physicalid"));
					objectCatId.add(result.get(i).getJsonObject(0).getString("ds6w:type"));
					typeCatId.add(result.get(i).getJsonObject(0).getString("from.physicalid"));
					overAllPath.add(pathCpy);
					overAllPath.add(objectCatId);
					overAllPath.add(typeCatId);
					resultPathMap.put(i, overAllPath);
				}

				ENOXJsonObjectBuilder jsonArrayResult = new ENOXJsonObjectBuilder();
				return createJsonBuilder(context, resultPathMap, true, filters, LogWireNavigationImpl.LOGICAL_OCC);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				throw new CATEleLogException(STATUS_CODE_500, e.getMessage());
			}
		}
		return null;
	}

	
}
