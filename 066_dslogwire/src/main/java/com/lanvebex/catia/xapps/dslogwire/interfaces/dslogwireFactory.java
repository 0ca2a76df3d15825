package com.lanvebex.catia.xapps.dslogwire.interfaces;

import com.lanvebex.catia.xapps.dslogwire.implementations.dslogwireResourceHandler;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.xtools.ENOXMiscTools;
import com.lanvebex.enovia.xapps.xtools.ER.ENOXExceptionER;

import matrix.db.Context;

/**
 * Service Handler for corpus.
 */
public class dslogwireFactory  {
    /**
     * A single handler is shared by both factory methods for reading their configuration keys.
     */
    static dslogwireResourceHandler _dslogwireResource         = new dslogwireResourceHandler();
    static String navigationFactory                             ="NavigationFactory";
    static String	authoringFactory                            ="AuthoringFactory";

    
    /**
     * Method that redirects request to Navigation factory implementation for dslogwire/V1
     *
     * @param context   A valid 3DEXPERIENCE ematrix context
     * @return IdslogwireNavigation
     * @throws ENOXException
     */
    public static IdslogwireNavigation getNavigationServices(Context context) throws ENOXException {
        try{
             // The implementation class name comes from configuration under "NavigationFactory",
             // with the request's URI version in the default-values argument. A new instance is
             // created per call, so the class needs a public no-argument constructor and must
             // implement IdslogwireNavigation.
             return (IdslogwireNavigation)(Class.forName(_dslogwireResource.getConfiguration(navigationFactory, ENOXMiscTools.getURIVersion(context))).newInstance());
             }catch(Exception ex){
             // Any failure here is rethrown wrapped with the context, whether from a missing key,
             // an unknown class, a failed construction or a wrong type.
             throw new ENOXExceptionER(context,ex);
             }
        }
    /**
	 * Method that redirects request to Authoring factory implementation for dslogwire/V1
     *
     * @param context   A valid 3DEXPERIENCE ematrix context
     * @return IdslogwireAuthoring
     * @throws ENOXException
     */
	public static IdslogwireAuthoring getAuthoringServices(Context context) throws ENOXException {
  	  	try{
      	    // This uses the same lookup as navigation, keyed by "AuthoringFactory", and the named
      	    // class must implement IdslogwireAuthoring.
      	    return (IdslogwireAuthoring)(Class.forName(_dslogwireResource.getConfiguration(authoringFactory, ENOXMiscTools.getURIVersion(context))).newInstance());
        	 }catch(Exception ex){
        	throw new ENOXExceptionER(context,ex);
      		}
		}
}
