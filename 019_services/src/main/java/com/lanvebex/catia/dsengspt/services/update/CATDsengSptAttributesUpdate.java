/*
 * Binds the inherited dictionary adapter to a context and a navigation object; the authoring
 * service creates one per request and calls its inherited setAttributes.
 */
package com.lanvebex.catia.dsengspt.services.update;

import com.lanvebex.catia.implementations.CATEscDictionaryAdapter;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBus;

import matrix.db.Context;

public class CATDsengSptAttributesUpdate extends CATEscDictionaryAdapter{
	protected static final int STATUS_CODE_200 = 200;
	protected static final int STATUS_CODE_403 = 403;
	protected static final int STATUS_CODE_400 = 400;
	protected static final int STATUS_CODE_500 = 500;
	
	public CATDsengSptAttributesUpdate(Context context,INavBus busObject) throws CommonWebException
	  {
	    // Any CommonWebException thrown by the parent constructor propagates to the caller.
	    super(context, busObject);
	  }

}
