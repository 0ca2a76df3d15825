/*
 * Occurrence type built on ICATEscObjectInContext. It adds a query that returns a list of
 * in-context objects and a boolean operation that takes one such object.
 */
package com.lanvebex.catia.elelog.model.itf;

import com.lanvebex.catia.itf.ICATEscObjectInContext;
import com.lanvebex.platform.model.CommonWebException;

import java.util.List;

import matrix.util.MatrixException;

public interface IEleLogEquipmentOccurrence extends ICATEscObjectInContext {

	public List<ICATEscObjectInContext> getConnectNets(); 
	
	/**
	 * Declares Exception besides its subtypes, so callers must catch or rethrow Exception itself.
	 */
	public boolean disconnectTo(ICATEscObjectInContext obj) throws CommonWebException,MatrixException, Exception;
}
