// Stand-in for the platform's LWCTemplateFactory.
package com.lanvebex.i3dx.lwc;

import com.lanvebex.knowledge_itfs.IKweInstance;
import com.lanvebex.knowledge_itfs.IPLMKweFactory;
import com.lanvebex.knowledge_itfs.PLMKweException;

import matrix.db.Context;

public class LWCTemplateFactory implements IPLMKweFactory {
    /** The template of an object of a type of the data, aggregated under a parent. */
    @Override
    public Object createConnection(Context context, String type, IKweInstance parent) throws PLMKweException {
        if (context.db().type(type).isMissingNode()) {
            throw new PLMKweException("unknown type " + type);
        }
        return new LWCTemplate(context, type, context.getVault().getName(), (LWCKweKernelObjectWrapper) parent);
    }

    /** The template of a tenant: the subclasses make it. */
    public LWCTemplate createBusinessObject(Context context, String tenant) throws PLMKweException {
        throw new PLMKweException("not supported by the stand-in: template of " + tenant);
    }
}
