// Stand-in for the platform's navigable business object.
package com.lanvebex.platform.model.itf.nav;

import com.lanvebex.platform.model.CommonWebException;

import java.util.List;

public interface INavBusObject extends INavBus {
    /** The connections that go from this object. */
    List<INavBusConnection> listChildren() throws CommonWebException;
}
