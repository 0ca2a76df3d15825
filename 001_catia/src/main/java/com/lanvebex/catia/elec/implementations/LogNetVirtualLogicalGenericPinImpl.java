/*
 * Resolves virtual logical pin links. It maps each pin to the first object it is connected to and
 * lists the pins or ground pins of an equipment. It also lists pins of a given type under chosen
 * connectors through the LogImplBase helpers getPortsFromEqt and getPortsGroupedUnder.
 */
package com.lanvebex.catia.elec.implementations;

import com.lanvebex.catia.elec.interfaces.ILogNetVirtualLogicalGenericPin;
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

public class LogNetVirtualLogicalGenericPinImpl extends LogImplBase implements ILogNetVirtualLogicalGenericPin {

	@Override
	public Map<String, String> getLogicalConnectorFromPin(Context context, List<String> pinIdList) throws CATEleLogException {
		
		// An empty pin list returns null without a lookup. A non-empty list that reaches nothing
		// returns an empty map, and a failed lookup is rethrown as 500.
		if (!pinIdList.isEmpty()) {
			Map pinMap = new HashMap();
			Map resList = new HashMap() ;
			List returnList     = new ArrayList<String>(); 
			int index = 0;
			try {
				// A single batched lookup covers all pin ids. The result is keyed by pin id, and
				// each value is a list whose first element is a JsonArray of connected objects.
				HashMap mapOfConnectedObjectsLogicalGenericPin = CATEscNavigationServices.retrieveConnectedObjectsForPinList(context,pinIdList,"206","1","205","9",Arrays.asList("ds6w:label","owner.type","ds6w:type","from.physicalid","to.physicalid"), null);
				if(!mapOfConnectedObjectsLogicalGenericPin.isEmpty()) {
					Iterator iterator = mapOfConnectedObjectsLogicalGenericPin.entrySet().iterator(); 
					while (iterator.hasNext())  
					{ 
						Map.Entry mapElement = (Map.Entry)iterator.next(); 
						// Only the physicalid of the first object in the first array is kept.
						// Example: P1 → [[{physicalid: C1}], …] yields P1 → C1.
						pinMap.put(mapElement.getKey(),((JsonArray)((List)mapElement.getValue()).get(0)).getJsonObject(0).getString("physicalid"));
					}
				}
				// Gives an empty map when nothing is connected, and null for empty input; a failed
				// lookup is passed on as a 500.
				return pinMap;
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
	public Set<String> getPinFromEqt(Context context, String eqtId) throws CATEleLogException {
		// Pins of the equipment selected by the EleLogicalPin type value.
		return getPortsFromEqt(context, eqtId, EleLogicalPin);
	}

	@Override
	public Set<String> getGroundPinFromEqt(Context context, String eqtId) throws CATEleLogException {
		// Ground pins of the equipment.
		return getPortsFromEqt(context, eqtId, TYPE_EleLogicalGroundPin);
	}

	/**
	 * The pins of the given type grouped under the given connectors of the equipment.
	 */
	@Override
	public Set<String> getGenericPinFromConnector(Context context, String eqtId, String[] connectorIds, String pinType) throws CATEleLogException {
		// Unlike the pin and ground-pin queries, the caller chooses the pin type here.
		return getPortsGroupedUnder(context, connectorIds, pinType);
	}

	/**
	 * No instance reference is produced for this kind of object.
	 */
	@Override
	ENOXJsonObjectBuilder getInstanceOfDetailsFromParent(Context context, String id, String type, String parentId,boolean isKind) throws Exception {
		return null;
	}

}
