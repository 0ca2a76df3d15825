package com.lanvebex.catia.elelog.model.implementations;

import com.lanvebex.catia.elelog.model.itf.IEleLogEquipmentInstance;
import com.lanvebex.catia.elelog.model.itf.INavBusConnectionAccessor;
import com.lanvebex.catia.implementations.CATEscDictionaryAdapter;
import com.lanvebex.catia.itf.ICATEscDictionary;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;

import matrix.db.Context;

/**
 * Electrical Logical Equipment Instance
 */
public class EleLogEquipmentInstance extends CATEscDictionaryAdapter implements ICATEscDictionary, IEleLogEquipmentInstance, INavBusConnectionAccessor
{
	 /**
	  * Constructor. Proxy for business object
	  * @param context the business context
	  * @param busObject the platform business object for which the proxy must be created
	  * - this parameter must not be null
	  * @exception CommonWebException
	  */
	public EleLogEquipmentInstance(Context context,INavBusConnection busObject) throws CommonWebException 
	{
		// Construction is delegated entirely to CATEscDictionaryAdapter; this class adds only
		// typed access to the connection.
		super(context,busObject);
	}
	

	   /* 
	     * Get the underlying INavBusConnection
		*/
	@Override
	public INavBusConnection getNavBusConnection() 
	{
		// Casts the entity held by the adapter back to INavBusConnection, the type this proxy is
		// built from.
		return (INavBusConnection) _NavBusENtity;
	}	 
}
