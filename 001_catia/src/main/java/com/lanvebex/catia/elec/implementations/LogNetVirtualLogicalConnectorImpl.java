/*
 * Resolves virtual logical connector links. It maps each connector to the first object it is
 * connected to and lists the connector ports of an equipment or of its shell connectors. The ports
 * are listed through the LogImplBase helpers getPortsFromEqt and getPortsGroupedUnder.
 */
package com.lanvebex.catia.elec.implementations;

import com.lanvebex.catia.elec.interfaces.ILogNetVirtualLogicalConnector;
import com.lanvebex.catia.elec.services.CATEleLogException;
import com.lanvebex.catia.navigation.services.CATEscNavigationServices;
import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;

import jakarta.json.JsonArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

public class LogNetVirtualLogicalConnectorImpl extends LogImplBase implements ILogNetVirtualLogicalConnector {

	@Override
	public Map<String, String> getShellConnectorFromConnector(Context context, List<String> connectorIdList) throws CATEleLogException {
		
		if (!connectorIdList.isEmpty()) {
			Map connectorMap = new HashMap();
			Map resList = new HashMap() ;
			List returnList     = new ArrayList<String>(); 
			int index = 0;
			try {
				// One batched lookup covers all connector ids. The result is keyed by connector
				// id, and each value is a list whose first element is a JsonArray of connected
				// objects.
				HashMap mapOfConnectedObjectsLogicalConnectorPort = CATEscNavigationServices.retrieveConnectedObjectsForPinList(context,connectorIdList,"206","1","205","9",Arrays.asList("ds6w:label","owner.type","ds6w:type","from.physicalid","to.physicalid"), null);
				if(!mapOfConnectedObjectsLogicalConnectorPort.isEmpty()) {
					Iterator iterator = mapOfConnectedObjectsLogicalConnectorPort.entrySet().iterator(); 
					while (iterator.hasNext())  
					{ 
						Map.Entry mapElement = (Map.Entry)iterator.next(); 
						// Only the physicalid of the first object in the first array is kept.
						// Example: C1 → [[{physicalid: S1}, …], …] yields C1 → S1.
						connectorMap.put(mapElement.getKey(),((JsonArray)((List)mapElement.getValue()).get(0)).getJsonObject(0).getString("physicalid"));
					}
				}
				// Gives an empty map when nothing is connected, and null for empty input; a failed
				// lookup is passed on as a 500.
				return connectorMap;
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				throw new CATEleLogException(STATUS_CODE_500, ex.getMessage(), ex);
			}
		}
		return null;
	}

	@Override
	public Set<String> getLogicalConnectorFromEqt(Context context, String eqtId) throws CATEleLogException {
		// Single connector ports found directly on the equipment.
		return getPortsFromEqt(context, eqtId, TYPE_EleLogicalSingleConnectorPort);
	}

	/**
	 * The connectors grouped under the given shell connectors of the equipment.
	 */
	@Override
	public Set<String> getLogicalConnectorFromShellConnector(Context context, String eqtId, String[] shellConnectorIds, String childType) throws CATEleLogException {
		// The result comes from the given shell connector ids and the fixed single connector port
		// type.
		return getPortsGroupedUnder(context, shellConnectorIds, TYPE_EleLogicalSingleConnectorPort);
	}

	/**
	 * No instance reference is produced for this kind of object.
	 */
	@Override
	ENOXJsonObjectBuilder getInstanceOfDetailsFromParent(Context context, String id, String type, String parentId,boolean isKind) throws Exception {
		return null;
	}

}
