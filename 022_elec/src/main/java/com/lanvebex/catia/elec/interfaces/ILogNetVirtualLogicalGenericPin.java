package com.lanvebex.catia.elec.interfaces;

import com.lanvebex.catia.elec.services.CATEleLogException;

import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

/**
 * Interface used by virtual Generic Pin
 */
public interface ILogNetVirtualLogicalGenericPin {

    /**
     * retrieve all ground pin from Equipment ID
     */
    public Set<String> getGroundPinFromEqt(Context context, String eqtId) throws CATEleLogException;

    /**
     * retrieve all LogicalGenericPin(s) from Connector ID
     */
    public Set<String> getGenericPinFromConnector(Context context, String eqtId, String[] connectorIds, String pinType) throws CATEleLogException;

    /**
     * 
     * retrieve all logicalConnector from GenericPin
     */
    public Map<String, String> getLogicalConnectorFromPin(Context context, List<String> connector) throws CATEleLogException;

    /**
     * retrieve all LogicalPin(s) from Equipment ID
     */
    public Set<String> getPinFromEqt(Context context, String itemId) throws CATEleLogException;
}
