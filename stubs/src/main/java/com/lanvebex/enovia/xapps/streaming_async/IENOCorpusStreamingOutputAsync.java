// Stand-in for the platform's IENOCorpusStreamingOutputAsync: a result the host streams by calling write.
package com.lanvebex.enovia.xapps.streaming_async;

import com.lanvebex.enovia.xapps.exception.ENOXException;

import java.io.OutputStream;

public interface IENOCorpusStreamingOutputAsync {
    /** Writes the answer; the second argument is the request's matrix.db.Context. */
    void write(OutputStream out, Object context) throws ENOXException;
}
