// Stand-in for the platform's IPLMKweFactory: a factory of knowledge-language objects.
package com.lanvebex.knowledge_itfs;

public interface IPLMKweFactory {
}
