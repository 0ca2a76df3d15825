/*
 * Wraps a navigable bus connection as a net instance, giving dictionary attribute access and
 * returning the connection through the accessor interface.
 */
package com.lanvebex.catia.elelog.model.implementations;

import com.lanvebex.catia.elelog.model.itf.IEleLogNetInstance;
import com.lanvebex.catia.elelog.model.itf.INavBusConnectionAccessor;
import com.lanvebex.catia.implementations.CATEscDictionaryAdapter;
import com.lanvebex.catia.itf.ICATEscDictionary;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;

import matrix.db.Context;

/** 
 * Class corresponding to NetInstance. 
 */
public class EleLogNetInstance extends CATEscDictionaryAdapter implements ICATEscDictionary, IEleLogNetInstance, INavBusConnectionAccessor {

	public EleLogNetInstance(Context ctx, INavBusConnection connection) throws CommonWebException{
		super(ctx, connection);
	}
	
	/**
	 * Retrieve the NavigableBusConnection info.
	 */
	@Override
	public INavBusConnection getNavBusConnection() {
		// Casts the inherited bus entity back to the connection the constructor passed to the
		// superclass.
		return (INavBusConnection)this._NavBusENtity;
	}

}
