// Stand-in for the platform's IMdConvertServices: conversions between navigable objects and knowledge instances.
package com.lanvebex.platform.model.itf;

import com.lanvebex.knowledge_itfs.IKweInstance;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import java.util.Hashtable;
import java.util.List;

import matrix.db.Context;

public interface IMdConvertServices {
    List<IKweInstance> convertINavBusObjectsInLWCKweKernelObjectWrappers(Context context, List<INavBusObject> objects)
            throws CommonWebException;

    List<IKweInstance> convertIDsInLWCKweKernelObjectWrappers(Context context, List<String> ids) throws CommonWebException;

    List<?> convertLWCKweKernelObjectWrappersInINabusObjects(Context context, List<IKweInstance> instances)
            throws CommonWebException;

    Hashtable<String, String> convertHashtableDicoPublicAttributeIntoHashtableString(Context context, Hashtable<?, Object> values)
            throws CommonWebException;
}
