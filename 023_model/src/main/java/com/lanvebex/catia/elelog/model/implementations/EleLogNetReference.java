package com.lanvebex.catia.elelog.model.implementations;

import com.lanvebex.catia.elelog.model.itf.IEleLogNetReference;
import com.lanvebex.catia.elelog.model.itf.INavBusObjectAccessor;
import com.lanvebex.catia.implementations.CATEscDictionaryAdapter;
import com.lanvebex.catia.itf.ICATEscDictionary;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import matrix.db.Context;

/**
 *  The logical net reference implementation class. 
 */
public class EleLogNetReference extends CATEscDictionaryAdapter implements ICATEscDictionary ,IEleLogNetReference,INavBusObjectAccessor {
	
	
	/**
	 * 
	 * @param context : user context
	 * @param iBusObject : logical net object
	 * @throws CommonWebException
	 */
	public EleLogNetReference(Context context,INavBusObject iBusObject) throws CommonWebException
	{
		// The base adapter receives the session and the logical net bus object. This class adds
		// only read access to that object.
		super(context,iBusObject);
	}

	/**
	 * only the way to access to iBusObject 
	 */
	public INavBusObject getNavBusObject()
	{
		// The constructor is only given an INavBusObject, so the inherited entity is cast back to
		// that type.
		return (INavBusObject) _NavBusENtity;
	}

}
