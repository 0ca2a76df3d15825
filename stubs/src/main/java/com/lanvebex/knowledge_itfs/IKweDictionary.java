// Stand-in for the platform's knowledge dictionary: the library declarations it builds and the types it finds.
package com.lanvebex.knowledge_itfs;

public interface IKweDictionary {
    void addTypesToBuild(Object context, Class<?>[] types) throws Exception;

    IKweType findType(Object context, String name) throws KweEvaluationException;
}
