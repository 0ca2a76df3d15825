package com.lanvebex.catia.xapps.dsengeqt.interfaces;

import com.lanvebex.catia.xapps.dsengeqt.implementations.dsengeqtResourceHandler;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.xtools.ENOXMiscTools;
import com.lanvebex.enovia.xapps.xtools.ER.ENOXExceptionER;

import matrix.db.Context;

/**
 * Service handler for corpus "dsengeqt".
 */
public class dsengeqtFactory {
	static dsengeqtResourceHandler _dsengeqtResource = new dsengeqtResourceHandler();
	static String authoringFactory = "AuthoringFactory";

	/**
	 * The authoring services of the equipment corpus: the class that the AuthoringFactory configuration
	 * entry names for the context's URI version.
	 */
	public static IdsengeqtAuthoring getAuthoringServices(Context context) throws ENOXException {
		try {
			return (IdsengeqtAuthoring) Class.forName(_dsengeqtResource.getConfiguration(authoringFactory, ENOXMiscTools.getURIVersion(context))).getDeclaredConstructor().newInstance();
		} catch (Exception ex) {
			throw new ENOXExceptionER(context, ex);
		}
	}
}
