// Stand-in for the platform's knowledge instance: an object whose attributes are read by name.
package com.lanvebex.knowledge_itfs;

public interface IKweInstance {
    IKweValue getValue(Object context, String attribute) throws KweEvaluationException;
}
