// Stand-in for the platform's LWCTemplateFactory.
package com.lanvebex.i3dx.lwc;

import com.lanvebex.knowledge_itfs.PLMKweException;

import matrix.db.Context;

public class LWCTemplateFactory {
    /** The template of a tenant: the subclasses make it. */
    public LWCTemplate createBusinessObject(Context context, String tenant) throws PLMKweException {
        throw new PLMKweException("not supported by the stand-in: template of " + tenant);
    }
}
