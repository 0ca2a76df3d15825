/*
 * Creates the dslognet navigation and authoring services at runtime: each method reads a class
 * name from the dslognet configuration under a fixed key, passing the request's URI version as an
 * argument, then builds that class reflectively through its no-argument constructor. Each call
 * makes a new instance; nothing is cached, and any failure is rethrown as ENOXExceptionER with the
 * context.
 */
package com.lanvebex.catia.xapps.dslognet.interfaces;

import com.lanvebex.catia.xapps.dslognet.implementations.dslognetResourceHandler;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.xtools.ENOXMiscTools;
import com.lanvebex.enovia.xapps.xtools.ER.ENOXExceptionER;

import matrix.db.Context;

/**
 * Factory for bootstrap instantiation
 * 
 * 
 */
public class dslognetFactory {
	
	// ----------------------------------- Attributes -----------------------
	
	static dslognetResourceHandler _dslognetResource = new dslognetResourceHandler(); 
	/**
	 * Configuration keys whose values must name classes implementing the matching interface.
	 */
	static String navigationFactory = "NavigationFactory";
	static String authoringFactory = "AuthoringFactory";


	/**
	 * getNavigationServices from the dslognet configuration file
	 * 
	 * @return IdslognetNavigation
	 * @throws ENOXException
	 */
	public static IdslognetNavigation getNavigationServices(final Context context) throws ENOXException {
		
		try {
			// A missing class, a class without an accessible no-argument constructor, or one not
			// implementing the interface (ClassCastException) all end in the catch below.
			final Object objectNavigation = (IdslognetNavigation) Class.forName(_dslognetResource.getConfiguration (navigationFactory, ENOXMiscTools.getURIVersion(context))).newInstance();
			return (IdslognetNavigation)objectNavigation;
		}catch (Exception ex) {
			throw new ENOXExceptionER (context, ex);
		}
	}
	/**
	 * getAuthoringServices from the dslognet configuration file
	 * 
	 * @return IdslognetAuthoring
	 * @throws ENOXException
	 */
	public static IdslognetAuthoring getAuthoringServices(final Context context) throws ENOXException {
		
		try {
			// Same lookup as navigation, keyed by AuthoringFactory.
			final Object objectAuthoring = (IdslognetAuthoring) Class.forName(_dslognetResource.getConfiguration (authoringFactory, ENOXMiscTools.getURIVersion(context))).newInstance();
			return (IdslognetAuthoring)objectAuthoring;
		}catch (Exception ex) {
			throw new ENOXExceptionER (context, ex);
		} 
	}
}
