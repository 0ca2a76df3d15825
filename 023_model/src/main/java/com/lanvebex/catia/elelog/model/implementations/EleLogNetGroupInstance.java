/*
 * Wraps a navigable bus connection as a net group instance, giving dictionary attribute access and
 * returning the connection through the accessor interface.
 */
package com.lanvebex.catia.elelog.model.implementations;

import com.lanvebex.catia.elelog.model.itf.IEleLogNetGroupInstance;
import com.lanvebex.catia.elelog.model.itf.INavBusConnectionAccessor;
import com.lanvebex.catia.implementations.CATEscDictionaryAdapter;
import com.lanvebex.catia.itf.ICATEscDictionary;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;

import matrix.db.Context;

public class EleLogNetGroupInstance extends CATEscDictionaryAdapter implements ICATEscDictionary, IEleLogNetGroupInstance,  INavBusConnectionAccessor {
	private INavBusConnection _NavBusConnection ;
	
	public EleLogNetGroupInstance(Context ctx, INavBusConnection connection) throws CommonWebException{
		super(ctx,connection);
	}

	
	/**
	 * Retrieve the NavigableBusConnection info.
	 */
	@Override
	public INavBusConnection getNavBusConnection() {
		// Hands back the inherited bus entity, which the constructor gave to the superclass as the
		// connection.
		return (INavBusConnection)this._NavBusENtity;
	}

}
