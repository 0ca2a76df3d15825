// Stand-in for the platform's knowledge value factory.
package com.lanvebex.knowledge_itfs;

public interface IKweValueFactory {
    IKweValue createString(Object context, String value);
}
