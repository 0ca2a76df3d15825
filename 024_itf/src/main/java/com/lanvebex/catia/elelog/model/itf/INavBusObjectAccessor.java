/*
 * Single getter returning an INavBusObject, with no checked exceptions.
 */
package com.lanvebex.catia.elelog.model.itf;

import com.lanvebex.platform.model.itf.nav.INavBusObject;

public interface INavBusObjectAccessor {

	INavBusObject getNavBusObject();

}
