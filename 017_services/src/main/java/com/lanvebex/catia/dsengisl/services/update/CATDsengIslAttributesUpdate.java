/*
 * Writes attributes onto an insulation object or connection through CATEscDictionaryAdapter; the
 * authoring service creates one per entry and calls setAttributes on it.
 */
package com.lanvebex.catia.dsengisl.services.update;

import com.lanvebex.catia.implementations.CATEscDictionaryAdapter;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBus;

import matrix.db.Context;

/**Updates the attributes of an insulation object through the dictionary adapter.
 *
 */
public class CATDsengIslAttributesUpdate extends CATEscDictionaryAdapter
{
	// Response codes
	protected final static int STATUS_CODE_200 = 200;
	protected final static int STATUS_CODE_400 = 400;
	protected final static int STATUS_CODE_403 = 403;
	protected final static int STATUS_CODE_500 = 500;

	/**
	 * The constructor only passes the context and navigation object on to the adapter;
	 * setAttributes and all other behaviour come from the superclass.
	 */
	public CATDsengIslAttributesUpdate(Context context, INavBus instance) throws CommonWebException
	{
		super(context,instance);
	}

}
