package com.lanvebex.catia.xapps.dsengspt.interfaces;

import com.lanvebex.catia.xapps.dsengspt.implementations.dsengsptResourceHandler;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.xtools.ENOXMiscTools;
import com.lanvebex.enovia.xapps.xtools.ER.ENOXExceptionER;

import matrix.db.Context;

/**
 * Service handler for corpus "dsengspt".
 */
public class dsengsptFactory {
	static dsengsptResourceHandler _dsengsptResource = new dsengsptResourceHandler();
	static String authoringFactory = "AuthoringFactory";

	/**
	 * The authoring services of the support corpus: the class that the AuthoringFactory configuration
	 * entry names for the context's URI version.
	 */
	public static IdsengsptAuthoring getAuthoringServices(Context context) throws ENOXException {
		try {
			return (IdsengsptAuthoring) Class.forName(_dsengsptResource.getConfiguration(authoringFactory, ENOXMiscTools.getURIVersion(context))).getDeclaredConstructor().newInstance();
		} catch (Exception ex) {
			throw new ENOXExceptionER(context, ex);
		}
	}
}
