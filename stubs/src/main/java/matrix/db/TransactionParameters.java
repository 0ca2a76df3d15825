// Stand-in for the platform's matrix.db.TransactionParameters: a transaction that closes itself.
package matrix.db;

import matrix.util.MatrixException;

public class TransactionParameters {
    private boolean write;

    public static TransactionParameters getParams() {
        return new TransactionParameters();
    }

    public TransactionParameters update() {
        write = true;
        return this;
    }

    public SelfClosingTransaction start(Context context) throws MatrixException {
        context.start(write);
        return new SelfClosingTransaction(context);
    }

    /** Commits on close what it started and the code did not end. */
    public static class SelfClosingTransaction implements AutoCloseable {
        private final Context context;

        SelfClosingTransaction(Context context) {
            this.context = context;
        }

        @Override
        public void close() throws MatrixException {
            if (context.isTransactionActive()) {
                context.commit();
            }
        }
    }
}
