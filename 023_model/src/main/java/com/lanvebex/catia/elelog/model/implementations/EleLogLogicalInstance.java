/*
 * Wraps a navigable bus connection as an instance of an electrical logical reference, giving
 * dictionary attribute access and handing the connection back through the accessor interface.
 */
package com.lanvebex.catia.elelog.model.implementations;

import com.lanvebex.catia.elelog.model.itf.IEleLogLogicalInstance;
import com.lanvebex.catia.elelog.model.itf.INavBusConnectionAccessor;
import com.lanvebex.catia.implementations.CATEscDictionaryAdapter;
import com.lanvebex.catia.itf.ICATEscDictionary;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;

import matrix.db.Context;

/**
 * Instance of element Electrical Logical Reference
 */
public class EleLogLogicalInstance extends CATEscDictionaryAdapter implements ICATEscDictionary,INavBusConnectionAccessor, IEleLogLogicalInstance {
	private INavBusConnection _NavBusConnection ;
	public static Context  _ctx = null;
	
	public EleLogLogicalInstance(Context ctx, INavBusConnection connection) throws CommonWebException{
		super(ctx,connection);
	}

	
	/**
	 * Retrieve the NavigableBusConnection info.
	 */
	@Override
	public INavBusConnection getNavBusConnection() {
		// Returns the inherited bus entity cast to a connection, since the constructor passes the
		// connection only to the superclass.
		return(INavBusConnection)this._NavBusENtity;
	}

}
