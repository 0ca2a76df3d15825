package com.lanvebex.catia.elec.interfaces;

import com.lanvebex.catia.elec.services.CATEleLogException;

import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

/**
 * Interface used by virtual Connector
 */
public interface ILogNetVirtualLogicalConnector {

    /**
     * retrieve Logical Connector(s) ID from Equipment ID
     */
    public Set<String> getLogicalConnectorFromEqt(Context context, String eqtId) throws CATEleLogException;

    /**
     * retrieve all Logical Connector(s) ID from Shell Connector ID
     */
    public Set<String> getLogicalConnectorFromShellConnector(Context context, String eqtId, String[] shellConnectorIds, String childType) throws CATEleLogException;

    /**
     * Takes the whole batch of connector ids and answers with one map, so connectors need not be
     * looked up one at a time.
     */
    public Map<String, String> getShellConnectorFromConnector(Context context, List<String> connector) throws CATEleLogException;


}
