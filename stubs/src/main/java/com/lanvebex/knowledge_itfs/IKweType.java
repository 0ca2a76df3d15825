// Stand-in for the platform's knowledge type.
package com.lanvebex.knowledge_itfs;

public interface IKweType {
    IKweValue createValue(Object context, Object init);
}
