// Stand-in for the platform's identifiable object.
package com.lanvebex.platform.model.itf.nav;

public interface IOxIdentifiable {
    Object getOxid();
}
