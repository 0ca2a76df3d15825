// Stand-in for the platform's ENOXTransaction: runs onExecute in a transaction that it commits, or aborts on error.
package com.lanvebex.enovia.xapps.xtools;

import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.services.context.ENOXContext;

import matrix.db.Context;
import matrix.util.MatrixException;

public abstract class ENOXTransaction<T> {
    private final boolean write;

    public ENOXTransaction(boolean write) {
        this.write = write;
    }

    public abstract T onExecute() throws ENOXException;

    public T execute(Context context) throws ENOXException {
        try {
            boolean own = !context.isTransactionActive();
            if (own) {
                context.start(write);
            }
            try {
                T result = onExecute();
                if (own && context.isTransactionActive()) {
                    context.commit();
                }
                return result;
            } catch (ENOXException | RuntimeException e) {
                if (own) {
                    context.abort();
                }
                throw e;
            }
        } catch (MatrixException e) {
            throw new ENOXException(500, e.getMessage(), e);
        }
    }

    /** The same, on the matrix context of an xapps context. */
    public T execute(ENOXContext context) throws ENOXException {
        return execute((Context) context.getContext());
    }
}
