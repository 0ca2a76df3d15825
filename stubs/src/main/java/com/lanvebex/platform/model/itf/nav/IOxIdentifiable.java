// Stand-in for the platform's identifiable object.
package com.lanvebex.platform.model.itf.nav;

import com.lanvebex.platform.model.Oxid;

public interface IOxIdentifiable {
    Oxid getOxid();
}
