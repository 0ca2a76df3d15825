/*
 * Navigates the logical electrical model outward from a net or net group instance and returns the
 * objects it reaches as JSON builders. Each navigation method reads the id lists produced by
 * parseLogicalOccRequestPayload and takes the last id of the first list as the starting instance.
 * It checks that instance's type, queries CATEscNavigationServices for connected objects or ports,
 * and passes the collected paths to the LogImplBase builders. An id of the wrong type raises
 * CATEleLogException with 400, and other failures are rethrown with 500.
 * getInstanceOfDetailsFromParent builds the modeler path for one instance under its parent.
 */
package com.lanvebex.catia.elec.implementations;

import com.lanvebex.catia.elec.interfaces.ILogNetNavigation;
import com.lanvebex.catia.elec.services.CATEleLogException;
import com.lanvebex.catia.navigation.services.CATEscNavigationServices;
import com.lanvebex.catia.xapps.resources.NLSMessage;
import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class LogNetNavigationImpl extends LogImplBase implements ILogNetNavigation {

	/**
	 * Status codes carried by CATEleLogException: 400 marks an id of the wrong type and 500 marks
	 * any other failure during navigation.
	 */
	protected static final int STATUS_CODE_200 = 200;

	protected static final int STATUS_CODE_400 = 400;

	protected static final int STATUS_CODE_403 = 403;

	protected static final int STATUS_CODE_500 = 500;

	/**
	 * Type names compared with values returned by CATEscNavigationServices. TYPE_NETGROUP_INST is
	 * the kind tested by isKindOf in getNetGroupExtremitySpecification, and TYPE_PIN is compared
	 * against the last type of a matched path.
	 */
	public final static String TYPE_NETGROUP_INST = "EleLogicalNetGroupInst";

	public final static String TYPE_NET_INST = "EleLogicalNetInst";

	public final static String TYPE_NETGROUP_REF = "EleLogicalNetGroup";

	public final static String TYPE_NET_REF = "EleLogicalNet";

	public final static String TYPE_NET_GROUP_EXTREMITY = "PLMEleGroupExtremity";
	
	public final static String TYPE_PIN = "EleLogicalPin";
	
	/**
	 * Passed as the last argument to createJsonBuilder and createNetGroupExtremityJsonBuilder.
	 */
	public final static String LOGICAL_OCC = "LogicalOcc";

	public List<String> getOwnerOfPort(Context context, String physicalId) throws Exception {
		return null;
	}

	/**
	 * Delegates to the base-class parser. getNetGroupInstance and getNetInstances read index 0 of
	 * its result as the id path, index 1 as the from-ids and index 2 as the types.
	 */
	@Override
	public List<List<String>> parseLogicalOccRequestPayload(Context context, JsonObject jsonData) throws CATEleLogException {
		return parseLogOccRequestPayload(context, jsonData);
	}

	@Override
	public ENOXJsonObjectBuilder getConnectedEquipments(Context context, List<List<String>> idKeysFromPayload, JsonObject jsonObject) throws CATEleLogException {
		
		// A payload holding fewer than two lists yields null. Otherwise the first list is the
		// instance path, and its last id is the instance navigated from.
		if (idKeysFromPayload.size() < 2)
			return null;
		else {
			List<String> instanceList = idKeysFromPayload.get(0);
			String relName = "EnsLogicalEquipmentInst";
			HashMap Ports = new HashMap();

			if (!instanceList.isEmpty()) {
				String equipId = "";
				try {
					// Only the last id of the path is typed. Anything other than EleLogicalNetInst
					// is rejected with 400 before any ports are listed.
					String objectType = CATEscNavigationServices.getObjectType(context, Arrays.asList(instanceList.get(instanceList.size() - 1)));

					if (!objectType.equalsIgnoreCase("EleLogicalNetInst"))
						throw new CATEleLogException(STATUS_CODE_400, NLSMessage.getMessage(context, "dslogeqt","dslogeqt.Navigation.IdNotCorrect"));
					// Ports of the net instance are fetched with label, owner type, type and both
					// connection ends. They are then handed to getConnectedObjects together with
					// the equipment instance relation name.
					Ports = CATEscNavigationServices.listPortsFromInstance(context, Arrays.asList(instanceList.get(instanceList.size() - 1)), null, Arrays.asList("ds6w:label", "owner.type", "ds6w:type", "from.physicalid", "to.physicalid"));
				} catch (CATEleLogException e) {
					// Rethrown unchanged so the 400 above keeps its status instead of being
					// wrapped as a 500 by the general catch.
					throw e;
				} catch (Exception e) {
					e.printStackTrace();
					throw new CATEleLogException(STATUS_CODE_500, e.getMessage());
				}
				ENOXJsonObjectBuilder jsonObjectBuilder = getConnectedObjects(context, idKeysFromPayload,
						Arrays.asList(relName), Ports , jsonObject);
				return jsonObjectBuilder;
			}
			else
				throw new CATEleLogException(STATUS_CODE_400, NLSMessage.getMessage(context, "dslogeqt","dslogeqt.Navigation.IdNotCorrect"));
		}
	}

	/**
	 * Starting from a net group instance, collects the ports connected to it and asks which
	 * equipment instances those ports lead to. It then groups the matching end paths per net and
	 * port for createNetGroupExtremityJsonBuilder. It returns null when the payload has fewer than
	 * two lists, when the path is empty, or when no path matches.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ENOXJsonObjectBuilder getNetGroupExtremitySpecification(Context context, List<List<String>> idKeysFromPayload, JsonObject jsonObject) throws CATEleLogException {
		if (idKeysFromPayload.size() < 2)
			return null;
		else {
			List<String> instanceList = idKeysFromPayload.get(0);
			if(instanceList.size()<= 0)
				return null;
			else {
				String netGroupInst = instanceList.get(instanceList.size()-1);
				List objList = new ArrayList();
				try {
					HashMap portMap = new HashMap();
					// isKindOf is used rather than an exact type comparison, so kinds derived from
					// EleLogicalNetGroupInst also pass. Any other id is rejected with 400.
					if ((CATEscNavigationServices.isKindOf(context,Arrays.asList(netGroupInst), Arrays.asList(TYPE_NETGROUP_INST)))) {
						// The result is keyed by net id. Each value maps a port id to a list of
						// paths, and the last element of each path is the connected object's id.
						Map connectedPorts = CATEscNavigationServices.listConnectedPortsFromInstanceAndConnections(context, Arrays.asList(netGroupInst), null, "208", "1", Arrays.asList("bo.PLMEntity.V_discipline"));
						Map objResult      = null ;
						HashMap portList       = new HashMap();
						HashMap instanceMap = null;
						
						// First pass: splits each path into its occurrence prefix and its last id.
						// Example: path [A, B, P] becomes portList entry P → {"" → [[A, B], [P],
						// [], []]}. A repeated last id overwrites the earlier entry.
						Iterator ite      = connectedPorts.entrySet().iterator();
						while(ite.hasNext()){
							Map.Entry lEntry = (Map.Entry)ite.next();
							Map portMap1 = (Map) lEntry.getValue();
							Iterator iterator = portMap1.entrySet().iterator();
							while(iterator.hasNext()){
								Map.Entry logInstMap = (Map.Entry)iterator.next();
								List value = new ArrayList((Collection)logInstMap.getValue());
								
								for (int i=0;i<value.size(); i++){
									List objectPathList = new ArrayList((Collection) value.get(i));
									String objId = (String) objectPathList.get(objectPathList.size() - 1);
									objectPathList.remove(objectPathList.size() - 1);
									Map<String, List<List<String>>> connectValueMap = new HashMap();
									List<List<String>> valueList = new ArrayList<List<String>>();
									valueList.add(objectPathList);	
									valueList.add(Arrays.asList(objId));
									valueList.add(new ArrayList<String>());
									valueList.add(new ArrayList<String>());
									connectValueMap.put("", valueList);
									portList.put(objId, connectValueMap);
								}
							}
						}
						HashMap connectedTypeMap = new HashMap();
						
						// Fills connectedTypeMap in place with the ends that reach equipment
						// instances. It is called only when the first pass found at least one
						// port.
						if(portList.size() != 0)
							CATEscNavigationServices.getConnectedEndsForListPins(context, portList, Arrays.asList("EnsLogicalEquipmentInst"), connectedTypeMap);
						if(connectedTypeMap.size() != 0) {
							List<String> objIds = new ArrayList<String>();
							// Second pass over the same connectedPorts: for each path end, search
							// every resolved entry for a list at index 1 that contains that end.
							ite = connectedPorts.entrySet().iterator();
							while(ite.hasNext()){
								Map.Entry lEntry = (Map.Entry)ite.next();
								Map portIds  = (Map)lEntry.getValue();
								String netId = (String)lEntry.getKey();
								String portId = "";
								// A fresh instanceMap and a counter reset for each net, so the
								// paths of one net are keyed 0, 1, 2 and so on.
								instanceMap = new HashMap();
								int count = 0;

								Iterator localIte = portIds.entrySet().iterator();
								while (localIte.hasNext()){
									Map.Entry localEntry = (Map.Entry)localIte.next();
									List<List<String>> path = (List<List<String>>)localEntry.getValue();
									portId = (String)localEntry.getKey();
									for(int cnt=0; cnt< path.size(); cnt++){
										List<String> pad  = new ArrayList<String>(path.get(cnt));
										String objId = pad.get(pad.size()-1);
										Iterator locIte      = connectedTypeMap.entrySet().iterator();
										while(locIte.hasNext()){
											Map.Entry ent = (Map.Entry)locIte.next();
											HashMap localMap = (HashMap)ent.getValue();
											Iterator valIte      = localMap.entrySet().iterator();
											while(valIte.hasNext()){
												Map.Entry val = (Map.Entry)valIte.next();
												ArrayList<List<String>> eachPath = new ArrayList<List<String>>();
												// Each resolved entry is a list read as index 1 for
												// ids, index 2 for types and index 3 for connection
												// types.
												List phyId   = (List) ((List)val.getValue()).get(1);
												List objType = (List)((List) (val.getValue())).get(2);
												List cType = (List)((List) (val.getValue())).get(3);
												if(phyId != null && phyId.size() > 0 && phyId.contains(objId)){
													// Removes the matched end from the shared list in
													// place. A later path with the same end therefore no
													// longer matches this entry, and the stored id list
													// no longer contains the end.
													phyId.remove(objId);
													eachPath.add((ArrayList<String>)phyId);
													eachPath.add((ArrayList<String>)objType);
													eachPath.add((ArrayList<String>)cType);
													if(((String)objType.get(objType.size()-1)).equalsIgnoreCase(TYPE_PIN)){}
													objIds.add((String)phyId.get(phyId.size()-1));
													instanceMap.put(count++, eachPath);
												}
											}
										}
									}
								}
								// One single-entry map per net, keyed by portId, added to objList
								// in net iteration order.
								Map<String, HashMap> portInstance = new HashMap();
								portInstance.put(portId, instanceMap);
								objList.add(portInstance);
							}
						}
					}else{
						throw new CATEleLogException(STATUS_CODE_400 , NLSMessage.getMessage(context, "dslogeqt","dslogeqt.Navigation.IdNotCorrect"));
					}
					if(objList.size()>0){
						return createNetGroupExtremityJsonBuilder(context,objList,portMap,jsonObject,LOGICAL_OCC);
					}
					else
						return null;
				} catch (CATEleLogException e) {
					throw e;
				} catch (Exception ex) {
					ex.printStackTrace();
					throw new CATEleLogException(STATUS_CODE_500, ex.getMessage());
				}
			}
		}
	}
	
    
	/**
	 * Starting from a net instance, lists the objects linked to it and returns one occurrence for
	 * each hit. Each occurrence is the parent path with the net instance replaced by the hit.
	 * Returns null when the payload has fewer than two lists or the id path is empty.
	 */
	public ENOXJsonObjectBuilder getNetGroupInstance(Context context, List<List<String>> idKeysFromPayload, JsonObject jsonObject) throws CATEleLogException {
		
		if (idKeysFromPayload.size() < 2)
			return null;
		else {
			List<String> pathIds        = idKeysFromPayload.get(0);
			List<String> pathFromIds    = idKeysFromPayload.get(1);
			List<String> pathType       = idKeysFromPayload.get(2);
			String instance             = "";
			
			if(pathIds.isEmpty()) {
				return null ;
			}else {
				try {
					String objectType = CATEscNavigationServices.getObjectType(context, Arrays.asList(pathIds.get(pathIds.size() - 1)));
					if (!objectType.equalsIgnoreCase("EleLogicalNetInst"))
						throw new CATEleLogException(STATUS_CODE_400, NLSMessage.getMessage(context, "dslogeqt","dslogeqt.Navigation.IdNotCorrect"));
					
				} catch (CATEleLogException e) {
					throw e;
				} catch (Exception e) {
					e.printStackTrace();
					throw new CATEleLogException(STATUS_CODE_500, e.getMessage());
				}
				// The last element is dropped from all three payload lists in place, so the
				// caller's lists change too. Example: ids [R, N] become [R], and a hit G then
				// yields the id path [R, G].
				List<String> lastIdList     = new ArrayList<String>();  
				lastIdList.add(pathIds.get (pathIds.size()-1 )) ;
				pathIds.remove(pathIds.size()-1);
				pathFromIds.remove(pathFromIds.size()-1);
				pathType.remove(pathType.size()-1);
				List returnList     = new ArrayList(); 
				HashMap           resultMap     = new HashMap();
				try {
					// Same lookup as in getNetInstances with the two code pairs swapped. Each
					// returned JsonArray supplies physicalid, ds6w:type and from.physicalid from
					// its first object.
					returnList = CATEscNavigationServices.retrieveConnectedObjects(context, lastIdList , "206", "1", "205", "9",Arrays.asList( "ds6w:label", "owner.type", "ds6w:type","from.physicalid"), null);
					for (int countNod=0; countNod < returnList.size(); countNod++) {
						List<String> tempIdList     = new ArrayList<String>(); 
						List<String> tempFromIdList = new ArrayList<String>(); 
						List<String> tempTypeList   = new ArrayList<String>();
						List tempIdMap = new ArrayList();
						tempIdList .addAll(pathIds);
						tempTypeList.addAll(pathType);
						tempFromIdList.addAll(pathFromIds);
						tempIdList      .add(((JsonArray)returnList.get(countNod)).getJsonObject(0).getString("physicalid"));
						tempTypeList    .add(((JsonArray)returnList.get(countNod)).getJsonObject(0).getString("ds6w:type"));		
						tempFromIdList  .add(((JsonArray)returnList.get(countNod)).getJsonObject(0).getString("from.physicalid"));
						// Each result is stored as [ids, types, fromIds]. This order differs from
						// the payload's order of ids, fromIds, types.
						tempIdMap       .add(tempIdList);
						tempIdMap       .add(tempTypeList);
						tempIdMap       .add(tempFromIdList);
						// Keys run from 0 to n-1 in the order returned. An empty lookup still
						// reaches createJsonBuilder, with an empty map.
						resultMap.put(countNod, tempIdMap);
					}
					ENOXJsonObjectBuilder jsonObjectBuilder = new ENOXJsonObjectBuilder();
					return createJsonBuilder(context, resultMap , true , jsonObject ,LOGICAL_OCC);
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
					throw new CATEleLogException(STATUS_CODE_500, ex.getMessage());
				}     
			}
		}
	}


	/**
	 * Counterpart of getNetGroupInstance that starts from a net group instance and returns the
	 * connected net instances as occurrences built on the parent path. It uses the same in-place
	 * trimming of the payload lists and the same [ids, types, fromIds] entries.
	 */
	public ENOXJsonObjectBuilder getNetInstances(Context context, List<List<String>> idKeysFromPayload, JsonObject jsonObject) throws CATEleLogException {
		
		if (idKeysFromPayload.size() < 2)
			return null;
		else {
			List<String> pathIds        = idKeysFromPayload.get(0);
			List<String> pathFromIds    = idKeysFromPayload.get(1);
			List<String> pathType       = idKeysFromPayload.get(2);
			String instance             = "";
			if(pathIds.isEmpty()) {
				return null ;
			}else {
				try {
					String objectType = CATEscNavigationServices.getObjectType(context, Arrays.asList(pathIds.get(pathIds.size() - 1)));
					// The last id must be exactly EleLogicalNetGroupInst, compared ignoring case.
					// Any other type gets 400.
					if (!objectType.equalsIgnoreCase("EleLogicalNetGroupInst"))
						throw new CATEleLogException(STATUS_CODE_400, NLSMessage.getMessage(context, "dslogeqt","dslogeqt.Navigation.IdNotCorrect"));
					
				} catch (CATEleLogException e) {
					throw e;
				} catch (Exception e) {
					e.printStackTrace();
					throw new CATEleLogException(STATUS_CODE_500, e.getMessage());
				}
				List<String> lastIdList     = new ArrayList<String>();  
				lastIdList.add(pathIds .get(pathIds.size()-1));
				pathIds    .remove(pathIds    .size()-1);
				pathFromIds.remove(pathFromIds.size()-1);
				pathType   .remove(pathType   .size()-1);
				List returnList     = new ArrayList(); 
				HashMap          resultMap     = new HashMap();
				try {
					// Same call as getNetGroupInstance with "205","9" and "206","1" in the
					// opposite order.
					returnList = CATEscNavigationServices.retrieveConnectedObjects(context, lastIdList, "205", "9", "206","1",Arrays.asList( "ds6w:label", "owner.type", "ds6w:type","from.physicalid"), null);
					for (int countNod=0; countNod < returnList.size(); countNod++) {
						List<String> tempIdList     = new ArrayList<String>(); 
						List<String> tempFromIdList = new ArrayList<String>(); 
						List<String> tempTypeList   = new ArrayList<String>();
						List tempIdMap = new ArrayList();
						tempIdList .addAll(pathIds);
						tempTypeList.addAll(pathType);
						tempFromIdList.addAll(pathFromIds);
						tempIdList      .add(((JsonArray)returnList.get(countNod)).getJsonObject(0).getString("physicalid"));
						tempTypeList    .add(((JsonArray)returnList.get(countNod)).getJsonObject(0).getString("ds6w:type"));		
						tempFromIdList  .add( ((JsonArray)returnList.get(countNod)).getJsonObject(0).getString("from.physicalid"));
						tempIdMap       .add(tempIdList);
						tempIdMap       .add(tempTypeList);
						tempIdMap       .add(tempFromIdList);
						resultMap.put(countNod, tempIdMap);
					}
					ENOXJsonObjectBuilder jsonObjectBuilder = new ENOXJsonObjectBuilder();
					return createJsonBuilder(context, resultMap, true, jsonObject,LOGICAL_OCC);
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
					throw new CATEleLogException(STATUS_CODE_500, ex.getMessage());
				}   				
			}
		}
	}
	/**
	 * Builds the reference for one instance under its parent, or returns null if id or type is
	 * empty. Types not matched below keep host dslog with dslog:LogItem and dslog:LogInstance.
	 * Example: type EleLogicalPin, parent P and id X give
	 * "/resources/v1/modeler/dslogeqt/dslogeqt:Equipment/P/dslognet:Pin/X".
	 */
	@Override
	ENOXJsonObjectBuilder getInstanceOfDetailsFromParent(Context context, String id, String type, String parentId,boolean isKind) throws Exception {
		if(id.isEmpty() || type.isEmpty())
			return null;
		else {
			ENOXJsonObjectBuilder jsonObjectBuilder = new ENOXJsonObjectBuilder();
			String modelItemName         = "dslog:LogItem";
			String modelInstanceName     = "dslog:LogInstance";
			String host                  = "dslog";

			if(type.equalsIgnoreCase("EnsLogicalEquipmentInst")) {
				modelInstanceName = "dslogeqt:EquipmentInst";
			}
			else if (type.equalsIgnoreCase("EleLogicalNetInst")) {
				modelInstanceName = "dslognet:NetInst";
			}
			else if (type.equalsIgnoreCase("EleLogicalNetGroupInst")) {
				modelInstanceName = "dslognet:NetGroupInst";
			}
			else if (type.equalsIgnoreCase("EleLogicalPin") || type.equalsIgnoreCase("EleLogicalGroundPin")) {
				modelItemName = "dslogeqt:Equipment";
				if(type.equalsIgnoreCase("EleLogicalPin"))
					modelInstanceName = "dslognet:Pin";
				else
					modelInstanceName = "dslognet:GroundPin";
				host = "dslogeqt";

			}
			jsonObjectBuilder.add("source"   ,_3dSpace);
			jsonObjectBuilder.add("identifier",id);
			jsonObjectBuilder.add("relativePath","/resources/v1/modeler/"+host+"/"+modelItemName+"/"+parentId+"/"+modelInstanceName+"/"+id);
			jsonObjectBuilder.add("type",type);
			return jsonObjectBuilder;
		}
	}

}
