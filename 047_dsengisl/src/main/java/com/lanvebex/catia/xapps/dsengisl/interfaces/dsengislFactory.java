/*
 * Creates the authoring service by reading a class name from the dsengisl configuration under the
 * key AuthoringFactory, with the context's URI version passed as a formatting argument. It then
 * instantiates that class reflectively and casts it to IdsengislAuthoring.
 */
package com.lanvebex.catia.xapps.dsengisl.interfaces;

import com.lanvebex.catia.xapps.dsengisl.implementations.dsengislResourceHandler;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.xtools.ENOXMiscTools;
import com.lanvebex.enovia.xapps.xtools.ER.ENOXExceptionER;

import matrix.db.Context;

public class dsengislFactory {

	static dsengislResourceHandler _dsengislResource=new dsengislResourceHandler();

	static String navigationFactory="NavigationFactory";
	static String authoringFactory="AuthoringFactory";

	public static IdsengislAuthoring getAuthoringServices(Context pContext) throws ENOXException {
		
	    try {
	    	return  (IdsengislAuthoring) Class.forName(_dsengislResource.getConfiguration(authoringFactory,ENOXMiscTools.getURIVersion(pContext))).newInstance();
	    }
	    catch  (Exception e) {
	    	// Configuration, class lookup, instantiation and cast failures are all caught here and
	    	// rethrown wrapped together with the context.
	    	throw new ENOXExceptionER(pContext, e);
	    }
	}

}
