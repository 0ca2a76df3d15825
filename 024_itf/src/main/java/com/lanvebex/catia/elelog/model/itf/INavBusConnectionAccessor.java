/*
 * Single getter returning an INavBusConnection, with no checked exceptions.
 */
package com.lanvebex.catia.elelog.model.itf;

import com.lanvebex.platform.model.itf.nav.INavBusConnection;

public interface INavBusConnectionAccessor {

	INavBusConnection getNavBusConnection();

}
