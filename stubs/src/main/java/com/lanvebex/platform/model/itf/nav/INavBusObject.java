// Stand-in for the platform's navigable business object.
package com.lanvebex.platform.model.itf.nav;

public interface INavBusObject {
}
