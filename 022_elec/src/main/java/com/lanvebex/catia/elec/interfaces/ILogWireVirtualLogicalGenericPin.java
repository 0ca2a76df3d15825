/*
 * Declares lookups against a matrix.db Context that take identifiers and return pin or connector
 * identifiers as strings, each reporting failure through CATEleLogException.
 */
package com.lanvebex.catia.elec.interfaces;

import com.lanvebex.catia.elec.services.CATEleLogException;

import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

public interface ILogWireVirtualLogicalGenericPin {
	Set<String> getGroundPinFromEqt(Context ctx, String id) throws CATEleLogException;
	
	/**
	 * The connector type array and where condition narrow this lookup; how they combine is left to
	 * implementations.
	 */
	Set<String> getGenericPinFromConnector(Context ctx, String id, String[] connectorTypes, String whereCondition) throws CATEleLogException;
	
    Map<String, String> getLogicalConnectorFromPin(Context ctx, List<String> ids) throws CATEleLogException;
	
	Set<String> getPinFromEqt(Context ctx, String id) throws CATEleLogException;
}
