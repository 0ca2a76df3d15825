package com.lanvebex.catia.xapps.dsfct.interfaces;

import com.lanvebex.catia.xapps.dsfct.implementations.dsfctResourceHandlerPUBLIC;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.flp.resource.NLS;
import com.lanvebex.enovia.xapps.xtools.ENOXMiscTools;

import matrix.db.Context;

/**
 * dsfct factory file for related to Functional decomposition Services
 * Factory deals with which class to choose based on the configuration of the server for the specified service by the user.
 *
 * 
 */

public class dsfctFactoryPUBLIC {
	/**
	 * One handler shared by every call of this class.
	 */
	private static dsfctResourceHandlerPUBLIC _dsfctResourceHandlerPUBLIC	   = new dsfctResourceHandlerPUBLIC();
	
	/**
	 * @param context
	 * @return IdsfctAuthoringPUBLIC
	 * @throws ENOXException
	 */
	public static IdsfctAuthoringPUBLIC getAuthoringServices(Context context) throws ENOXException{
		try {
			// The class name is read from the AuthoringFactory entry for the request's URI
			// version, so each version can map to its own class. Any failure, including a wrong
			// type, becomes a 500 error that keeps the cause.
			return (IdsfctAuthoringPUBLIC) Class.forName(_dsfctResourceHandlerPUBLIC.getConfiguration("AuthoringFactory",ENOXMiscTools.getURIVersion(context))).newInstance();
		} catch (Exception e) { throw new ENOXException(500, NLS.crs(context,"CRS.common.InternalError") , e); }
	}
	
}
