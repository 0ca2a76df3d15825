package com.lanvebex.catia.xapps.dslogeqt.interfaces;

import com.lanvebex.catia.xapps.dslogeqt.implementations.dslogeqtResourceHandler;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.xtools.ENOXMiscTools;
import com.lanvebex.enovia.xapps.xtools.ER.ENOXExceptionER;

import matrix.db.Context;

public class dslogeqtFactory
{
	/**
	 * One handler is shared by both factory methods for their configuration lookups.
	 */
	static dslogeqtResourceHandler _dslogeqtResource = new dslogeqtResourceHandler();

	/**
	 * Configuration keys; they must match the property names in dslogeqt_Configuration.properties.
	 */
	static String navigationFactory = "NavigationFactory";

	static String authoringFactory = "AuthoringFactory";

	/***************************************************
	 *
	 * Navigation API
	 *
	 ***************************************************/

	/**
	 * Returns the Navigation API for the equipment service
	 * 
	 * @param context
	 *            The Context
	 * @return the equipment Navigation Service interface
	 * @throws ENOXException
	 *            if the configured implementation cannot be instantiated
	 */
	public static IdslogeqtNavigation getNavigationServices(Context context) throws ENOXException
	{
		try
		{
			// The configured value must be a fully qualified class with a no-arg constructor that
			// implements IdslogeqtNavigation. A new instance is created on every call.
			return (IdslogeqtNavigation) Class.forName(
					_dslogeqtResource.getConfiguration(navigationFactory, ENOXMiscTools.getURIVersion(context)))
					.newInstance();
		}
		catch (Exception e)
		{
			// A missing key, unknown class, failed constructor or wrong type all end up wrapped in
			// ENOXExceptionER.
			throw new ENOXExceptionER(context, e);
		}
	}
	
	/**
	 * Returns the Authoring API for the equipment service
	 * 
	 * @param context
	 *            The Context
	 * @return the equipment Authoring Service interface
	 * @throws ENOXException
	 *            if the configured implementation cannot be instantiated
	 */
	public static IdslogeqtAuthoring getAuthoringServices(Context context) throws ENOXException
	{
		try
		{
			// Same rules as the navigation lookup, but the class must implement
			// IdslogeqtAuthoring.
			return (IdslogeqtAuthoring) Class.forName(
					_dslogeqtResource.getConfiguration(authoringFactory, ENOXMiscTools.getURIVersion(context)))
					.newInstance();
		}
		catch (Exception e)
		{
			throw new ENOXExceptionER(context, e);
		}
	}

}
