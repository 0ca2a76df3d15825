// Stand-in for the platform's IConnectionAuthoringServices: inserts an instance of a reference under a parent.
package com.lanvebex.platform.model.itf;

import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public interface IConnectionAuthoringServices {
    /** The new connection, of the first type of "FL_INSTANCE_PRIMARY_TYPE_LIST", from the parent to the child. */
    INavBusConnection insert(Context context, INavBusObject parent, INavBusObject child, Object a, Object b,
            Map<?, Object> attributes, Object c, Hashtable<String, List<String>> interfaces) throws CommonWebException;
}
