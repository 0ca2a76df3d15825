// Stand-in for the platform's knowledge list, indexed from 1.
package com.lanvebex.knowledge_itfs;

public interface IKweList extends IKweInstance {
    int GetSize();

    void InsertItem(int index, IKweValue value);
}
