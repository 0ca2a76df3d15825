package com.lanvebex.catia.xapps.dsspp.interfaces;

import com.lanvebex.catia.xapps.dsspp.implementations.dssppResourceHandler;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.xtools.ENOXMiscTools;
import com.lanvebex.enovia.xapps.xtools.ER.ENOXExceptionER;

import matrix.db.Context;

/**
 * Service Handler for corpus.
 */
public class dssppFactory {
	static dssppResourceHandler _dssppResource = new dssppResourceHandler();
	static String navigationFactory = "NavigationFactory";
	static String authoringFactory = "AuthoringFactory";

	/**
	 * Method that redirects request to Navigation factory implementation for dsspp/V1
	 *
	 * @param context A valid 3DEXPERIENCE ematrix context
	 * @return IdssppNavigation
	 * @throws ENOXException
	 */
	public static IdssppNavigation getNavigationServices(Context context) throws ENOXException {
		try {
			return (IdssppNavigation) Class.forName(_dssppResource.getConfiguration(navigationFactory, ENOXMiscTools.getURIVersion(context))).getDeclaredConstructor().newInstance();
		} catch (Exception ex) {
			throw new ENOXExceptionER(context, ex);
		}
	}

	/**
	 * Method that redirects request to Authoring factory implementation for dsspp/V1
	 *
	 * @param context A valid 3DEXPERIENCE ematrix context
	 * @return IdssppAuthoring
	 * @throws ENOXException
	 */
	public static IdssppAuthoring getAuthoringServices(Context context) throws ENOXException {
		try {
			return (IdssppAuthoring) Class.forName(_dssppResource.getConfiguration(authoringFactory, ENOXMiscTools.getURIVersion(context))).getDeclaredConstructor().newInstance();
		} catch (Exception ex) {
			throw new ENOXExceptionER(context, ex);
		}
	}
}
