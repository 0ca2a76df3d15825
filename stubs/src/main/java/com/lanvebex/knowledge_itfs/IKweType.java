// Stand-in for the platform's IKweType: a knowledge type.
package com.lanvebex.knowledge_itfs;

public interface IKweType {
    boolean isaKindOf(String ancestor);

    IKweValue createValue(Object context, Object init);
}
