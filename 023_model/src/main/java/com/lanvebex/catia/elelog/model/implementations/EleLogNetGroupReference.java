/*
 * Wraps a navigable bus object as a net group reference, giving dictionary attribute access and
 * returning the object through the accessor interface.
 */
package com.lanvebex.catia.elelog.model.implementations;

import com.lanvebex.catia.elelog.model.itf.IEleLogNetGroupReference;
import com.lanvebex.catia.elelog.model.itf.INavBusObjectAccessor;
import com.lanvebex.catia.implementations.CATEscDictionaryAdapter;
import com.lanvebex.catia.itf.ICATEscDictionary;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import matrix.db.Context;

public class EleLogNetGroupReference extends CATEscDictionaryAdapter implements ICATEscDictionary, IEleLogNetGroupReference, INavBusObjectAccessor {

	private INavBusObject _NavBusObject = null;
	 
	public EleLogNetGroupReference(Context ctx, INavBusObject pointedNavBusObject) throws CommonWebException {
        super(ctx, pointedNavBusObject);
	}

	/**
	 * Retrieve the NavigableBusObject info.
	 */
	@Override
	public INavBusObject getNavBusObject() {
        // Reads the inherited bus entity, not the local field, and casts it back to the object the
        // constructor passed to the superclass.
        return (INavBusObject)this._NavBusENtity;
    }
}
