// Stand-in for the platform's IKweValue: a knowledge value.
package com.lanvebex.knowledge_itfs;

public interface IKweValue {
    IKweInstance instanceValue();

    String asString();

    String stringValue();
}
