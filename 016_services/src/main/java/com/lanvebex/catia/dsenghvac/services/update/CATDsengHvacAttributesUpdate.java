/*
 * Gives the HVAC authoring service a dictionary adapter bound to one context and one navigated
 * object; the setAttributes call that service makes is inherited from CATEscDictionaryAdapter.
 */
package com.lanvebex.catia.dsenghvac.services.update;

import com.lanvebex.catia.implementations.CATEscDictionaryAdapter;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBus;

import matrix.db.Context;

public class CATDsengHvacAttributesUpdate extends CATEscDictionaryAdapter{

	protected static final int STATUS_CODE_200 = 200;
	protected static final int STATUS_CODE_400 = 400;
	protected static final int STATUS_CODE_403 = 403;
	protected static final int STATUS_CODE_500 = 500;
	
	/**
	 * Both arguments go straight to the adapter; the object may be a bus object or a connection.
	 */
	public CATDsengHvacAttributesUpdate(Context matrixContext, INavBus busObj) throws CommonWebException {
		super(matrixContext, busObj);
	}

	
}
