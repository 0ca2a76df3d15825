// Stand-in for the platform's INavBus: a navigable object or connection.
package com.lanvebex.platform.model.itf.nav;

public interface INavBus extends IUniversalNavBus {
}
