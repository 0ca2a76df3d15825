package com.lanvebex.catia.dsengpiping.services.update;

import com.lanvebex.catia.implementations.CATEscDictionaryAdapter;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBus;

import matrix.db.Context;

/**
 * Writes attributes on one piping navigation object through the dictionary adapter it extends;
 * callers pass the converted attribute table to setAttributes.
 */
public class CATDsengPipingAttributesUpdate extends CATEscDictionaryAdapter {
	
	/**
	 * constructor : CATEscDictionaryAdapter
	 * Set Dictionary context 
	 * 
	 * @param context : context 
	 * @param iobj_ : INavBus object on input of service 
	 * 
	 */	
	public CATDsengPipingAttributesUpdate(Context context, INavBus iobj_) throws CommonWebException {
		
		// Binds the adapter to this context and object; its CommonWebException is passed on to the
		// caller.
		super(context, iobj_);
	}

	/**
	 * Status Code 200 : Functional ok
	 */
	protected static final int STATUS_CODE_200 = 200;
	
	/**
	 * Status Code 400 : Bad Request
	 */
	protected static final int STATUS_CODE_400 = 400;
	
	/**
	 * Status Code 403 : Forbidden
	 */
	protected static final int STATUS_CODE_403 = 403;

	/**
	 * Status Code 500 : Internal Server Error
	 */
	protected static final int STATUS_CODE_500 = 500;
	
}
