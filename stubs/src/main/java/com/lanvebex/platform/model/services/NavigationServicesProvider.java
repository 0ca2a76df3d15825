// Stand-in for the platform's NavigationServicesProvider: navigable objects and connections of the stand-in database.
package com.lanvebex.platform.model.services;

import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;

import matrix.db.Context;
import standin.NavBus;

public class NavigationServicesProvider {
    public static INavBusProvider getNavBusProvider() throws CommonWebException {
        return new INavBusProvider() {
            @Override
            public INavBusObject createNavBusObject(Context context, Oxid oxid) throws CommonWebException {
                if (oxid == null || context.db().object(oxid.getPhysicalid()) == null) {
                    throw new CommonWebException(CommonWebException.badInput_ErrorCode, "no business object " + oxid);
                }
                return new NavBus.Obj(context, oxid);
            }

            @Override
            public INavBusConnection createNavBusConnection(Context context, Oxid oxid) throws CommonWebException {
                if (oxid == null || context.db().connection(oxid.getPhysicalid()) == null) {
                    throw new CommonWebException(CommonWebException.badInput_ErrorCode, "no connection " + oxid);
                }
                return new NavBus.Connection(context, oxid);
            }
        };
    }
}
