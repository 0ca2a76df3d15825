// Stand-in for the platform's MdConvertServicesProvider: conversions between the data's navigable objects, their knowledge wrappers and attribute names.
package com.lanvebex.platform.model.services;

import com.lanvebex.i3dx.lwc.LWCKweKernelObjectWrapper;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.knowledge_itfs.IKweInstance;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.IMdConvertServices;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;
import standin.NavBus;

public class MdConvertServicesProvider {
    public static IMdConvertServices getConvertServices() throws CommonWebException {
        return new IMdConvertServices() {
            @Override
            public List<IKweInstance> convertINavBusObjectsInLWCKweKernelObjectWrappers(Context context, List<INavBusObject> objects) {
                List<String> ids = new ArrayList<>();
                objects.forEach(object -> ids.add(NavBus.physicalid(object)));
                return convertIDsInLWCKweKernelObjectWrappers(context, ids);
            }

            @Override
            public List<IKweInstance> convertIDsInLWCKweKernelObjectWrappers(Context context, List<String> ids) {
                List<IKweInstance> wrappers = new ArrayList<>();
                ids.forEach(id -> wrappers.add(new LWCKweKernelObjectWrapper(context, id)));
                return wrappers;
            }

            @Override
            public List<?> convertLWCKweKernelObjectWrappersInINabusObjects(Context context, List<IKweInstance> instances)
                    throws CommonWebException {
                List<INavBusObject> objects = new ArrayList<>();
                try {
                    for (IKweInstance instance : instances) {
                        objects.add((INavBusObject) NavBus.of(context, ((LWCKweKernelObjectWrapper) instance).getPhysicalId()));
                    }
                } catch (MatrixException e) {
                    throw new CommonWebException(e.getMessage(), e);
                }
                return objects;
            }

            /** Each attribute by its full name, with its value as text. */
            @Override
            public Hashtable<String, String> convertHashtableDicoPublicAttributeIntoHashtableString(Context context,
                    Hashtable<?, Object> values) throws CommonWebException {
                Hashtable<String, String> texts = new Hashtable<>();
                try {
                    for (Map.Entry<?, Object> value : values.entrySet()) {
                        texts.put(((IPLMDictionaryPublicAttributeItf) value.getKey()).getFullName(context), String.valueOf(value.getValue()));
                    }
                } catch (MatrixException e) {
                    throw new CommonWebException(e.getMessage(), e);
                }
                return texts;
            }
        };
    }
}
