// Stand-in for the platform's knowledge function marker.
package com.lanvebex.knowledge_itfs;

public interface IKweSignatureMethod {
}
