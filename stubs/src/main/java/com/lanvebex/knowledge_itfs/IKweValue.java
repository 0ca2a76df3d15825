// Stand-in for the platform's IKweValue: a value of the knowledge language.
package com.lanvebex.knowledge_itfs;

public interface IKweValue {
    String stringValue();
}
