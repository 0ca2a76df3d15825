/*
 * Creates the authoring service from a class name read from the corpus configuration, so the
 * implementation can change with the context's URI version without changing this code.
 */
package com.lanvebex.catia.xapps.dsenghvac.interfaces;

import com.lanvebex.catia.xapps.dsenghvac.implementations.dsenghvacResourceHandler;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.xtools.ENOXMiscTools;
import com.lanvebex.enovia.xapps.xtools.ER.ENOXExceptionER;

import matrix.db.Context;

public class dsenghvacFactory {

	// create the dsengelecResource objet
	static dsenghvacResourceHandler _dsenghvacResource = new dsenghvacResourceHandler();

    static String navigationFactory = "NavigationFactory";
	static String authoringFactory = "AuthoringFactory";
	

	/**
	 * Instantiates the authoring services class configured for the context's URI version
	 */
	public static IdsenghvacAuthoring getAuthoringServices(Context context) throws ENOXException {
		try {
			// The AuthoringFactory key, with the URI version as parameter, must yield a fully
			// qualified class name that implements IdsenghvacAuthoring and has an accessible
			// no-argument constructor.
			return (IdsenghvacAuthoring)Class.forName(_dsenghvacResource.getConfiguration (authoringFactory, ENOXMiscTools.getURIVersion(context))).newInstance();
		} catch (Exception e) {
	    	// Any failure is wrapped in ENOXExceptionER with the context, including the lookup, a
	    	// missing class, instantiation or a failed cast.
	    	throw new ENOXExceptionER(context, e);
		}
		}
	
}
