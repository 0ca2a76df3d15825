// Stand-in for the platform's IKweInstance: an object as the knowledge engine sees it.
package com.lanvebex.knowledge_itfs;

import matrix.db.Context;
import standin.Mql;

public interface IKweInstance {
    IKweValue getValue(Object context, String attribute) throws KweEvaluationException;

    default IKweType getType() {
        throw new IllegalStateException(Mql.unsupported("the knowledge type of " + this).getMessage());
    }

    default void setValue(Context context, String attribute, IKweValue value) throws PLMKweException {
        throw new PLMKweException(Mql.unsupported("setting " + attribute + " on " + this).getMessage());
    }
}
