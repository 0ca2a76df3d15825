package com.lanvebex.catia.elec.interfaces;

import com.lanvebex.catia.elec.services.CATEleLogException;

import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * Lookups step from connectors to their pins, then from pins to logical connectors, then from
 * connectors to shell connectors. Each takes a whole list and returns one map for it, so a batch
 * costs a single call.
 */
public interface ILogWireComputedAttr {

    /**
     * Retrieve a map of pins
     * 
     * @param context
     * @param pins
     * @return Map<String, List<String>>
     */
    public Map<String, List<String>> getMapOfPins(Context context, List<String> pins) throws CATEleLogException;

    /**
     * Retrieve the logical connector of each pin
     * 
     * @param context
     * @param pin
     * @return Map<String, String>
     */
    public Map<String, String> getLogicalConnectorFromPin(Context context, List<String> pin) throws CATEleLogException;

    /**
     * Retrieve the shell connector of each connector
     * 
     * @param context
     * @param connector
     * @return Map<String, String>
     */
    public Map<String, String> getShellConnectorFromConnector(Context context, List<String> connector) throws CATEleLogException;

}
