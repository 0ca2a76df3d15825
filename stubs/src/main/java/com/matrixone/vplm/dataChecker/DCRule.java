// Stand-in for the platform's data-checker rule base: its error and type names, and the rule's transactions.
package com.matrixone.vplm.dataChecker;

import matrix.db.Context;
import matrix.util.MatrixException;

public class DCRule {
    private String errorName;
    private String typeName;

    public void init() {
        errorName = null;
        typeName = null;
    }

    public void setErrorName(String errorName) {
        this.errorName = errorName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getErrorName() {
        return errorName;
    }

    /** Ends the transaction that is open, if any, and starts one of the given kind. */
    private static void startTransaction(Context context, boolean write) throws MatrixException {
        if (context.isTransactionActive()) {
            context.commit();
        }
        context.start(write);
    }

    public void startReadTransaction(Context context) throws MatrixException {
        startTransaction(context, false);
    }

    public void startWriteTransaction(Context context) throws MatrixException {
        startTransaction(context, true);
    }
}
