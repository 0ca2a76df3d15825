/*
 * Net group occurrence that adds one boolean operation taking an in-context object.
 */
package com.lanvebex.catia.elelog.model.itf;

import com.lanvebex.catia.itf.ICATEscObjectInContext;

public interface IEleLogNetGroupOccurrence extends ICATEscObjectInContext {

	public boolean reparentObject(final ICATEscObjectInContext instance) throws Exception;

}
