// Stand-in for the platform's provider of navigable objects and connections.
package com.lanvebex.platform.model.itf.nav;

import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;

import matrix.db.Context;

public interface INavBusProvider {
    INavBusObject createNavBusObject(Context context, Oxid oxid) throws CommonWebException;

    INavBusConnection createNavBusConnection(Context context, Oxid oxid) throws CommonWebException;
}
