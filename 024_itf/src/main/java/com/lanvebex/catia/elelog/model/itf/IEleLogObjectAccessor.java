/*
 * Turns three kinds of input (string ids, bus objects, bus connections) into lists of Object under
 * a given database Context. Callers must cast each returned element to a concrete type.
 */
package com.lanvebex.catia.elelog.model.itf;

import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IEleLogObjectAccessor {
	/**
	 * Of the three lookups, only this id-based one leaves MatrixException out of its throws
	 * clause.
	 */
	public List<Object> getEleLogObjectFromIds(Context currentContext, List<String> listIds) throws CommonWebException;

	public List<Object> getEleLogObjectFromNavBusObject(Context currentContext, List<INavBusObject> listNavBus) throws CommonWebException, MatrixException;
	
	public List<Object> getEleLogObjectFromNavBusConnection(Context currentContext, List<INavBusConnection> listNavBus) throws CommonWebException, MatrixException;
}
