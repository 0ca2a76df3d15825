/*
 * Creates the authoring service by reading an implementation class name from the dsengelec
 * configuration, keyed by AuthoringFactory and the context's URI version, then instantiating it by
 * reflection.
 */
package com.lanvebex.catia.xapps.dsengelec.interfaces;

import com.lanvebex.catia.xapps.dsengelec.implementations.dsengelecResourceHandler;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.xtools.ENOXMiscTools;
import com.lanvebex.enovia.xapps.xtools.ER.ENOXExceptionER;

import matrix.db.Context;

public class dsengelecFactory 
{
	/**
	 * One shared handler, created when the class loads.
	 */
	static dsengelecResourceHandler _dsengelecResource = new dsengelecResourceHandler();
	static String navigationFactory = "NavigationFactory";
	static String authoringFactory = "AuthoringFactory";
	
	public static IdsengelecAuthoring getAuthoringServices(Context context) throws ENOXException
	{
		try 
		{
			// Implementation class name is read from the corpus configuration for the request's URI version
			return (IdsengelecAuthoring) Class.forName(_dsengelecResource.getConfiguration(authoringFactory,ENOXMiscTools.getURIVersion(context))).newInstance();
		} 
		catch (Exception exception) 
		{
			// Any failure, such as an unknown class, failed construction or a class not
			// implementing IdsengelecAuthoring, is wrapped with the context.
			throw new ENOXExceptionER(context, exception);
		}
	}
}
