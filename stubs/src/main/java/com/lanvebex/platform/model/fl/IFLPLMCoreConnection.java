// Stand-in for the platform's IFLPLMCoreConnection: an exposition or connection of functional-logical ports.
package com.lanvebex.platform.model.fl;

import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

public interface IFLPLMCoreConnection {
    INavBusConnection getExposingFLInstance();

    INavBusConnection getExposedFLInstance();

    INavBusObject getExposingFLPort();

    INavBusObject getExposedFLPort();

    Object getPLMConnection();
}
