// Stand-in for the platform's IUniversalNavBus: any navigable object or connection.
package com.lanvebex.platform.model.itf.nav;

public interface IUniversalNavBus {
}
