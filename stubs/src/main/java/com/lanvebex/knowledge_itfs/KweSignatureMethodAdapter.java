// Stand-in for the platform's knowledge function base: the engine calls executeInternal with the call's arguments.
package com.lanvebex.knowledge_itfs;

public abstract class KweSignatureMethodAdapter {
    public abstract IKweValue executeInternal(Object context, IKweValue[] arguments) throws KweEvaluationException;
}
