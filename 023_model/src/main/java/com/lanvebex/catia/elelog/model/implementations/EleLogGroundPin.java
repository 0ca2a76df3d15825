/*
 * Wraps a navigable bus object as an electrical logical ground pin, with attribute access through
 * the dictionary adapter and the bus object handed back through the accessor interface.
 */
package com.lanvebex.catia.elelog.model.implementations;

import com.lanvebex.catia.elelog.model.itf.IEleLogGroundPin;
import com.lanvebex.catia.elelog.model.itf.INavBusObjectAccessor;
import com.lanvebex.catia.implementations.CATEscDictionaryAdapter;
import com.lanvebex.catia.itf.ICATEscDictionary;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import matrix.db.Context;

public class EleLogGroundPin extends CATEscDictionaryAdapter implements ICATEscDictionary, INavBusObjectAccessor, IEleLogGroundPin {
	private INavBusObject _NavBusObject = null;
	/**
	 * Static, so each construction replaces the one context shared by every ground pin.
	 */
	private static Context _ctx = null;
	
	public EleLogGroundPin(Context ctx, INavBusObject pointedNavBusObject) throws CommonWebException {
        super(ctx, pointedNavBusObject);
		// These null checks run only after the superclass constructor has been handed both
		// arguments.
		if(pointedNavBusObject == null){
			throw new CommonWebException("The input Working Form Oxid to create the Navigable Object is null");
		}
		if(ctx == null){
			throw new CommonWebException("The input Context is null ");
		}
		_NavBusObject = pointedNavBusObject;
		_ctx=ctx;
	}

	/**
	 * Retrieve the NavigableBusObject info.
	 */
	@Override
	public INavBusObject getNavBusObject() {
        return (INavBusObject)this._NavBusENtity;
    }
}
