// Stand-in for the platform's PLMxStorageProvider: one storage of an entity, from its "streams": {"<storage id>": text}.
package com.lanvebex.vplm.provider.storage;

import com.fasterxml.jackson.databind.JsonNode;
import com.lanvebex.vplm.data.stream.PLMxStreamException;
import com.lanvebex.vplm.provider.exception.PLMxException;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import matrix.db.Context;
import standin.Plm;

public class PLMxStorageProvider {
    private final JsonNode stream;
    private boolean open;

    public PLMxStorageProvider(String key, String plmid, int storageId) throws PLMxException {
        Context context = Plm.session(key);
        if (context == null) {
            throw new PLMxException("no modeler session " + key);
        }
        stream = context.db().object(plmid) == null ? null
                : context.db().object(plmid).path("streams").get(String.valueOf(storageId));
        if (stream == null) {
            throw new PLMxException("no storage " + storageId + " on " + plmid);
        }
    }

    public void open(String mode) throws PLMxStreamException {
        if (!mode.equals("r")) {
            throw new PLMxStreamException("not supported by the stand-in: mode " + mode);
        }
        open = true;
    }

    public void readStream(OutputStream out, int flag) throws PLMxStreamException {
        if (!open) {
            throw new PLMxStreamException("the storage is not open");
        }
        try {
            out.write(stream.asText().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new PLMxStreamException(e.getMessage());
        }
    }

    public void close(boolean flag) throws PLMxStreamException {
        close();
    }

    public void close() throws PLMxStreamException {
        if (!open) {
            throw new PLMxStreamException("the storage is not open");
        }
        open = false;
    }
}
