// Stand-in for the platform's LWCTemplateFactory.
package com.lanvebex.i3dx.lwc;

import com.lanvebex.knowledge_itfs.IKweInstance;
import com.lanvebex.knowledge_itfs.IPLMKweFactory;
import com.lanvebex.knowledge_itfs.PLMKweException;

import matrix.db.Context;
import standin.Mql;

public class LWCTemplateFactory implements IPLMKweFactory {
    @Override
    public Object createConnection(Context context, String type, IKweInstance parent) throws PLMKweException {
        throw new PLMKweException(Mql.unsupported("createConnection " + type).getMessage());
    }

    /** The template of a tenant: the subclasses make it. */
    public LWCTemplate createBusinessObject(Context context, String tenant) throws PLMKweException {
        throw new PLMKweException("not supported by the stand-in: template of " + tenant);
    }
}
