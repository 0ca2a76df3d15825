// Stand-in for the platform's KweInterfacesServices: its factory prepares creations in the stand-in database.
package com.lanvebex.knowledge_itfs;

import com.lanvebex.i3dx.lwc.LWCKweKernelObjectWrapper;
import com.lanvebex.i3dx.lwc.LWCTemplate;
import com.lanvebex.i3dx.lwc.LWCTemplateFactory;

import java.util.List;
import java.util.Map;

import matrix.db.Context;

import standin.Kwe;

public class KweInterfacesServices {
    public static IPLMKweFactoryWithBLs getPLMKweFactoryWithBLs() {
        return new IPLMKweFactoryWithBLs() {
            @Override
            public Object createConnection(Context context, LWCTemplateFactory factory, Map<String, Object> infos,
                    String type, Object linkables, List<String> extensions, String vault, LWCKweKernelObjectWrapper parent)
                    throws PLMKweException {
                if (context.db().type(type).isMissingNode()) {
                    throw new PLMKweException("unknown type " + type);
                }
                return new LWCTemplate(context, type, vault, parent);
            }

            @Override
            public Object createPort(Context context, IPLMKweFactory factory, Map<?, ?> infos, String type,
                    Object linkables, List<?> attributes, String policy, IKweInstance parent) throws PLMKweException {
                return factory.createConnection(context, type, parent);
            }

            /** The factory's template (the stand-in serves no tenants), with the values the type's business logic gives a new object. */
            @Override
            public Object createBusinessObject(Context context, IPLMKweFactory factory, Map<String, Object> operation, String type,
                    List<?> attributes, Object parent) throws PLMKweException {
                LWCTemplate template = ((LWCTemplateFactory) factory).createBusinessObject(context, null);
                template.setValues(Kwe.newObject(context.db(), type));
                return template;
            }
        };
    }

    public static IKweDictionary getKweDictionary() {
        return Kwe.ENGINE;
    }

    public static IKweValueFactory getKweValueFactory() {
        return Kwe.ENGINE;
    }
}
