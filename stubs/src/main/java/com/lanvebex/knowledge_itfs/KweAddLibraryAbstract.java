// Stand-in for the platform's knowledge library hook: the engine calls addInternal when it loads the library.
package com.lanvebex.knowledge_itfs;

public abstract class KweAddLibraryAbstract {
    protected abstract void addInternal(Object context);
}
