package com.lanvebex.catia.elelog.model.implementations;

import com.lanvebex.catia.elelog.model.itf.IEleLogPin;
import com.lanvebex.catia.elelog.model.itf.INavBusObjectAccessor;
import com.lanvebex.catia.implementations.CATEscDictionaryAdapter;
import com.lanvebex.catia.itf.ICATEscDictionary;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.fl.itf.IFLNavigationServices;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import matrix.db.Context;

/**
 *  Logical Pin  object implementation.
 */
public class EleLogPin extends CATEscDictionaryAdapter implements ICATEscDictionary, INavBusObjectAccessor, IEleLogPin {

	/**
	 * instance of the flNavigationService
	 */
	private IFLNavigationServices flNavigationServices ;
	
	
	/**
	 * Logical Pin Constructor
	 * 
	 * @param ctx : interactive user Session
	 * @param iBusObject :iBusObject related to the logical object
	 * @throws      CommonWebException When an error occurs during properties initialization.
	 */
	public EleLogPin(Context ctx, INavBusObject iBusObject) throws CommonWebException
	{
		// The base adapter receives the session and the pin bus object. A failure during its
		// initialization surfaces as CommonWebException.
		super(ctx,iBusObject);
	}
	
	/**
	 * Return the iBusObject
	 * 
	 * @return the role iBusObject related to the logical object
	 */
	 public INavBusObject getNavBusObject()
	 {
		 // The constructor is only given an INavBusObject, so the inherited entity is cast back to
		 // that type.
		 return  (INavBusObject) _NavBusENtity;	  
	 }

}
