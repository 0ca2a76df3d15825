/*
 * Computes wire-related links between logical ports. getMapOfPins lists the pins reached from
 * connector or terminal ports. The other two lookups check the id type first, then delegate to the
 * virtual pin and connector implementations obtained from CATEleLogItfProvider. A wrong type gives
 * 400 and a failed lookup or provider call gives 500.
 */
package com.lanvebex.catia.elec.implementations;

import com.lanvebex.catia.elec.interfaces.ILogNetVirtualLogicalConnector;
import com.lanvebex.catia.elec.interfaces.ILogNetVirtualLogicalGenericPin;
import com.lanvebex.catia.elec.interfaces.ILogWireComputedAttr;
import com.lanvebex.catia.elec.services.CATEleLogException;
import com.lanvebex.catia.elec.services.CATEleLogItfProvider;
import com.lanvebex.catia.navigation.services.CATEscNavigationServices;
import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;

import jakarta.json.JsonArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class LogWireComputedAttrImpl extends LogImplBase implements ILogWireComputedAttr {

	@Override
	public Map<String, List<String>> getMapOfPins(Context context, List<String> connrctorIdList) throws CATEleLogException {

		if (!connrctorIdList.isEmpty()) {
			try {
				// The whole id list is typed in one call and must be EleLogicalSingleConnectorPort
				// or EleLogicalTerminal. A failure of the type lookup itself is only printed, and
				// processing continues.
				String objectType = CATEscNavigationServices.getObjectType(context, connrctorIdList);
				if (!objectType.equalsIgnoreCase("EleLogicalSingleConnectorPort") && !objectType.equalsIgnoreCase("EleLogicalTerminal")) 
					throw new CATEleLogException(STATUS_CODE_400, "The port (either Connector or terminal) id is not correct ");
			} catch (CATEleLogException e) {
				throw e;
			} catch (Exception e) {
				e.printStackTrace();
			}
			Map connectorPinMap = new HashMap();
			Map resultMap = new HashMap(); 
			int index = 0;
			try {
				// The result is keyed by port id, and each value is a list of JsonArrays. The last
				// object in each array is the connected end.
				HashMap mapOfConnectedObjectsLogicalConnectorPort = CATEscNavigationServices.retrieveMapofConnectedObjects(context, connrctorIdList ,"205","9","206","1",Arrays.asList("ds6w:label","owner.type","ds6w:type"), null);
				if(!mapOfConnectedObjectsLogicalConnectorPort.isEmpty()) {
					Iterator iterator = mapOfConnectedObjectsLogicalConnectorPort.entrySet().iterator(); 
					while (iterator.hasNext())  
					{ 
						Map.Entry mapElement = (Map.Entry) iterator.next(); 
						String connId = (String)mapElement.getKey();
						List objectList = (List)mapElement.getValue();
						List pinList = new ArrayList();
						if(!objectList.isEmpty()) {
							for(int countNod = 0 ; countNod<objectList.size() ; countNod++) {
								JsonArray obj = (JsonArray) objectList.get(countNod);
								// Only ends typed EleLogicalPin are kept, so other end types are
								// left out. Example: C1 reaching pin P1 and ground pin G1 gives C1
								// → [P1].
								if(obj.getJsonObject(obj.size()-1).getString("ds6w:type").equalsIgnoreCase("EleLogicalPin")) {
									pinList.add(obj.getJsonObject(obj.size()-1).getString("physicalid"));
								}
							}
						}	
						// Ports without any pin are left out of the map rather than mapped to an
						// empty list.
						if(!pinList.isEmpty()) {
							connectorPinMap.put(connId, pinList);
						}
					}
				}
				// Gives an empty map when no port has pins, and null for empty input; a failed
				// lookup is passed on as a 500.
				return connectorPinMap;
			}
			catch(Exception ex) {
				ex.printStackTrace();
				throw new CATEleLogException(STATUS_CODE_500, ex.getMessage(), ex);
			}
		}
		return null;
	}


	@Override
	public Map<String, String> getLogicalConnectorFromPin(Context context, List<String> pinId) throws CATEleLogException {

		Map connectorMap = null; 
		try {
			// The whole id list is typed in one call and must be EleLogicalPin or
			// EleLogicalGroundPin; an empty list is not checked.
			String objectType = CATEscNavigationServices.getObjectType(context, pinId);
			if(!pinId.isEmpty() && !objectType.equalsIgnoreCase("EleLogicalPin") && !objectType.equalsIgnoreCase("EleLogicalGroundPin")) 
				throw new CATEleLogException(STATUS_CODE_400, "Connector port id is not correct ");

		} catch (CATEleLogException e) {
			throw e;
		} catch (Exception e) {
			// Only a CATEleLogException from the check propagates. Any other exception is printed,
			// and the delegation below still runs.
			e.printStackTrace();
		}

		ILogNetVirtualLogicalGenericPin logNetVirtualLogicalGenericPinItf =null;
		//Providing interface
		try {
			// A provider failure becomes 500 "Failed to Find Linked Object". If the provider
			// returns null, the method returns null.
			logNetVirtualLogicalGenericPinItf = CATEleLogItfProvider.getLogNetVirtualLogicalGenericPinItf();

		} catch (Exception exception) {
			throw new CATEleLogException(STATUS_CODE_500, "Failed to Find Linked Object", exception);
		}

		//Invoking the interface.
		if(null != logNetVirtualLogicalGenericPinItf) {
			try {
				// The delegate returns null for an empty list and otherwise maps each pin to the
				// first object it is connected to.
				connectorMap = logNetVirtualLogicalGenericPinItf.getLogicalConnectorFromPin(context , pinId);
			} catch (CATEleLogException ex) {
				throw ex;
			}
		}
		return connectorMap;
	}

	@Override
	public Map<String, String> getShellConnectorFromConnector(Context context, List<String> connectorId) throws CATEleLogException {
		Map connectorMap = null; 
		try {
			String objectType = CATEscNavigationServices.getObjectType(context, connectorId);
			// The whole id list is typed in one call and must be EleLogicalSingleConnectorPort; an
			// empty list is not checked.
			if(!connectorId.isEmpty() && !objectType.equalsIgnoreCase("EleLogicalSingleConnectorPort")) 
				throw new CATEleLogException(STATUS_CODE_400, "Connector port id is not correct ");

		} catch (CATEleLogException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
		}

		ILogNetVirtualLogicalConnector logNetVirtualLogicalConnectorItf =null;
		//Providing interface
		try {
			// Same provider pattern as getLogicalConnectorFromPin. Here a failure also becomes
			// 500, and a null interface leaves the result null.
			logNetVirtualLogicalConnectorItf = CATEleLogItfProvider.getLogNetVirtualLogicalConnectorItf();

		} catch (Exception exception) {
			throw new CATEleLogException(STATUS_CODE_500, "Failed to Find Linked Object", exception);
		}

		//Invoking the interface.
		if(null != logNetVirtualLogicalConnectorItf) {
			try {
				// The delegate maps each connector to the first object it is connected to, or
				// returns null for an empty list.
				connectorMap = logNetVirtualLogicalConnectorItf.getShellConnectorFromConnector(context , connectorId);
			} catch (CATEleLogException ex) {
				throw ex;
			}
		}
		return connectorMap;	
	}

	/**
	 * No instance reference is produced for wire computed attributes.
	 */
	@Override
	ENOXJsonObjectBuilder getInstanceOfDetailsFromParent(Context context, String id, String type, String parentId,boolean isKind) throws Exception {
		return null;
	}

}
