// Stand-in for the platform's NavigationServicesProvider: navigable objects and connections of the stand-in database.
package com.lanvebex.platform.model.services;

import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;

import matrix.db.Context;
import standin.NavItem;

public class NavigationServicesProvider {
    public static INavBusProvider getNavBusProvider() throws CommonWebException {
        return new INavBusProvider() {
            @Override
            public INavBusObject createNavBusObject(Context context, Oxid oxid) throws CommonWebException {
                if (context.db().object(oxid.getPhysicalid()) == null) {
                    throw new CommonWebException(oxid.getPhysicalid() + " is not an object");
                }
                return new NavItem(oxid.getPhysicalid());
            }

            @Override
            public INavBusConnection createNavBusConnection(Context context, Oxid oxid) throws CommonWebException {
                if (context.db().connection(oxid.getPhysicalid()) == null) {
                    throw new CommonWebException(oxid.getPhysicalid() + " is not a connection");
                }
                return new NavItem(oxid.getPhysicalid());
            }
        };
    }
}
