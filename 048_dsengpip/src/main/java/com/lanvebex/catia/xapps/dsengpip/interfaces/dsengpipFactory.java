package com.lanvebex.catia.xapps.dsengpip.interfaces;

import com.lanvebex.catia.xapps.dsengpip.implementations.dsengpipResourceHandler;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.xtools.ENOXMiscTools;
import com.lanvebex.enovia.xapps.xtools.ER.ENOXExceptionER;

import matrix.db.Context;

/**
 * Service handler for corpus "dsengpip".
 */
public class dsengpipFactory {
	static dsengpipResourceHandler _dsengpipResource = new dsengpipResourceHandler();
	static String authoringFactory = "AuthoringFactory";

	/**
	 * The authoring services of the piping corpus: the class that the AuthoringFactory configuration
	 * entry names for the context's URI version.
	 */
	public static IdsengpipAuthoring getAuthoringServices(Context context) throws ENOXException {
		try {
			return (IdsengpipAuthoring) Class.forName(_dsengpipResource.getConfiguration(authoringFactory, ENOXMiscTools.getURIVersion(context))).getDeclaredConstructor().newInstance();
		} catch (Exception ex) {
			throw new ENOXExceptionER(context, ex);
		}
	}
}
