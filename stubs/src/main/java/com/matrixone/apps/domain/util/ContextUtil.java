// Stand-in for the platform's ContextUtil: the transactions of a context.
package com.matrixone.apps.domain.util;

import matrix.db.Context;
import matrix.util.MatrixException;
import standin.Mql;

public class ContextUtil {
    public static boolean isTransactionActive(Context context) {
        return context.isTransactionActive();
    }

    public static void startTransaction(Context context, boolean write) throws MatrixException {
        context.start(write);
    }

    public static void commitTransaction(Context context) throws MatrixException {
        context.commit();
    }

    public static void abortTransaction(Context context) throws MatrixException {
        context.abort();
    }

    /** Runs as the super user: no such user is held. */
    public static void pushContext(Context context) throws MatrixException {
        throw Mql.unsupported("push context");
    }

    public static void popContext(Context context) throws MatrixException {
        throw Mql.unsupported("pop context");
    }
}
