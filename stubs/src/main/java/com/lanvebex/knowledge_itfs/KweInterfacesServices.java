// Stand-in for the platform's KweInterfacesServices: its factory prepares creations in the stand-in database.
package com.lanvebex.knowledge_itfs;

import com.lanvebex.i3dx.lwc.LWCTemplate;

public class KweInterfacesServices {
    public static IPLMKweFactoryWithBLs getPLMKweFactoryWithBLs() {
        return (context, factory, infos, type, linkables, extensions, vault, parent) -> {
            if (context.db().type(type).isMissingNode()) {
                throw new PLMKweException("unknown type " + type);
            }
            return new LWCTemplate(context, type, vault, parent);
        };
    }

    public static IKweValueFactory getKweValueFactory() {
        return (context, value) -> () -> value;
    }
}
