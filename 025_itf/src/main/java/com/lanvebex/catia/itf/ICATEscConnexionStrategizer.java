/*
 * Declares the operations a connection strategy offers on objects in context: connecting,
 * disconnecting and reparenting a pair, and exposing or concealing a port. Each operation takes a
 * matrix Context and returns a boolean. ICATEscStrategizerFactory supplies instances.
 */
package com.lanvebex.catia.itf;

import com.lanvebex.platform.model.CommonWebException;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface ICATEscConnexionStrategizer {

	/**
	 * Each method declares Exception besides the specific types, so callers must catch or rethrow
	 * any checked exception.
	 */
	public boolean connectObjects(Context context,ICATEscObjectInContext from,ICATEscObjectInContext to) throws MatrixException, CommonWebException, Exception;
	public boolean exposePort(Context context,ICATEscObjectInContext port) throws MatrixException, CommonWebException, Exception;
	public boolean disconnectObjects(Context context,ICATEscObjectInContext from,ICATEscObjectInContext to) throws MatrixException, CommonWebException, Exception;
	public boolean reparentObjects(Context context,ICATEscObjectInContext from,ICATEscObjectInContext to) throws MatrixException, CommonWebException, Exception;
	public boolean concealPort(Context context,ICATEscObjectInContext port) throws MatrixException, CommonWebException, Exception;
	
}
