package com.lanvebex.catia.xapps.dslog.interfaces;

import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.flp.resource.Configuration;
import com.lanvebex.enovia.xapps.flp.resource.NLS;
import com.lanvebex.enovia.xapps.xtools.ENOXMiscTools;

import matrix.db.Context;

/**
 * Factory API
 */
public class dslogFactoryPUBLIC
{
    /**
     * Used to get all logical related operations:
     * - logical reference creation, deletion
     * - logical instance creation, deletion, replacement
     * - system type reference creation, deletion
     * - system type instance creation, deletion, replacement
     * - interface creation, deletion, replacement
     *  
     * @param iContext
     * @return IdslogAuthoringPUBLIC authoring services interface
     * @throws ENOXException
     */
    public static IdslogAuthoringPUBLIC getAuthoringServices(Context iContext) throws ENOXException {
        // The class name is read from configuration per URI version. A configured class that does
        // not implement the interface fails on the cast with ClassCastException, outside the
        // wrapping below.
        return (IdslogAuthoringPUBLIC) getImplentationObject(iContext, Configuration.dslogPUBLIC("AuthoringFactory", ENOXMiscTools.getURIVersion(iContext)));
    }

    // ---------------------------------------------------------------------------
    // Internal tools
    // ---------------------------------------------------------------------------  
    private static Object getImplentationObject(Context iContext, String ioClassName) throws ENOXException{
        Object iObj;
        try{
            // A new instance is made on each call, which needs a no-argument constructor.
            iObj = Class.forName(ioClassName).newInstance();
        }catch(Exception e){
            throw new ENOXException(500, NLS.crs(iContext, "CRS.common.InternalError", new String[0]), e);
        }
        return iObj;
    }

}
