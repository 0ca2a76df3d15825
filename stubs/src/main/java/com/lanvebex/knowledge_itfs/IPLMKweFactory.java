// Stand-in for the platform's IPLMKweFactory: prepares the creation of a connection under a parent.
package com.lanvebex.knowledge_itfs;

import matrix.db.Context;

public interface IPLMKweFactory {
    Object createConnection(Context context, String type, IKweInstance parent) throws PLMKweException;
}
