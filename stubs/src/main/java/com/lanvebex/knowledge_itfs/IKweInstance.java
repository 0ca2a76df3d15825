// Stand-in for the platform's IKweInstance: an object as the knowledge engine sees it.
package com.lanvebex.knowledge_itfs;

import matrix.db.Context;

public interface IKweInstance {
    IKweType getType();

    void setValue(Context context, String attribute, IKweValue value) throws PLMKweException;
}
