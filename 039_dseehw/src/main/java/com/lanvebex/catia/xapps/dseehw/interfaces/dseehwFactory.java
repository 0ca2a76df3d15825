/*
 * Creates the dseehw authoring and navigation services by reading an implementation class name
 * from the corpus configuration for the context's URI version, then loading and constructing that
 * class by reflection.
 */
package com.lanvebex.catia.xapps.dseehw.interfaces;

import com.lanvebex.catia.xapps.dseehw.implementations.dseehwResourceHandler;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.xtools.ENOXMiscTools;
import com.lanvebex.enovia.xapps.xtools.ER.ENOXExceptionER;

import matrix.db.Context;

public class dseehwFactory 
{
	static dseehwResourceHandler _dseehwResource     =  new dseehwResourceHandler();
	static String                navigationFactory   =  "NavigationFactory"; 
	static String                authoringFactory    =  "AuthoringFactory";

	public static IdseehwAuthoring  getAuthoringServices(Context context) throws ENOXException 
	{
	    try 
		{
			// The configured class needs a no-argument constructor and must implement
			// IdseehwAuthoring, or the cast fails.
			return ( (IdseehwAuthoring)  Class.forName(_dseehwResource.getConfiguration(authoringFactory, ENOXMiscTools.getURIVersion(context))).getDeclaredConstructor().newInstance());
		} 
		catch (Exception e) 
		{
			// Any failure, such as an unknown class name or a failed cast, is rethrown wrapped as
			// ENOXExceptionER together with the context.
			throw new ENOXExceptionER(context, e);
		}
	}

	public static IdseehwNavigation getNavigationServices(Context context) throws ENOXException 
	{
	    try 
		{
			return ( (IdseehwNavigation) Class.forName(_dseehwResource.getConfiguration(navigationFactory, ENOXMiscTools.getURIVersion(context))).getDeclaredConstructor().newInstance() );
		} 
		catch (Exception e) 
		{
			throw new ENOXExceptionER(context, e);
		}
	}	
	
}
