package com.lanvebex.catia.xapps.dslogpcb.interfaces;

import com.lanvebex.catia.xapps.dslogpcb.implementations.dslogpcbResourceHandler;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.xtools.ENOXMiscTools;
import com.lanvebex.enovia.xapps.xtools.ER.ENOXExceptionER;

import matrix.db.Context;

/**
 * 
 * This Factory class encapsulates an instance of dslogpcbNavigation or dslogpcb Authoring interface. 
 * <P>
 * The implementation class name is read from the configuration for the URI version of the context.
 */
public class dslogpcbFactory {

	/**
	 * One handler is shared by every call of both factory methods.
	 */
	static dslogpcbResourceHandler _dslogpcbResource = new dslogpcbResourceHandler();

	/**
	 * Configuration keys whose values, read per URI version, must be fully qualified class names
	 * for Class.forName.
	 */
	static String navigationFactory = "NavigationFactory";
	static String authoringFactory = "AuthoringFactory";


	/**
	 * Get the dslogpcb navigation services based on the configuration for the context's URI version.
	 * 
	 * @param context
	 *            the context
	 * @return The IdslogpcbNavigation specified in the configuration
	 * @throws ENOXException
	 */
	public static IdslogpcbNavigation getNavigationServices(Context context) throws ENOXException {
		try {
			// The configured class must have an accessible no-argument constructor and implement
			// IdslogpcbNavigation. A missing key, unknown class or wrong type all surface as
			// ENOXExceptionER. A new instance is built on every call.
			return (IdslogpcbNavigation) Class.forName(_dslogpcbResource.getConfiguration(navigationFactory,ENOXMiscTools.getURIVersion(context))).newInstance();

		} catch (Exception exception) {
			throw new ENOXExceptionER(context,exception);
		}
	}

	/**
	 * Get the dslogpcb authoring services based on the configuration for the context's URI version.
	 * 
	 * @param context
	 *            the context
	 * @return The IdslogpcbAuthoring specified in the configuration
	 * @throws ENOXException
	 */
	public static IdslogpcbAuthoring getAuthoringServices(Context context) throws ENOXException {
		try {
			// Same rules as getNavigationServices, except that the class must implement
			// IdslogpcbAuthoring.
			return (IdslogpcbAuthoring) Class.forName(_dslogpcbResource.getConfiguration(authoringFactory,ENOXMiscTools.getURIVersion(context))).newInstance();

		} catch (Exception exception) {
			throw new ENOXExceptionER(context,exception);
		}
	}

}
