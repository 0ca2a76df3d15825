// Stand-in for the platform's navigable connection.
package com.lanvebex.platform.model.itf.nav;

public interface INavBusConnection {
}
