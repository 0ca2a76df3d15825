// Stand-in for the platform's IdentificationServicesProvider: Oxids of the objects and connections of the stand-in database.
package com.lanvebex.platform.model.services;

import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IOxidService;

import matrix.util.MatrixException;

public class IdentificationServicesProvider {
    public static IOxidService getOxidService() throws CommonWebException {
        return (context, physicalid) -> {
            if (context.db().object(physicalid) == null && context.db().connection(physicalid) == null) {
                throw new MatrixException("no object or connection has the physicalid '" + physicalid + "'");
            }
            return new Oxid(physicalid);
        };
    }
}
