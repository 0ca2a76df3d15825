/*
 * Extends ICATEscObjectInContext with a lookup that returns one in-context object, plus two
 * boolean operations that each take one.
 */
package com.lanvebex.catia.elelog.model.itf;

import com.lanvebex.catia.itf.ICATEscObjectInContext;

public interface IEleLogNetOccurrence extends ICATEscObjectInContext {

	public ICATEscObjectInContext getNetGroupOccurrences();

	/**
	 * Both boolean operations declare Exception, so callers must handle any checked exception.
	 */
	public boolean reparentObject(final ICATEscObjectInContext instance) throws Exception;

	public boolean disconnectTo(final ICATEscObjectInContext instance) throws Exception;
}
